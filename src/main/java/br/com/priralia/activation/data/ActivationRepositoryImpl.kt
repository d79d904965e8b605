/*
 * Adapts the data source's single Result values into cold flows for the domain layer and converts
 * Apollo types into domain models. Each flow first emits Loading through onStart, then runs the
 * data source call when collected. It emits at most one more value: a mapped Success or the Error
 * passed through unchanged. The speed test bypasses flows and simply forwards its callbacks.
 */
package br.com.priralia.activation.data

import br.com.priralia.activation.domain.ActivationRepository
import br.com.priralia.activation.domain.model.ActivateLineResponseModel
import br.com.priralia.activation.domain.model.LineModel
import br.com.priralia.common.data.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import type.ActivateLineInput

class ActivationRepositoryImpl(
    private val activationDataSource: ActivationDataSource
) : ActivationRepository {

    override suspend fun activateLine(
        activateLineInput: ActivateLineInput,
        token: String
    ): Flow<Result<ActivateLineResponseModel>> = flow {
        // The request runs again each time the flow is collected, because flow builders are cold.
        when (val response = activationDataSource.activateLine(activateLineInput, token)) {
            is Result.Success -> {
                // A Success with null data emits nothing, so collectors see only Loading before
                // the flow completes.
                response.data?.let {
                    emit(
                        Result.Success(
                            mapToDomainModel(it)
                        )
                    )
                }
            }
            is Result.Error -> {
                emit(Result.Error(response.exception))
            }
            // Loading coming from the data source is ignored.
            Result.Loading -> {}
        }
    }.onStart {
        // onStart runs before the upstream block, so Loading is emitted before the network call
        // begins.
        emit(Result.Loading)
    }

    override suspend fun getLine(lineId: String, token: String): Flow<Result<LineModel>> = flow {
        when (val response = activationDataSource.getLine(lineId, token)) {
            is Result.Success -> {
                response.data?.let {
                    emit(
                        Result.Success(
                            mapToDomainModel(it)
                        )
                    )
                }
            }
            is Result.Error -> {
                emit(Result.Error(response.exception))
            }
            Result.Loading -> {}
        }
    }.onStart {
        emit(Result.Loading)
    }

    override fun measureInternetSpeed(
        apiKey: String,
        onSuccess: (measuredKilobytesPerSecond: Int) -> Unit,
        onError: () -> Unit
    ) {
        // The callbacks are passed through unchanged, so they run wherever the data source invokes
        // them.
        activationDataSource.measureDownloadSpeed(
            apiKey = apiKey,
            onSuccess = onSuccess,
            onError = onError
        )
    }
}
