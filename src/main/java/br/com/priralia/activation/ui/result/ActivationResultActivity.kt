/*
 * Shows the activation success screen. It reads the activated phone number through
 * ActivityResultViewModel and themes its views from ActivationTextHelper. The additional line and
 * portability buttons invoke callbacks stored in ActivationTextHelper without finishing this
 * activity. The home button and back both set result code 3 and finish, the same code the error
 * screen returns.
 */
package br.com.priralia.activation.ui.result

import android.content.res.ColorStateList
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.databinding.ActivityActivationResultBinding
import br.com.priralia.activation.ui.ActivationTextHelper

class ActivationResultActivity: AppCompatActivity() {

    private lateinit var binding: ActivityActivationResultBinding
    private lateinit var viewModel: ActivityResultViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActivationResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setColors()

        // ViewModelProvider keeps the view model across configuration changes, but the phone text
        // is set only here, once per onCreate.
        viewModel = ViewModelProvider(this).get(ActivityResultViewModel::class.java)
        binding.phoneNumberTextview.text = viewModel.getPhone()

        binding.buttonHome.setOnClickListener {
            navigateToHome()
        }

        binding.addLine.setOnClickListener {
            // The callback runs while this activity stays open, so whatever it starts opens on top
            // of the result screen.
            ActivationTextHelper.onAdditionalLineClick.invoke()
        }

        binding.portability.setOnClickListener {
            ActivationTextHelper.onPortabilityClick.invoke()
        }
    }

    override fun onBackPressed() {
        this.setResult(3)
        this.finish()
    }

    private fun navigateToHome() {
        setResult(3)
        finish()
    }

    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.phoneNumberTextview.setTextColor(ActivationTextHelper.primaryColor)
        binding.buttonHome.setBackgroundColor(ActivationTextHelper.primaryColor)
        binding.icRepeat.drawable.setTint(ActivationTextHelper.primaryColor)
        binding.portabilityClick.setTextColor(ActivationTextHelper.primaryColor)
        // A tint list is used because compound drawables of a TextView are tinted as a group, not
        // through a single drawable.
        binding.portabilityClick.compoundDrawableTintList =
            ColorStateList.valueOf(
                ActivationTextHelper.primaryColor)
        binding.icSimcard.drawable.setTint(ActivationTextHelper.primaryColor)
        binding.addLineClick.setTextColor(ActivationTextHelper.primaryColor)
        binding.addLineClick.compoundDrawableTintList = ColorStateList.valueOf(
            ActivationTextHelper.primaryColor
        )
        binding.title.typeface = ActivationTextHelper.fontBold
        binding.subtitle.typeface = ActivationTextHelper.font
        binding.phoneNumberTextview.typeface = ActivationTextHelper.fontBold
        binding.description.typeface = ActivationTextHelper.font
        binding.portabilityTitle.typeface = ActivationTextHelper.fontBold
        binding.portabilitySubtitle.typeface = ActivationTextHelper.font
        binding.portabilityClick.typeface = ActivationTextHelper.fontBold
        binding.addLineTitle.typeface = ActivationTextHelper.fontBold
        binding.addLineSubtitle.typeface = ActivationTextHelper.font
        binding.addLineClick.typeface = ActivationTextHelper.fontBold
        binding.buttonHome.typeface = ActivationTextHelper.fontBold
    }

}
