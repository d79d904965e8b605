/*
 * Shows the first APN setup screen, styled with the colors and fonts held by ActivationTextHelper.
 * Its begin button passes the host activity to the view model's goToStepOne.
 */
package br.com.priralia.activation.ui.apn

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import br.com.priralia.activation.databinding.ApnConfigFirstFragmentBinding
import br.com.priralia.activation.ui.ActivationTextHelper

class ApnConfigFirstFragment : Fragment() {

    private lateinit var binding: ApnConfigFirstFragmentBinding
    /**
     * Obtained with the fragment as owner, so this instance is not shared with other fragments
     * that request the same class.
     */
    private lateinit var viewModel: ApnConfigViewModel
    private var hasClicked: Boolean = false

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewModel = ViewModelProvider(this).get(ApnConfigViewModel::class.java)
        binding =  ApnConfigFirstFragmentBinding.inflate(inflater, container, false)

        // Runs right after inflation because it writes to views of the binding, which is unset
        // before this point.
        setColors()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBegin.setOnClickListener {
            val activity = requireActivity()
            // requireActivity throws if the fragment is no longer attached when the click arrives.
            viewModel.goToStepOne(activity)
            hasClicked = true
        }
    }

    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.progressBar.progressTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        binding.imageButton.drawable.setTint(ActivationTextHelper.primaryColor)
        binding.buttonBegin.setBackgroundColor(ActivationTextHelper.primaryColor)

        binding.SMSTitle.typeface = ActivationTextHelper.fontBold
        binding.buttonBegin.typeface = ActivationTextHelper.fontBold
    }
}
