/*
 * Decides what happens when the user says Wi-Fi is off, querying a ConnectivityUseCase built on
 * the system ConnectivityManager. Wi-Fi is checked first, so the step advances only when Wi-Fi is
 * not reported and cellular is.
 */
package br.com.priralia.activation.ui.apn

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.AndroidViewModel
import br.com.priralia.activation.domain.ConnectivityUseCase

open class ApnTurnOffWifiStepViewModel(application: Application) : AndroidViewModel(application) {
    private val connectivityUseCase = ConnectivityUseCase(
        application.getSystemService(ConnectivityManager::class.java)
    )
    /**
     * Both counters only grow and are never reset. Each failure type counts apart, so after three
     * Wi-Fi failures the first cellular failure still shows the plain error dialog.
     */
    private var numberOfWifiErrors = 0
    private var numberOfCellularErrors = 0

    // From the third failed check on, the help dialog replaces the error dialog.
    fun navigateToConnectionCheck(
        context: Activity,
        showConnectedToWifiDialog: () -> Unit,
        showConnectedToWifiHelpDialog: () -> Unit,
        showNotConnectedToCellular: () -> Unit,
        showNotConnectedToCellularHelp: () -> Unit
    ) {
        when {
            // Comparing with true means a null or false result falls through to the next branch.
            connectivityUseCase.isConnectedToWifi() == true -> {
                numberOfWifiErrors++
                if (numberOfWifiErrors >= 3) showConnectedToWifiHelpDialog() else showConnectedToWifiDialog()
            }
            connectivityUseCase.isConnectedToCellular() == true -> {
                goToActivation(context)
            }
            else -> {
                numberOfCellularErrors++
                if (numberOfCellularErrors >= 3) showNotConnectedToCellularHelp() else showNotConnectedToCellular()
            }
        }
    }

    /**
     * The cast needs the host to be APNActivity; any other Activity throws ClassCastException.
     */
    protected open fun goToActivation(context: Activity) {
        (context as APNActivity).swipeToActivation()
    }
}
