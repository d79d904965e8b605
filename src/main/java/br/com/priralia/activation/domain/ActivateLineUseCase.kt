/*
 * Passes line activation and line lookup straight to the repository with the caller's token,
 * returning the repository's flows unchanged.
 */
package br.com.priralia.activation.domain

import type.ActivateLineInput

class ActivateLineUseCase(
    private val appRepository: ActivationRepository
) {
    suspend fun activateLine(
        activateLineInput: ActivateLineInput,
        token: String
    ) = appRepository.activateLine(activateLineInput, token)

    suspend fun getLine(
        id: String,
        token: String
    ) = appRepository.getLine(id, token)
}
