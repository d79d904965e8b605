/*
 * States for ICCID entry: three objects carry no data, and two waiting states carry length limits
 * or a prefix plus an error flag.
 */
package br.com.priralia.activation.ui.iccid

sealed class IccIdState {
    object Loading : IccIdState()
    object Error : IccIdState()
    object GoToSteps : IccIdState()

    data class WaitingFullIccId(
        val iccIdMinSize: Int,
        val iccIdMaxSize: Int,
        val shouldShowIccIdError: Boolean = false
    ) : IccIdState()

    data class WaitingIccId(
        val iccIdPrefix: String?,
        val iccIdSuffixSize: Int,
        val shouldShowIccIdError: Boolean = false
    ) : IccIdState()

    /**
     * Sets the error flag on either waiting state and returns the other states unchanged.
     */
    fun copyWith(
        shouldShowIccIdError: Boolean
    ) = when (this) {
        is WaitingIccId -> copy(shouldShowIccIdError = shouldShowIccIdError)
        is WaitingFullIccId -> copy(shouldShowIccIdError = shouldShowIccIdError)
        else -> this
    }
}
