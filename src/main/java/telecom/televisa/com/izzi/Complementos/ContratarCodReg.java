/*
 * Screen where the user types the four-character verification code that was sent to their phone or
 * email before contracting add-ons. onCreate decrypts the contract number and reads the contact
 * data, add-on list and main package from the intent extras, then shows where the code was sent.
 * validar sends the code with request code 102, and reenviar asks for a new code with 103. Both
 * replies come back through onSuccessRequest or onFailureRequest, which branch on that code. A
 * correct code forwards the add-ons and package to Carrito2Activity. Other results show a dialog
 * or open a result screen.
 */
package telecom.televisa.com.izzi.Complementos;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import telecom.televisa.com.izzi.Complementos.Adaptadores.ContratadorAdapter2;
import telecom.televisa.com.izzi.Complementos.Modelos.Complementos;
import telecom.televisa.com.izzi.Complementos.Modelos.PaquetePrincipal;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class ContratarCodReg extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate, ContratadorAdapter2.ContratadorAdapterDelegate {

    private Pinview pinview;
    private String phoneNumber;
    private String email;
    private TextView numero;
    /**
     * Plain contract number, decrypted in onCreate and sent with both the verify and the resend
     * request.
     */
    private String numberContract;
    private TextView mensaje;
    private TextView mensajeLong;
    /**
     * Starts empty, so it is still a usable list if the extras cannot be read; onCreate copies the
     * received add-ons into it.
     */
    private ArrayList<Complementos> complementos = new ArrayList<>();
    private GeneralRequester requester;
    /**
     * Received package, passed unchanged to the cart screen after a correct code.
     */
    private PaquetePrincipal paquetePrincipal;
    private ContratadorAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contratar_cod_reg);

        requester = new GeneralRequester(this, this);

        // Any failure here, such as missing extras, a decrypt error or a null add-on list, is
        // swallowed. Fields assigned before the failing step keep their values and the rest stay
        // null; a decrypt failure comes first, so nothing else gets set.
        try {
            Bundle extras = getIntent().getExtras();
            this.numberContract = AES.decrypt(extras.getString("numberContract"));
            this.phoneNumber = extras.getString("telefonoPrincipal");
            this.email = extras.getString("cvEmail");
            ArrayList<Complementos> complementos = (ArrayList<Complementos>) extras.getSerializable("COMPLEMENTOS");
            PaquetePrincipal paquetePrincipal = (PaquetePrincipal) extras.getSerializable("PAQUETE_PRINCIPAL");
            this.paquetePrincipal = paquetePrincipal;
            this.complementos.addAll(complementos);
        } catch (Exception e){}

        mensaje = findViewById(R.id.mensaje);
        mensajeLong = findViewById(R.id.mensajeLong);

        pinview = findViewById(R.id.pinview);
        // Focuses the code entry as soon as the screen opens.
        pinview.requestPinEntryFocus();

        // Both messages are HTML to make the phone or email bold; a null value is concatenated as
        // the text "null".
        final String mensajeConNumero = "Hemos enviado un código al <font><b>número  "+this.phoneNumber+"</b></font>  y al <b>correo  <font>"+this.email+"</b></font>";
        final String mensajeCorreo = "Hemos enviado un código a  <font><b>"+this.email+"</b></font>";

        // The phone-and-email wording is used only for a non-empty phone number; otherwise only
        // the email is named.
        if (this.phoneNumber != null && !this.phoneNumber.isEmpty()){
            // From API 24 the flagged overload of fromHtml is used, and older devices get the
            // single-argument one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mensajeLong.setText(Html.fromHtml(mensajeConNumero, Html.FROM_HTML_MODE_LEGACY));
            } else {
                mensajeLong.setText(Html.fromHtml(mensajeConNumero));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mensajeLong.setText(Html.fromHtml(mensajeCorreo, Html.FROM_HTML_MODE_LEGACY));
            } else {
                mensajeLong.setText(Html.fromHtml(mensajeCorreo));
            }
        }
    }

    @Override
    public void onDidSelectComplemento() {
    }

    /**
     * Only finishes this screen, returning to whatever activity is below it.
     */
    public void showMenu(View v){
        final ContratarCodReg activity = this;
        activity.finish();
    }

    /**
     * Goes to the main screen with a fade and removes this screen.
     */
    public void close(View v){
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        finish();
    }

    public void validar(View view) throws JSONException {

        String token = pinview.getValue();

        // Only a complete entry is sent; for example "12" (length 2) only shows a toast.
        if (token.length() == 4) {
            Utils.hideKeyboard(ContratarCodReg.this);

            JSONObject body = new JSONObject();
            body.put("numberContract", numberContract);
            body.put("token", token);

            // The reply arrives asynchronously in onSuccessRequest or onFailureRequest tagged with
            // 102.
            this.requester.compl_verificar_token(this.numberContract,token,102);
        } else {
            Toast.makeText(this, "Ingresa el codigo completo.", Toast.LENGTH_SHORT).show();
        }
    }

    public void reenviar(View view){
        try {
            // The resend request also carries the add-on list; its reply is tagged 103.
            this.requester.compl_reenviar_token(this.numberContract, complementos,103);
        } catch (Exception e){}
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestCode) {
        // One generic message is shown for network failures of both the verify and the resend
        // request.
        IzziDialogOK ok = new IzziDialogOK();
        ok.setParameters("En este momento presentamos inconvenientes en nuestros sistemas.");
        ok.show(getSupportFragmentManager(), "Mensaje");
    }

    @Override
    public void onSuccessRequest(JSONObject response, int requestCode) {
        // Verify reply: success is decided by the exact message text, not by the code field.
        if (requestCode == 102){
            try {
                String code = response.getString("code");
                String mensaje = response.getString("message");
                if (mensaje.equals("Token correcto")){
                    Intent intent = new Intent(this, Carrito2Activity.class);
                    intent.putExtra("COMPLEMENTOS", this.complementos);
                    intent.putExtra("PAQUETE_PRINCIPAL", this.paquetePrincipal);
                    startActivityForResult(intent,100);
                    overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
                    // Finishing here means pressing back from the cart does not return to the code
                    // entry.
                    finish();
                } else {
                    // For these codes the server message is shown as is. 111 opens the impediment
                    // screen and 105 the wrong-code screen. Any other code does nothing visible.
                    if (code.equals("100") || code.equals("102") || code.equals("110") || code.equals("120") || code.equals("301")){
                        IzziDialogOK ok = new IzziDialogOK();
                        ok.setParameters(mensaje);
                        ok.show(getSupportFragmentManager(), "Mensaje");
                    } else if (code.equals("111")){
                        startActivity(new Intent(this, RegistroImprCompl.class));
                    } else if (code.equals("105")){
                        startActivity(new Intent(this,RegistroFallidoCompl.class));
                    }
                }
            } catch (Exception e){}
        }
        // Resend reply: same pattern, but only the listed codes show the message, 111 opens the
        // impediment screen, and other codes do nothing.
        if (requestCode == 103){
            try {
                String mensaje = response.getString("message");
                String code = response.getString("code");
                if (mensaje.equals("Token reenviado")){
                    IzziDialogOK ok = new IzziDialogOK();
                    ok.setParameters("Token reenviado correctamente.");
                    ok.show(getSupportFragmentManager(), "Mensaje");
                } else {
                    if (code.equals("100") || code.equals("102") || code.equals("110") || code.equals("301")){
                        IzziDialogOK ok = new IzziDialogOK();
                        ok.setParameters(mensaje);
                        ok.show(getSupportFragmentManager(), "Mensaje");
                    } else if (code.equals("111")){
                        startActivity(new Intent(this, RegistroImprCompl.class));
                    }
                }
            } catch (Exception e){}
        }
    }
}
