/*
 * Kotlin helpers: a dp-to-pixel conversion and two callback interfaces.
 */
package minotia.telecom.com.util

import android.content.Context
import org.json.JSONObject

object Util {

    fun dpToPx(context: Context, dp: Int): Int {
        // Rounds to the nearest pixel: 16 dp at density 2.75 gives 44.
        return Math.round(dp * context.resources.displayMetrics.density)
    }

    interface EventDelegate {
        fun didEventTrigered(action: Int?, position: Int?, obj: Any?)
    }

    interface DidClickCustomDialog {
        fun didSelectDialogButton(action: Int, json: JSONObject)
    }
}
