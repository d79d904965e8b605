/*
 * Wraps a single LineResponsee under the line field.
 */
package br.com.priralia.activation.domain.model

data class LineResponse(val line: LineResponsee)
