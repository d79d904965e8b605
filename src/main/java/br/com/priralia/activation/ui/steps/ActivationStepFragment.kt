/*
 * Shows the activation progress screen and, each time it resumes, waits two seconds, checks
 * connectivity through its view model, then either starts line activation or moves the host
 * activity to the APN step. The observer attached after the view exists reacts to the activation
 * result: success moves on to the speed test step, an error moves to the APN step, and loading
 * changes nothing. Delayed work still pending is dropped on pause, so leaving within the wait
 * cancels the check.
 */
package br.com.priralia.activation.ui.steps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.priralia.activation.data.NetworkResult
import br.com.priralia.activation.databinding.FragmentActivationStepBinding
import br.com.priralia.activation.ui.ActivationTextHelper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ActivationStepFragment : Fragment() {

    private lateinit var viewModel: ActivationStepViewModel
    private lateinit var binding: FragmentActivationStepBinding
    /**
     * Runs on the main looper and holds the delayed connectivity check until it fires or onPause
     * clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment rather than the activity, so this fragment gets its own view
        // model instance.
        viewModel = ViewModelProvider(this)[ActivationStepViewModel::class.java]
        binding = FragmentActivationStepBinding.inflate(inflater, container, false)
        // Styling reads views from binding, so it must follow the inflate call.
        setColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer uses viewLifecycleOwner, so it stops when the view is destroyed and is
        // added again for a new view.
        initObserver()
    }

    override fun onResume() {
        super.onResume()

        // Runs 2000 ms later, so the connectivity check and activation start only after this wait.
        // The check runs off the main thread; its answer counts only while the step is resumed.
        handler.postDelayed({
            viewModel.viewModelScope.launch {
                val connected = viewModel.internetIsConnected()
                if (!isResumed) return@launch
                if (connected) {
                    viewModel.activateLine()
                } else {
                    handleNotConnectedToInternet()
                }
            }
        }, 2000)
    }

    override fun onPause() {
        // Passing null removes every pending callback on this handler, so a check that has not
        // started yet never runs; a check already launched is held back by the isResumed test
        // instead.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    private fun initObserver() {
        // LiveData replays its latest value to a new observer, so a result stored before the view
        // was recreated reaches this observer again.
        viewModel.lineResponse.observe(viewLifecycleOwner) { response ->
            when (response) {
                is NetworkResult.Loading -> {
                }
                is NetworkResult.Success -> {
                    viewModel.goToSpeedTest(requireActivity())
                }
                is NetworkResult.Error -> {
                    viewModel.navigateToAPN(requireActivity())
                }
            }
        }
    }

    private fun handleNotConnectedToInternet() {
        viewModel.navigateToAPN(requireActivity())
    }

    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.loading.setIndicatorColor(ActivationTextHelper.primaryColor)
        binding.activationTitle.typeface = ActivationTextHelper.fontBold
    }
}
