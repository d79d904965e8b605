/*
 * A phone number in three string parts, compared by value.
 */
package br.com.priralia.activation.domain.model

data class Phone(val countryCode: String, val areaCode: String, val number: String)
