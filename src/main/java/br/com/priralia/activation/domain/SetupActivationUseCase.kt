/*
 * Fetches the activation configuration and applies it. Request headers are built from the device
 * brand, the default locale tag and the stored API key, and the stored external code goes with
 * them. A success carrying data records the line and project, stores and prefetches the APN step
 * images, and then calls onSuccess. An error calls onError, while loading, or success without
 * data, calls neither.
 */
package br.com.priralia.activation.domain

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import br.com.priralia.activation.data.NetworkResult
import br.com.priralia.activation.data.Repository
import br.com.priralia.activation.domain.Constants.API_KEY
import br.com.priralia.activation.domain.Constants.EXTERNAL_CODE
import br.com.priralia.activation.domain.model.ApnImages
import br.com.priralia.activation.domain.model.ConfigHeader
import br.com.priralia.activation.domain.model.ConfigResponse
import coil.Coil
import coil.request.ImageRequest
import com.bugsnag.android.Bugsnag
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SetupActivationUseCase(
    private val repository: Repository,
    private val sharedPreferences: SharedPreferences,
    private val context: Application
) {

    suspend fun config(onSuccess: (ConfigResponse) -> Unit, onError: () -> Unit) {
        val language = Locale.getDefault().toLanguageTag()

        var brand = Build.BRAND
        // Only the first character is capitalized, so a brand reported as "samsung" is sent as
        // "Samsung".
        brand = brand.replaceFirstChar { it.uppercase() }

        // A missing key falls back to an empty string, which still goes into the headers.
        val apiKey = sharedPreferences.getString(API_KEY, "") ?: ""
        val headers = ConfigHeader(brand, language, apiKey)

        val externalCode = sharedPreferences.getString(EXTERNAL_CODE, "") ?: ""
        val result = repository.config(headers, externalCode)

        when (result) {
            is NetworkResult.Success -> {
                result.data?.let { configResponse ->
                    if(configResponse.line.project != "Nomo") {
                        Bugsnag.start(context)
                        Bugsnag.addMetadata("Activation", mapOf("companyName" to configResponse.line.project))
                    }

                    storeConfigInfo(configResponse)
                    saveApnImages(configResponse.androidApnImages)

                    onSuccess(configResponse)
                }
            }
            is NetworkResult.Error -> onError()
            is NetworkResult.Loading -> {}
        }
    }

    private fun storeConfigInfo(configResponse: ConfigResponse) {
        sharedPreferences.edit {
            putString("line", configResponse.line.lineId)
            putString("project", configResponse.line.project)
        }
    }

    private fun saveApnImages(imageList: List<ApnImages>?) {
        val apnImagesSharedEditor = sharedPreferences.edit()
        // Each URL is stored under its step number, so step 2 lands under "apn_image_2", and a
        // later duplicate step overwrites the earlier one; all puts share one editor that is
        // applied once at the end.
        imageList?.forEach { images ->
            apnImagesSharedEditor.putString("apn_image_${images.step}", images.url)

            val imageRequest = ImageRequest.Builder(context)
                .data(images.url)
                .build()
            // Each image is also fetched through Coil on the IO dispatcher so the loader's caches
            // hold it; the result is discarded.
            CoroutineScope(Dispatchers.IO).launch {
                val imageLoader = Coil.imageLoader(context)
                imageLoader.execute(imageRequest)
            }
        }
        apnImagesSharedEditor.apply()
    }
}
