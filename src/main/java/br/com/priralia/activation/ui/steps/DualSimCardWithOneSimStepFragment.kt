/*
 * Runs the activation step in which a dual-SIM device has one SIM inserted: it builds a
 * slot-specific title, themes every view from ActivationTextHelper, and sends an APN SMS through
 * SingleSimCardStepViewModel when the done button is pressed. The fragment watches the view
 * model's smsResponse; Loading hides the content behind a spinner, and Success or Error restores
 * it. A successful SendApnResponse hands control to the view model's goToNextStep with dialog
 * callbacks, and every other outcome returns the host ActivationActivity to its APN step.
 * onCreateView must create the view model and binding before the theming and observer code touch
 * them.
 */
package br.com.priralia.activation.ui.steps

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.R
import br.com.priralia.activation.data.NetworkResult
import br.com.priralia.activation.databinding.FragmentDualSimcardWithOneSimStepBinding
import br.com.priralia.activation.domain.model.SendApnResponse
import br.com.priralia.activation.ui.ActivationActivity
import br.com.priralia.activation.ui.ActivationDialog
import br.com.priralia.activation.ui.ActivationTextHelper
import br.com.priralia.common.hide
import br.com.priralia.common.show
import com.google.android.material.button.MaterialButton

class DualSimCardWithOneSimStepFragment : Fragment() {
    private lateinit var binding: FragmentDualSimcardWithOneSimStepBinding
    /**
     * Scoped to this fragment through ViewModelProvider(this); it supplies smsResponse, sendApnSms
     * and goToNextStep.
     */
    private lateinit var viewModel: SingleSimCardStepViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(SingleSimCardStepViewModel::class.java)
        binding = FragmentDualSimcardWithOneSimStepBinding.inflate(inflater, container, false)
        // Both calls below dereference binding and viewModel, so they must stay after these two
        // assignments.
        setColors()
        observeApnSms()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only starts the request; the resulting Loading, Success or Error states arrive through
        // the observer set up in observeApnSms.
        binding.buttonSimcardDone.setOnClickListener {
            viewModel.sendApnSms()
        }

        // The title is assembled from three strings: plain start text, then the bold
        // primary-coloured slot name, then black end text, for example start + slot_1 + end.
        binding.simcardTitle.text = getString(R.string.simcard_slot_title)

        val colorSlot1 = SpannableString(getString(R.string.slot_1))
        val color1 = ForegroundColorSpan(ActivationTextHelper.primaryColor)
        val boldSpan = StyleSpan(Typeface.BOLD)
        // Both spans cover the whole string, from 0 to its length, so the entire slot name is
        // coloured and bolded.
        colorSlot1.setSpan(color1, 0, colorSlot1.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        colorSlot1.setSpan(boldSpan, 0, colorSlot1.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.simcardTitle.append(colorSlot1)

        val simcardSlotTitleEnd =
            SpannableString(getString(R.string.simcard_slot_title_end))
        val color2 = ForegroundColorSpan(Color.BLACK)
        simcardSlotTitleEnd.setSpan(
            color2,
            0,
            simcardSlotTitleEnd.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.simcardTitle.append(simcardSlotTitleEnd)

        // The title and textView41 open the same explanatory slot dialog.
        binding.simcardTitle.setOnClickListener { showAlertDialog() }
        binding.textView41.setOnClickListener { showAlertDialog() }
    }


    /**
     * Inflates custom_alert_slot with no parent, wraps it in an AlertDialog, and restyles its
     * title, subtitle and close button with the helper fonts and primary colour.
     */
    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.custom_alert_slot, null)
        builder.setView(view)

        // Views are looked up on the inflated view itself, so styling them after show() still
        // finds them and applies to the visible dialog.
        val alertDialog = builder.create()
        alertDialog.show()

        val customAlertTitle: TextView = view.findViewById(R.id.customAlertTitle)
        customAlertTitle.typeface = ActivationTextHelper.fontBold
        val customAlertSubtitle: TextView = view.findViewById(R.id.customAlertSubtitle)
        customAlertSubtitle.typeface = ActivationTextHelper.font
        val closeButton: MaterialButton = view.findViewById(R.id.closeButton)
        closeButton.typeface = ActivationTextHelper.fontBold

        closeButton.strokeColor = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        closeButton.rippleColor = ColorStateList.valueOf(ActivationTextHelper.primaryColor)

        closeButton.setOnClickListener {
            alertDialog.dismiss()
        }
    }

