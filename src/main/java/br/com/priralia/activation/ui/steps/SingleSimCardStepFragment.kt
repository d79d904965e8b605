/*
 * Shows the step that asks the user to keep exactly one SIM card inserted, using the shared colors
 * and fonts from ActivationTextHelper. Tapping the done button passes the hosting
 * ActivationActivity and three dialog openers to SingleSimCardStepViewModel. The view model checks
 * the phone permission and the SIM count, then either moves the activity to a later step or calls
 * back one of the openers. The fragment only builds and shows the dialogs, and the view model
 * decides which one appears.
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
import br.com.priralia.activation.databinding.FragmentSingleSimcardStepBinding
import br.com.priralia.activation.ui.ActivationActivity
import br.com.priralia.activation.ui.ActivationDialog
import br.com.priralia.activation.ui.ActivationTextHelper

@Suppress("DEPRECATION")
internal class SingleSimCardStepFragment : Fragment() {
    private lateinit var viewModel: SingleSimCardStepViewModel
    private lateinit var binding: FragmentSingleSimcardStepBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so the view model and its error count survive configuration
        // changes but are dropped when the fragment is removed.
        viewModel = ViewModelProvider(this)[SingleSimCardStepViewModel::class.java]
        binding = FragmentSingleSimcardStepBinding.inflate(inflater, container, false)
        // Needs the binding assigned on the line above, because it writes colors and typefaces
        // into the bound views before the root is returned.
        setColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonSimcardDone.setOnClickListener {
            // The cast fails if any other activity hosts this fragment. The function references
            // let the view model trigger the dialogs while the string lookups stay here.
            viewModel.goToNextStep(
                activity as ActivationActivity,
                ::openErrorDialog,
                ::openHelpDialog,
                ::openGoingToAskForPermissionDialog
            )
        }
    }

    /**
     * Used when the SIM count is wrong on the first and second attempts.
     */
    private fun openErrorDialog() {
        ActivationDialog.showErrorDialog(
            requireContext(),
            getString(R.string.dialog_error_insert_one_sim_card_title),
            getString(R.string.dialog_error_insert_one_sim_card_subtitle)
        )
    }

    /**
     * Replaces the error dialog from the third wrong attempt on.
     */
    private fun openHelpDialog() {
        ActivationDialog.showHelpDialog(
            requireContext(),
            getString(R.string.dialog_help_insert_one_sim_card_title),
            getString(R.string.dialog_help_insert_one_sim_card_subtitle)
        )
    }

    /**
     * Shown instead of any check when READ_PHONE_STATE is not yet granted.
     */
    private fun openGoingToAskForPermissionDialog() {
        ActivationDialog.showGoingToAskForPermission(requireActivity())
    }

    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.progressBar.progressTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        binding.imageButton.drawable.setTint(ActivationTextHelper.primaryColor)
        binding.buttonSimcardDone.setBackgroundColor(ActivationTextHelper.primaryColor)
        binding.simcardTitle.typeface = ActivationTextHelper.fontBold
        binding.textView2.typeface = ActivationTextHelper.font
        binding.buttonSimcardDone.typeface = ActivationTextHelper.fontBold
    }
}
