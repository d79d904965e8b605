/*
 * Implements the activation data source by awaiting Apollo calls built by
 * ActivationGraphQlApolloClient and turning their outcome into Result, and by starting an
 * asynchronous OkHttp request for the speed test. Both GraphQL methods follow the same path: await
 * the call, report a server error if there is one, otherwise wrap the payload, and turn any thrown
 * exception into a generic failure.
 */
package br.com.priralia.activation.data

import br.com.priralia.activation.R
import br.com.priralia.common.data.DataSourceException
import br.com.priralia.common.data.Result
import com.apollographql.apollo.coroutines.await
import okhttp3.OkHttpClient
import okhttp3.Request
import type.ActivateLineInput
import unnamed.ActivateLineMutation
import unnamed.GetLinesQuery

class ActivationDataSourceImpl : ActivationDataSource {

    override suspend fun activateLine(
        activateLineInput: ActivateLineInput,
        token: String
    ): Result<ActivateLineMutation.ActivateLine> {
        return try {
            val response = ActivationGraphQlApolloClient.activateLine(activateLineInput, token).await()

            if (response.hasErrors()) {
                // Only the first GraphQL error is kept, and any others in the response are
                // dropped.
                Result.Error(DataSourceException.Server(response.errors?.first()))
            } else {
                // Success may wrap null when the response has no data, and the repository then
                // emits nothing after Loading.
                Result.Success(response.data?.activateLine)
            }
        } catch (e: Exception) {
            // Every thrown exception, whether from the network or from parsing, becomes the same
            // Unexpected error carrying the app name string resource.
            Result.Error(DataSourceException.Unexpected(R.string.app_name))
        }
    }

    override suspend fun getLine(lineId: String, token: String): Result<GetLinesQuery.Line> {
        return try {
            val call = ActivationGraphQlApolloClient.getLine(lineId, token)
            val response = call.await()

            if (response.hasErrors()) {
                Result.Error(DataSourceException.Server(response.errors?.first()))
            } else {
                Result.Success(response.data?.line)
            }
        } catch (e: Exception) {
            Result.Error(DataSourceException.Unexpected(R.string.app_name))
        }
    }

    override fun measureDownloadSpeed(
        apiKey: String,
        onSuccess: (measuredKilobytesPerSecond: Int) -> Unit,
        onError: () -> Unit
    ) {
        // A fresh OkHttpClient is built for every measurement.
        val call = OkHttpClient().newBuilder().build().newCall(
            Request.Builder()
                .url("${Url.SERVICE_ONE}bff/speed-test")
                .header("Authorization", "Bearer $apiKey")
                .build()
        )

        // enqueue returns at once, and the outcome reaches onSuccess or onError only through
        // SpeedTestCallback, which also receives the call itself.
        call.enqueue(SpeedTestCallback(call, onSuccess, onError))
    }
}
