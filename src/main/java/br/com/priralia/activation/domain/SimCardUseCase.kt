/*
 * Reads SIM and modem state from the telephony services and writes a fixed carrier APN. The slot
 * and subscription counts are plain queries. configureApn inserts an APN row with a fixed id into
 * the Telephony carriers provider and then marks that same id as preferred, so the insert must
 * come first.
 */
package br.com.priralia.activation.domain

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.Telephony
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.Log

class SimCardUseCase(
    private val appContext: Context,
    private val telephonyManager: TelephonyManager,
    private val subscriptionManager: SubscriptionManager
) {

    fun getSlotCount(): Int {
        // activeModemCount exists from API 30 onward; older versions use the deprecated
        // phoneCount.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            telephonyManager.activeModemCount
        } else {
            @Suppress("DEPRECATION")
            telephonyManager.phoneCount
        }
    }

    @SuppressLint("MissingPermission")
    fun getCount(): Int? {
        // Returns null instead of a count when the subscription query throws SecurityException, so
        // callers must tell null apart from zero.
        return try {
            subscriptionManager.activeSubscriptionInfoCount
        } catch (e: SecurityException) {
            Log.e(this.javaClass.name, "User doesn't have the READ_PHONE_STATE permission")
            null
        }
    }

    fun hasCarrierPrivileges(): Boolean {
        return telephonyManager.hasCarrierPrivileges()
    }

    fun configureApn() {
        val contentValues = ContentValues().apply {
            put(Telephony.Carriers._ID, APN_ID)
            put(Telephony.Carriers.NAME, "Carrier")
            put(Telephony.Carriers.APN, "apn.example")
            put(Telephony.Carriers.TYPE, "default")
            put(Telephony.Carriers.MCC, 724)
            put(Telephony.Carriers.MNC, 40)
            put(Telephony.Carriers.NUMERIC, 72440)
        }
        appContext.contentResolver.insert(Telephony.Carriers.CONTENT_URI, contentValues)
        setPreferredApn()
    }

    private fun setPreferredApn() {
        val preferredApn = ContentValues().apply {
            // The preferapn URI takes the chosen row's id under apn_id, and the shared constant
            // keeps both writes on the same row.
            put("apn_id", APN_ID)
        }
        val preferApnUri = Uri.withAppendedPath(Telephony.Carriers.CONTENT_URI, "preferapn")
        appContext.contentResolver.update(
            preferApnUri,
            preferredApn,
            null,
            null
        )
    }

    companion object {
        private const val APN_ID = 999
    }
}
