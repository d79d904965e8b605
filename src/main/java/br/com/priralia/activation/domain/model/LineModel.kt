/*
 * Holds a line's status, product, porting flag and the person, phone and SIM data from
 * GetLinesQuery.
 */
package br.com.priralia.activation.domain.model

import android.telephony.PhoneNumberUtils
import type.LineStatus
import unnamed.GetLinesQuery

data class LineModel(
    val id: String,
    val status: LineStatus,
    val product: String?,
    val isPorted: Boolean?,
    val legalPerson: GetLinesQuery.LegalPerson,
    val phone: GetLinesQuery.Phone,
    val currentSimCard: GetLinesQuery.CurrentSimCard?
) {
    /**
     * Joins the country, area and number strings, formats them for region BR, then prepends a plus
     * sign.
     */
    fun phoneNumber(): String =
        "+" + PhoneNumberUtils.formatNumber(
            phone.countryCode + phone.areaCode + phone.phoneNumber,
            "BR"
        )
}
