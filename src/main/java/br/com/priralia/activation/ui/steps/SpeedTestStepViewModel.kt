/*
 * Runs a speed test through SpeedTestUseCase, using the API key kept in private shared
 * preferences, and reacts to its three callbacks. The first callback opens the result screen, and
 * the third opens the default error screen. The second counts slow outcomes: it either moves the
 * host ActivationActivity to the slow-connection page or, on the third count, opens a dedicated
 * error screen. Every screen switch forwards the activity result and finishes the calling
 * activity.
 */
package br.com.priralia.activation.ui.steps

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import br.com.priralia.activation.data.ActivationDataSourceImpl
import br.com.priralia.activation.data.ActivationRepositoryImpl
import br.com.priralia.activation.domain.SpeedTestUseCase
import br.com.priralia.activation.ui.ActivationActivity
import br.com.priralia.activation.ui.result.ActivationResultActivity
import br.com.priralia.activation.ui.result.DefaultErrorActivity
import br.com.priralia.activation.ui.result.SlowConnectionErrorActivity

class SpeedTestStepViewModel(application: Application) : AndroidViewModel(application) {

    private val sharedPreferences: SharedPreferences =
        application.getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)
    private val speedTestUseCase = SpeedTestUseCase(ActivationRepositoryImpl(ActivationDataSourceImpl()))

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes the caller's pending result on to the new screen, so
     * finishing this activity right after does not break the result chain.
     */
    private fun startResultActivity(activity: Activity) {
        val intent = Intent(activity, ActivationResultActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(intent)
        activity.finish()
    }

    fun startDefaultErrorActivity(activity: Activity) {
        val intent = Intent(activity, DefaultErrorActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun startSlowConnectionErrorActivity(activity: Activity) {
        val intent = Intent(activity, SlowConnectionErrorActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(intent)
        activity.finish()
    }

    fun measureInternetSpeed(
        activity: Activity
    ) {
        speedTestUseCase.measureInternetSpeed(
            sharedPreferences.getString("api_key", "") ?: "",
            {
                startResultActivity(activity)
            },
            {
                // The counter persists across runs and is reset only here. A stored 0 becomes 1
                // and a stored 1 becomes 2, and both swipe to the slow-connection page. A stored 2
                // becomes 3, which resets it to 0 and opens the slow-connection error screen.
                val speedTestLimit = sharedPreferences.getInt("speedTestLimit", 0) + 1
                sharedPreferences.edit().putInt("speedTestLimit", speedTestLimit).apply()
                if (speedTestLimit >= 3) {
                    sharedPreferences.edit().putInt("speedTestLimit", 0).apply()
                    startSlowConnectionErrorActivity(activity)
                } else {
                    (activity as ActivationActivity).swipeToSlowConnection()
                }
            },
            {
                startDefaultErrorActivity(activity)
            }
        )
    }

}
