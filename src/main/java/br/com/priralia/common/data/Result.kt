/*
 * Load state; Success data may be null, and Error and Loading carry no T.
 */
package br.com.priralia.common.data

sealed class Result<out T> {
    data class Success<out T>(val data: T?) : Result<T>()
    data class Error(val exception: DataSourceException) : Result<Nothing>()
    object Loading : Result<Nothing>()
}
