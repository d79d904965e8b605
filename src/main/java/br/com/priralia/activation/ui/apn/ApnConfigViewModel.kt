/*
 * Holds the navigation actions for the APN setup screens. One opens the system APN settings; the
 * others cast the activity to APNActivity and move it to a step, so they need that host.
 */
package br.com.priralia.activation.ui.apn

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

class ApnConfigViewModel : ViewModel() {
    fun goToSettings(activity: FragmentActivity) {
        val intent = Intent(Settings.ACTION_APN_SETTINGS)
        // NEW_TASK with CLEAR_TASK clears the task that the settings screen is launched into
        // before starting it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    fun goToSpeedTest(activity: FragmentActivity) {
        (activity as APNActivity).swipeToTurnOffWifi()
    }

    fun goToStepOne(activity: FragmentActivity) {
        (activity as APNActivity).swipeToAPN()
    }

    fun goToStepTwo(activity: FragmentActivity) {
        (activity as APNActivity).swipeToStepTwo()
    }

    fun goToStepThree(activity: FragmentActivity) {

    }
}
