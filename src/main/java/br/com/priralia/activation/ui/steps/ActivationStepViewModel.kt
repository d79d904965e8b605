/*
 * Runs line activation for the step screen: it reads the stored line, ICC ID and API key, collects
 * the repository flow, saves a formatted phone number for each emission and publishes each result
 * through lineResponse. It also checks connectivity with a single ping on an IO thread. It can
 * switch the host ActivationActivity to the APN or speed test step, or open the result screen. The
 * two step methods cast the given activity, so they need an ActivationActivity.
 */
package br.com.priralia.activation.ui.steps

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.priralia.activation.data.NetworkResult
import br.com.priralia.activation.data.Repository
import br.com.priralia.activation.data.Url
import br.com.priralia.activation.domain.model.LineResponse
import br.com.priralia.activation.ui.ActivationActivity
import br.com.priralia.activation.ui.result.ActivationResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivationStepViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: Repository = Repository()
    /**
     * The same preferences file supplies the activation input and receives the phone number.
     */
    internal val sharedPreferences: SharedPreferences = application.getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)

    /**
     * Writable copy for this module; the fragment observes the read-only lineResponse below.
     */
    internal val _lineResponse: MutableLiveData<NetworkResult<LineResponse>> = MutableLiveData()
    val lineResponse: LiveData<NetworkResult<LineResponse>> = _lineResponse

    fun activateLine() {
        viewModelScope.launch {
            val line = sharedPreferences.getString("line", null)
            val fullIccId = sharedPreferences.getString("fullIccId", null)
            val apiKey = sharedPreferences.getString("api_key", null)

            // Missing stored values are passed as empty strings rather than stopping the call, and
            // every emission goes through the same steps.
            repository.apply(line ?: "", fullIccId ?: "", apiKey ?: "").collect { result ->
                val countryCode = result.data?.line?.phone?.countryCode
                val areaCode = result.data?.line?.phone?.areaCode
                val number = result.data?.line?.phone?.number
                // Example: country code 55, area code 11 and number 912345678 give "+55 11
                // 912345678"; each emission overwrites the stored phone.
                val phone = "+" + countryCode + " " + areaCode + " " + number
                val editor = sharedPreferences.edit()
                editor.putString("phone", phone)
                // apply writes in the background, so the result can be posted before the phone
                // value reaches disk.
                editor.apply()
                // postValue hands the value to the main thread; if several are posted before it
                // runs, observers see only the last.
                _lineResponse.postValue(result)
            }
        }
    }

    fun navigateToAPN(activity: Activity) {
        (activity as ActivationActivity).swipeToAPN()
    }

    fun startResultActivity(activity: Activity) {
        val intent = Intent(activity, ActivationResultActivity::class.java)
        // FORWARD_RESULT passes this activity's result target on to the new one, and finish then
        // removes this activity from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(intent)
        activity.finish()
    }

    fun goToSpeedTest(activity: Activity) {
        (activity as ActivationActivity).swipeToSpeedTest()
    }

    suspend fun internetIsConnected(): Boolean = withContext(Dispatchers.IO) {
        try {
            // Sends one echo request. Exit code 0 means a reply came back, and any exception
            // counts as not connected. waitFor blocks an IO thread, not the caller's, until ping
            // exits.
            val command = "ping -c 1 ${Url.PING_HOST}"
            Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: Exception) {
            false
        }
    }
}
