/*
 * Shows the step that asks the user to turn off Wi-Fi, styled with the colors and fonts held in
 * ActivationTextHelper. onCreateView gets the view model and inflates the binding before styling,
 * so setColors can reach the views, and onViewCreated then wires the done button. Each tap passes
 * the host activity and four dialog-showing function references to the view model, which decides
 * whether to show one of them or move on. The dialog methods only read string resources and hand
 * them to ActivationDialog.
 */
package br.com.priralia.activation.ui.apn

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

class ApnTurnOffWifiStepFragment : Fragment() {

    private lateinit var viewModel: ApnTurnOffWifiStepViewModel
    private lateinit var binding: FragmentTurnOffWifiStepBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ViewModelProvider(this) scopes the view model to this fragment, so its failure counters
        // outlive a configuration change that recreates the view.
        viewModel = ViewModelProvider(this)[ApnTurnOffWifiStepViewModel::class.java]
        binding = FragmentTurnOffWifiStepBinding.inflate(inflater, container, false)
        // binding is lateinit and is read by setColors, so this call must come after inflate or it
        // throws UninitializedPropertyAccessException.
        setColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonTurnOffWifiDone.setOnClickListener {
            // All four callbacks share the type () -> Unit, so the compiler cannot catch a swap:
            // they must stay in the view model's order of Wi-Fi error, Wi-Fi help, cellular error
            // and cellular help.
            viewModel.navigateToConnectionCheck(
                requireActivity(),
                ::showConnectedToWifiDialogDialog,
                ::showConnectedToWifiHelpDialog,
                ::showNotConnectedToCellularDialog,
                ::showNotConnectedToCellularHelp
            )
        }
    }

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
     * The view model calls this from the third check that finds Wi-Fi still on.
     */
    private fun showConnectedToWifiHelpDialog() {
        ActivationDialog.showHelpDialog(
            requireContext(),
            getString(R.string.dialog_error_turn_off_wifi_title),
            getString(R.string.dialog_error_turn_off_wifi_subtitle)
        )
    }
    /**
     * The view model calls this from the third check that finds neither Wi-Fi nor cellular.
     */
    private fun showNotConnectedToCellularHelp() {
        ActivationDialog.showHelpDialog(
            requireContext(),
            getString(R.string.dialog_help_turn_on_cellular_title),
            getString(R.string.dialog_help_turn_on_cellular_subtitle)
        )
    }

    /**
     * Runs from onCreateView on every view creation, applying ActivationTextHelper's shared colors
     * and fonts to the background, progress bar, icon, button and both texts.
     */
    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.progressBar.progressTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        binding.imageButton.drawable.setTint(ActivationTextHelper.primaryColor)
        binding.buttonTurnOffWifiDone.setBackgroundColor(ActivationTextHelper.primaryColor)
        binding.simcardTitle.typeface = ActivationTextHelper.fontBold
        binding.textView2.typeface = ActivationTextHelper.font
        binding.buttonTurnOffWifiDone.typeface = ActivationTextHelper.fontBold
    }

}
