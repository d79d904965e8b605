/*
 * Carries the outcome of a line activation request: a success flag and a message.
 */
package br.com.priralia.activation.domain.model

data class ActivateLineResponseModel(
    val success: Boolean,
    val message: String
)
