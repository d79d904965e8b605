/*
 * Runs the speed test for the APN flow and turns its outcome into navigation. A fast result opens
 * ActivationResultActivity and an error opens DefaultErrorActivity. A slow result either swipes
 * the host APNActivity to the slow-connection step or, once three slow results have piled up since
 * the last reset, opens SlowConnectionErrorActivity. The count lives in shared preferences, so it
 * survives restarts. Each start helper finishes the calling activity after launching the next one.
 */
package br.com.priralia.activation.ui.apn

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import br.com.priralia.activation.data.ActivationDataSourceImpl
import br.com.priralia.activation.data.ActivationRepositoryImpl
import br.com.priralia.activation.domain.SpeedTestUseCase
import br.com.priralia.activation.ui.result.ActivationResultActivity
import br.com.priralia.activation.ui.result.DefaultErrorActivity
import br.com.priralia.activation.ui.result.SlowConnectionErrorActivity

class ApnSpeedTestStepViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * This one preferences file supplies both the stored api_key and the speedTestLimit counter.
     */
    private val sharedPreferences = application.getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)
    private val speedTestUseCase = SpeedTestUseCase(ActivationRepositoryImpl(ActivationDataSourceImpl()))

    private fun startResultActivity(activity: Activity){
        val intent = Intent(activity, ActivationResultActivity::class.java).apply {
            // FORWARD_RESULT hands any pending result request on to the started activity, since
            // this one finishes right away.
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
        activity.startActivity(intent)
        activity.finish()
    }

     fun startDefaultErrorActivity(activity: Activity) {
         val intent = Intent(activity, DefaultErrorActivity::class.java).apply {
             addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
         }
         activity.startActivity(intent)
         activity.finish()
     }

    private fun startSlowConnectionErrorActivity(activity: Activity){
        val intent = Intent(activity, SlowConnectionErrorActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        }
        activity.startActivity(intent)
        activity.finish()
    }

    fun measureInternetSpeed(activity: Activity){
        val apiKey = sharedPreferences.getString("api_key", "")
        speedTestUseCase.measureInternetSpeed(
            apiKey = apiKey ?: "",
            onSpeedIsFast = {
                startResultActivity(activity)
            },
            onSpeedIsSlow = {
                val count = sharedPreferences.getInt("speedTestLimit", 0)
                val limit = 3
                val incrementedCount = count + 1
                sharedPreferences.edit().putInt("speedTestLimit", incrementedCount).apply()
                if (incrementedCount >= limit) {
                    // Reaching the limit resets the count to 0. For example, counts 0→1 and 1→2
                    // swipe back to the slow step, while 2→3 resets the count and opens the error
                    // screen. A fast result leaves the count unchanged.
                    sharedPreferences.edit().putInt("speedTestLimit", 0).apply()
                    startSlowConnectionErrorActivity(activity)
                } else {
                    (activity as APNActivity).swipeToSlowConnection()
                }
            },
            onError = {
                startDefaultErrorActivity(activity)
            }
        )
    }
}
