/*
 * Runs a screen that collects a SIM ICC ID and hands it to IccStepViewModel for checking. onCreate
 * saves the launch extras to private preferences, styles the views and starts observing
 * viewModel.state before calling config(), so the first state it emits is rendered. Each state
 * drives the layout: either one box per digit for a suffix, or a single length-limited field with
 * a continue button. Digits can also come from BarcodeScanActivity, through the camera button and
 * the permission callback. Every path ends in viewModel.onIccIdInput, and a later GoToSteps state
 * opens ActivationActivity, whose result code 3 closes this screen too.
 */
package br.com.priralia.activation.ui.iccid

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Typeface.BOLD
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import br.com.priralia.activation.R
import br.com.priralia.activation.databinding.ActivityIccIdStepBinding
import br.com.priralia.activation.ui.ActivationActivity
import br.com.priralia.activation.ui.ActivationTextHelper.backgroundColor
import br.com.priralia.activation.ui.ActivationTextHelper.font
import br.com.priralia.activation.ui.ActivationTextHelper.fontBold
import br.com.priralia.activation.ui.ActivationTextHelper.primaryColor
import br.com.priralia.activation.ui.barcode.BarcodeScanActivity
import br.com.priralia.activation.ui.help.ActivationHelpActivity
import br.com.priralia.activation.ui.result.DefaultErrorActivity
import br.com.priralia.common.hide
import br.com.priralia.common.show
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class IccIdStepActivity : AppCompatActivity() {
    private lateinit var binding: ActivityIccIdStepBinding
    private lateinit var viewModel: IccStepViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // externalCode may be null; putString with a null value removes that key from the
        // preferences rather than storing an empty string.
        val apiKey = intent.getStringExtra("api_key")
        val externalCode = intent.getStringExtra("external_code")

        // Without an api key the screen cannot continue, so it shows the generic error screen and
        // returns before any view is inflated or the view model is created.
        @Suppress("Deprecation")
        if (apiKey == null) {
            startError(this)
            finish()
            return
        }

        val sharedPreferences = getSharedPreferences("NOMO_SHARED", Context.MODE_PRIVATE)
        sharedPreferences.edit().apply {
            putString("external_code", externalCode)
            putString("api_key", apiKey)
        }.apply()

        binding = ActivityIccIdStepBinding.inflate(layoutInflater)
        // Colors and fonts are applied to the inflated binding before it becomes the content view,
        // so the first frame is already styled.
        setColors()
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[IccStepViewModel::class.java]
        setSupportActionBar(binding.include.toolbar)

        // The observer is attached before config() so that a state set during config() is still
        // delivered to it.
        observeIccIdState()
        viewModel.config()
        setupCameraButton()

        binding.iccSubtitle.setOnClickListener {
            showAlertDialog()
        }
    }

    /**
     * With the camera permission already granted, the scanner opens at once; otherwise the system
     * prompt is shown and onRequestPermissionsResult opens the scanner once the user allows it.
     */
    private fun setupCameraButton() {
        binding.cameraButton.setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // 4 is the barcode scan request code
                startActivityForResult(
                    Intent(this, BarcodeScanActivity::class.java),
                    4
                )
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    1
                )
            }
        }
    }

    /**
     * Builds one single-digit box per suffix character; for suffixSize 4 the hint text becomes
     * "4XXXX" with the four X characters in primaryColor.
     */
    private fun setupSuffixViews(suffixSize: Int) {
        binding.iccIdInputLinearLayout.show()
        binding.iccIdFullInput.hide()
        binding.iccIdText.setText(suffixSize.toString())
        val spannable = SpannableString("X".repeat(suffixSize))
        setColorForPath(spannable, arrayOf("X".repeat(suffixSize)), primaryColor)
        binding.iccIdText.append(spannable)
        // Old boxes are cleared first, because this runs again each time a WaitingIccId state
        // arrives.
        binding.iccIdInputLinearLayout.removeAllViews()
        repeat(suffixSize) {
            layoutInflater.inflate(
                R.layout.icc_id_text_input,
                binding.iccIdInputLinearLayout
            )
        }
        // The list is taken once after inflation, so each listener below can look up its
        // neighbours by index.
        val views = binding.iccIdInputLinearLayout.children.toList()
        views.first().requestFocus()
        for ((index, view) in views.withIndex()) {
            (view as TextInputEditText).apply {
                textCursorDrawable?.setTint(primaryColor)
                typeface = font
                this.inputType = InputType.TYPE_CLASS_NUMBER
            }.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    binding.iccErrorText.hide()
                    // A typed digit moves focus to the next box. Clearing a box moves focus back
                    // one box, except in the first box. Typing in the last box instead joins all
                    // boxes in order and submits the result, e.g. boxes 1,2,3,4 give "1234".
                    if (!s.isNullOrEmpty()) {
                        if (view == views.last()) {
                            val iccIdValue = views.joinToString(separator = "") { input ->
                                input as TextInputEditText
                                input.text.toString()
                            }
                            viewModel.onIccIdInput(iccIdValue)
                            closeKeyboard()
                            return
                        }
                        views[index + 1].requestFocus()
                    } else {
                        if (view != views.first()) views[index - 1].requestFocus()
                    }
                }
            })
        }
    }

    /**
     * Whatever the request code, a grant in the first result opens the scanner with request code
     * 4; a denial or an empty result does nothing.
     */
    @Deprecated("Deprecated")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(
                Intent(
                    this,
                    BarcodeScanActivity::class.java
                ), 4
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(br.com.priralia.common.R.menu.toolbar_menu, menu)
        menu.findItem(R.id.close_toolbar)
            .setIconTintList(ColorStateList.valueOf(primaryColor))
        return true
    }

    /**
     * Every menu item, including the close icon set up in onCreateOptionsMenu, ends this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    private fun setColors() {
        binding.relativeLayout2.setBackgroundColor(backgroundColor)
        binding.imageButton.drawable.setTint(primaryColor)
        binding.iccSubtitle.setTextColor(primaryColor)
        binding.progressBar.progressTintList = ColorStateList.valueOf(primaryColor)
        // The attempt message is built as plain text followed by the "need help" string, which is
        // colored with primaryColor and bolded along its whole length.
        binding.iccErrorTextAttempt.text =
            getString(R.string.icc_error_attempt_text)
        val spannableStringNeedHelp = SpannableString(
            getString(R.string.icc_error_attempt_text_need_help)
        )
        spannableStringNeedHelp.setSpan(
            ForegroundColorSpan(
                primaryColor
            ),
            0,
            spannableStringNeedHelp.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringNeedHelp.setSpan(
            StyleSpan(BOLD),
            0,
            spannableStringNeedHelp.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.iccErrorTextAttempt.append(spannableStringNeedHelp)
        binding.cameraButton.apply {
            typeface = fontBold
            strokeColor = (ColorStateList.valueOf(primaryColor))
            rippleColor = (ColorStateList.valueOf(primaryColor))
        }
        binding.loading.setIndicatorColor(primaryColor)
        binding.iccTitle.typeface = fontBold
        binding.iccSubtitle.typeface = fontBold
        binding.iccIdText.typeface = font
        binding.iccErrorText.typeface = font
        binding.iccErrorTextAttempt.typeface = font
    }

    /**
     * The dialog is shown before its child views are styled; findViewById works on dialogView
     * either way, and only the close button has a handler, which dismisses the dialog.
     */
    private fun showAlertDialog() {
        val dialogView: View = layoutInflater.inflate(
            R.layout.custom_alert_animation, null
        )
        val customAlertDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .create()
        customAlertDialog.show()
        val title = dialogView.findViewById<TextView>(R.id.customAlertAnimationTitle).apply {
            typeface = fontBold
        }
        val subtitle = dialogView.findViewById<TextView>(R.id.customAlertAnimationSubtitle).apply {
            typeface = font
        }
        val button = dialogView.findViewById<MaterialButton>(R.id.closeButton).apply {
            typeface = fontBold
            rippleColor = ColorStateList.valueOf(primaryColor)
            strokeColor = ColorStateList.valueOf(primaryColor)
        }
        button.setOnClickListener {
            customAlertDialog.dismiss()
        }
    }

    /**
     * Colors only the first occurrence of each path in the spannable; a path that is not found is
     * skipped, not treated as an error.
     */
    private fun setColorForPath(
        spannableString: Spannable,
        pathsToBeColored: Array<String>,
        color: Int
    ) {
        for (i in pathsToBeColored.indices) {
            val indexToSetColor = spannableString.toString().indexOf(pathsToBeColored[i])
            if (indexToSetColor == -1) continue
            val colorSpan = ForegroundColorSpan(color)
            spannableString.setSpan(
                colorSpan,
                indexToSetColor,
                indexToSetColor + pathsToBeColored[i].length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun closeKeyboard() {
        // Hides the keyboard only when some view has focus, using the window token of iccIdText,
        // which is in the same window as the inputs.
        currentFocus?.let {
            getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(
                binding.iccIdText.windowToken,
                0
            )
        }
    }

    @Suppress("Deprecation")
    private fun observeIccIdState() {
        viewModel.state.observe(this) { state ->
            when (state) {
                is IccIdState.WaitingIccId -> {
                    onShowContent()
                    binding.iccTitle.text =
                        getString(
                            R.string.activity_icc_id_title,
                            state.iccIdSuffixSize.toString()
                        )
                    setupSuffixViews(state.iccIdSuffixSize)
                    if (state.shouldShowIccIdError) showIccIdError()
                }
                is IccIdState.WaitingFullIccId -> {
                    onShowContent()
                    binding.iccTitle.text = getString(R.string.activity_icc_id_title_full)
                    setupFullIccIdViews(state.iccIdMinSize)
                    if (state.shouldShowIccIdError) showIccIdError()
                }
                // ActivationActivity is started for a result so that its result code 3 can close
                // this screen as well (see onActivityResult).
                IccIdState.GoToSteps -> {
                    onShowContent()
                    @Suppress("DEPRECATION")
                    startActivityForResult(
                        Intent(this, ActivationActivity::class.java),
                        SHOULD_CLOSE_ACTIVATION
                    )
                }
                IccIdState.Error -> startError(this)
                IccIdState.Loading -> onLoading()
            }
        }
    }

    /**
     * Scrolls to the bottom so the error text is visible. Clearing each box fires its watcher with
     * empty text, which moves focus backwards, so focus is then set on the first box explicitly.
     */
    private fun showIccIdError() {
        binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        for (view in binding.iccIdInputLinearLayout.children) {
            (view as TextInputEditText).setText("")
        }
        binding.iccIdInputLinearLayout.children.firstOrNull()?.requestFocus()
        // Only an error count of exactly 3 swaps the plain error for the tappable help text that
        // opens ActivationHelpActivity; any other count shows the plain error.
        if (viewModel.iccIdErrorCount == 3) {
            binding.iccErrorTextAttempt.setOnClickListener {
                this.startActivity(Intent(this, ActivationHelpActivity::class.java))
            }
            binding.iccErrorTextAttempt.show()
            binding.iccErrorText.hide()
        } else binding.iccErrorText.show()
    }

    /**
     * The LengthFilter stops typing at iccIdMinDigits, and the continue button is enabled only
     * when the text is exactly that long, e.g. 19 of 19 digits.
     */
    private fun setupFullIccIdViews(iccIdMinDigits: Int) {
        binding.iccIdInputLinearLayout.hide()
        binding.iccIdFullInput.show()
        binding.iccIdText.text = "X".repeat(iccIdMinDigits)
        binding.iccIdFullInput.filters = arrayOf(InputFilter.LengthFilter(iccIdMinDigits))
        binding.iccIdFullInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The elvis binds tighter than ==, so this reads (length or 0) == iccIdMinDigits,
                // and null text counts as length 0.
                val activeCondition = s?.length ?: 0 == iccIdMinDigits
                if (activeCondition) {
                    // From API 29 the button is tinted through backgroundTintList; on older
                    // versions a color filter is put on its background drawable instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        binding.continueButton.backgroundTintList = ColorStateList.valueOf(
                            primaryColor
                        )
                    } else binding.continueButton.background.setColorFilter(
                        primaryColor,
                        PorterDuff.Mode.SRC
                    )
                } else {
                    binding.continueButton.backgroundTintList =
                        getColorStateList(R.color.common_google_signin_btn_text_light_disabled)
                }
                binding.continueButton.isEnabled = activeCondition
                binding.iccErrorText.hide()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Only this mode shows the continue button; onShowContent never shows it, and onLoading
        // hides it again.
        binding.continueButton.show()
        binding.continueButton.setOnClickListener {
            closeKeyboard()
            // Submits whatever the field holds; the button is enabled only at full length, so the
            // field holds exactly iccIdMinDigits characters at that point.
            viewModel.onIccIdInput(binding.iccIdFullInput.text.toString())
        }
    }

    /**
     * Opens the generic error screen and finishes the given activity, so the user cannot come back
     * to this step.
     */
    private fun startError(activity: Activity) {
        activity.startActivity(Intent(activity, DefaultErrorActivity::class.java))
        activity.finish()
    }

    @Suppress("Deprecation")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is chosen by the result code the finished activity returned: 4 with a
        // "scan_result" extra fills the full field and submits the scanned value, and 3 closes
        // this screen.
        when (resultCode) {
            // 4 is the barcode scan result code
            4 -> {
                // A missing intent or a missing extra is ignored, so the screen stays as it was.
                data?.getStringExtra("scan_result")?.let {
                    binding.iccIdFullInput.setText(it)
                    closeKeyboard()
                    viewModel.onIccIdInput(it)
                }
            }
            SHOULD_CLOSE_ACTIVATION -> finish()
        }
    }

    /**
     * While loading, the scroll content and every button are hidden behind the indicator.
     */
    private fun onLoading() {
        binding.loading.show()
        binding.scrollView.hide()
        binding.cameraButton.hide()
        binding.cameraButtonTitle.hide()
        binding.continueButton.hide()
    }

    /**
     * Restores the scroll content and camera controls but leaves the continue button to
     * setupFullIccIdViews, so suffix mode shows no continue button.
     */
    private fun onShowContent() {
        binding.loading.hide()
        binding.scrollView.show()
        binding.cameraButton.show()
        binding.cameraButtonTitle.show()
    }

    companion object {
        /**
         * Serves both as the request code for ActivationActivity and as the result code that makes
         * onActivityResult finish this screen.
         */
        const val SHOULD_CLOSE_ACTIVATION = 3
    }
}
