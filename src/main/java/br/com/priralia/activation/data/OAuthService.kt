/*
 * Declares four suspending Retrofit calls, each taking its full endpoint through @Url and the key
 * as the x-api-key header. config is a GET that also sends device model, language and external
 * code headers; start and apply post a request body, apply with a caller-given Content-Type;
 * sendApnSms posts with no body. Each returns a raw Response, the form safeApiCall in
 * BaseApiResponse takes.
 */
package br.com.priralia.activation.data

import br.com.priralia.activation.domain.model.ActivateLineResponseModel
import br.com.priralia.activation.domain.model.ConfigResponse
import br.com.priralia.activation.domain.model.LineResponse
import br.com.priralia.activation.domain.model.SendApnResponse
import br.com.priralia.activation.domain.model.StartRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface OAuthService {

    @GET
    suspend fun config(
        @Url url: String,
        @Header("x-api-key") xApiKey: String,
        @Header("device-model") deviceModel: String,
        @Header("Accept-Language") acceptLanguage: String,
        @Header("external-code") externalCode: String
    ): Response<ConfigResponse>

    @POST
    suspend fun start(
        @Url url: String,
        @Header("x-api-key") xApiKey: String,
        @Body body: StartRequest
    ): Response<ActivateLineResponseModel>

    @POST
    suspend fun apply(
        @Url url: String,
        @Header("x-api-key") xApiKey: String,
        @Header("Content-Type") contentType: String,
        @Body body: ApplyRequest
    ): Response<LineResponse>

    @POST
    suspend fun sendApnSms(
        @Url url: String,
        @Header("x-api-key") xApiKey: String
    ): Response<SendApnResponse>
}
