/*
 * Groups three strings: the device model, the language and an API key.
 */
package br.com.priralia.activation.domain.model

data class ConfigHeader(val deviceModel: String,  val language: String, val apiKey: String)
