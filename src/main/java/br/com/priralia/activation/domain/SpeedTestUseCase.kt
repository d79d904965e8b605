/*
 * Turns a measured speed into a fast or slow verdict: anything above 512 kbps is fast, so exactly
 * 512 counts as slow, and errors pass straight through.
 */
package br.com.priralia.activation.domain

class SpeedTestUseCase(private val activationRepository: ActivationRepository) {

    fun measureInternetSpeed(
        apiKey: String,
        onSpeedIsFast: () -> Unit,
        onSpeedIsSlow: () -> Unit,
        onError: () -> Unit
    ) {
        activationRepository.measureInternetSpeed(
            apiKey,
            onSuccess = {
                if (it > SPEED_LIMIT_IN_KBPS) onSpeedIsFast() else onSpeedIsSlow()
            },
            onError = onError
        )
    }

    companion object {
        private const val SPEED_LIMIT_IN_KBPS = 512
    }
}
