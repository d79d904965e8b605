/*
 * Decides where the SIM removal step goes next. With the phone state permission granted it asks
 * SimCardUseCase for the SIM count: zero moves on, any other count adds to a failure counter, and
 * from the third failure on the help dialog replaces the error dialog. Without the permission it
 * shows the pre-request notice, while the retry stored in onPermissionGranted repeats the check.
 */
package br.com.priralia.activation.ui.steps

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.lifecycle.AndroidViewModel
import br.com.priralia.activation.domain.SimCardUseCase
import br.com.priralia.activation.ui.ActivationActivity

class DualSimCardStepViewModel(application: Application) : AndroidViewModel(application) {

    private val simCardUseCase = SimCardUseCase(
        application,
        application.getSystemService(
            TelephonyManager::class.java
        ),
        application.getSystemService(
            SubscriptionManager::class.java
        )
    )

    /**
     * Counts presses that still found SIM cards; it lives as long as the view model and is never
     * reset.
     */
    private var numberOfErrors = 0

    fun goToNextStep(
        activity: ActivationActivity,
        openErrorDialog: () -> Unit,
        openHelpDialog: () -> Unit,
        openGoingToAskForPermissionDialog: () -> Unit
    ) {
        // Retry this step once the phone state permission has been granted
        activity.onPermissionGranted = {
            goToNextStep(
                activity,
                openErrorDialog,
                openHelpDialog,
                openGoingToAskForPermissionDialog
            )
        }

        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // A null count ends the call with no dialog and no navigation.
            val numberOfSimCards = simCardUseCase.getCount() ?: return
            if (numberOfSimCards == 0) {
                activity.swipeToDualSimCardWithOneSim()
            } else {
                numberOfErrors++

                if (numberOfErrors >= 3) {
                    openHelpDialog()
                } else {
                    openErrorDialog()
                }
            }
        } else {
            openGoingToAskForPermissionDialog()
        }
    }
}
