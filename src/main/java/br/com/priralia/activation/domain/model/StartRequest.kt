/*
 * A request holding a single iccId string, compared by value.
 */
package br.com.priralia.activation.domain.model

data class StartRequest(val iccId: String)
