/*
 * Gives subclasses safeApiCall, which turns a suspending Retrofit call into a NetworkResult and
 * lets no Exception escape. The Error text is the status code and reason, e.g. "200 OK" for a
 * success with no body, or the exception's message, falling back to toString.
 */
package br.com.priralia.activation.data

import retrofit2.Response

abstract class BaseApiResponse {

    /**
     * A 2xx answer with a body is a success; any other answer, or a failed call, is an error that
     * carries the reason.
     */
    suspend fun <T> safeApiCall(apiCall: suspend () -> Response<T>): NetworkResult<T> {
        return try {
            val response = apiCall()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                NetworkResult.Success(body)
            } else {
                NetworkResult.Error("${response.code()} ${response.message()}")
            }
        } catch (e: Exception) {
            NetworkResult.Error(e.message ?: e.toString())
        }
    }
}