    /**
     * Passed to goToNextStep as its first callback, together with the help and permission dialogs
     * below.
     */
    private fun openErrorDialog() {
        ActivationDialog.showErrorDialog(
            requireContext(),
            getString(R.string.dialog_error_insert_one_sim_card_title),
            getString(R.string.dialog_error_insert_one_sim_card_subtitle)
        )
    }

    private fun openHelpDialog() {
        ActivationDialog.showHelpDialog(
            requireContext(),
            getString(R.string.dialog_help_insert_one_sim_card_title),
            getString(R.string.dialog_help_insert_one_sim_card_subtitle)
        )
    }

    /**
     * Needs the activity rather than a plain context, unlike the two dialogs above.
     */
    private fun openGoingToAskForPermissionDialog() {
        ActivationDialog.showGoingToAskForPermission(requireActivity())
    }

    /**
     * Applies the helper's background colour, primary colour and fonts to the layout views.
     */
    private fun setColors() {
        binding.apply {
            background.setBackgroundColor(ActivationTextHelper.backgroundColor)
            progressBar.progressTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
            imageButton.drawable.setTint(ActivationTextHelper.primaryColor)
            buttonSimcardDone.setBackgroundColor(ActivationTextHelper.primaryColor)
            textView41.setTextColor(ActivationTextHelper.primaryColor)
            textView41.compoundDrawableTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
            loading.setIndicatorColor(ActivationTextHelper.primaryColor)
            simcardTitle.typeface = ActivationTextHelper.fontBold
            textView2.typeface = ActivationTextHelper.font
            textView41.typeface = ActivationTextHelper.font
            buttonSimcardDone.typeface = ActivationTextHelper.fontBold
        }
    }

    /**
     * Each branch casts the host to ActivationActivity, so this fragment must be hosted by that
     * activity.
     */
    private fun observeApnSms() {
        viewModel.smsResponse.observe(viewLifecycleOwner) { response ->
            when (response) {
                is NetworkResult.Success -> {
                    onShowContent()
                    // The next step is taken only when the payload is a SendApnResponse whose
                    // success is true; a false or null success falls to the APN step like an Error
                    // does.
                    if (response.data is SendApnResponse &&
                        response.data?.success == true
                    ) {
                        // The three lambdas are, in order, the error, help and permission dialogs;
                        // which one runs is decided inside goToNextStep.
                        viewModel.goToNextStep((activity as ActivationActivity), {
                            openErrorDialog()
                        }, {
                            openHelpDialog()
                        }) {
                            openGoingToAskForPermissionDialog()
                        }
                    } else {
                        (activity as ActivationActivity).swipeToAPN()
                    }
                }

                is NetworkResult.Error -> {
                    onShowContent()
                    (activity as ActivationActivity).swipeToAPN()
                }

                is NetworkResult.Loading -> {
                    onLoading()
                }
            }
        }
    }

    /**
     * Hides every interactive and text view while the request runs, so the done button cannot be
     * pressed again; onShowContent reverses exactly this set.
     */
    private fun onLoading() {
        binding.apply {
            loading.show()
            imageButton.hide()
            simcardTitle.hide()
            textView2.hide()
            textView41.hide()
            buttonSimcardDone.hide()
        }
    }

    private fun onShowContent() {
        binding.apply {
            loading.hide()
            imageButton.show()
            simcardTitle.show()
            textView2.show()
            textView41.show()
            buttonSimcardDone.show()
        }
    }
}
