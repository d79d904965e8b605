/*
 * Shows the internet error screen with the same lifecycle as the other result screens. It records
 * an analytics event, binds the layout, installs the toolbar as the action bar and styles views
 * from ActivationTextHelper's shared colors and fonts. The chat button leads to the help activity.
 * Leaving through back or through the toolbar menu finishes the screen with result code 3.
 */
package br.com.priralia.activation.ui.result

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ActivityInternetErrorBinding
import br.com.priralia.activation.ui.ActivationTextHelper
import br.com.priralia.activation.ui.help.ActivationHelpActivity
import com.google.firebase.analytics.FirebaseAnalytics

class InternetErrorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInternetErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseAnalytics.getInstance(this).logEvent("app_internet_error", Bundle())

        binding = DataBindingUtil.setContentView(this, R.layout.activity_internet_error)
        setSupportActionBar(binding.include.toolbar)
        setColors()

        // The help screen is started without finishing this one, so backing out of help returns
        // here.
        binding.chatButton.setOnClickListener{
            startActivity(Intent(this, ActivationHelpActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(br.com.priralia.common.R.menu.toolbar_menu, menu)
        menu.findItem(R.id.close_toolbar).icon?.setTint(ActivationTextHelper.primaryColor)
        return true
    }

    override fun onBackPressed() {
        setResult(3)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item is never inspected, so every menu item, close_toolbar included, ends the screen
        // with result code 3 before super handles the selection.
        setResult(3)
        finish()
        return super.onOptionsItemSelected(item)
    }

    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.include.toolbar.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.include.toolbar.navigationIcon?.setTint(ActivationTextHelper.primaryColor)
        binding.imageButton.setColorFilter(ActivationTextHelper.primaryColor)
        binding.chatButton.setBackgroundColor(ActivationTextHelper.primaryColor)

        binding.simcardTitle.typeface = ActivationTextHelper.fontBold
        binding.textView2.typeface = ActivationTextHelper.font
        binding.chatButton.typeface = ActivationTextHelper.fontBold
    }
}
