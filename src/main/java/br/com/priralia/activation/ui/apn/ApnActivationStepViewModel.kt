/*
 * Activates a mobile line and routes the screen to its outcome. activateLine reads the line, ICC
 * ID and API key saved in the "NOMO_SHARED" preferences, collects the repository's flow, writes a
 * formatted phone number back into those preferences and posts each result to lineResponse. The
 * hosting screen observes those results and can then call the start methods, which open a result
 * or error screen and close the caller. internetIsConnected checks reachability with a single ping
 * off the main thread.
 */
package br.com.priralia.activation.ui.apn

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
import br.com.priralia.activation.ui.result.ActivationResultActivity
import br.com.priralia.activation.ui.result.DefaultErrorActivity
import br.com.priralia.activation.ui.result.InternetErrorActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApnActivationStepViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * ApnConfigFourFragment reads this same preference file, so keys written or read here share
     * one store with it.
     */
    private val sharedPreferences: SharedPreferences = application.getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)
    private val repository = Repository()

    private val _lineResponse: MutableLiveData<NetworkResult<LineResponse>> = MutableLiveData()
    /**
     * Read-only view of _lineResponse, so only this class can post to it.
     */
    val lineResponse = _lineResponse as LiveData<NetworkResult<LineResponse>>

    fun activateLine() {
        viewModelScope.launch {
            // A missing key becomes an empty string, so the request is still sent with blank
            // values rather than skipped.
            val line = sharedPreferences.getString("line", null) ?: ""
            val fullIccId = sharedPreferences.getString("fullIccId", null) ?: ""
            val apiKey = sharedPreferences.getString("api_key", null) ?: ""

            repository.apply(line, fullIccId, apiKey).collect {

                val countryCode = it.data?.line?.phone?.countryCode
                val areaCode = it.data?.line?.phone?.areaCode
                val number = it.data?.line?.phone?.number
                val fullPhoneStr = "+${countryCode} ${areaCode} ${number}"
                // Written for every emission, before the post below, so the stored phone already
                // matches a result when an observer receives it; country 55, area 11 and number
                // 912345678 give "+55 11 912345678".
                sharedPreferences.edit().putString("phone", fullPhoneStr).apply()

                // postValue hands the value to the main thread, and if several arrive before it
                // runs, observers receive only the latest.
                _lineResponse.postValue(it)
            }
        }
    }

    fun startResultActivity(activity: Activity) {
        val myIntent = Intent(activity, ActivationResultActivity::class.java)
        // If the caller was started for a result, the new screen takes over delivering that
        // result, and finishing the caller keeps Back from returning here.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(myIntent)
        activity.finish()
    }

    fun startInternetActivity(activity: Activity) {
        val myIntent = Intent(activity, InternetErrorActivity::class.java)
        myIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(myIntent)
        activity.finish()
    }

    /**
     * The cast throws ClassCastException unless the activity passed in is an APNActivity.
     */
    fun goToSpeedTest(activity: Activity) {
        (activity as APNActivity).swipeToSpeedTest()
    }

    fun startDefaultErrorActivity(activity: Activity) {
        val myIntent = Intent(activity, DefaultErrorActivity::class.java)
        myIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        activity.startActivity(myIntent)
        activity.finish()
    }

    suspend fun internetIsConnected(): Boolean = withContext(Dispatchers.IO) {
        try {
            val command = "ping -c 1 ${Url.PING_HOST}"
            // waitFor blocks an IO thread, not the caller's, until ping exits; exit code 0 means a
            // reply came back. Any exception, such as ping being unavailable, reports false.
            Runtime.getRuntime().exec(command).waitFor() == 0
        } catch (e: Exception) {
            false
        }
    }
}
