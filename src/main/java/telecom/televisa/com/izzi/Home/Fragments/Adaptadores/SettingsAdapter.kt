/*
 * Lists settings rows followed by one extra row with a switch that turns the tutorial on or off.
 * The row count is the model count plus one, and the last index is routed to ResetTutorialVH both
 * when choosing the view type and when binding, so those two checks must stay in step. Taps on
 * ordinary rows send the row's action code and position to eventDelegate, while the switch reads
 * and writes shared preferences directly.
 */
package telecom.televisa.com.izzi.Home.Fragments.Adaptadores

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import telecom.televisa.com.izzi.Home.Fragments.Models.SettingModel
import telecom.televisa.com.izzi.R

import minotia.telecom.com.util.Util

class SettingsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var eventDelegate: Util.EventDelegate? = null

    /**
     * Must not be null: the count, type and bind methods all assert it.
     */
    var settingModel: ArrayList<SettingModel>? = ArrayList<SettingModel>()
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // View type 1 is the extra switch row.
        return if (viewType == 1) {
            val view = layoutInflater.inflate(R.layout.xml_reset_tutorial, parent, false)
            ResetTutorialVH(view)
        } else {
            val view = layoutInflater.inflate(R.layout.xml_perfilview, parent, false)
            SettingsVH(view)
        }
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
        // size + 1 - 1 equals size, the index of the extra row: with three models, positions 0 to
        // 2 are bound here and position 3 is skipped, since the switch row fills itself when its
        // holder is built.
        if (position != settingModel!!.size + 1 - 1) {
            val model = settingModel!![position]
            val holder = viewholder as SettingsVH
            holder.textClave.text = model.titulo
            holder.textValor.text = model.valor
            // imagePlumita is shown only for rows whose action is not -1.
            if (model.action != -1) {
                holder.imagePlumita.visibility = View.VISIBLE
            } else {
                holder.imagePlumita.visibility = View.GONE
            }
        }
    }

    // The extra last row holds the tutorial switch
    override fun getItemViewType(position: Int): Int {
        return if (position == settingModel!!.size + 1 - 1) 1 else 0
    }

    override fun getItemCount(): Int {
        return settingModel!!.size + 1
    }

    inner class SettingsVH(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imIconito: ImageView
        val textClave: TextView
        val textValor: TextView
        val imagePlumita: ImageView

        init {
            // The whole row is clickable, not just the icon.
            itemView.setOnClickListener(this)
            imIconito = itemView.findViewById<View>(R.id.imIcon) as ImageView
            imagePlumita = itemView.findViewById<View>(R.id.imEditar) as ImageView
            textClave = itemView.findViewById<View>(R.id.textClave) as TextView
            textValor = itemView.findViewById<View>(R.id.textValor) as TextView
        }

        public override fun onClick(view: View) {
            // layoutPosition is read at tap time; eventDelegate must be set before any tap because
            // it is asserted non-null, and the third argument is always null here.
            val data = settingModel!![layoutPosition]
            eventDelegate!!.didEventTrigered(data.action, layoutPosition,null)
        }
    }

    inner class ResetTutorialVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val switch_: Switch

        init {
            switch_ = itemView.findViewById<View?>(R.id.switchtuto)!! as Switch
            // isChecked is set before the listener is attached, so loading the saved value does
            // not write it back.
            switch_.isChecked = isShowTutorial
            switch_.setOnCheckedChangeListener { buttonView, isChecked -> setYesNoShowTutorial(isChecked) }
        }

        internal val isShowTutorial: Boolean
            get() {
                var result = false
                try {
                    val sp = context.getSharedPreferences("TUTORIAL_V2", Context.MODE_PRIVATE)
                    // The key defaults to true when it was never stored, while any exception
                    // leaves the result false.
                    result = sp.getBoolean("PRINCIPAL", true)
                } catch (_: Exception) {
                }
                return result
            }

        internal fun setYesNoShowTutorial(show: Boolean) {
            try {
                val sp = context.getSharedPreferences("TUTORIAL_V2", Context.MODE_PRIVATE)
                val editor = sp.edit()
                // PRINCIPAL and MENU always receive the same value; apply updates the preferences
                // in memory at once and writes them to disk asynchronously, without reporting
                // failures.
                editor.putBoolean("PRINCIPAL", show)
                editor.putBoolean("MENU", show)
                editor.apply()
            } catch (_: Exception) {
            }
        }

        /**
         * Gives callers direct access to the switch.
         */
        fun getSwitch(): Switch {
            return switch_
        }
    }
}
