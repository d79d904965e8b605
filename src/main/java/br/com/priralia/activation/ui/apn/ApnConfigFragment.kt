/*
 * Shows the first APN setup screen: the numbered instructions, a fixed APN name and value that can
 * each be copied to the clipboard, three instruction images, and a button that opens the system
 * settings through the view model. All colors and fonts come from ActivationTextHelper and are
 * applied in onCreateView before the view is returned. The settings button's click listener and
 * onResume share the hasClicked flag. When the user comes back after that click, the settings
 * button is replaced by a second button that advances with goToStepTwo.
 */
package br.com.priralia.activation.ui.apn

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ApnConfigFragmentBinding
import br.com.priralia.activation.ui.ActivationTextHelper
import br.com.priralia.common.hide
import br.com.priralia.common.show
import coil.load

class ApnConfigFragment : Fragment() {

    /**
     * ViewModelProvider(this) scopes the instance to this fragment's own store, so
     * ApnConfigThreeFragment gets a separate instance, not this one.
     */
    private lateinit var viewModel: ApnConfigViewModel
    private lateinit var binding: ApnConfigFragmentBinding
    /**
     * Written only by the settings button listener and read and cleared in onResume, so it records
     * whether the user left through that button.
     */
    private var hasClicked = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[ApnConfigViewModel::class.java]
        binding = ApnConfigFragmentBinding.inflate(inflater,container, false)

        // Runs before the view is returned and calls requireContext and getString, so binding must
        // already be inflated when it is called.
        setColors()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            viewModel.goToSettings(requireActivity())
            // Set after the launch call so that the onResume that follows the return from settings
            // sees it and swaps the buttons.
            hasClicked = true
        }

        binding.nameValue.text = String.format("examplenet")
        binding.apnValue.text = String.format("mvne.examplenet.example")

        // The clipboard service lookup can return null, and then the copy is skipped but the toast
        // still shows. The "name" label is only the clip's description; the copied text is
        // whatever nameValue currently displays.
        binding.nameCopy.setOnClickListener {
            val clipboard =
                ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            val clip = ClipData.newPlainText("name", binding.nameValue.text)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(requireContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }

        binding.apnCopy.setOnClickListener {
            val clipboard =
                ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            // Same pattern as the name copy, using the apn label and the text of apnValue.
            val clip = ClipData.newPlainText("apn", binding.apnValue.text)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(requireContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }

        bindImages()
    }

    override fun onResume() {
        super.onResume()
        // Back from the system settings: offer the next step instead of the settings button
        if (hasClicked) {
            with (binding.buttonSpeedTest) {
                // The listener is attached only here, so buttonSpeedTest gets its action only
                // after the settings button has been used.
                setOnClickListener {
                    viewModel.goToStepTwo(requireActivity())
                }
                show()
            }
            binding.button.hide()
            // Clearing the flag makes the swap happen once per click; later resumes leave the
            // buttons as they are.
            hasClicked = false
        }
    }

    /**
     * Besides tinting and setting fonts, this builds the step one and step three texts, because
     * their spans also use primaryColor.
     */
    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.progressBar.progressTintList =
            ColorStateList.valueOf(ActivationTextHelper.primaryColor)

        binding.one.setTextColor(ActivationTextHelper.primaryColor)

        setOneValueString()

        binding.two.setTextColor(ActivationTextHelper.primaryColor)

        binding.three.setTextColor(ActivationTextHelper.primaryColor)

        setThreeValueString()

        binding.button.rippleColor = ColorStateList.valueOf(ActivationTextHelper.primaryColor)
        binding.button.strokeColor = ColorStateList.valueOf(ActivationTextHelper.primaryColor)

        binding.buttonSpeedTest.setBackgroundColor(ActivationTextHelper.primaryColor)

        binding.apnTitle.typeface = ActivationTextHelper.fontBold
        binding.one.typeface = ActivationTextHelper.fontBold

        binding.two.typeface = ActivationTextHelper.fontBold
        binding.three.typeface = ActivationTextHelper.fontBold

        binding.oneValue.typeface = ActivationTextHelper.font
        binding.twoValue.typeface = ActivationTextHelper.font
        binding.threeValue.typeface = ActivationTextHelper.font
        binding.name.typeface = ActivationTextHelper.font
        binding.nameValue.typeface = ActivationTextHelper.fontBold
        binding.apn.typeface = ActivationTextHelper.font
        binding.apnValue.typeface = ActivationTextHelper.fontBold
        binding.button.typeface = ActivationTextHelper.fontBold
        binding.buttonSpeedTest.typeface = ActivationTextHelper.fontBold
    }

    /**
     * Sets the plain resource text, then appends a second string whose span runs from 0 to its own
     * length. For example, if the second string is 5 characters long, only those 5 appended
     * characters are tinted and the first part keeps the view's default color.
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

    /**
     * Step one is built from five resources: one plain lead-in, then four appended pieces
     * alternating primaryColor, dark_charcoal, primaryColor, dark_charcoal. The order of the
     * appends is the order shown on screen.
     */
    private fun setOneValueString() {
        binding.oneValue.text = getString(R.string.first_step_apn_string)
        val span1 = SpannableString(getString(R.string.first_step_apn_string_2)).apply {
            setSpan(
                ForegroundColorSpan(ActivationTextHelper.primaryColor),
                0,
                this.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.oneValue.append(span1)

        val span2 = SpannableString(getString(R.string.first_step_apn_string_3)).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.dark_charcoal)),
                0,
                this.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.oneValue.append(span2)

        val span3 = SpannableString(getString(R.string.first_step_apn_string_4)).apply {
            setSpan(
                ForegroundColorSpan(ActivationTextHelper.primaryColor),
                0,
                this.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.oneValue.append(span3)

        val span4 = SpannableString(getString(R.string.first_step_apn_string_5)).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.dark_charcoal)),
                0,
                this.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        binding.oneValue.append(span4)
    }

    /**
     * Reads three image URLs from private shared preferences, getting "" for any key that is
     * absent. Each ImageView falls back to its own bundled drawable when the load fails.
     */
    private fun bindImages () {
        val sharedPrefs =
            requireContext().getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)

        val imageUrl1 = sharedPrefs.getString("apn_image_1", "")
        val imageUrl2 = sharedPrefs.getString("apn_image_2", "")
        val imageUrl3 = sharedPrefs.getString("apn_image_3", "")

        binding.apnImage1.load(imageUrl1) {
            error(R.drawable.img_motorola_es_01)
        }

        binding.apnImage2.load(imageUrl2) {
            error(R.drawable.img_motorola_es_02)
        }

        binding.apnImage3.load(imageUrl3) {
            error(R.drawable.img_motorola_es_03)
        }
    }
}
