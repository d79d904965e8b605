/*
 * Shows the speed test step. It styles a loading screen from ActivationTextHelper and starts a
 * measurement through ApnSpeedTestStepViewModel each time it resumes, leaving all navigation to
 * the view model's callbacks.
 */
package br.com.priralia.activation.ui.apn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.databinding.FragmentSpeedTestStepBinding
import br.com.priralia.activation.ui.ActivationTextHelper

internal class ApnSpeedTestStepFragment : Fragment() {
    private lateinit var binding: FragmentSpeedTestStepBinding
    private lateinit var viewModel: ApnSpeedTestStepViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(ApnSpeedTestStepViewModel::class.java)
        binding = FragmentSpeedTestStepBinding.inflate(inflater, container, false)
        setColors()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Running this in onResume repeats the test whenever the fragment returns to the
        // foreground. Each repeated slow result advances the stored slow-connection counter again.
        viewModel.measureInternetSpeed(requireActivity())
    }

    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.loading.setIndicatorColor(ActivationTextHelper.primaryColor)
        binding.speedTestTitle.typeface = ActivationTextHelper.fontBold
    }
}
