/*
 * Turns the SMS step's two choices into page moves on the host, which must be an
 * ActivationActivity; any other Activity throws ClassCastException.
 */
package br.com.priralia.activation.ui.steps

import android.app.Activity
import androidx.lifecycle.ViewModel
import br.com.priralia.activation.ui.ActivationActivity

class SmsStepViewModel : ViewModel() {

    fun navigateToTurnOffWifi(
        context: Activity
    ) {
        (context as ActivationActivity).swipeToTurnOffWifi()
    }

    fun navigateToAPN(
        context: Activity
    ) {
        (context as ActivationActivity).swipeToAPN()
    }
}
