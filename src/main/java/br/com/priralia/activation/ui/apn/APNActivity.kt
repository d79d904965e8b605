/*
 * Runs a seven-page ViewPager2 wizard for setting up an APN and activating a line. Pages change
 * only from code: swiping is off, and step fragments call the swipeTo methods to jump to fixed
 * indices. A page-change callback sets whether the up arrow and the close menu item show on each
 * page. Back moves one page earlier, except on pages 4 to 6. On page 0, back and the close item
 * both finish with result code 3.
 */
package br.com.priralia.activation.ui.apn

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ActivityApnactivityBinding
import br.com.priralia.activation.ui.ActivationTextHelper

internal class APNActivity : AppCompatActivity() {
    private lateinit var binding : ActivityApnactivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityApnactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.include.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setColors()

        // With swiping turned off, the user cannot skip steps by dragging.
        binding.pager.isUserInputEnabled = false
        val adapter = ViewPagerFragmentAdapter(supportFragmentManager, lifecycle)
        binding.pager.apply{
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // These indices follow the order in createFragment: 0 is the first step, 4 is
                    // activation, 5 is the speed test and 6 is slow connection.
                    val isStepOne = binding.pager.currentItem == 0
                    val isStepFive = binding.pager.currentItem == 4
                    val isStepSix = binding.pager.currentItem == 5
                    val isStepSeven = binding.pager.currentItem == 6

                    when {
                        // Pages 4 and 5 hide both controls, so activation and the speed test
                        // cannot be left from the toolbar. Pages 0 and 6 show only close, and all
                        // other pages show both. findItem returns null before the menu is
                        // inflated, so the safe call skips the change in that case.
                        isStepFive || isStepSix -> {
                            supportActionBar?.setDisplayHomeAsUpEnabled(false)
                            binding.include.toolbar.menu.findItem(R.id.close_toolbar)?.isVisible = false
                        }
                        isStepOne || isStepSeven -> {
                            supportActionBar?.setDisplayHomeAsUpEnabled(false)
                            binding.include.toolbar.menu.findItem(R.id.close_toolbar)?.isVisible = true
                        }
                        else -> {
                            supportActionBar?.setDisplayHomeAsUpEnabled(true)
                            binding.include.toolbar.menu.findItem(R.id.close_toolbar)?.isVisible = true
                        }
                    }
                }
            })
            setAdapter(adapter)
        }
    }

    override fun onBackPressed() {
        val isStepFive = binding.pager.currentItem == 4
        val isStepSix = binding.pager.currentItem == 5
        val isStepSeven = binding.pager.currentItem == 6
        // Result code 3 is the same one the close item sets, so leaving from the first page looks
        // the same to the caller either way.
        if(binding.pager.currentItem == 0) {
            setResult(3)
            finish()
        }
        // Activation, speed test and slow connection steps cannot be left with back
        else if (!(isStepFive || isStepSix || isStepSeven))
            // For example, back on page 3 (turn off Wi-Fi) goes to page 2. On pages 4 to 6 the
            // press is ignored and the activity stays open.
            binding.pager.currentItem = binding.pager.currentItem - 1
    }

    fun swipeToStepTwo(){
        // Goes to index 2, the third page, which is ApnConfigFourFragment.
        binding.pager.currentItem = 2
    }

    fun swipeToTurnOffWifi(){
        binding.pager.currentItem = 3
    }

    fun swipeToActivation() {
        binding.pager.currentItem = 4
    }

    fun swipeToSpeedTest() {
        binding.pager.currentItem = 5
    }

    fun swipeToSlowConnection() {
        // Called from the speed test's network thread, and the pager must be changed on the UI thread.
        runOnUiThread {
            binding.pager.currentItem = 6
        }
    }

    fun swipeToAPN() {
        binding.pager.currentItem = 1
    }


    /**
     * Maps each position to a new fragment. A position outside 0 to 6 falls back to the first
     * step, but getItemCount limits positions to that range.
     */
    private inner class ViewPagerFragmentAdapter(fragmentManager: FragmentManager, lifecycle : Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int) : Fragment {
            return when (position) {
                0 -> ApnConfigFirstFragment()
                1 -> ApnConfigFragment()
                2 -> ApnConfigFourFragment()
                3 -> ApnTurnOffWifiStepFragment()
                4 -> ApnActivationStepFragment()
                5 -> ApnSpeedTestStepFragment()
                6 -> ApnSlowConnectionStepFragment()
                else -> ApnConfigFirstFragment()
            }
        }

        override fun getItemCount() : Int {
            return 7
        }
    }

    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        menuInflater.inflate(br.com.priralia.common.R.menu.toolbar_menu, menu)

        val close = menu.findItem(R.id.close_toolbar)
        // The icon can be null, in which case no tint is applied.
        close.icon?.setTint(ActivationTextHelper.primaryColor)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        // Close finishes with result 3. Any other item, including the home/up arrow, goes to
        // onBackPressed, so up follows the same step-back rules as the back key.
        when(item.itemId){
            br.com.priralia.common.R.id.close_toolbar -> {
                setResult(3)
                finish()
            }
            else -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Applies the shared background color to the root, toolbar and pager, and tints the navigation
     * arrow with the primary color.
     */
    private fun setColors(){
        binding.background.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.include.toolbar.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.include.toolbar.navigationIcon?.setTint(ActivationTextHelper.primaryColor)
        binding.pager.setBackgroundColor(ActivationTextHelper.backgroundColor)
    }


}
