/*
 * Collects a code, sends it for checking with the contract number taken from the launching intent,
 * and then chooses the next screen from the code field of the reply. Both requests go through the
 * one GeneralRequester made in onCreate, with this activity as its delegate. Every reply therefore
 * arrives in onSuccessRequest or onFailureRequest, tagged with the request code that was passed to
 * the call. The extras numberContract and email feed later steps: validar and reenviar send
 * numberContract, and the success screen receives email.
 */
package telecom.televisa.com.izzi.Inicio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;

import org.json.JSONObject;

import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * Last step of the self-registration: the user types the 4-digit code sent to the contract's
 * phone and e-mail. Verify (102) and resend (103) replies come back through the delegate; the
 * outcome opens RegistroExitoso, RegistroFallido or RegistroImprocedente.
 */
public class ActivacionCodigoRegister extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private Pinview pinview;
    private String numberContract;
    private String phoneNumber;
    private String email;
    private GeneralRequester requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activacion_codigo_register);

        requester = new GeneralRequester(this, this);

        // getExtras() returns null when the intent carries no extras, so this screen has to be
        // started with them.
        Bundle extras = getIntent().getExtras();
        numberContract = extras.getString("numberContract");
        phoneNumber = extras.getString("phoneNumber");
        email = extras.getString("email");

        pinview = findViewById(R.id.pinview);
        pinview.requestPinEntryFocus();

        // The phone number is null when no contract check succeeded: only the e-mail is named.
        String mensaje = (phoneNumber == null || phoneNumber.isEmpty())
                ? "Hemos enviado un código a  <b>" + email + "</b>"
                : "Hemos enviado un código al <b>número  " + phoneNumber + "</b>  y al <b>correo  " + email + "</b>";
        ((TextView) findViewById(R.id.mensajeLong)).setText(Html.fromHtml(mensaje));
    }

    public void validar(View view) {
        String codigo = pinview.getValue();
        // Exactly four characters are needed; with three digits, for example, no request goes out
        // and a toast asks for the full code.
        if (codigo.length() == 4) {
            Utils.hideKeyboard(this);
            requester.valida_sms_account(numberContract, codigo, 102);
        } else {
            Toast.makeText(this, "Ingresa el codigo completo.", Toast.LENGTH_SHORT).show();
        }
    }

    public void reenviar(View view) {
        // Resend sends only the contract number, and its reply comes back with request code 103.
        // An empty code from it therefore falls through to the dialog branch and shows the
        // server's message.
        requester.reenviar_sms_account(numberContract, 103);
    }

    public void close(View view) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        // Finishing stops back from reopening the code entry once the user has gone to sign-in.
        finish();
    }

    /**
     * An empty code is success; 105 is a wrong code (that screen returns here), 111 an account
     * that cannot be registered; any other code shows the server's message.
     */
    @Override
    public void onSuccessRequest(JSONObject response, int requestCode) {
        try {
            // Both keys are read before any branch is taken; if either is missing, the
            // JSONException lands in the catch and nothing is shown.
            String code = response.getString("code");
            String message = response.getString("message");
            if (requestCode == 102 && code.isEmpty()) {
                Intent intent = new Intent(this, RegistroExitoso.class);
                intent.putExtra("email", email);
                startActivity(intent);
                // Finishing keeps back from returning to the code entry after a successful check.
                finish();
            } else if (requestCode == 102 && code.equals("105")) {
                startActivity(new Intent(this, RegistroFallido.class));
            } else if (code.equals("111")) {
                startActivity(new Intent(this, RegistroImprocedente.class));
                finish();
            } else {
                IzziDialogOK ok = new IzziDialogOK();
                ok.setParameters(message);
                ok.show(getSupportFragmentManager(), "Mensaje");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestCode) {
        IzziDialogOK ok = new IzziDialogOK();
        // Every network failure, from verify or from resend, gets the same fixed message; the
        // error itself is not inspected.
        ok.setParameters("En este momento presentamos inconvenientes en nuestros sistemas.");
        ok.show(getSupportFragmentManager(), "Mensaje");
    }
}
