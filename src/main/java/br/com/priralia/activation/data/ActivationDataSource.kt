/*
 * Declares the data-layer contract for line activation: two suspending GraphQL operations that
 * report their outcome as Result, and a download speed measurement that reports through callbacks.
 */
package br.com.priralia.activation.data

import br.com.priralia.common.data.Result
import type.ActivateLineInput
import unnamed.ActivateLineMutation
import unnamed.GetLinesQuery

interface ActivationDataSource {
    suspend fun activateLine(activateLineInput: ActivateLineInput, token: String): Result<ActivateLineMutation.ActivateLine>
    suspend fun getLine(lineId: String, token: String): Result<GetLinesQuery.Line>
    fun measureDownloadSpeed(apiKey: String, onSuccess: (measuredKilobytesPerSecond: Int) -> Unit, onError: () -> Unit)
}
