/*
 * Runs a seven-page SIM activation flow inside a ViewPager2 with swiping turned off, so pages
 * change only through the public swipeTo methods, back handling or the toolbar. onCreate builds a
 * SimCardUseCase from the telephony services. The adapter asks it for the slot count to choose the
 * first page, and back handling also checks carrier privileges to pick a target page. A
 * page-change callback hides up navigation and the close item on pages 4 and 5. Step fragments
 * assign onPermissionGranted, and the activity invokes it when the first permission result is
 * granted.
 */
package br.com.priralia.activation.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ActivityActivationBinding
import br.com.priralia.activation.domain.SimCardUseCase
import br.com.priralia.activation.ui.apn.APNActivity
import br.com.priralia.activation.ui.steps.ActivationStepFragment
import br.com.priralia.activation.ui.steps.DualSimCardStepFragment
import br.com.priralia.activation.ui.steps.DualSimCardWithOneSimStepFragment
import br.com.priralia.activation.ui.steps.SingleSimCardStepFragment
import br.com.priralia.activation.ui.steps.SlowConnectionStepFragment
import br.com.priralia.activation.ui.steps.SmsStepFragment
import br.com.priralia.activation.ui.steps.SpeedTestStepFragment
import br.com.priralia.activation.ui.steps.TurnOffWifiStepFragment

class ActivationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityActivationBinding
    private lateinit var simCardUseCase: SimCardUseCase
    private lateinit var callback: ViewPager2.OnPageChangeCallback

    /**
     * Has to be assigned before a permission result arrives, because reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var onPermissionGranted: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActivationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.include.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setColors()

        val applicationContext = applicationContext
        val telephonyManager = applicationContext.getSystemService(TelephonyManager::class.java)
        val subscriptionManager =
            applicationContext.getSystemService(SubscriptionManager::class.java)
        // Both system services come from the application context rather than the activity, so the
        // use case does not depend on this activity instance.
        simCardUseCase = SimCardUseCase(applicationContext, telephonyManager, subscriptionManager)

        // With user input off, a swipe cannot skip steps, and only code that sets currentItem can
        // move between pages.
        binding.pager.isUserInputEnabled = false
        binding.pager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, lifecycle)

        callback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The check reads currentItem instead of the position argument; page 4 is the
                    // activation step and page 5 the speed test, matching the adapter's mapping.
                    val isActivation = binding.pager.currentItem == 4
                    val isSpeedTest = binding.pager.currentItem == 5
                    // Navigation and close button are hidden while activation or speed test runs
                    if (isActivation || isSpeedTest) {
                        supportActionBar?.setDisplayHomeAsUpEnabled(false)
                        binding.include.toolbar.menu.findItem(R.id.close_toolbar)?.isVisible = false
                    } else {
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        binding.include.toolbar.menu.findItem(R.id.close_toolbar)?.isVisible = true
                    }
                }
            }

        binding.pager.registerOnPageChangeCallback(callback)
    }

    private inner class ViewPagerFragmentAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * Pages are indexed 0 to 6, and index 6 falls into the adapter's else branch, which
         * creates the slow connection step.
         */
        private val numberOfSteps = 7


        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    // The slot count is read when the page is created, so a device reporting 2
                    // slots starts on the dual SIM step and one reporting 1 starts on the single
                    // SIM step.
                    if (simCardUseCase.getSlotCount() > 1) {
                        DualSimCardStepFragment()
                    } else {
                        SingleSimCardStepFragment()
                    }
                }
                1 -> DualSimCardWithOneSimStepFragment()
                2 -> SmsStepFragment()
                3 -> TurnOffWifiStepFragment()
                4 -> ActivationStepFragment()
                5 -> SpeedTestStepFragment()
                else -> SlowConnectionStepFragment()
            }
        }

        override fun getItemCount(): Int = numberOfSteps

    }

    /**
     * The first matching branch wins. Page 0 falls to the system back behaviour. Page 2 on a
     * one-slot device jumps to 0. Pages 4 and 5 ignore back. Page 3 with carrier privileges goes
     * to 0 on one slot or to 1 otherwise. Any other page steps back by one, so page 6 goes to 5
     * and page 3 without privileges goes to 2.
     */
    override fun onBackPressed() {
        if (binding.pager.currentItem == 0) {
            super.onBackPressed()
        } else {
            val isSmsStep = binding.pager.currentItem == 2
            val hasOneSlot = simCardUseCase.getSlotCount() == 1
            val isWithOneSimCard = isSmsStep && hasOneSlot
            val isNoCarrier = binding.pager.currentItem == 4
            val isWaitingSMS = binding.pager.currentItem == 3
            val isSlowConnectionScreen = binding.pager.currentItem == 5

            when {
                isWithOneSimCard -> binding.pager.currentItem = 0
                // Returning here swallows the back press, so the user cannot leave these pages
                // this way.
                isNoCarrier || isSlowConnectionScreen -> return
                (isWaitingSMS && simCardUseCase.hasCarrierPrivileges() && hasOneSlot) -> binding.pager.currentItem =
                    0
                isWaitingSMS && simCardUseCase.hasCarrierPrivileges() -> binding.pager.currentItem = 1

                else -> binding.pager.currentItem = binding.pager.currentItem - 1
            }
        }
    }

    fun swipeToDualSimCardWithOneSim() {
        binding.pager.currentItem = 1
    }

    fun swipeToSms() {
        binding.pager.currentItem = 2
    }

    fun swipeToTurnOffWifi() {
        binding.pager.currentItem = 3
    }

    fun swipeToActivation() {
        binding.pager.currentItem = 4
    }

    fun swipeToSpeedTest() {
        binding.pager.currentItem = 5
    }

    fun swipeToSlowConnection() {
        // The page change is posted to the UI thread, so this method can be called from a thread
        // that may not touch the view directly.
        runOnUiThread {
            binding.pager.currentItem = 6
        }
    }

    fun swipeToAPN() {
        val intent = Intent(this, APNActivity::class.java)
        // the result of this activity is forwarded to the new one
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        // Finishing here removes this activity from the back stack, and with the forward-result
        // flag the APN screen's result reaches whoever started this activity.
        finish()
    }

    // Toolbar methods:
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(br.com.priralia.common.R.menu.toolbar_menu, menu)
        val icon = menu.findItem(R.id.close_toolbar).icon
        icon?.setTint(ActivationTextHelper.primaryColor)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == br.com.priralia.common.R.id.close_toolbar) {
            // Result code 3 is handed to the caller before the activity closes.
            setResult(3)
            finish()
        } else onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, and an empty array, as with a cancelled request, gives
        // null and skips the callback.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted()
        }
    }

    private fun setColors() {
        binding.pager.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.include.toolbar.setBackgroundColor(ActivationTextHelper.backgroundColor)
        binding.include.toolbar.navigationIcon?.setTint(ActivationTextHelper.primaryColor)
    }

    override fun onDestroy() {
        // The callback holds a reference to this activity's binding, so it is removed before
        // destruction.
        binding.pager.unregisterOnPageChangeCallback(callback)
        super.onDestroy()
    }
}
