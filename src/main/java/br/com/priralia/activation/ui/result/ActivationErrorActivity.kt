/*
 * Shows the activation error screen and logs an analytics event each time onCreate runs, including
 * recreation after a configuration change. Its views are themed from the colors and fonts held in
 * ActivationTextHelper, and the chat button opens ActivationHelpActivity. Back and every toolbar
 * menu item set result code 3 and finish, so the caller gets the same result from either exit.
 */
package br.com.priralia.activation.ui.result

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ActivityActivationErrorBinding
import br.com.priralia.activation.ui.ActivationTextHelper
import br.com.priralia.activation.ui.help.ActivationHelpActivity
import com.google.firebase.analytics.FirebaseAnalytics

class ActivationErrorActivity : AppCompatActivity() {

    private lateinit var binding: ActivityActivationErrorBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseAnalytics.getInstance(this).logEvent("app_activation_error", Bundle())
        binding = DataBindingUtil.setContentView(this, R.layout.activity_activation_error)
        setSupportActionBar(binding.include.toolbar)
        setColors()
        binding.chatButton.setOnClickListener {
            val intent = Intent(this, ActivationHelpActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu layout comes from the common module's R, while the close item is looked up
        // through this module's R.
        this.menuInflater.inflate(br.com.priralia.common.R.menu.toolbar_menu, menu)
        val item = menu.findItem(R.id.close_toolbar)
        // The tint is applied only if the close item has an icon.
        item.icon?.setTint(ActivationTextHelper.primaryColor)
        return true
    }

    override fun onBackPressed() {
        this.setResult(3)
        this.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.setResult(3)
        this.finish()
        // Any selected item finishes the screen before the superclass handles it.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Colors and fonts are read once at creation, so later changes in ActivationTextHelper are not
     * shown until the screen is recreated.
     */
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
