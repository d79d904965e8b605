/*
 * Starts line activation when this step resumes. After a two-second delay it checks connectivity
 * through the view model, then either requests activation or opens the internet error screen. The
 * activation result comes back through the lineResponse LiveData observed in onViewCreated:
 * success moves on to the speed test and an error opens the default error screen. onPause cancels
 * any delayed check that has not run yet.
 */
package br.com.priralia.activation.ui.apn

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import br.com.priralia.activation.data.NetworkResult
import br.com.priralia.activation.databinding.ApnSpeedTestStepFragmentBinding
import br.com.priralia.activation.ui.ActivationTextHelper
import kotlinx.coroutines.launch

internal class ApnActivationStepFragment : Fragment() {
    private lateinit var binding : ApnSpeedTestStepFragmentBinding
    private lateinit var viewModel : ApnActivationStepViewModel
    /**
     * This handler uses the main looper, so the delayed block runs on the UI thread and onPause
     * can cancel it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(this).get(ApnActivationStepViewModel::class.java)
        // The layout is the speed test step's binding, reused here.
        binding = ApnSpeedTestStepFragmentBinding.inflate(inflater, container, false)
        setColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        // Give the connection time to settle before activating the line
        handler.postDelayed({
            // The check runs off the main thread; its answer counts only while the step is resumed.
            viewModel.viewModelScope.launch {
                val connected = viewModel.internetIsConnected()
                // viewModelScope is not cancelled by onPause, so a check that is already running
                // can finish after the user leaves. This guard drops that late result.
                if (!isResumed) return@launch
                when  {
                    connected -> viewModel.activateLine()
                    else -> errorHandle()
                }
            }
        },2000)
    }

    override fun onPause() {
        // A null token removes every pending callback, including the two-second check.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    private fun initObserver(){
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Loading is
        // ignored while the request is pending.
        viewModel.lineResponse.observe(viewLifecycleOwner) { response ->
            when(response){
                is NetworkResult.Loading -> return@observe
                is NetworkResult.Success -> {
                    viewModel.goToSpeedTest(requireActivity())
                }
                is NetworkResult.Error -> {
                    viewModel.startDefaultErrorActivity(requireActivity())
                }
            }
        }
    }

    private fun errorHandle() {
        // Runs when the connectivity check fails, and the view model opens the internet error
        // screen.
        viewModel.startInternetActivity(requireActivity())
    }


    /**
     * Styles the background, loading indicator and title with the shared colors and bold font.
     */
    private fun setColors(){
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.loading.setIndicatorColor(ActivationTextHelper.primaryColor)
        binding.activationTitle.typeface = ActivationTextHelper.fontBold
    }
}
