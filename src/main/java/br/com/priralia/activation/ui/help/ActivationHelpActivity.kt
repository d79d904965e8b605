/*
 * Shows a help screen with three contact rows that each launch an outside app through an implicit
 * intent: a chat link, the phone dialer and a help web page. Screen colors and fonts are read from
 * ActivationTextHelper rather than from the layout. The binding must be set up before any view is
 * touched, and each open of the screen logs one analytics event.
 */
package br.com.priralia.activation.ui.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ActivityActivationHelpBinding
import br.com.priralia.activation.ui.ActivationTextHelper
import com.google.firebase.analytics.FirebaseAnalytics

class ActivationHelpActivity : AppCompatActivity() {
    private lateinit var binding: ActivityActivationHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigns the lateinit binding first, because every later line reads views through it and
        // would throw if it were unset.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_activation_help
        )

        setSupportActionBar(binding.include.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Sent with an empty Bundle, so only the event name is recorded; it fires again whenever
        // the activity is recreated.
        FirebaseAnalytics.getInstance(this).logEvent("app_activation_help", Bundle())

        binding.whatsappLinear.setOnClickListener {
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse("https://api.whatsapp.com/send?phone=5210000000000"))
            )
        }

        binding.callLinear.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + "800 000 00 00"))
            startActivity(intent)
        }

        binding.webLinear.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/hc/es")))
        }

        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.whatsappLogo.setColorFilter(ActivationTextHelper.primaryColor)
        binding.callLogo.setColorFilter(ActivationTextHelper.primaryColor)
        binding.webLogo.setColorFilter(ActivationTextHelper.primaryColor)
        binding.whatsappArrow.setColorFilter(ActivationTextHelper.primaryColor)
        binding.callArrow.setColorFilter(ActivationTextHelper.primaryColor)
        binding.webArrow.setColorFilter(ActivationTextHelper.primaryColor)

        binding.include.toolbar.navigationIcon?.setTint(ActivationTextHelper.primaryColor)

        binding.helpTitle.typeface = ActivationTextHelper.fontBold
        binding.whatsappTitle.typeface = ActivationTextHelper.fontBold
        binding.whatsappDescription.typeface = ActivationTextHelper.fontBold
        binding.callTitle.typeface = ActivationTextHelper.fontBold
        binding.callDescription.typeface = ActivationTextHelper.fontBold
        binding.webTitle.typeface = ActivationTextHelper.fontBold
        binding.webDescription.typeface = ActivationTextHelper.fontBold
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Closes the screen for any selected menu item, the up arrow included, before handing the
        // item to the default handling.
        finish()

        return super.onOptionsItemSelected(item)
    }
}
