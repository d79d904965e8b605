/*
 * Shows the fourth APN setup screen: three numbered instructions styled with ActivationTextHelper
 * colors and fonts, one of them built from two strings, plus three example images whose addresses
 * come from the "NOMO_SHARED" preferences. Styling runs in onCreateView once the binding exists.
 * Images load in onViewCreated. The continue button passes the host activity to the view model's
 * goToSpeedTest.
 */
package br.com.priralia.activation.ui.apn

import android.content.Context
import android.content.SharedPreferences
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
import br.com.priralia.activation.databinding.ApnConfigFourFragmentBinding
import br.com.priralia.activation.ui.ActivationTextHelper

import coil.load

class ApnConfigFourFragment : Fragment() {

    private lateinit var binding: ApnConfigFourFragmentBinding
    private lateinit var viewModel: ApnConfigViewModel

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to this fragment, so it is a separate instance from the one any other fragment
        // obtains.
        viewModel = ViewModelProvider(this).get(ApnConfigViewModel::class.java)
        binding =  ApnConfigFourFragmentBinding.inflate(inflater, container, false)

        setColors()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonContinue.setOnClickListener {
            val activity = requireActivity()
            viewModel.goToSpeedTest(activity)
        }

        bindImages()
    }

    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.progressBar.progressTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        binding.four.setTextColor(ActivationTextHelper.primaryColor)
        binding.five.setTextColor(ActivationTextHelper.primaryColor)
        setFiveValueString()
        binding.six.setTextColor(ActivationTextHelper.primaryColor)
        binding.buttonContinue.setBackgroundColor(ActivationTextHelper.primaryColor)

        binding.title.typeface = ActivationTextHelper.fontBold
        binding.five.typeface = ActivationTextHelper.fontBold
        binding.four.typeface = ActivationTextHelper.fontBold
        binding.six.typeface = ActivationTextHelper.fontBold
        binding.fourValue.typeface = ActivationTextHelper.font
        binding.fiveValue.typeface = ActivationTextHelper.font
        binding.sixValue.typeface = ActivationTextHelper.font
        binding.buttonContinue.typeface = ActivationTextHelper.fontBold
    }

    private fun setFiveValueString() {
        binding.fiveValue.text = getString(R.string.fifth_step_apn_string)
        // Only this second part is colored: the span runs from 0 to the full length of this
        // string, so a 10-character string is covered from index 0 to 10, and the first part keeps
        // the default color.
        val richString = SpannableString(getString(R.string.fifth_step_apn_string_2))
        richString.setSpan(ForegroundColorSpan(ActivationTextHelper.primaryColor), 0, richString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // append adds after the text set above rather than replacing it, so the order of these two
        // calls fixes which part comes first.
        binding.fiveValue.append(richString)
    }

    private fun bindImages() {
        val sharedPreferences: SharedPreferences = requireContext().getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)

        // A missing key yields an empty string rather than null, because of the default given
        // here.
        val imgUrl4 = sharedPreferences.getString("apn_image_4", "")
        val imgUrl5 = sharedPreferences.getString("apn_image_5", "")
        val imgUrl6 = sharedPreferences.getString("apn_image_6", "")

        // When loading fails, Coil shows the bundled drawable for the matching step instead.
        binding.apnImage4.load(imgUrl4) {
            error(R.drawable.img_motorola_es_04)
        }

        binding.apnImage5.load(imgUrl5) {
            error(R.drawable.img_motorola_es_05)
        }

        binding.apnImage6.load(imgUrl6) {
            error(R.drawable.img_motorola_es_06)
        }
    }
}
