/*
 * Supplies rows for the nested ListView inside each month card, turning each charge into a date, a
 * dollar-prefixed amount and an icon. getView reuses a recycled row when one is passed in,
 * otherwise inflates xml_pagos, and then looks up and refills the same four views on every call.
 */
package telecom.televisa.com.izzi.Home.Fragments.Adaptadores

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import telecom.televisa.com.izzi.R

import minotia.telecom.com.model.responses.HistoricoResponse

/**
 * The list must not contain nulls: getItem and getView both assert each element is non-null.
 */
class ListaPagosAdapter(private val historicos: ArrayList<HistoricoResponse.TipoCargo?>, private val context: Context) :
    BaseAdapter() {

    override fun getCount(): Int {
        return historicos.size
    }

    override fun getItem(position: Int): Any {
        return historicos[position]!!
    }

    override fun getItemId(position: Int): Long {
        // The row id is simply its position.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var v: View? = convertView
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.xml_pagos, parent, false)
        }

        val todayRecord = historicos[position]!!

        val fecha: TextView = v!!.findViewById<TextView>(R.id.fechaPago)
        val monto: TextView = v.findViewById<TextView>(R.id.textoMonto)
        val origenDescripcion: TextView = v.findViewById<TextView>(R.id.textoOrigen)
        val imagenOrigen: ImageView = v.findViewById<ImageView>(R.id.imagenOrigen)

        fecha.text = todayRecord.fecha
        // The amount's string form follows a literal dollar sign, with no formatting applied here.
        monto.text = "$" + todayRecord.monto

        val tipo = todayRecord.tipo
        val origen = todayRecord.origen
        // tipo values 0 through 4 each select their own drawable; any other value, for example 9,
        // falls to pagoc.
        when (tipo) {
            0 -> imagenOrigen.setImageResource(R.drawable.pagol)
            1 -> imagenOrigen.setImageResource(R.drawable.pagow)
            2 -> imagenOrigen.setImageResource(R.drawable.card)
            3 -> imagenOrigen.setImageResource(R.drawable.pagot)
            4 -> imagenOrigen.setImageResource(R.drawable.pagoe)
            else -> imagenOrigen.setImageResource(R.drawable.pagoc)
        }
        // Runs after the tipo choice, so origen PREVENTATV overrides it: tipo 2 with that origen
        // shows iconotvdark instead of card.
        if (origen == "PREVENTATV") imagenOrigen.setImageResource(R.drawable.iconotvdark)

        return v
    }
}
