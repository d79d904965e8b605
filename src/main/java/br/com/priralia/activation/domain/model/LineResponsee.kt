/*
 * Holds only a Phone value for the returned line.
 */
package br.com.priralia.activation.domain.model

data class LineResponsee(val phone: Phone)
