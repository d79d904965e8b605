/*
 * Runs a three-step SMS activation for the streaming service named in productType. enviarCodigo
 * asks for the code, activar sends the typed code, and onSuccessRequest opens the returned page in
 * the browser. Each service has its own requester calls, chosen by comparing productType; any
 * value outside the known ones takes the Disney calls and is titled Disney+. The request codes
 * below are how the single success callback tells the steps apart, and the visibility of
 * seccionCodigo doubles as the record that a code was already sent.
 */
package telecom.televisa.com.izzi.Disney;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * Activates a streaming service that the account already has (extra "productType": DISNEY, STAR,
 * COMBO_DS, VIX, EDYE or NETFLIX): the server sends a code by SMS, the user types it, and the
 * activation page the server answers with opens in the browser. Opened by a push ("FROM_PUSH"), its
 * back leads to the home screen.
 */
public class ActivarDisneyActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Request codes: the reply to each step comes back through onSuccessRequest carrying one of
     * these.
     */
    private static final int ENVIAR_CODIGO = 1;
    private static final int VALIDAR_CODIGO = 2;
    private static final int URL_ACTIVACION = 3;

    private GeneralRequester requester;
    private Usuario usuario;
    private String productType;
    private EditText codigo;
    private boolean fromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activar_disney);
        requester = new GeneralRequester(this, this);
        usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        if (usuario == null) {
            // a push opened it with no session: sign in first
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
            return;
        }
        productType = getIntent().getStringExtra("productType");
        // Without the extra the screen works as Disney+, so the switch and the requester calls
        // below never see null.
        if (productType == null) {
            productType = "DISNEY";
        }
        ((TextView) findViewById(R.id.h_title)).setText("Activa " + nombreProducto());
        ((TextView) findViewById(R.id.mensaje)).setText("Para activar " + nombreProducto()
                + " te enviaremos un código por SMS al teléfono de tu cuenta.");
        codigo = findViewById(R.id.codigo);
    }

    /**
     * Used only for the on-screen texts; "DISNEY" and any unknown type both give Disney+.
     */
    private String nombreProducto() {
        switch (productType) {
            case "STAR":
                return "Star+";
            case "COMBO_DS":
                return "Combo+";
            case "VIX":
                return "Vix+";
            case "EDYE":
                return "Edye";
            case "NETFLIX":
                return "Netflix";
            default:
                return "Disney+";
        }
    }

    public void enviarCodigo(View v) {
        try {
            if (productType.equals("NETFLIX")) {
                // The code section only becomes visible after a first successful send, so for
                // Netflix a later tap asks for a resend instead of a new send.
                if (findViewById(R.id.seccionCodigo).getVisibility() == View.VISIBLE) {
                    requester.resendSMSNetflix(usuario.access_token, ENVIAR_CODIGO);
                } else {
                    requester.sendSMSNetflix(usuario.access_token, ENVIAR_CODIGO);
                }
            } else if (productType.equals("VIX") || productType.equals("EDYE")) {
                // Vix and Edye also need the decrypted account number; if decryption throws, the
                // catch below drops the tap without any message.
                requester.sendSMSVixOrEdye(usuario.access_token, AES.decrypt(usuario.cvNumberAccount), productType, ENVIAR_CODIGO);
            } else {
                // Disney, Star+ and Combo+ share this call and differ only in the productType they
                // pass.
                requester.sendSMSDisney(usuario.access_token, "", productType, ENVIAR_CODIGO);
            }
        } catch (Exception ignored) {
        }
    }

    public void activar(View v) {
        String sms = codigo.getText().toString().trim();
        // After trim, whitespace alone counts as empty, so no request is sent.
        if (sms.isEmpty()) {
            mostrarMensaje("Escribe el código que te enviamos por SMS.");
            return;
        }
        if (productType.equals("NETFLIX")) {
            requester.validaSMSNetflix(usuario.access_token, sms, VALIDAR_CODIGO);
        } else if (productType.equals("VIX") || productType.equals("EDYE")) {
            requester.validateSMSVixOrEdye(usuario.access_token, sms, productType, VALIDAR_CODIGO);
        } else {
            requester.validateSMSDisney(usuario.access_token, sms, productType, VALIDAR_CODIGO);
        }
    }

    public void showMenu(View v) {
        finish();
        if (fromPush) {
            // a push opened it in a task of its own: back to the home screen
            startActivity(new Intent(this, UserActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    private void mostrarMensaje(String mensaje) {
        IzziDialogOK dialogOK = new IzziDialogOK();
        dialogOK.setParameters(mensaje);
        dialogOK.show(getSupportFragmentManager(), "mensaje");
    }

    @Override
    public void onSuccessRequest(JSONObject response, int id) {
        try {
            if (id == ENVIAR_CODIGO) {
                findViewById(R.id.seccionCodigo).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.enviar)).setText("Reenviar código");
            } else if (id == VALIDAR_CODIGO && productType.equals("NETFLIX")) {
                // Netflix checks the code first and then hands out the activation page
                requester.getURLNetflix(usuario.access_token, URL_ACTIVACION);
            } else {
                // Reached for URL_ACTIVACION and for VALIDAR_CODIGO of any non-Netflix type, whose
                // validation reply already carries {"response": {"url": ...}}. The screen closes
                // only once the browser has been started.
                String url = response.getJSONObject("response").getString("url");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
            }
        } catch (Exception e) {
            // A reply without the url, or no app able to open it, ends here and the screen stays
            // open.
            mostrarMensaje("Error inesperado, intente más tarde.");
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int id) {
        // Every step's failure shows the server's message in the same way, and the code section
        // keeps its state, so the user can retry.
        mostrarMensaje(errorNetwork.getMessage());
    }
}
