/*
 * Holds configuration settings; the expected ICC ID size is a ConfigurationValue.
 */
package br.com.priralia.activation.domain.model

data class ConfigConfigurations(val iccIdExpectedSize : ConfigurationValue)
