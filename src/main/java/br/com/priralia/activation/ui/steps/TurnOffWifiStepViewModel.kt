/*
 * Reuses the APN wizard's Wi-Fi step logic and changes only where it leads next.
 */
package br.com.priralia.activation.ui.steps

import android.app.Activity
import android.app.Application
import br.com.priralia.activation.ui.ActivationActivity
import br.com.priralia.activation.ui.apn.ApnTurnOffWifiStepViewModel

/**
 * The guided steps' Wi-Fi check: the same as the APN wizard's, but it goes on in ActivationActivity.
 */
class TurnOffWifiStepViewModel(application: Application) : ApnTurnOffWifiStepViewModel(application) {

    /**
     * The cast throws ClassCastException if the step runs inside any other activity.
     */
    override fun goToActivation(context: Activity) {
        (context as ActivationActivity).swipeToActivation()
    }
}
