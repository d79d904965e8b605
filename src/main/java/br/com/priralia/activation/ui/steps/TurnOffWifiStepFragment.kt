/*
 * Shows the step that asks the user to turn off Wi-Fi, styling it with the shared colours and
 * fonts once the binding exists. When the done button is tapped, it hands the host activity and
 * four dialog-showing callbacks to TurnOffWifiStepViewModel.navigateToConnectionCheck. Two of the
 * callbacks show error dialogs and two show help dialogs, each built from string resources through
 * ActivationDialog.
 */
package br.com.priralia.activation.ui.steps

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.FragmentTurnOffWifiStepBinding
import br.com.priralia.activation.ui.ActivationDialog
import br.com.priralia.activation.ui.ActivationTextHelper

class TurnOffWifiStepFragment : Fragment() {

    private lateinit var viewModel: TurnOffWifiStepViewModel
    private lateinit var binding: FragmentTurnOffWifiStepBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = with(inflater) {
        viewModel =
            ViewModelProvider(this@TurnOffWifiStepFragment).get(TurnOffWifiStepViewModel::class.java)
        binding = FragmentTurnOffWifiStepBinding.inflate(inflater, container, false)

        setColors()

        binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is set in onViewCreated, after onCreateView has assigned binding. The
        // fragment makes no network check of its own and only supplies the dialogs as method
        // references.
        binding.buttonTurnOffWifiDone.setOnClickListener {
            viewModel.navigateToConnectionCheck(
                requireActivity(),
                this::showConnectedToWifiDialogDialog,
                this::showConnectedToWifiHelpDialog,
                this::showNotConnectedToCellularDialog,
                this::showNotConnectedToCellularHelp
            )
        }


    }

    /**
     * Each dialog helper calls requireContext and getString, so it throws IllegalStateException if
     * invoked after the fragment has detached.
     */
    private fun showConnectedToWifiDialogDialog() {
        ActivationDialog.showErrorDialog(
            requireContext(),
            getString(R.string.dialog_error_turn_off_wifi_title),
            getString(R.string.dialog_error_turn_off_wifi_subtitle)
        )
    }

    private fun showNotConnectedToCellularDialog() {
        ActivationDialog.showErrorDialog(
            requireContext(),
            getString(R.string.dialog_error_turn_on_cellular_title),
            getString(R.string.dialog_error_turn_on_cellular_subtitle)
        )
    }

    /**
     * Uses the same turn-off-Wi-Fi title and subtitle as the error dialog above, but shows them
     * through the help dialog.
     */
    private fun showConnectedToWifiHelpDialog() {
        ActivationDialog.showHelpDialog(
            requireContext(),
            getString(R.string.dialog_error_turn_off_wifi_title),
            getString(R.string.dialog_error_turn_off_wifi_subtitle)
        )
    }

    private fun showNotConnectedToCellularHelp() {
        ActivationDialog.showHelpDialog(
            requireContext(),
            getString(R.string.dialog_help_turn_on_cellular_title),
            getString(R.string.dialog_help_turn_on_cellular_subtitle)
        )
    }

    /**
     * Called only from onCreateView right after the binding is inflated, because every line here
     * reads the lateinit binding.
     */
    private fun setColors() = with(binding) {
        background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        progressBar.progressTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        imageButton.drawable.setTint(ActivationTextHelper.primaryColor)
        buttonTurnOffWifiDone.setBackgroundColor(ActivationTextHelper.primaryColor)

        simcardTitle.typeface = ActivationTextHelper.fontBold
        textView2.typeface = ActivationTextHelper.font
        buttonTurnOffWifiDone.typeface = ActivationTextHelper.fontBold
    }


}
