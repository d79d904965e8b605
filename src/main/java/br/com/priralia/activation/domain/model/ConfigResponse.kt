/*
 * Combines a Line, its configuration settings and a list of APN step images.
 */
package br.com.priralia.activation.domain.model

data class ConfigResponse(val line : Line, val configurations: ConfigConfigurations,val androidApnImages: List<ApnImages>)
