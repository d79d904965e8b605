/*
 * Builds the profile rows from the decrypted Usuario fields and routes taps on editable rows to
 * the e-mail or password dialog. The password change goes through the older requester delegate.
 * didSelectDialogButton starts it and keeps the new password in passwordNuevo, and didFInish
 * stores that value in the Usuario and closes the dialog held in dialogPassword. The e-mail dialog
 * reports back through onSuccessChangeCorreo, which rebuilds every row.
 */
package telecom.televisa.com.izzi.Home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.DialogChangeCorreo;
import telecom.televisa.com.izzi.Global.DialogSetPassword;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.Home.Fragments.Adaptadores.SettingsAdapter;
import telecom.televisa.com.izzi.Home.Fragments.Models.SettingModel;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Util;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * The user's profile: name, account, e-mail and password, the last two editable, and the switch
 * that shows the tutorials again.
 */
public class PerfilActivity extends AppCompatActivity implements Util.EventDelegate, Util.DidClickCustomDialog,
        DialogChangeCorreo.DialogChangeCorreoDelegate, GeneralRequester.WebResponseDelegate {

    /**
     * These are the action values stored in each SettingModel and handed back through
     * didEventTrigered.
     */
    private static final int CAMBIAR_CORREO = 1;
    private static final int CAMBIAR_PASSWORD = 2;

    private Usuario usuario;
    private SettingsAdapter adapter;
    private DialogSetPassword dialogPassword;
    private String passwordNuevo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil);
        ((TextView) findViewById(R.id.h_title)).setText("Mi perfil");
        usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
        adapter = new SettingsAdapter(this);
        adapter.setEventDelegate(this);
        RecyclerView lista = findViewById(R.id.lista);
        lista.setLayoutManager(new LinearLayoutManager(this));
        lista.setAdapter(adapter);
        llenarDatos();
    }

    private void llenarDatos() {
        ArrayList<SettingModel> datos = new ArrayList<>();
        try {
            // Rows are added in order inside one try: if the e-mail fails to decrypt, the list
            // shows only the name and account rows.
            datos.add(new SettingModel("Nombre", AES.decrypt(usuario.getCvNameAccount()), -1));
            datos.add(new SettingModel("Número de cuenta", AES.decrypt(usuario.getCvNumberAccount()), -1));
            datos.add(new SettingModel("Correo electrónico", AES.decrypt(usuario.getCvEmail()), CAMBIAR_CORREO));
            // The password is never read; the row always shows ten asterisks.
            datos.add(new SettingModel("Contraseña", "**********", CAMBIAR_PASSWORD));
        } catch (Exception ignored) {
        }
        adapter.setSettingModel(datos);
        adapter.notifyDataSetChanged();
    }

    public void showMenu(View v) {
        finish();
    }

    @Override
    public void didEventTrigered(Integer action, Integer position, Object obj) {
        // Rows built with -1 match neither branch, so tapping the name or account does nothing.
        if (action == CAMBIAR_CORREO) {
            DialogChangeCorreo dialogCorreo = new DialogChangeCorreo();
            dialogCorreo.delegate = this;
            dialogCorreo.show(getSupportFragmentManager(), "correo");
        } else if (action == CAMBIAR_PASSWORD) {
            // Kept in a field so that didFInish can dismiss it once the server confirms the
            // change.
            dialogPassword = new DialogSetPassword();
            dialogPassword.setDelegate(this);
            dialogPassword.show(getSupportFragmentManager(), "password");
        }
    }

    @Override
    public void onSuccessChangeCorreo() {
        llenarDatos();
    }

    @Override
    public void didSelectDialogButton(int action, JSONObject json) {
        try {
            // The dialog's JSON must carry "newpass", "passactual" and "user"; a missing key skips
            // the request without any message.
            passwordNuevo = json.getString("newpass");
            GeneralRequester requester = new GeneralRequester(this);
            requester.setDelegateServicioViejo(this);
            requester.serviceResetPassword(json.getString("passactual"), passwordNuevo, json.getString("user"), 0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void didFInish(Object itemsResponse, Object endpoint) {
        // The success reply itself is not read; what gets stored is the new password kept from the
        // request.
        usuario.setPassword(passwordNuevo);
        usuario.save();
        dialogPassword.dismiss();
        mostrarMensaje("Tu contraseña se cambió correctamente.");
    }

    @Override
    public void didFinishWithError(Object error, Object msg, int requestCode) {
        String mensaje = "No fue posible cambiar tu contraseña, intenta más tarde.";
        try {
            // The error's text is parsed as JSON with a "message"; anything else keeps the default
            // sentence above.
            mensaje = new JSONObject(String.valueOf(error)).getString("message");
        } catch (Exception ignored) {
        }
        mostrarMensaje(mensaje);
    }

    private void mostrarMensaje(String mensaje) {
        IzziDialogOK dialogOK = new IzziDialogOK();
        dialogOK.setParameters(mensaje);
        dialogOK.show(getSupportFragmentManager(), "mensaje");
    }
}
