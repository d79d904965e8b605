/*
 * Shows the SMS step of the activation flow. It inflates its view binding and paints it with the
 * shared colours and fonts from ActivationTextHelper. It then wires two clicks to
 * SmsStepViewModel, which moves the host activity to either the APN step or the turn-off-Wi-Fi
 * step. The binding must be assigned before setColors runs, since that method reads it.
 */
package br.com.priralia.activation.ui.steps

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.databinding.FragmentStepSmsBinding
import br.com.priralia.activation.ui.ActivationTextHelper

class SmsStepFragment : Fragment() {

    private lateinit var viewModel: SmsStepViewModel
    private lateinit var binding: FragmentStepSmsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = with(inflater) {
        // Scoped to this fragment, so the ViewModel survives configuration changes but not removal
        // of the fragment.
        viewModel =
            ViewModelProvider(this@SmsStepFragment).get(SmsStepViewModel::class.java)
        binding = FragmentStepSmsBinding.inflate(inflater, container, false)


        setColors()


        // Tapping the failure text leads to the APN step, while the done button below moves on to
        // turning off Wi-Fi.
        binding.SMSfailText.setOnClickListener {
            viewModel.navigateToAPN(
                requireActivity()
            )
        }


        binding.buttonSMSDone.setOnClickListener {
            viewModel.navigateToTurnOffWifi(
                requireActivity()
            )
        }

        binding.root
    }

    private fun setColors() = with(binding) {
        background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        progressBar.progressTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        imageButton.drawable.setTint(ActivationTextHelper.primaryColor)
        buttonSMSDone.setBackgroundColor(ActivationTextHelper.primaryColor)

        SMSTitle.typeface = ActivationTextHelper.fontBold
        textView2.typeface = ActivationTextHelper.font
        SMSfailText.typeface = ActivationTextHelper.fontBold
        buttonSMSDone.typeface = ActivationTextHelper.fontBold
    }
}
