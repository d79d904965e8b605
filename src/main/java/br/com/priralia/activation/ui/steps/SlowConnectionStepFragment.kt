/*
 * Shows the slow-connection step, which lists three numbered items with two codes highlighted in
 * the primary color. Its done button moves the hosting ActivationActivity to the speed-test step.
 * Styling from ActivationTextHelper is applied while the view is built, and the highlighted codes
 * are added once the view exists.
 */
package br.com.priralia.activation.ui.steps

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.priralia.activation.databinding.FragmentSlowConnectionStepBinding
import br.com.priralia.activation.ui.ActivationActivity
import br.com.priralia.activation.ui.ActivationTextHelper

@Suppress("DEPRECATION")
internal class SlowConnectionStepFragment : Fragment() {

    private lateinit var binding: FragmentSlowConnectionStepBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSlowConnectionStepBinding.inflate(inflater, container, false)
        // Needs the binding assigned on the line above, since it writes into the bound views.
        setColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes ActivationActivity hosts this fragment. Any other host throws a
        // ClassCastException when the button is tapped.
        binding.buttonSlowConnectionDone.setOnClickListener {
            (activity as ActivationActivity).swipeToSpeedTest()
        }

        // The span runs from index 0 to length, so the whole code is colored. Appending keeps the
        // text the layout already put in the view and colors only the added code.
        val oneCode = SpannableString("##21#").apply {
            setSpan(ForegroundColorSpan(ActivationTextHelper.primaryColor), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        binding.oneValue.append(oneCode)

        // Same treatment as the first code, applied to the second item's value view.
        val twoCode = SpannableString("#31#").apply {
            setSpan(ForegroundColorSpan(ActivationTextHelper.primaryColor), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        binding.twoValue.append(twoCode)
    }

    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.progressBar.progressTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        binding.buttonSlowConnectionDone.setBackgroundColor(ActivationTextHelper.primaryColor)

        // Only the item labels take the primary color. The value views keep their layout color and
        // get the regular font below.
        binding.one.setTextColor(ActivationTextHelper.primaryColor)
        binding.two.setTextColor(ActivationTextHelper.primaryColor)
        binding.three.setTextColor(ActivationTextHelper.primaryColor)

        binding.slowConnectionTitle.typeface = ActivationTextHelper.fontBold
        binding.one.typeface = ActivationTextHelper.fontBold
        binding.oneValue.typeface = ActivationTextHelper.font
        binding.two.typeface = ActivationTextHelper.fontBold
        binding.twoValue.typeface = ActivationTextHelper.font
        binding.three.typeface = ActivationTextHelper.fontBold
        binding.threeValue.typeface = ActivationTextHelper.font
        binding.buttonSlowConnectionDone.typeface = ActivationTextHelper.fontBold
    }
}
