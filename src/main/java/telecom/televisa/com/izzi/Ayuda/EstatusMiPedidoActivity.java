/*
 * Shows the delivery-tracking screen for one TV order passed in through the intent. onCreate binds
 * the views and requests the order's shipping status with request code 0. The callback hands the
 * JSON to pintaPantalla, which resets a three-step progress bar and its detail panels, then lights
 * one step and fills one panel according to the status text. When delivery failed, a contact
 * button asks the server for a WhatsApp link with request code 100, and the success callback opens
 * that link with a view intent. A failure on either request shows a toast.
 */
package telecom.televisa.com.izzi.Ayuda;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrden;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrdenEstatus;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class EstatusMiPedidoActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Used by both the status check and the WhatsApp request; the int code passed with each call
     * comes back in the delegate callbacks to tell the two answers apart.
     */
    GeneralRequester requester;

    /**
     * Rebuilt from each status response and read only inside pintaPantalla.
     */
    TVOrdenEstatus tvOrdenEstatus;

    TextView numeroPedido;
    TextView fechaCompra;
    //Barra estatus
    ImageView logoProceso, logoEnviado, logoEntregado;
    TextView textoProceso, textoEnviado, textoEntregado;
    LinearLayout linearProceso, linearEnviadoAlmancen, linearEntregado, linearNoFueEntregado, linearEnviadoDomicilio;
    //AlmacenLIquidacion
    TextView direccionAlmacen, horarioRecoleccion;
    //Entregado
    TextView fechaEntregado;
    //No entregado
    Button contactar;

    //Enviado a domicilio
    TextView direccionCliente,numeroGuia,proveedor;

    //OBJETO ORDEN
    TVOrden tvOrden;
    /**
     * Taken from the application object in onCreate; its access token authorises the status check
     * and its encrypted fields feed the WhatsApp request.
     */
    Usuario currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estatus_mi_pedido);


        requester = new GeneralRequester(this,this);
        numeroPedido = findViewById(R.id.numeroPedido);
        fechaCompra = findViewById(R.id.fechaCompra);
        contactar = findViewById(R.id.contactar);

        // The launching intent must carry a serializable TVOrden under the ORDEN key; with no
        // extras at all getExtras returns null and this line throws.
        tvOrden = (TVOrden) getIntent().getExtras().getSerializable("ORDEN");



        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.h_title)).setText("Rastreo de pedido");

        logoProceso = findViewById(R.id.logoProceso);
        logoEnviado = findViewById(R.id.logoEnviado);
        logoEntregado = findViewById(R.id.logoEntregado);
        textoProceso = findViewById(R.id.textoProceso);
        textoEnviado = findViewById(R.id.textoEnviado);
        textoEntregado = findViewById(R.id.textoEntregado);
        linearProceso = findViewById(R.id.linearProceso);
        linearEnviadoAlmancen =findViewById(R.id.linearEnviadoAlmancen);
        linearEntregado = findViewById(R.id.linearEntregado);
        linearNoFueEntregado = findViewById(R.id.linearNoFueEntregado);
        linearEnviadoDomicilio = findViewById(R.id.linearEnviadoDomicilio);
        direccionAlmacen = findViewById(R.id.direccionAlmacen);
        horarioRecoleccion = findViewById(R.id.horarioRecoleccion);
        fechaEntregado = findViewById(R.id.fechaEntregado);
        direccionCliente = findViewById(R.id.direccionCliente);
        numeroGuia = findViewById(R.id.numeroGuia);
        proveedor = findViewById(R.id.proveedor);

        currentUser = ((IzziMovilApplication)getApplication()).getCurrentUser();
        // Code 0 routes the answer to pintaPantalla in onSuccessRequest, or to the error toast in
        // onFailureRequest.
        requester.checkEstatusEnvio(currentUser.access_token,tvOrden.getReferenceNumber(),0);

    }

    /**
     * Expects the status payload under a response object; if building TVOrdenEstatus throws, the
     * catch is reached before any view changes.
     */
    public void pintaPantalla(JSONObject prueba){
        try {
            tvOrdenEstatus = new TVOrdenEstatus(prueba.getJSONObject("response"));

            numeroPedido.setText(tvOrden.getReferenceNumber());
            fechaCompra.setText(tvOrden.getPaymentDate());

            // Every step and panel is first set back to grey, hidden or "--", so only the branch
            // chosen below shows as active; a status matching none of the strings leaves the
            // screen in this neutral state.
            logoProceso.setColorFilter(getResources().getColor(R.color.gris_izzi_leve));
            logoEnviado.setColorFilter(getResources().getColor(R.color.gris_izzi_leve));
            logoEntregado.setColorFilter(getResources().getColor(R.color.gris_izzi_leve));
            textoProceso.setTextColor(getResources().getColor(R.color.gris_izzi_leve));
            textoEnviado.setTextColor(getResources().getColor(R.color.gris_izzi_leve));
            textoEntregado.setTextColor(getResources().getColor(R.color.gris_izzi_leve));
            linearProceso.setVisibility(View.GONE);
            linearEnviadoAlmancen.setVisibility(View.GONE);
            linearEntregado.setVisibility(View.GONE);
            linearNoFueEntregado.setVisibility(View.GONE);
            linearEnviadoDomicilio.setVisibility(View.GONE);
            direccionAlmacen.setText("--");
            horarioRecoleccion.setText("--");
            fechaEntregado.setText("--");
            direccionCliente.setText("--");
            numeroGuia.setText("--");
            proveedor.setText("--");
            contactar.setVisibility(View.GONE);



            // Statuses are matched by exact, case-sensitive text; both "En Proceso" and
            // "Pendiente" light the first step and show its panel.
            if ( tvOrdenEstatus.getEstatus().equals("En Proceso") || tvOrdenEstatus.getEstatus().equals("Pendiente")){

                logoProceso.setColorFilter(getResources().getColor(R.color.izzi_rosa));
                textoProceso.setTextColor(getResources().getColor(R.color.izzi_rosa));
                linearProceso.setVisibility(View.VISIBLE);
            } else if (tvOrdenEstatus.getEstatus().equals("Lista para recoleccion")) {

                // Ready for pickup lights the middle step and shows the warehouse panel with its
                // address and opening hours.
                logoEnviado.setColorFilter(getResources().getColor(R.color.izzi_rosa));
                textoEnviado.setTextColor(getResources().getColor(R.color.izzi_rosa));
                linearEnviadoAlmancen.setVisibility(View.VISIBLE);

                direccionAlmacen.setText(tvOrdenEstatus.getDireccion());

                // With horariosLV "9:00-18:00" and horariosSat "9:00-14:00" this prints two lines:
                // "Lunes a viernes de 9:00-18:00" and "Sábados de 9:00-14:00".
                horarioRecoleccion.setText("Lunes a viernes de "+tvOrdenEstatus.getHorariosLV()+"\nSábados de "+tvOrdenEstatus.getHorariosSat());

            } else if (tvOrdenEstatus.getEstatus().equals("Entregada")) {
                // A delivered order lights the third step and shows the delivery date from the
                // status response.
                logoEntregado.setColorFilter(getResources().getColor(R.color.izzi_rosa));
                textoEntregado.setTextColor(getResources().getColor(R.color.izzi_rosa));
                linearEntregado.setVisibility(View.VISIBLE);

                fechaEntregado.setText(tvOrdenEstatus.getFechaEntrega());
            } else if (tvOrdenEstatus.getEstatus().equals("Entrega Fallida")){
                // A failed delivery reuses the third step but swaps its icon and label. It is the
                // only case that shows the contact button.
                logoEntregado.setImageDrawable(getResources().getDrawable(R.drawable.noentregado));
                logoEntregado.setColorFilter(getResources().getColor(R.color.izzi_rosa));
                textoEntregado.setTextColor(getResources().getColor(R.color.izzi_rosa));
                textoEntregado.setText("Entrega fallida");
                linearNoFueEntregado.setVisibility(View.VISIBLE);
                contactar.setVisibility(View.VISIBLE);
                contactar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Every user field is decrypted before sending, and code 100 makes
                            // onSuccessRequest treat the reply as a WhatsApp link. If a decryption
                            // or the call throws, the click has no effect.
                            requester.whatsAppEvent(AES.decrypt(currentUser.cvNumberAccount),AES.decrypt(currentUser.cvEmail),AES.decrypt(currentUser.nombreContacto),AES.decrypt(currentUser.getTelefonoPrincipal()), AES.decrypt(currentUser.rpt), "default", 100);
                        } catch (Exception e) {

                        }
                    }
                });
            } else if (tvOrdenEstatus.getEstatus().equals("En camino")){
                // In transit reuses the middle step with its own icon and label, and shows the
                // home-delivery panel with the customer's decrypted mail address, the tracking
                // number and the carrier.
                logoEnviado.setImageDrawable(getResources().getDrawable(R.drawable.enviado));
                logoEnviado.setColorFilter(getResources().getColor(R.color.izzi_rosa));
                textoEnviado.setTextColor(getResources().getColor(R.color.izzi_rosa));
                textoEnviado.setText("En camino");
                linearEnviadoDomicilio.setVisibility(View.VISIBLE);
                direccionCliente.setText(AES.decrypt(currentUser.getCvMailAddres()));
                numeroGuia.setText(tvOrdenEstatus.getGuia());
                proveedor.setText(tvOrdenEstatus.getTransportista());
            }
        } catch (Exception e){

        }

    }

    /**
     * Closes the tracking screen; the View parameter matches the signature of a layout onClick
     * handler.
     */
    public void showMenu(View view){
        finish();
    }
    @Override
    public void onSuccessRequest(JSONObject responseParsed, int method) {
        // Any code other than 0 is handled as the WhatsApp reply.
        if (method == 0){
            pintaPantalla(responseParsed);

        } else {
            try {
                String linkWhats = responseParsed.getString("message");

                // When Constantes.new_whats_app is set, the message is already a full link;
                // otherwise it is appended as the text parameter of a fixed wa.me chat link.
                Uri url =  Constantes.new_whats_app?Uri.parse(linkWhats):Uri.parse("https://wa.me/5215550000000?text="+linkWhats);
                Intent intent3 = new Intent(Intent.ACTION_VIEW, url);
                startActivity(intent3);
            }catch (Exception e){
                e.printStackTrace();


            }

        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int method) {
        // A failed status check shows the server's error text, and pintaPantalla is not called, so
        // the views keep their layout defaults.
        if (method == 0){
            Toast.makeText(this,error.getMessage(),Toast.LENGTH_SHORT).show();

        }else{
            try{

                // Any other failure, which here means the WhatsApp request, shows a fixed
                // connectivity message instead of the error text.
                Toast.makeText(this,"Verifica tu conexión a internet",Toast.LENGTH_SHORT).show();

            } catch (Exception e){

            }

        }

    }
}
