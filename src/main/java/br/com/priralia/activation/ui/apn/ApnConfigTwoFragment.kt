/*
 * Shows the second APN setup screen and forwards its continue button to ApnConfigViewModel
 * together with the hosting activity. onCreateView creates the view model and the binding, so both
 * exist by the time onViewCreated wires the listener.
 */
package br.com.priralia.activation.ui.apn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.databinding.ApnConfigTwoFragmentBinding

internal class ApnConfigTwoFragment : Fragment() {
    private lateinit var binding: ApnConfigTwoFragmentBinding
    private lateinit var viewModel: ApnConfigViewModel
    private var hasClicked = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the model is kept across configuration changes but is not
        // shared with the other step fragments.
        viewModel = ViewModelProvider(this).get(ApnConfigViewModel::class.java)
        binding = ApnConfigTwoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonContinue.setOnClickListener {
            viewModel.goToStepThree(requireActivity());
            hasClicked = true
        }
    }
}
