/*
 * Reads the activated phone number from the "NOMO_SHARED" preferences and returns an empty string
 * when the key is absent.
 */
package br.com.priralia.activation.ui.result

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

class ActivityResultViewModel(application: Application): AndroidViewModel(application) {

    private val sharedPreferences = application.getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)

    fun getPhone() = sharedPreferences.getString("phone", "") ?: ""

}
