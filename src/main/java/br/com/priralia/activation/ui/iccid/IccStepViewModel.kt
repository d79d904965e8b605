/*
 * Runs the ICC id entry step: config() loads the activation configuration through the use case and
 * publishes a waiting state, and onIccIdInput() stores the entered id in shared preferences and
 * then sends the start request through the repository. Both methods report through the same
 * LiveData and post Loading before their async work. onIccIdInput() shapes the id from the current
 * waiting state, so the prefix and truncation only apply after config() has succeeded. A failed
 * start re-posts the earlier waiting state with its error flag set, while success posts GoToSteps.
 */
package br.com.priralia.activation.ui.iccid

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.priralia.activation.data.NetworkResult
import br.com.priralia.activation.data.Repository
import br.com.priralia.activation.domain.SetupActivationUseCase
import kotlinx.coroutines.launch

class IccStepViewModel(application: Application): AndroidViewModel(application) {

    companion object {
        /**
         * Number of trailing input characters kept when the line has an ICC id prefix.
         */
        private const val ICC_ID_SUFFIX_SIZE = 5
        /**
         * Added to the configured expected size to form iccIdMinSize, e.g. expected size 19 gives
         * max 19 and min 20.
         */
        private const val ICC_ID_SECURITY_CHAR_SIZE = 1
    }

    private val repository = Repository()
    private val sharedPreferences = application.getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)
    private val useCase = SetupActivationUseCase(Repository(), sharedPreferences, application)

    /**
     * Counts failed start requests since the last success and is reset to zero on success.
     */
    var iccIdErrorCount = 0

    private val _state = MutableLiveData<IccIdState>()
    val state: LiveData<IccIdState> = _state

    fun config() {
        viewModelScope.launch {
            _state.postValue(IccIdState.Loading)

            // A null or empty line prefix selects the full-id state; the non-null assertions there
            // throw if configurations or the expected size value is missing.
            useCase.config(onSuccess = {
                val iccIdPrefix = it.line?.iccIdPrefix
                if (iccIdPrefix.isNullOrEmpty()) {
                    _state.postValue(IccIdState.WaitingFullIccId(iccIdMaxSize = it.configurations!!.iccIdExpectedSize!!.value!!.toInt(),
                        iccIdMinSize = it.configurations.iccIdExpectedSize.value!!.toInt() + ICC_ID_SECURITY_CHAR_SIZE))
                } else {
                    _state.postValue(IccIdState.WaitingIccId(iccIdPrefix = it.line?.iccIdPrefix, iccIdSuffixSize = ICC_ID_SUFFIX_SIZE))
                }
            }, onError = {
                _state.postValue(IccIdState.Error)
            })
        }
    }

    fun onIccIdInput(iccId: String) {

        var iccIdFullText = iccId
        // A line prefix is prepended to the suffix, e.g. prefix "8955" + input "12345" stores
        // "895512345"; a scanned full id keeps only its suffix after the prefix. A full id is cut
        // to iccIdMinSize chars. In any other state the input is stored as typed.
        when(val iccIdState = state.value) {
            is IccIdState.WaitingIccId -> iccIdFullText = "${iccIdState.iccIdPrefix}${iccId.takeLast(iccIdState.iccIdSuffixSize)}"
            is IccIdState.WaitingFullIccId -> iccIdFullText = iccId.take(iccIdState.iccIdMinSize)
            else -> {}
        }

        // Stores the shaped id and resets speedTestLimit to 0 before the request is sent; apply()
        // writes asynchronously.
        with(sharedPreferences.edit()) {
            putString("fullIccId", iccIdFullText)
            putInt("speedTestLimit", 0)
            apply()
        }
        // Captured so that an error can restore the waiting state the user typed into, rather than
        // Loading.
        val oldState = state.value
        viewModelScope.launch {
            _state.postValue(IccIdState.Loading)

            // Missing keys fall back to empty strings, so the request is still sent.
            val apiKey = sharedPreferences.getString("api_key", null) ?: ""
            val line = sharedPreferences.getString("line", null) ?: ""

            // The activation request uses the raw input; the full ICC id is only stored in preferences
            when(val result = repository.start(apiKey, line, iccId)) {
                is NetworkResult.Error -> {
                    iccIdErrorCount += 1
                    // If no state had been posted yet, oldState is null and null is posted.
                    _state.postValue(oldState?.copyWith(shouldShowIccIdError = true))
                }
                is NetworkResult.Loading -> _state.postValue(IccIdState.Loading)
                is NetworkResult.Success -> {
                    iccIdErrorCount = 0
                    _state.postValue(IccIdState.GoToSteps)
                }
            }

        }

    }

}
