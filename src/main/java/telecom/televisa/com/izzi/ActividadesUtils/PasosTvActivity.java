/*
 * Runs a step-by-step TV purchase or settlement flow in which each step number puts one fragment
 * in the container and lights one of five header circles. Fragments report back through the
 * delegate callbacks, which store their results in this activity's fields and call setPaso with
 * the next step. The completion step receives everything gathered. Steps 3, 32 and 33 share the
 * third circle, and steps 4 and 5 share the fourth. Order and price data arrive as intent extras,
 * and the envioDirect extra makes the flow skip straight to step 4.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import telecom.televisa.com.izzi.Ayuda.EstatusMiPedidoActivity;
import telecom.televisa.com.izzi.Ayuda.Fragmentos.Facturacion1Fragment;
import telecom.televisa.com.izzi.Ayuda.Fragmentos.Facturacion2Fragment;
import telecom.televisa.com.izzi.Ayuda.Fragmentos.Facturacion3Fragment;
import telecom.televisa.com.izzi.Ayuda.Fragmentos.RealizarPagoFragment;
import telecom.televisa.com.izzi.Ayuda.Fragmentos.SeleccionFormaPagoFragment;
import telecom.televisa.com.izzi.Ayuda.Fragmentos.SeleccionMetodoEntregaFragment;
import telecom.televisa.com.izzi.Ayuda.Fragmentos.TerminoCompraFragment;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVFacturacionDatos;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrden;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrdenDatosPago;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrdenEnvio;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrdenPrecio;
import telecom.televisa.com.izzi.R;

public class PasosTvActivity extends AppCompatActivity implements SeleccionFormaPagoFragment.SeleccionFormaPagoFragmentDelegate, RealizarPagoFragment.RealizarPagoFragmentDelegate,
        SeleccionMetodoEntregaFragment.SeleccionMetodoEntregaFragmentDelegate,
        TerminoCompraFragment.TerminoCompraFragmentDelegate, Facturacion1Fragment.Facturacion1FragmentDelegate,
        Facturacion2Fragment.Facturacion2FragmentDelegate, Facturacion3Fragment.Facturacion3FragmentDelegate {

    private LinearLayout linearPaso1;
    private LinearLayout linearPaso2;
    private LinearLayout linearPaso3;
    private LinearLayout linearPaso4;
    private LinearLayout linearPaso5;

    private TextView textoPaso1;
    private TextView textoPaso2;
    private TextView textoPaso3;
    private TextView textoPaso4;
    private TextView textoPaso5;

    /**
     * Order from the launching intent. It is null when the extra is absent, and onDidSelectRastreo
     * then builds one.
     */
    private TVOrden tvOrdenInfo;

    /**
     * Set only by onClicSiguienteFormaPago from step 4, and passed on to steps 2, 5 and 6. It
     * stays null until step 4 has reported.
     */
    private TVOrdenPrecio tvOrdenPrecio;
    /**
     * Filled by the step 5 callback (isForPago true). Step 2's result goes to
     * tvOrdenDatosPagoEnvio instead, so the two payments never overwrite each other.
     */
    private TVOrdenDatosPago tvOrdenDatosPago;
    private TVOrdenDatosPago tvOrdenDatosPagoEnvio;
    private TVOrdenEnvio tvOrdenEnvio;
    private TVFacturacionDatos tvFacturacionDatos;

    /**
     * Last step passed to setPaso; onBackPressed reads it. It stays 0 only until onCreate makes
     * the first setPaso call.
     */
    private int pasoActual = 0;

    private boolean liquidacion;
    private boolean envioDirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The step is built again below; the steps the system saved hold their data only in
        // fields, so they are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_pasos_tv);

        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_naranja));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);


        // With no extras the bundle is null and the first getSerializable throws. The catch keeps
        // the defaults: tvOrdenInfo stays null and both flags stay false, so the title reads
        // Compra and the flow starts at step 1.
        Bundle bundle = this.getIntent().getExtras();
        try{
            tvOrdenInfo = (TVOrden)bundle.getSerializable("tvOrdenInfo");
            liquidacion = bundle.getBoolean("liquidacion", false);
            envioDirect = bundle.getBoolean("envioDirect", false);

        }catch (Exception e){
            e.printStackTrace();
        }

        if(liquidacion){
            ((TextView)findViewById(R.id.h_title)).setText("Liquidacion");
        }else{
            ((TextView)findViewById(R.id.h_title)).setText("Compra");
        }

        linearPaso1 = (LinearLayout) findViewById(R.id.linearPaso1);
        linearPaso2 = (LinearLayout) findViewById(R.id.linearPaso2);
        linearPaso3 = (LinearLayout) findViewById(R.id.linearPaso3);
        linearPaso4 = (LinearLayout) findViewById(R.id.linearPaso4);
        linearPaso5 = (LinearLayout) findViewById(R.id.linearPaso5);

        textoPaso1 = (TextView) findViewById(R.id.textoPaso1);
        textoPaso2 = (TextView) findViewById(R.id.textoPaso2);
        textoPaso3 = (TextView) findViewById(R.id.textoPaso3);
        textoPaso4 = (TextView) findViewById(R.id.textoPaso4);
        textoPaso5 = (TextView) findViewById(R.id.textoPaso5);

        // envioDirect skips delivery method, delivery payment and billing, and opens the payment
        // form at step 4.
        if (envioDirect) {
            setPaso(4);
        } else {
            setPaso(1);
        }

    }

    /**
     * Grey every circle and label first, then light only the one for the requested step, so
     * exactly one circle is highlighted. The fragment is built from the current field values, so a
     * callback must store its data before calling setPaso.
     */
    public void setPaso(int paso) {
        linearPaso1.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv_gris));
        linearPaso2.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv_gris));
        linearPaso3.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv_gris));
        linearPaso4.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv_gris));
        linearPaso5.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv_gris));

        textoPaso1.setTextColor(getResources().getColor(R.color.gris_izzi_leve));
        textoPaso2.setTextColor(getResources().getColor(R.color.gris_izzi_leve));
        textoPaso3.setTextColor(getResources().getColor(R.color.gris_izzi_leve));
        textoPaso4.setTextColor(getResources().getColor(R.color.gris_izzi_leve));
        textoPaso5.setTextColor(getResources().getColor(R.color.gris_izzi_leve));

        pasoActual = paso;

        Fragment fragment = null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (paso == 1) {
            linearPaso1.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv));
            textoPaso1.setTextColor(getResources().getColor(R.color.izzi_rosa));
            fragment = new SeleccionMetodoEntregaFragment(this);
        } else if (paso == 2) {
            linearPaso2.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv));
            textoPaso2.setTextColor(getResources().getColor(R.color.izzi_rosa));
            fragment = new RealizarPagoFragment(tvOrdenInfo, tvOrdenPrecio, tvOrdenEnvio, false, this);
        } else if (paso == 3) {
            linearPaso3.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv));
            textoPaso3.setTextColor(getResources().getColor(R.color.izzi_rosa));
            fragment = new Facturacion1Fragment(this);
        } else if (paso == 32) {
            linearPaso3.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv));
            textoPaso3.setTextColor(getResources().getColor(R.color.izzi_rosa));
            fragment = new Facturacion2Fragment(tvFacturacionDatos, this);
        } else if (paso == 33) {
            linearPaso3.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv));
            textoPaso3.setTextColor(getResources().getColor(R.color.izzi_rosa));
            fragment = new Facturacion3Fragment(tvFacturacionDatos, this);
        } else if (paso == 4) {
            linearPaso4.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv));
            textoPaso4.setTextColor(getResources().getColor(R.color.izzi_rosa));
            fragment = new SeleccionFormaPagoFragment(tvOrdenInfo, this);
        } else if (paso == 5) {
            linearPaso4.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv));
            textoPaso4.setTextColor(getResources().getColor(R.color.izzi_rosa));
            fragment = new RealizarPagoFragment(tvOrdenInfo, tvOrdenPrecio, tvOrdenEnvio, true, this);
        } else if (paso == 6) {
            linearPaso5.setBackground(getResources().getDrawable(R.drawable.circulo_vaciotv));
            textoPaso5.setTextColor(getResources().getColor(R.color.izzi_rosa));
            fragment = new TerminoCompraFragment(tvOrdenInfo, tvOrdenPrecio, tvOrdenDatosPago, tvOrdenDatosPagoEnvio, tvOrdenEnvio, tvFacturacionDatos, this);
        }


        // replace swaps out whatever fragment the previous step showed, so only one step fragment
        // exists at a time.
        ft.replace(R.id.contenedor, fragment, "1");
        ft.commit();
    }

    /**
     * Routes the header button through the same step-back logic as the back key.
     */
    public void showMenu(View view) {
        onBackPressed();
    }

    @Override
    public void onClicSiguienteFormaPago(TVOrdenPrecio ordenPrecio) {
        tvOrdenPrecio = ordenPrecio;
        setPaso(5);
    }

    @Override
    public void onClicSiguientePagoRealizado(TVOrdenDatosPago tvOrdenDatosPagoE, TVOrdenEnvio tvOrdenEnvioE, boolean isForPago) {
        // Example: from step 5 the data lands in tvOrdenDatosPago and step 6 opens; from step 2 it
        // lands in tvOrdenDatosPagoEnvio and billing step 3 opens. In both cases tvOrdenEnvio is
        // replaced.
        if (isForPago) {
            tvOrdenDatosPago = tvOrdenDatosPagoE;
            tvOrdenEnvio = tvOrdenEnvioE;
            setPaso(6);
        } else {
            tvOrdenDatosPagoEnvio = tvOrdenDatosPagoE;
            tvOrdenEnvio = tvOrdenEnvioE;
            setPaso(3);
        }

    }

    @Override
    public void onDidSelectRastreo() {
        Intent i = new Intent(this, EstatusMiPedidoActivity.class);

        // With no order passed in, build a minimal one from the payment reference saved at step 5,
        // using it as both payment and reference number with an empty date.
        if (tvOrdenInfo == null) {
            tvOrdenInfo = new TVOrden();
            tvOrdenInfo.setPaymentNumber(tvOrdenDatosPago.getReference());
            tvOrdenInfo.setReferenceNumber(tvOrdenDatosPago.getReference());
            tvOrdenInfo.setPaymentDate("");
        }

        i.putExtra("ORDEN", tvOrdenInfo);
        startActivity(i);
        // Finishing removes the completed flow from the back stack, so back from the tracking
        // screen does not return here.
        finish();
    }

    @Override
    public void onSelectMetodEntrega(TVOrdenEnvio tvOrdenEnvioE) {
        tvOrdenEnvio = tvOrdenEnvioE;
        // Home delivery goes through the delivery payment step 2 first; otherwise the flow goes
        // straight to billing.
        if (tvOrdenEnvioE.isDomicilio()) {
            setPaso(2);
        } else {
            setPaso(3);
        }
    }

    @Override
    public void onSelectFacturacion1(TVFacturacionDatos tvFacturacionDatosE) {
        tvFacturacionDatos = tvFacturacionDatosE;
        // If no invoice is needed, sub-steps 32 and 33 are skipped and the flow jumps to the
        // payment form.
        if (tvFacturacionDatos.isRequiereFacturacion()) {
            setPaso(32);
        } else {
            setPaso(4);
        }

    }

    @Override
    public void onSelectFacturacion2(TVFacturacionDatos tvFacturacionDatosE) {
        tvFacturacionDatos = tvFacturacionDatosE;
        setPaso(33);
    }

    @Override
    public void onSelectFacturacion3(TVFacturacionDatos tvFacturacionDatosE) {
        tvFacturacionDatos = tvFacturacionDatosE;
        setPaso(4);
    }

    @Override
    public void onBackPressed() {
        // Back moves along the reverse of the forward path: 2 and 3 go to 1, 32 goes to 3, 33 goes
        // to 32, 4 goes to 3 and 5 goes to 4. A flow that began at step 4 through envioDirect also
        // goes back to step 3.
        if (pasoActual == 2) {
            setPaso(1);
        } else if (pasoActual == 3) {
            setPaso(1);
        } else if (pasoActual == 4) {
            setPaso(3);
        } else if (pasoActual == 5) {
            setPaso(4);
        } else if (pasoActual == 32) {
            setPaso(3);
        } else if (pasoActual == 33) {
            setPaso(32);
        } else if (pasoActual == 1 || pasoActual == 6) {
            finish();
        } else {
            Toast.makeText(this, "No puedes regresar en este punto.", Toast.LENGTH_SHORT).show();
        }
    }
}
