/*
 * Status values of a line as the server sends them, plus a fallback constant.
 */
package type

import com.apollographql.apollo.api.EnumValue

/**
 * GraphQL enum LineStatus.
 */
enum class LineStatus(
    override val rawValue: String
) : EnumValue {
    PENDING("PENDING"),
    ACTIVE("ACTIVE"),

    /**
     * Auto generated constant for unknown enum values
     */
    UNKNOWN__("UNKNOWN__");

    companion object {
        /**
         * Linear scan by raw value; any string other than PENDING or ACTIVE yields UNKNOWN__
         * instead of throwing.
         */
        fun safeValueOf(rawValue: String): LineStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
