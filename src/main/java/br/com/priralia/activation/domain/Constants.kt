/*
 * Preference keys under which the API key and external code are read.
 */
package br.com.priralia.activation.domain

object Constants {
    const val API_KEY = "api_key"
    const val EXTERNAL_CODE = "external_code"
}
