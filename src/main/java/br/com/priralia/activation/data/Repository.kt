/*
 * Sends the requests of the line activation backend: fetching activation config, starting
 * activation, applying it and sending the APN SMS. Each public method builds its endpoint URL from
 * Url.ACTIVATION_API and the line id, creates a new Retrofit client with that URL as base, and
 * wraps the OAuthService call in safeApiCall to get a NetworkResult. config and start suspend and
 * return one result, while apply and sendApnSms return cold flows that do nothing until collected.
 * No client or other state is kept between calls.
 */
package br.com.priralia.activation.data

import android.util.Base64
import br.com.priralia.activation.domain.model.ActivateLineResponseModel
import br.com.priralia.activation.domain.model.ConfigHeader
import br.com.priralia.activation.domain.model.ConfigResponse
import br.com.priralia.activation.domain.model.LineResponse
import br.com.priralia.activation.domain.model.SendApnResponse
import br.com.priralia.activation.domain.model.StartRequest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Repository: BaseApiResponse() {

    /**
     * The API key is sent with a "Bearer " prefix under the xApiKey parameter; device model,
     * language and externalCode go along as separate parameters.
     */
    suspend fun config(header: ConfigHeader, externalCode: String): NetworkResult<ConfigResponse> {
        val activationConfigUrl = "${Url.ACTIVATION_API}bff/lines/activation/config/"
        // The full endpoint is used both as the Retrofit base URL and as the url argument; it ends
        // with "/", which Retrofit requires of a base URL.
        val apiService = provideRetrofit(activationConfigUrl).create(OAuthService::class.java)
        return safeApiCall {
            apiService.config(
                url = activationConfigUrl,
                xApiKey = "Bearer ${header.apiKey}",
                deviceModel = header.deviceModel,
                acceptLanguage = header.language,
                externalCode = externalCode
            )
        }
    }

    /**
     * The line id goes into the URL path, while the ICC id travels in the StartRequest body.
     */
    suspend fun start(apiKey: String, lineId: String, iccId: String): NetworkResult<ActivateLineResponseModel> {
        val startActivationUrl = "${Url.ACTIVATION_API}bff/lines/$lineId/activation/start/"
        val apiService = provideRetrofit(startActivationUrl).create(OAuthService::class.java)
        return safeApiCall {
            apiService.start(
                url = startActivationUrl,
                xApiKey = "Bearer $apiKey",
                body = StartRequest(iccId)
            )
        }
    }

    /**
     * Emits exactly one NetworkResult per collection, with no Loading state first.
     */
    fun apply(lineId: String, iccId: String, apiKey: String): Flow<NetworkResult<LineResponse>> = flow {
        val applyActivationUrl = "${Url.ACTIVATION_API}bff/lines/$lineId/activation/apply/"

        val apiService = provideRetrofit(applyActivationUrl).create(OAuthService::class.java)
        emit(
            safeApiCall {
                apiService.apply(
                    url = applyActivationUrl,
                    xApiKey = "Bearer $apiKey",
                    contentType = "application/json",
                    body = ApplyRequest(iccId)
                )
            }
        )
    }.flowOn(Dispatchers.IO)

    fun sendApnSms(apiKey: String, lineId: String): Flow<NetworkResult<SendApnResponse>> = flow {
        // Loading is emitted before the request starts, so collectors see two values: Loading,
        // then the outcome of safeApiCall.
        emit(NetworkResult.Loading())
        val sendApnSMSUrl = "${Url.ACTIVATION_API}bff/lines/$lineId/send-apn/"

        val apiService = provideRetrofit(sendApnSMSUrl).create(OAuthService::class.java)
        emit(
            safeApiCall {
                apiService.sendApnSms(
                    url = sendApnSMSUrl,
                    xApiKey = "Bearer $apiKey"
                )
            }
        )
    }.flowOn(Dispatchers.IO)

    /** HttpClient de uso unico */
    private fun provideHttpClient(): OkHttpClient {
        // A new client is built on every call, with 30-second read and connect timeouts.
        return OkHttpClient
            .Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /** Conversor JSON */
    private fun provideConverterFactory(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    /** Retrofit de uso unico */
    private fun provideRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(provideHttpClient())
            .addConverterFactory(provideConverterFactory())
            .build()
    }

    private fun encode(client: String, secret: String): String {
        val auth = "$client:$secret"
        return Base64.encodeToString(auth.toByteArray(), Base64.NO_WRAP)
    }
}
