/*
 * Data source failures: a server error, possibly null, or a message resource.
 */
package br.com.priralia.common.data

import androidx.annotation.StringRes
import com.apollographql.apollo.api.Error

sealed class DataSourceException : Exception() {
    class Server(val error: Error?) : DataSourceException()
    class Unexpected(@StringRes val messageResource: Int) : DataSourceException()
}
