/*
 * Menu screen for balance clarifications with three options. Each option first asks the server,
 * through `requester`, whether the user already has an open case, tagging the request with a type
 * code from 1 to 3. The reply comes back through `onSuccessRequest` or `onFailureRequest` into
 * `parseValidacion`. That method either shows a warning dialog or calls the same option method
 * again with a null view, and the null view makes the option open its form screen.
 */
package telecom.televisa.com.izzi.Tramites.AclaracionSaldo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogNoCobertura;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.CargosNoReconocidos.CargoNoReconocidoActivity;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.RembolsoFalloServicio.RembosoFalloServicioActivity;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class AclaracionSaldoHomeActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {
    private GeneralRequester requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aclaracion_saldo_home);

        // The activity is its own delegate, so every `validaCasoAbierto` reply arrives in
        // `onSuccessRequest` or `onFailureRequest` with the type code passed in the request.
        requester = new GeneralRequester(this, this);

        ((TextView)findViewById(R.id.h_title)).setText("Aclaración de saldo");
        ((ImageView)findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView)findViewById(R.id.show_menu)).setColorFilter(Color.BLACK);
        ((RelativeLayout)findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_amarillo));
        ((TextView)findViewById(R.id.h_title)).setTextColor(Color.BLACK);
    }

    /**
     * A non-null view means a tap from the layout, which starts the open-case check. A null view
     * comes only from `parseValidacion` after the check found no open case, and it opens the form.
     * The code 1 sent here must match case 1 in `parseValidacion`.
     */
    public void pagoNoReflejado(View v){
        if(v != null){
            Usuario izziUser = ((IzziMovilApplication)getApplication()).getCurrentUser();
            requester.validaCasoAbierto(izziUser.access_token, "Pago no reflejado",1);
        } else {
            startActivity(new Intent(this, PagoNoReflejadoActivity.class));
        }
    }

    /**
     * Same tap-then-validate pattern as `pagoNoReflejado`, using type code 2.
     */
    public void pagoNoReonocido(View v){
        if(v != null){
            Usuario izziUser = ((IzziMovilApplication)getApplication()).getCurrentUser();
            requester.validaCasoAbierto(izziUser.access_token, "Pago no reconocido",2);
        } else {
            startActivity(new Intent(this, CargoNoReconocidoActivity.class));
        }
    }

    /**
     * Same tap-then-validate pattern, using type code 3.
     */
    public void rembolsoFallaServicio(View v){
        if(v != null){
            Usuario izziUser = ((IzziMovilApplication)getApplication()).getCurrentUser();
            requester.validaCasoAbierto(izziUser.access_token, "Dias sin senal",3);
        } else {
            startActivity(new Intent(this, RembosoFalloServicioActivity.class));
        }
    }

    public void showMenu(View button){
        finish();
    }

    /**
     * A case counts as open only when "code" is the string "200" and response.businessCase.id is
     * non-empty. A null object, missing keys or an empty id all lead to the form. For example,
     * {"code":"200","response":{"businessCase":{"id":""}}} opens the form, while the same reply
     * with id "55" shows the dialog.
     */
    public void parseValidacion(JSONObject object, int tipo){
        boolean tieneCasoAbierto = false;
        if(object != null){
            String id = "";
            // Any missing level of the path throws, which is swallowed here, so `id` stays "" and
            // the reply is treated as having no case.
            try { id = object.getJSONObject("response").getJSONObject("businessCase").getString("id"); } catch (Exception ee){}

            try {
                if(object.getString("code").equals("200") && !id.equals("")) {
                    tieneCasoAbierto = true;
                }
            } catch (Exception ee){}
        }

        if(tieneCasoAbierto){
            IzziDialogNoCobertura nocobertura = new IzziDialogNoCobertura();
            nocobertura.setMessage("Hay un trámite en proceso, te recomendamos comunicarte con nosotros");
            nocobertura.setCancelable(true);
            nocobertura.show(getSupportFragmentManager(), "asd");
        } else {
            // A type code outside 1 to 3 matches no case, so nothing opens.
            switch (tipo){
                case 1:
                    pagoNoReflejado(null);
                    break;
                case 2:
                    pagoNoReonocido(null);
                    break;
                case 3:
                    rembolsoFallaServicio(null);
                    break;
            }
        }
    }

    @Override
    public void onSuccessRequest(JSONObject object, int tipo) {
        parseValidacion(object,tipo);
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int tipo) {
        // A network failure is handled like a reply with no open case, so the user still reaches
        // the form.
        parseValidacion(null,tipo);
    }
}
