/*
 * success is nullable, so it has three states: true, false or unknown.
 */
package br.com.priralia.activation.domain.model

data class SendApnResponse(val success: Boolean?)
