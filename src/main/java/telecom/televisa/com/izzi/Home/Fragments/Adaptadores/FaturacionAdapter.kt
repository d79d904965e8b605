/*
 * Renders a billing screen from one mixed list, where each element picks its own row layout:
 * statement lines become concept/value rows and history entries become month cards with a nested
 * payments list. getItemViewType inspects the element's class, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the same element again to fill it. Tapping a month
 * card's send view reports back through eventDelegate with the ESTADO_CUENTA code, the row
 * position and the history entry.
 */
package telecom.televisa.com.izzi.Home.Fragments.Adaptadores

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import telecom.televisa.com.izzi.R

import minotia.telecom.com.model.responses.EstadoCuentaResponse
import minotia.telecom.com.model.responses.HistoricoResponse
import minotia.telecom.com.util.Util
import minotia.telecom.com.util.UtilsLT

class FaturacionAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context

    /**
     * Elements are read as EstadoCuentaResponse.EstadoCuenta or HistoricoResponse.Historico; a
     * null list shows zero rows.
     */
    var arregloGenerico: ArrayList<*>? = ArrayList<Any?>()

    /**
     * Optional; while null, taps on a month card's send view do nothing because of the safe call.
     */
    var eventDelegate: Util.EventDelegate? = null
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // Both layouts are inflated on every call, and the one that does not match viewType is
        // discarded.
        val view = layoutInflater.inflate(R.layout.xml_estado_cuenta_fac_actual, parent, false)
        val viewHistorico = layoutInflater.inflate(R.layout.xml_pago_historico, parent, false)
        val holder: RecyclerView.ViewHolder
        // Any view type other than 0 or 1 falls back to the statement holder.
        when (viewType) {
            0 -> holder = FacturacionActualViewHolder(view)
            1 -> holder = FacturacionHistoricoViewHolder(viewHistorico)
            else -> holder = FacturacionActualViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        var objeto: Any? = null
        var estadoCuenta: EstadoCuentaResponse.EstadoCuenta? = null
        var clave: String? = null
        var valueToShow: String? = null
        when (viewType) {
            0 -> {
                holder as FacturacionActualViewHolder
                objeto = arregloGenerico!![position]
                estadoCuenta = objeto as EstadoCuentaResponse.EstadoCuenta?
                clave = estadoCuenta!!.clave
                valueToShow = estadoCuenta.valor
                holder.concepto.text = clave
                // A key such as "Subtotal servicios" uppercases to contain SUBTOTAL, so the row is
                // right-aligned, bold in both columns and shows the divider; any other key is
                // start-aligned and plain, with the divider hidden. Locale.ROOT keeps the
                // uppercase mapping independent of the device language.
                holder.concepto.gravity = if (clave!!.uppercase(Locale.ROOT).contains("SUBTOTAL"))
                    Gravity.END
                else
                    Gravity.START
                holder.concepto.setTypeface(if (clave.uppercase(Locale.ROOT).contains("SUBTOTAL")) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
                holder.valor.text = valueToShow
                holder.valor.setTypeface(if (clave.uppercase(Locale.ROOT).contains("SUBTOTAL")) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
                holder.divisor.visibility =
                    if (clave.uppercase(Locale.ROOT).contains("SUBTOTAL")) View.VISIBLE else View.GONE
                // This branch only ever sets conceptoLayout to visible; a key containing a double
                // underscore leaves its visibility as the recycled holder had it.
                if (!clave.contains("__")) holder.conceptoLayout.visibility = View.VISIBLE
            }

            1 -> {
                holder as FacturacionHistoricoViewHolder
                objeto = arregloGenerico!![position]
                val historico = objeto as HistoricoResponse.Historico?
                holder.tituloMes.text = historico!!.mes
                holder.tituloMesSub.text = historico.mes
                // Each bind builds a new ListaPagosAdapter over this month's charges.
                holder.listView.adapter = ListaPagosAdapter(historico.tipoCargo, context)
                // position is captured when the row is bound, so the event carries the index the
                // row had at that moment.
                holder.lineSendEstadoCuenta.setOnClickListener { v: View? ->
                    eventDelegate?.didEventTrigered(FaturacionAdapter.Companion.ESTADO_CUENTA, position, historico)
                }
                // Called on the nested ListView after its adapter has been assigned.
                UtilsLT().redimencionarListView(holder.listView)
            }
        }
    }

    override fun getItemCount(): Int {
        return if ((arregloGenerico != null)) arregloGenerico!!.size else 0
    }

    public override fun getItemViewType(position: Int): Int {
        // An EstadoCuenta element yields 0; a Historico, any other type, a null element or a null
        // list yields 1.
        return if (arregloGenerico?.get(position) is EstadoCuentaResponse.EstadoCuenta) ESTADO_CUENTA else HISTORICO
    }

    inner class FacturacionActualViewHolder : RecyclerView.ViewHolder {
        internal var concepto: TextView
        internal var valor: TextView
        internal var divisor: LinearLayout
        internal var conceptoLayout: LinearLayout

        constructor(itemView: View) : super(itemView) {
            // Views are looked up once per holder; each cast fails if the layout lacks the id or
            // holds a different view type.
            concepto = itemView.findViewById<View?>(R.id.concepto) as TextView
            valor = itemView.findViewById<View?>(R.id.valor) as TextView
            divisor = itemView.findViewById<View?>(R.id.divisorEdc) as LinearLayout
            conceptoLayout = itemView.findViewById<View?>(R.id.conceptoLay) as LinearLayout
        }
    }

    inner class FacturacionHistoricoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tituloMes: TextView
        internal var tituloMesSub: TextView
        internal var lineSendEstadoCuenta: View
        internal var listView: ListView

        init {
            tituloMes = itemView.findViewById<View?>(R.id.tituloMes) as TextView
            tituloMesSub = itemView.findViewById<View?>(R.id.tituloMesSub) as TextView
            lineSendEstadoCuenta = itemView.findViewById<View>(R.id.sendEstadoCuentaMes)
            listView = itemView.findViewById<View?>(R.id.listView) as ListView
        }
    }

    init {
        this.context = context
    }

    companion object {
        /**
         * ESTADO_CUENTA serves both as view type 0 and as the event code sent from history rows.
         */
        const val ESTADO_CUENTA: Int = 0
        const val HISTORICO: Int = 1
    }
}
