/*
 * Builds and shows the activation flow's dialogs from one inflated layout. show does the work: it
 * inflates the view, creates and shows an AlertDialog, then fills in the texts and wires the two
 * buttons. The other three methods only choose fixed strings and callbacks and pass them to show.
 * Fonts and the primary color are read from ActivationTextHelper on each call, so values set there
 * beforehand apply to the next dialog shown.
 */
package br.com.priralia.activation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.priralia.activation.R
import br.com.priralia.activation.ui.help.ActivationHelpActivity
import br.com.priralia.common.hide

object ActivationDialog {

    /**
     * Shows the activation dialog with a title, a subtitle and up to two buttons. A button whose text is
     * null or empty is hidden; tapping a button dismisses the dialog and then runs its callback.
     */
    fun show(
        context: Context,
        title: String,
        subtitle: String,
        primaryButtonText: String? = null,
        secondaryButtonText: String? = null,
        onPrimaryButtonClick: (() -> Unit)? = null,
        onSecondaryButtonClick: (() -> Unit)? = null
    ) {

        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_activation,
            null
        )

        // The dialog is created before the buttons are wired because each click listener captures
        // it in order to dismiss it.
        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()

        dialog.show()

        val dialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title).apply {
            text = title
            typeface = ActivationTextHelper.fontBold
        }

        val dialogSubtitle = dialogView.findViewById<TextView>(R.id.dialog_subtitle).apply {
            text = subtitle
            typeface = ActivationTextHelper.font
        }

        val primaryButton = dialogView.findViewById<Button>(R.id.dialog_primary_button)
        if (primaryButtonText.isNullOrEmpty()) primaryButton.hide() else {
            primaryButton.apply {
                text = primaryButtonText
                typeface = ActivationTextHelper.fontBold
                // Only the primary button gets the shared primary color; the secondary button
                // keeps whatever background the layout gives it.
                setBackgroundColor(ActivationTextHelper.primaryColor)

                setOnClickListener {
                    // Dismissing first means the callback runs after the dialog has closed, for
                    // example when the callback starts another activity.
                    dialog.dismiss()
                    onPrimaryButtonClick?.invoke()
                }
            }
        }

        val secondaryButton = dialogView.findViewById<Button>(R.id.dialog_secondary_button)
        if (secondaryButtonText.isNullOrEmpty()) secondaryButton.hide() else {
            secondaryButton.apply {
                text = secondaryButtonText
                typeface = ActivationTextHelper.fontBold

                setOnClickListener {
                    dialog.dismiss()
                    onSecondaryButtonClick?.invoke()
                }
            }
        }
    }

    /**
     * Shows a single help button as the primary button; the secondary text stays null, so that
     * button is hidden. Tapping help opens ActivationHelpActivity.
     */
    fun showHelpDialog(context: Context, title: String, subtitle: String) {
        show(
            context,
            title,
            subtitle,
            context.getString(R.string.help),
            onPrimaryButtonClick = {
                val intent =
                    Intent(context, ActivationHelpActivity::class.java)
                context.startActivity(intent)
            }
        )
    }

    /**
     * The back button has no callback, so tapping it only dismisses the dialog; help is placed as
     * the secondary button and opens ActivationHelpActivity.
     */
    fun showErrorDialog(context: Context, title: String, subtitle: String) {

        show(
            context,
            title,
            subtitle,
            context.getString(R.string.back),
            context.getString(R.string.help),
            onSecondaryButtonClick = {
                val intent =
                    Intent(context, ActivationHelpActivity::class.java)
                context.startActivity(intent)
            }
        )
    }

    /**
     * Tapping OK requests READ_PHONE_STATE, and the result reaches the activity's
     * onRequestPermissionsResult with request code 1. Tapping back only dismisses the dialog.
     */
    fun showGoingToAskForPermission(activity: Activity) {

        // Explain the SIM card state permission before requesting it
        val title = activity.getString(R.string.dialog_permission_sim_card_state_title)
        val subtitle = activity.getString(R.string.dialog_permission_sim_card_state_subtitle)

        // Named arguments are used here. The other wrappers pass their texts by position, so the
        // fourth argument there is primaryButtonText.
        show(
            context = activity,
            title = title,
            subtitle = subtitle,
            primaryButtonText = activity.getString(R.string.ok),
            secondaryButtonText = activity.getString(R.string.back),
            onPrimaryButtonClick = {
                activity.requestPermissions(
                    arrayOf(
                        android.Manifest.permission.READ_PHONE_STATE
                    ),
                    1
                )
            }
        )
    }
}
