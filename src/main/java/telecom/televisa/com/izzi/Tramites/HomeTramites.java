/*
 * Screen listing the user's procedures. onCreate styles the header, creates one requester with
 * this activity as both context and delegate, and caches the current user. The RFC, address-change
 * and portability buttons first ask the server whether a case is already open, tagging each call
 * with a type code. The answer returns through onSuccessRequest or onFailureRequest, and a
 * procedure opens only when no open case is reported. The technical-visit button fetches open
 * orders, and the remaining buttons open their screens directly.
 */
package telecom.televisa.com.izzi.Tramites;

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

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogNoCobertura;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.AclaracionSaldoHomeActivity;
import telecom.televisa.com.izzi.Tramites.ActualizarRFC.ActualizarRfcActivity;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.ResumenActivity;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.CambioDomicilioHomeActivity;
import telecom.televisa.com.izzi.Tramites.Portabilidad.PortabilidadHomeActivity;
import telecom.televisa.com.izzi.Tramites.Quejas.QuejasActivity;
import telecom.televisa.com.izzi.Tramites.Seguimiento.SeguimientoActivity;
import telecom.televisa.com.izzi.Tramites.VisitaTecnica.Orden;
import telecom.televisa.com.izzi.Tramites.VisitaTecnica.VisitaTecnicaActivity;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class HomeTramites extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Shared by every server call; its callbacks are told apart by the type code: 0 for open
     * orders, 1 for RFC, 2 for address change, 3 for portability.
     */
    private GeneralRequester requester;
    /**
     * Read by onResume to decide which sections to hide; the button handlers fetch the user again
     * instead of using this field.
     */
    private Usuario izziUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tramites);

        ((TextView) findViewById(R.id.h_title)).setText("Mis trámites");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_naranja));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        // The activity is passed twice, as the context and as the delegate that receives
        // onSuccessRequest and onFailureRequest.
        requester = new GeneralRequester(this, this);
        izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //TV, INTERNET, TELEFONIA
        if (!izziUser.isTieneTv() && !izziUser.isHasInternet() && !izziUser.isManage_tel()) {
            ((LinearLayout) findViewById(R.id.tm_cdom)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.tm_cee)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.tm_port)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.tm_seg)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.tm_vtec)).setVisibility(View.GONE);
        }
    }

    /**
     * Bound to the header icon, which onCreate changes to a back arrow, so it just closes the
     * screen.
     */
    public void showMenu(View v) {
        finish();
    }

    public void aclaracionSaldo(View view) {
        startActivity(new Intent(this, AclaracionSaldoHomeActivity.class));
    }

    /**
     * The View argument acts as a switch: a real click (non-null) starts the open-case check with
     * type 1, while null, passed by parseValidacion once no open case is found, opens the RFC
     * screen.
     */
    public void cambioRFC(View view) {
        if (view != null) {
            Usuario izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
            requester.validaCasoAbierto(izziUser.access_token, "Actualizar RFC", 1);
        } else {
            startActivity(new Intent(this, ActualizarRfcActivity.class));
        }
    }

    /**
     * Same two-step pattern as cambioRFC, using type 2.
     */
    public void cambioDomicilio(View view) {
        if (view != null) {
            Usuario izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
            requester.validaCasoAbierto(izziUser.access_token, "Cambio de Domicilio", 2);
        } else {
            startActivity(new Intent(this, CambioDomicilioHomeActivity.class));
        }
    }

    /**
     * Same two-step pattern as cambioRFC, using type 3.
     */
    public void portabilidad(View view) {
        if (view != null) {
            Usuario izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
            requester.validaCasoAbierto(izziUser.access_token, "Portabilidad", 3);
        } else {
            startActivity(new Intent(this, PortabilidadHomeActivity.class));
        }
    }

    /**
     * There is no open-case check here; type 0 sends the reply to parseOrden.
     */
    public void visitaTecnica(View view) {
        Usuario izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
        requester.obtenerOrdenesAbiertas(izziUser.access_token, 0);
    }

    public void seguimiento(View view) {
        startActivity(new Intent(this, SeguimientoActivity.class));
    }

    public void queja(View view) {
        startActivity(new Intent(this, QuejasActivity.class));
    }

    public void autoinstalacion(View view) {
        startActivity(new Intent(this, ResumenActivity.class));
    }

    @Override
    public void onSuccessRequest(JSONObject response, int type) {
        // Type 0 is the open-orders reply; every other code goes to parseValidacion, where only 1,
        // 2 and 3 lead anywhere.
        if (type == 0) {
            parseOrden(response);
        } else {
            parseValidacion(response, type);
        }
    }


    /**
     * Expects an object under "response". Any failure, whether the key is missing or Orden's
     * constructor throws, shows a toast and opens nothing.
     */
    public void parseOrden(JSONObject response) {
        try {
            Orden o = new Orden(response.getJSONObject("response"));
            Intent i = new Intent(HomeTramites.this, VisitaTecnicaActivity.class);
            i.putExtra("ORDEN", o);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, "Ocurrio un error, intenta más tarde", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An open case counts only when "code" is "200" and a non-empty businessCase id is present.
     * For example, code "200" with no businessCase still opens the procedure. Each lookup swallows
     * its own failure, so partial replies fall through to opening the screen.
     */
    public void parseValidacion(JSONObject response, int type) {
        if (response != null) {
            boolean validacion = false;
            // The empty default keeps validacion false when the id lookup fails.
            String id = "";

            try {
                id = response.getJSONObject("response").getJSONObject("businessCase").getString("id");
            } catch (Exception e) {
            }
            try {
                validacion = response.getString("code").equals("200") && !id.equals("");
            } catch (Exception e) {
            }
            if (validacion) {
                // When a case is already open, the user only sees this notice and the requested
                // procedure is not opened.
                IzziDialogNoCobertura dialogo = new IzziDialogNoCobertura();
                dialogo.setMessage("Hay un trámite en proceso, te recomendamos comunicarte con nosotros");
                dialogo.setCancelable(true);
                dialogo.show(getSupportFragmentManager(), "asd");
            } else {
                switch (type) {
                    case 1:
                        cambioRFC(null);
                        break;
                    case 2:
                        cambioDomicilio(null);
                        break;
                    case 3:
                        portabilidad(null);
                        break;
                }
            }
        } else {
            // A null response comes from onFailureRequest and is treated as "no open case", so the
            // procedure still opens.
            switch (type) {
                case 1:
                    cambioRFC(null);
                    break;
                case 2:
                    cambioDomicilio(null);
                    break;
                case 3:
                    portabilidad(null);
                    break;
            }
        }

    }

    @Override
    public void onFailureRequest(ErrorNetwork response, int type) {
        try {
            IzziDialogNoCobertura dialogo = new IzziDialogNoCobertura();
            dialogo.setMessage(response.getMessage());
            dialogo.setCancelable(true);
            dialogo.show(getSupportFragmentManager(), "asd");
        } catch (Exception e) {
            if (type == 0) {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                parseValidacion(null, type);
            }
        }


    }
}
