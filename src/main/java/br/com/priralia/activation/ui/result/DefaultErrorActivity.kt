/*
 * Shows the generic activation error screen. onCreate logs an analytics event, inflates the layout
 * through data binding, installs the included toolbar as the action bar and then colors and sets
 * fonts on views from ActivationTextHelper. The exit button opens ActivationHelpActivity on top of
 * this screen. Back and any toolbar menu item finish the screen with result code 3. The binding
 * has to be assigned before setColors or the click wiring runs, because every later step reads it.
 */
package br.com.priralia.activation.ui.result

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ActivityDefaultErrorBinding
import br.com.priralia.activation.ui.ActivationTextHelper
import br.com.priralia.activation.ui.help.ActivationHelpActivity
import com.google.firebase.analytics.FirebaseAnalytics

class DefaultErrorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDefaultErrorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The event is logged on each onCreate, so a recreation such as a rotation logs it again.
        FirebaseAnalytics.getInstance(this).logEvent("app_default_error", Bundle())

        binding = DataBindingUtil.setContentView(this, R.layout.activity_default_error)
        setSupportActionBar(binding.include.toolbar)
        setColors()

        binding.exitButton.setOnClickListener {
            startActivity(Intent(this, ActivationHelpActivity::class.java))
        }
    }

    override fun onBackPressed() {
        // Back reports result code 3 instead of the default canceled result, the same code the
        // menu path below sets.
        setResult(3)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(br.com.priralia.common.R.menu.toolbar_menu, menu)
        menu.findItem(R.id.close_toolbar).icon?.setTint(ActivationTextHelper.primaryColor)
        return true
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
        binding.exitButton.setBackgroundColor(ActivationTextHelper.primaryColor)

        binding.simcardTitle.typeface = ActivationTextHelper.fontBold
        binding.textView2.typeface = ActivationTextHelper.font
        binding.exitButton.typeface = ActivationTextHelper.fontBold
    }
}
