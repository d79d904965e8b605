/*
 * Shows the slow-connection step of the APN flow. It applies the shared colors and fonts from
 * ActivationTextHelper, appends two fixed codes highlighted in the primary color, and sends the
 * user back to the speed test when the done button is pressed. setColors runs in onCreateView
 * right after inflation, so styling is already in place when onViewCreated adds the listener and
 * the text.
 */
package br.com.priralia.activation.ui.apn

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import br.com.priralia.activation.databinding.FragmentSlowConnectionStepBinding
import br.com.priralia.activation.ui.ActivationTextHelper

internal class ApnSlowConnectionStepFragment : Fragment() {
    private lateinit var binding: FragmentSlowConnectionStepBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSlowConnectionStepBinding.inflate(inflater, container, false)
        setColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes the host is APNActivity and throws for any other host.
        binding.buttonSlowConnectionDone.setOnClickListener {
            (activity as APNActivity)
                .swipeToSpeedTest()
        }

        // The span runs from 0 to the string's length, so every character takes the primary color.
        // INCLUSIVE_INCLUSIVE lets text inserted at either edge inherit it.
        val oneValue = SpannableString("##21#").apply {
            setSpan(
                ForegroundColorSpan(ActivationTextHelper.primaryColor),
                0, this.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // append keeps whatever text the view already holds and adds the colored code after it.
        binding.oneValue.append(oneValue)

        val twoValue = SpannableString("#31#").apply {
            setSpan(
                ForegroundColorSpan(ActivationTextHelper.primaryColor),
                0, this.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        binding.twoValue.append(twoValue)
    }

    /**
     * The title, one, two, three and the button get the bold font, and the value views get the
     * regular one. Only one, two, three and the button also get the primary color. threeValue
     * receives a font but no colored text.
     */
    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.progressBar.progressTintList = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        binding.buttonSlowConnectionDone.setBackgroundColor(ActivationTextHelper.primaryColor)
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
