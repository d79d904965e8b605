/*
 * Shows an account statement screen with the current period's totals and, on a second tab, a
 * history list, both fetched through one GeneralRequester that reports back to this fragment as
 * its delegate. onCreateView reads the user from the application object, builds the requester,
 * then runs initViews, which wires the buttons and the list and triggers the first load.
 * onSuccessRequest branches on metodo: a current-statement reply fills the labels and the list, a
 * history reply only swaps the list data, and a send reply shows the server's message. The
 * requester must exist before initViews runs, because the email button and the first load both use
 * it.
 */
package telecom.televisa.com.izzi.Home.Fragments

import android.Manifest.permission.CALL_PHONE
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson

import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication
import telecom.televisa.com.izzi.Global.DescargarEstadoCuentaDialog
import telecom.televisa.com.izzi.Global.IzziDialogOK
import telecom.televisa.com.izzi.Home.Fragments.Adaptadores.FaturacionAdapter
import telecom.televisa.com.izzi.Pagos.PagosMainActivity
import telecom.televisa.com.izzi.R

import minotia.telecom.com.model.Usuario
import minotia.telecom.com.model.responses.EstadoCuentaResponse
import minotia.telecom.com.model.responses.HistoricoResponse
import minotia.telecom.com.util.AES
import minotia.telecom.com.util.Util
import minotia.telecom.com.util.Utils
import minotia.telecom.com.ws.MITRequester.ErrorNetwork
import minotia.telecom.com.ws.Requester.GeneralRequester

/**
 * One instance acts as tab listener, request delegate and adapter event delegate, so every
 * callback works on the same views held in fragView.
 */
class EstadoCuentaFragmen: Fragment(), TabLayout.OnTabSelectedListener, GeneralRequester.GeneralRequesterDelegate, Util.EventDelegate{
    private var fragView: View? = null
    /**
     * Read once in onCreateView; account number, email, balance and due date all go through
     * AES.decrypt before they are shown or sent.
     */
    private var izziUser: Usuario ? = null
    private var adapter: FaturacionAdapter? = null
    /**
     * Set by each current-statement reply and read by the email button for its month, so pressing
     * that button before the first reply sends a null month.
     */
    var estadoCuentaResponse: EstadoCuentaResponse? = null
    /**
     * Assigned in onCreateView before initViews; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requester: GeneralRequester

    /**
     * These are the metodo values that onSuccessRequest matches; ESTADO_CUENTA and HISTORICO are
     * also compared with tab positions 0 and 1 in onTabSelected.
     */
    companion object {
        const val ENVIO_ESTADO_CUENTA = 3
        const val ESTADO_CUENTA = 0
        const val HISTORICO = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val customDimensions = HashMap<String, String>()
        customDimensions["ns_category"] = "Estados de cuenta"
        Utils.sendEventView(context, "ESTADO_CUENTA")
        fragView = inflater.inflate(R.layout.fragment_estado_cuenta, container, false)

        izziUser = (activity?.application  as IzziMovilApplication).currentUser
        requester = GeneralRequester(activity, this)
        fragView!!.findViewById<View>(R.id.descargar).setOnClickListener { v: View? -> descargarEstadoCuenta() }
        initViews()
        return fragView
    }

