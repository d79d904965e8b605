/*
 * Builds ready-to-run Apollo calls for the line activation mutation and the line query against the
 * GraphQL endpoint. Each call carries the caller's token as a Bearer Authorization header. The
 * calls are only constructed here, and callers execute them, for example with await.
 */
package br.com.priralia.activation.data

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.ApolloMutationCall
import com.apollographql.apollo.ApolloQueryCall
import com.apollographql.apollo.request.RequestHeaders
import okhttp3.OkHttpClient
import type.ActivateLineInput
import unnamed.ActivateLineMutation
import unnamed.GetLinesQuery
import java.util.concurrent.TimeUnit

object ActivationGraphQlApolloClient {

    /**
     * A new client with 30-second connect, write and read timeouts is built on every call, so
     * requests share no OkHttp connection pool.
     */
    private fun apolloClient(): ApolloClient {
        return ApolloClient.builder()
            .serverUrl("${Url.SERVICE_TWO}graphql")
            .okHttpClient(
                OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()
            ).build()
    }

    fun activateLine(
        activateLineInput: ActivateLineInput,
        token: String
    ): ApolloMutationCall<ActivateLineMutation.Data> =
        apolloClient()
            .mutate(ActivateLineMutation(activateLineInput))
            .toBuilder()
            .requestHeaders(
                RequestHeaders.builder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
            )
            .build()

    fun getLine(
        id: String,
        token: String
    ): ApolloQueryCall<GetLinesQuery.Data> =
        apolloClient()
            .query(GetLinesQuery(id))
            .toBuilder()
            .requestHeaders(
                RequestHeaders.builder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()
            )
            .build()
}
