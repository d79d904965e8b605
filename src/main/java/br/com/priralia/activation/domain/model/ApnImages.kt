/*
 * Pairs an integer step with an image URL for APN setup.
 */
package br.com.priralia.activation.domain.model

data class ApnImages(val step : Int, val url :String)
