/*
 * Reports whether the active network runs over Wi-Fi or cellular, read from the transports in its
 * NetworkCapabilities.
 */
package br.com.priralia.activation.domain

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityUseCase(private val connectivityManager: ConnectivityManager) {

    /**
     * Null when there is no active network.
     */
    fun isConnectedToWifi(): Boolean? =
        activeNetworkCapabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

    /**
     * Independent of isConnectedToWifi: a network carrying both transports makes both checks true.
     */
    fun isConnectedToCellular(): Boolean? =
        activeNetworkCapabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)

    private fun activeNetworkCapabilities(): NetworkCapabilities? =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
}
