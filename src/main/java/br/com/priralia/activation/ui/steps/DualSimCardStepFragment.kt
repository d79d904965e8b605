/*
 * Shows the instruction to remove SIM cards and, when the done button is pressed, passes the
 * decision to its view model together with three dialog callbacks. The view model chooses which
 * callback runs: an error dialog, a help dialog after repeated failures, or a notice shown before
 * the phone state permission request. This fragment only builds and styles the view and opens
 * those dialogs through ActivationDialog.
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
import br.com.priralia.activation.databinding.FragmentDualSimcardStepBinding
import br.com.priralia.activation.ui.ActivationActivity
import br.com.priralia.activation.ui.ActivationDialog
import br.com.priralia.activation.ui.ActivationTextHelper

class DualSimCardStepFragment : Fragment() {

    private lateinit var viewModel: DualSimCardStepViewModel
    private lateinit var binding: FragmentDualSimcardStepBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[DualSimCardStepViewModel::class.java]
        binding = FragmentDualSimcardStepBinding.inflate(inflater, container, false)
        setColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the fragment is not attached to an ActivationActivity, including when
        // it is detached and activity is null.
        binding.buttonSimcardDone.setOnClickListener {
            viewModel.goToNextStep(
                activity as ActivationActivity,
                this::openErrorDialog,
                this::openHelpDialog,
                this::openGoingToAskForPermissionDialog
            )
        }
    }

    private fun openErrorDialog() {
        ActivationDialog.showErrorDialog(
            requireContext(),
            getString(R.string.dialog_error_remove_all_sim_cards_title),
            getString(R.string.dialog_error_remove_all_sim_cards_subtitle)
        )
    }

    /**
     * Uses the same title and subtitle strings as the error dialog; only the kind of dialog
     * differs.
     */
    private fun openHelpDialog() {
        ActivationDialog.showHelpDialog(
            requireContext(),
            getString(R.string.dialog_error_remove_all_sim_cards_title),
            getString(R.string.dialog_error_remove_all_sim_cards_subtitle)
        )
    }


    private fun openGoingToAskForPermissionDialog() {
        ActivationDialog.showGoingToAskForPermission(requireActivity())
    }

    /**
     * Applies the shared colors and fonts from ActivationTextHelper, so it needs binding to be set
     * first.
     */
    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.progressBar.progressTintList =
            ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        binding.imageButton.drawable.setTint(ActivationTextHelper.primaryColor)
        binding.buttonSimcardDone.setBackgroundColor(ActivationTextHelper.primaryColor)
        binding.simcardTitle.typeface = ActivationTextHelper.fontBold
        binding.textView2.typeface = ActivationTextHelper.font
        binding.buttonSimcardDone.typeface = ActivationTextHelper.fontBold
    }
}
