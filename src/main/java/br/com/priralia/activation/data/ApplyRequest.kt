/*
 * Request body for OAuthService.apply, holding one iccId string.
 */
package br.com.priralia.activation.data

data class ApplyRequest(val iccId: String)
