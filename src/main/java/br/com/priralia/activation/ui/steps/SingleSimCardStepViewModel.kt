/*
 * Decides where the single-SIM step leads once the user taps done, and can separately request an
 * APN SMS from the repository. goToNextStep first registers itself as the activity's permission
 * callback. With READ_PHONE_STATE granted, it asks SimCardUseCase for the SIM count. Exactly one
 * SIM sends the activity to the Wi-Fi or SMS step, depending on carrier privileges. Any other
 * count shows an error dialog, and repeated failures escalate to the help dialog. Results of
 * sendApnSms are published through the smsResponse LiveData.
 */
package br.com.priralia.activation.ui.steps

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.priralia.activation.data.NetworkResult
import br.com.priralia.activation.data.Repository
import br.com.priralia.activation.domain.SimCardUseCase
import br.com.priralia.activation.domain.model.SendApnResponse
import br.com.priralia.activation.ui.ActivationActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class SingleSimCardStepViewModel(application: Application) : AndroidViewModel(application) {
        private val sharedPreferences: SharedPreferences =
            application.getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)

        private val simCardUseCase = SimCardUseCase(
            application,
            application.getSystemService(TelephonyManager::class.java),
            application.getSystemService(SubscriptionManager::class.java)
        )
        private val repository = Repository()

        /**
         * Counts attempts with a wrong SIM count. Nothing here resets it, so after it reaches 3
         * every later wrong attempt keeps showing help.
         */
        private var numberOfErrors = 0

        private val _smsResponse = MutableLiveData<NetworkResult<SendApnResponse>>()
        val smsResponse: LiveData<NetworkResult<SendApnResponse>>
            get() = _smsResponse

        fun sendApnSms() {
            // Missing keys are sent as empty strings rather than stopping the request.
            val apiKey = sharedPreferences.getString("api_key", null) ?: ""
            val lineId = sharedPreferences.getString("line", null) ?: ""
            viewModelScope.launch {
                repository.sendApnSms(apiKey, lineId).collect {
                    // postValue lets emissions collected on any thread reach observers. Values
                    // posted in quick succession may be merged, so observers can see only the
                    // latest.
                    _smsResponse.postValue(it)
                }
            }
        }

        fun goToNextStep(
            activity: ActivationActivity,
            openErrorDialog: () -> Unit,
            openHelpDialog: () -> Unit,
            openGoingToAskForPermissionDialog: () -> Unit
        ) {
            // Set before the permission check so that, if the permission still has to be
            // requested, the activity holds a callback that reruns this same check with the same
            // dialogs.
            activity.onPermissionGranted = {
                goToNextStep(
                    activity,
                    openErrorDialog,
                    openHelpDialog,
                    openGoingToAskForPermissionDialog
                )
            }
            if (activity.checkSelfPermission(
                    android.Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val count = simCardUseCase.getCount()
                // A null count ends the attempt silently, with no dialog and no step change.
                if (count != null) {
                    if (count == 1) {
                        resolveDestination(activity)
                    } else {
                        // The prefix increment counts this attempt first: attempts one and two
                        // show the error dialog, and the third and every later one show help.
                        if (++numberOfErrors >= 3) {
                            openHelpDialog()
                        } else {
                            openErrorDialog()
                        }
                    }
                }
            } else {
                openGoingToAskForPermissionDialog()
            }
        }

        private fun resolveDestination(activity: ActivationActivity) {
            // Only with carrier privileges is the APN configured here before going to the Wi-Fi
            // step. Otherwise the flow goes to the SMS step.
            if (simCardUseCase.hasCarrierPrivileges()) {
                simCardUseCase.configureApn()
                activity.swipeToTurnOffWifi()
            } else {
                activity.swipeToSms()
            }
        }
    }
