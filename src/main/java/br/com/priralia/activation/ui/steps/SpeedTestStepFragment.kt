/*
 * Runs the speed-test step. It styles its view with the shared colours and font, and each time the
 * fragment resumes it asks SpeedTestStepViewModel to measure the connection. The ViewModel then
 * navigates away on its own, depending on the outcome.
 */
package br.com.priralia.activation.ui.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.databinding.FragmentSpeedTestStepBinding
import br.com.priralia.activation.ui.ActivationTextHelper

class SpeedTestStepFragment : Fragment() {

    private lateinit var viewModel: SpeedTestStepViewModel
    private lateinit var binding: FragmentSpeedTestStepBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = with(inflater) {

        viewModel =
            ViewModelProvider(this@SpeedTestStepFragment).get(SpeedTestStepViewModel::class.java)
        binding = FragmentSpeedTestStepBinding.inflate(inflater, container, false)

        setColors()

        binding.root
    }

    /**
     * Measuring here rather than in onCreateView means that every return to this fragment starts a
     * fresh measurement, not only the first display.
     */
    override fun onResume() {
        super.onResume()
        viewModel.measureInternetSpeed(requireActivity())
    }

    private fun setColors() = with(binding) {
        background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        loading.setIndicatorColor(ActivationTextHelper.primaryColor)
        speedTestTitle.typeface = ActivationTextHelper.fontBold
    }


}
