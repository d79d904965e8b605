/*
 * Shows a later APN setup screen with steps three and four and a continue button that calls
 * goToStepThree on the view model with the host activity. Colors and fonts from
 * ActivationTextHelper are applied in onCreateView before the root view is returned. The fragment
 * holds no state beyond the view model and the binding.
 */
package br.com.priralia.activation.ui.apn

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ApnConfigThreeFragmentBinding
import br.com.priralia.activation.ui.ActivationTextHelper

class ApnConfigThreeFragment : Fragment() {

    private lateinit var viewModel: ApnConfigViewModel
    private lateinit var binding: ApnConfigThreeFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Scoped to this fragment, so it is a separate instance from the one held by
        // ApnConfigFragment.
        viewModel = ViewModelProvider(this)[ApnConfigViewModel::class.java]
        binding = ApnConfigThreeFragmentBinding.inflate(inflater,container, false)

        setColors()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonContinue.setOnClickListener {
            viewModel.goToStepThree(requireActivity())
        }
    }

    /**
     * Only the three and four headings are tinted, and fourValue gets just a font, so step four's
     * text stays as defined in the layout.
     */
    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.progressBar.progressTintList =
            ColorStateList.valueOf(ActivationTextHelper.primaryColor)

        binding.three.setTextColor(ActivationTextHelper.primaryColor)

        setThreeValueString()

        binding.four.setTextColor(ActivationTextHelper.primaryColor)

        binding.buttonContinue.setBackgroundColor(ActivationTextHelper.primaryColor)

        binding.title.typeface = ActivationTextHelper.fontBold
        binding.three.typeface = ActivationTextHelper.fontBold
        binding.four.typeface = ActivationTextHelper.fontBold
        binding.threeValue.typeface = ActivationTextHelper.font
        binding.fourValue.typeface = ActivationTextHelper.font
        binding.buttonContinue.typeface = ActivationTextHelper.fontBold
    }

    /**
     * Builds the same text as in ApnConfigFragment: the plain resource text followed by a second
     * string tinted with primaryColor from 0 to its own length, so only the appended part is
     * colored.
     */
    private fun setThreeValueString() {
        binding.threeValue.text = getString(R.string.third_step_apn_string)
        val span = SpannableString(getString(R.string.third_step_apn_string_2)).apply {
            setSpan(
                ForegroundColorSpan(ActivationTextHelper.primaryColor),
                0,
                this.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.threeValue.append(span)
    }
}
