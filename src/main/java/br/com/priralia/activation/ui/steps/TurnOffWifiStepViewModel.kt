package br.com.priralia.activation.ui.steps

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.AndroidViewModel
import br.com.priralia.activation.domain.ConnectivityUseCase
import br.com.priralia.activation.ui.ActivationActivity

class TurnOffWifiStepViewModel(application: Application) : AndroidViewModel(application) {
    private val connectivityUseCase = ConnectivityUseCase(
        application.getSystemService(ConnectivityManager::class.java)
    )
    private var numberOfWifiErrors = 0
    private var numberOfCellularErrors = 0

    fun navigateToConnectionCheck(
        context: Activity,
        showConnectedToWifiDialog: () -> Unit,
        showConnectedToWifiHelpDialog: () -> Unit,
        showNotConnectedToCellular: () -> Unit,
        showNotConnectedToCellularHelp: () -> Unit
    ) {
        when {
            connectivityUseCase.isConnectedToWifi() == true -> {
                numberOfWifiErrors++
                if (numberOfWifiErrors >= 3) showConnectedToWifiHelpDialog() else showConnectedToWifiDialog()
            }
            connectivityUseCase.isConnectedToCellular() == true -> {
                (context as ActivationActivity).swipeToActivation()
            }
            else -> {
                numberOfCellularErrors++
                if (numberOfCellularErrors >= 3) showNotConnectedToCellularHelp() else showNotConnectedToCellular()
            }
        }
    }
}
