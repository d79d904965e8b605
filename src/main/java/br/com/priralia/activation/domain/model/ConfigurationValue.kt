/*
 * Stores a configuration value as text, together with its description text.
 */
package br.com.priralia.activation.domain.model

data class ConfigurationValue (val value: String , val description: String)