    fun initViews() {
        try {
            fragView?.findViewById<ImageView>(R.id.bSendEstadoByEmail)?.setOnClickListener {
                val numAcc = AES.decrypt(izziUser?.cvNumberAccount)
                val mes = estadoCuentaResponse?.mes
                val email = AES.decrypt(izziUser?.cvEmail)

                requester.enviarEstadoCuentaMes(numAcc, mes, email)
            }

            fragView?.findViewById<TabLayout>(R.id.tablayout)?.addOnTabSelectedListener(this)
            val saldo = AES.decrypt(izziUser?.cvLastBalance)
            fragView?.findViewById<TextView>(R.id.totalText)?.text = saldo
            fragView?.findViewById<TextView>(R.id.textMesFacturacion)?.text =
                AES.decrypt(izziUser?.fechaLimit)
            // toFloatOrNull lets a non-numeric balance fall into the else branch: "150.00" gives
            // 150f and the label "Pagar", while "0" or "" gives "Aclaraciones".
            val saldoActual = saldo.toFloatOrNull();
            val aclaracionesAcutal = fragView?.findViewById<Button>(R.id.aclara)
            if(saldoActual != null && saldoActual > 0f){
                aclaracionesAcutal?.text = "Pagar"
            }else{
                aclaracionesAcutal?.text = "Aclaraciones"
            }

            // The click reads the balance again from the current user. Here toFloat throws on
            // non-numeric text, and the catch below absorbs it, so such a click does nothing.
            aclaracionesAcutal?.setOnClickListener {
                val izziApp = activity?.application as IzziMovilApplication
                val user = izziApp.currentUser
                try {
                    val saldo = AES.decrypt(user.cvLastBalance)
                    val saldoActual = saldo.toFloat()
                    // A balance of zero or below, such as "-20.5", leads to a phone call; any
                    // positive balance opens the payments screen.
                    if (saldoActual <= 0f) {
                        user.isLegacy
                        val intent = Intent(Intent.ACTION_CALL)
                        intent.data = Uri.parse("tel:" + "5550100000")
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The call starts only when CALL_PHONE is already granted. Otherwise the
                        // permission is requested with code 100 and no call is placed on this
                        // click.
                        if (ContextCompat.checkSelfPermission(requireContext(),
                                CALL_PHONE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                requireActivity(),
                                arrayOf(CALL_PHONE),
                                100
                            )
                        } else {
                            startActivity(intent)
                        }
                        // The event is sent whether or not the call itself started.
                        Utils.sendEventView(context, "ATC")
                    } else {
                        val intent = Intent(context, PagosMainActivity::class.java)
                        startActivity(intent)
                        requireActivity().overridePendingTransition(
                            android.R.anim.slide_in_left, android.R.anim.slide_out_right
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The balance breakdown is only shown for WOW and MASIVO portfolios
            if ((!izziUser?.portafolio!!.uppercase(Locale.ROOT).contains("WOW")) &&
                !izziUser?.portafolio!!.uppercase(Locale.ROOT).contains("MASIVO")) {
                // A portfolio such as "masivo residencial" becomes "MASIVO RESIDENCIAL" and keeps
                // the breakdown visible, while "PREMIUM" hides all of these views. A null
                // portafolio makes the !! throw, the empty catch absorbs it, and nothing is
                // hidden.
                fragView?.findViewById<TextView>(R.id.txtUltimosPagos)?.visibility = View.GONE
                fragView?.findViewById<TextView>(R.id.txtCargosPeriodo)?.visibility = View.GONE
                fragView?.findViewById<TextView>(R.id.txtSaldoPendiente)?.visibility = View.GONE
                fragView?.findViewById<TextView>(R.id.txtSaldo)?.visibility = View.GONE
                fragView?.findViewById<LinearLayoutCompat>(R.id.saldoAnteriorLay)?.visibility = View.GONE
                fragView?.findViewById<LinearLayoutCompat>(R.id.cargosPeriodoLay)?.visibility = View.GONE
                fragView?.findViewById<LinearLayoutCompat>(R.id.saldoPendienteLay)?.visibility = View.GONE
                fragView?.findViewById<LinearLayoutCompat>(R.id.ultimosPagosLay)?.visibility = View.GONE
                fragView?.findViewById<TextView>(R.id.plus)?.visibility = View.GONE
                fragView?.findViewById<TextView>(R.id.minus)?.visibility = View.GONE
                fragView?.findViewById<TextView>(R.id.equals)?.visibility = View.GONE
                fragView?.findViewById<ConstraintLayout>(R.id.saldoLetra)?.visibility = View.GONE
            }


        } catch (e: Exception) {

        }
        // This runs after the try, so the list setup and the first load still happen even if the
        // header setup above threw partway.
        val recyclerView = fragView?.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView?.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL, false
        )
        adapter = FaturacionAdapter(requireContext())
        // The adapter reports item events back through didEventTrigered on this fragment.
        adapter?.eventDelegate = this
        fragView?.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = adapter
        loadFacturacionActual()
    }

    fun descargarEstadoCuenta() {
        val p = DescargarEstadoCuentaDialog()
        // With no fragment manager, such as after the fragment is detached, the method returns
        // without showing the dialog.
        p.show(fragmentManager ?: return, "asd")
    }

    fun loadFacturacionActual() {
        try {
            // This catch covers only exceptions thrown by the call itself and turns them into a
            // toast.
            requester.getEstadoCuenta(izziUser?.access_token)
        } catch (ex: Exception) {
            Toast.makeText(
                requireContext(),
                "Ocurrio un error, intenta más tarde",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    fun loadFacturacionHistorico() {
        try {
            // Unlike the current-statement load, an exception thrown here is absorbed without any
            // message.
            requester.getEstadoCuentaHistorico(izziUser?.access_token)
        } catch (ex: Exception) {

        }
    }

    /**
     * Only history items trigger a send. Other objects are ignored, and the item's month and the
     * date of its first charge go with the decrypted account and email.
     */
    override fun didEventTrigered(action: Int?, position: Int?, obj: Any?) {
        if (obj is HistoricoResponse.Historico) {
            val numAcc = AES.decrypt(izziUser?.cvNumberAccount)
            val mes = obj.mes
            val email = AES.decrypt(izziUser?.cvEmail)
            // tipoCargo must have at least one entry; an empty list throws here, and nothing in
            // this method catches it.
            requester.enviarEstadoHistorico(numAcc, mes, email, obj.tipoCargo[0].fecha)
        }
    }

    /**
     * Only a change of tab reloads, because onTabReselected is empty, so tapping the tab already
     * shown fetches nothing.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (tab.position) {
            ESTADO_CUENTA -> loadFacturacionActual()
            HISTORICO -> loadFacturacionHistorico()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
    override fun onSuccessRequest(response: JSONObject?, metodo: Int) {
        val gson = Gson()
        when (metodo) {
            ESTADO_CUENTA -> try {
                // A null response gives the text "null", Gson returns null, and
                // estadoCuentaResponse is cleared. A response without a "response" key throws
                // instead, the catch absorbs it, and the earlier value is kept.
                val aux = gson.fromJson(response?.getJSONObject("response").toString(), EstadoCuentaResponse::class.java)
                estadoCuentaResponse = aux
                if (aux != null) {
                    // This replaces the due date that initViews put in the same label.
                    fragView?.findViewById<TextView>(R.id.textMesFacturacion)?.text = aux.mes
                    fragView?.findViewById<TextView>(R.id.textPeriodo)?.text = aux.periodo
                    fragView?.findViewById<TextView>(R.id.saldoAnterior)?.text = aux.saldoAnterior
                    fragView?.findViewById<TextView>(R.id.ultimosPagos)?.text = aux.ultimosPagos
                    fragView?.findViewById<TextView>(R.id.saldoPendiente)?.text = aux.saldoPendiente
                    fragView?.findViewById<TextView>(R.id.cargosPeriodo)?.text = aux.totalCargosPeriodo
                    // The server total replaces the decrypted balance that initViews showed.
                    fragView?.findViewById<TextView>(R.id.totalText)?.text = aux.totalAPagar
                    fragView?.findViewById<TextView>(R.id.cargosPeriodoLetra)?.text = aux.totalCargosPeriodo
                    fragView?.findViewById<TextView>(R.id.totalCargosLetra)?.text = aux.saldoLetra
                    // Both tabs share one adapter, and each reply swaps its data through
                    // arregloGenerico.
                    fragView?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
                    // If a history reply arrives after this one, its list replaces this data, and
                    // the other way round.
                    adapter?.arregloGenerico = aux.estadoCuenta
                    adapter?.notifyDataSetChanged()
                    Utils.animateView(fragView?.findViewById<RecyclerView>(R.id.recyclerView), 0)
                }
            }catch(ex:Exception){

            }
            HISTORICO ->{
                // This parse is outside any try. A missing "response" key gives "null", so Gson
                // returns null and the aux check skips every update.
                val aux = gson.fromJson(response?.optJSONObject("response").toString(),
                    HistoricoResponse::class.java)
                if (aux != null) {

                    fragView?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
                    adapter?.arregloGenerico = aux.historialPago
                    adapter?.notifyDataSetChanged()
                    Utils.animateView(fragView?.findViewById<RecyclerView>(R.id.recyclerView), 0)
                }
            }
            ENVIO_ESTADO_CUENTA -> {

                try {
                    val message = response?.getString("message")
                    val d = IzziDialogOK()
                    d.setParameters(message, "OK", 20f)
                    // The dialog shows the server's "message" text; a reply without that key
                    // throws, and the empty catch skips the dialog.
                    d.show(fragmentManager ?: return, "asda")
                }catch (ex: Exception){

                }
            }
        }
    }

    /**
     * The same failure handling applies to every metodo, so a failed load and a failed send both
     * show a dialog.
     */
    override fun onFailureRequest(error: ErrorNetwork?, metodo: Int) {
        try {
            val errMessage = error?.message

            // A non-null message from the network error is shown as is; otherwise a generic
            // Spanish error text is shown.
            if (errMessage != null) {
                val d = IzziDialogOK()
                d.setParameters(errMessage, "OK", 20f)
                d.show(fragmentManager ?: return, "")
            } else {
                val d = IzziDialogOK()
                d.view?.findViewById<TextView>(R.id.mensaje)?.text = errMessage
                d.setParameters("Ocurrió un error", "OK", 20f)
                d.show(fragmentManager ?: return, "")
            }

        } catch (ex: Exception) {

        }

    }

}
