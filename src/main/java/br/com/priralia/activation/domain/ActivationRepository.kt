/*
 * Defines the activation data source: activation and line lookup suspend and emit results as
 * flows, while the speed measurement reports through callbacks.
 */
package br.com.priralia.activation.domain

import br.com.priralia.activation.domain.model.ActivateLineResponseModel
import br.com.priralia.activation.domain.model.LineModel
import br.com.priralia.common.data.Result
import kotlinx.coroutines.flow.Flow
import type.ActivateLineInput

interface ActivationRepository {
    suspend fun activateLine(activateLineInput: ActivateLineInput, token: String): Flow<Result<ActivateLineResponseModel>>

    suspend fun getLine(lineId: String, token: String): Flow<Result<LineModel>>

    fun measureInternetSpeed(
        apiKey: String,
        onSuccess: (speed: Int) -> Unit,
        onError: () -> Unit
    )
}
