/*
 * Identifies a line by id and project; the ICC ID prefix may be null.
 */
package br.com.priralia.activation.domain.model

data class Line(val lineId: String, val iccIdPrefix: String?, val project: String)
