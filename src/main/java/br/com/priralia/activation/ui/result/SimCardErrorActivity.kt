/*
 * Shows the SIM card error screen. onCreate logs an analytics event, then binds the layout and
 * adopts the included toolbar as the action bar before styling views from ActivationTextHelper.
 * The chat button opens ActivationHelpActivity. Back and any menu selection finish the screen with
 * result code 3, so the caller sees the same result code whichever exit is used.
 */
package br.com.priralia.activation.ui.result

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ActivitySimcardErrorBinding
import br.com.priralia.activation.ui.ActivationTextHelper
import br.com.priralia.activation.ui.help.ActivationHelpActivity
import com.google.firebase.analytics.FirebaseAnalytics

class SimCardErrorActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySimcardErrorBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseAnalytics.getInstance(this).logEvent("app_simcard_error", Bundle())

        binding = DataBindingUtil.setContentView(this, R.layout.activity_simcard_error)
        setSupportActionBar(binding.include.toolbar)
        // This runs after the binding is assigned and the toolbar installed. Called earlier, it
        // would read the lateinit binding and throw UninitializedPropertyAccessException.
        setColors()

        binding.chatButton.setOnClickListener {
            startActivity(Intent(this, ActivationHelpActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(br.com.priralia.common.R.menu.toolbar_menu, menu)
        // The safe call leaves the close icon untinted when the item has no icon drawable.
        // Returning true makes the inflated menu appear.
        menu.findItem(R.id.close_toolbar).icon?.setTint(ActivationTextHelper.primaryColor)
        return true
    }

    override fun onBackPressed() {
        setResult(3)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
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
