/*
 * Holds mutable, process-wide styling and callbacks; ActivationDialog reads the colors and fonts
 * from here each time it shows a dialog.
 */
package br.com.priralia.activation.ui

import android.graphics.Color
import android.graphics.Typeface

object ActivationTextHelper {
    var primaryColor: Int = Color.parseColor("#BF396A")
    var backgroundColor: Int = Color.parseColor("#F6F3EF")
    var font: Typeface = Typeface.DEFAULT
    var fontBold: Typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    var onPortabilityClick: () -> Unit = {}
    var onAdditionalLineClick: () -> Unit = {}
}
