/*
 * Shows the slow-connection error screen. It logs its own analytics event name, binds the layout,
 * sets the included toolbar as the action bar and applies ActivationTextHelper's colors and fonts.
 * buttonHelp opens ActivationHelpActivity on top of this screen. Back and any toolbar item end the
 * screen with result code 3.
 */
package br.com.priralia.activation.ui.result

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ActivitySlowConnectionErrorBinding
import br.com.priralia.activation.ui.ActivationTextHelper
import br.com.priralia.activation.ui.help.ActivationHelpActivity
import com.google.firebase.analytics.FirebaseAnalytics

class SlowConnectionErrorActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySlowConnectionErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This event name differs from the internet error screen's, so analytics counts slow
        // connections separately.
        FirebaseAnalytics.getInstance(this).logEvent("app_internet_connection_slow", Bundle())

        binding = DataBindingUtil.setContentView(this, R.layout.activity_slow_connection_error)
        setSupportActionBar(binding.include.toolbar)
        setColors()
        binding.buttonHelp.setOnClickListener{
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
        setResult(3)
        finish()
        // finish() only schedules teardown, so super still runs and its return value is passed
        // back to the framework.
        return super.onOptionsItemSelected(item)
    }

    private fun setColors() {
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.include.toolbar.setBackgroundColor(ActivationTextHelper.backgroundColor)
        // The navigation icon is tinted only if the toolbar already has one. With none set, the
        // call is skipped.
        binding.include.toolbar.navigationIcon?.setTint(ActivationTextHelper.primaryColor)
        binding.buttonHelp.setBackgroundColor(ActivationTextHelper.primaryColor)
        binding.imageButton.setColorFilter(ActivationTextHelper.primaryColor)

        binding.textView.typeface = ActivationTextHelper.fontBold
        binding.textView2.typeface = ActivationTextHelper.font
        binding.buttonHelp.typeface = ActivationTextHelper.fontBold
    }
}
