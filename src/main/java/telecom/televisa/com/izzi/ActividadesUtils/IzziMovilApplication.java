/*
 * Restores the session at start. After the database and Firebase are set up, the first stored user
 * is loaded with its accounts and Wi-Fi band data and marked signed in. Screens then read and
 * replace the user and the flag through plain accessors, and a PayPal id is made once per process.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.UUID;

import minotia.telecom.com.model.Cuentas;
import minotia.telecom.com.model.DualBand;
import minotia.telecom.com.model.Usuario;

/**
 * Holds the signed-in user for every screen. A user stored by an earlier sign-in is a session
 * that survives a restart.
 */
public class IzziMovilApplication extends Application {

    private Usuario currentUser;
    private boolean logged;
    private String paypalMetadataId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before the Select queries below, which read through ActiveAndroid.
        ActiveAndroid.initialize(this);
        FirebaseApp.initializeApp(this);

        List<Usuario> usuarios = new Select().from(Usuario.class).execute();
        if (usuarios != null && !usuarios.isEmpty()) {
            currentUser = usuarios.get(0);
            // Every stored account is attached; none are filtered by user.
            currentUser.setCuentasAsociadas(new Select().from(Cuentas.class).execute());
            List<DualBand> dualBands = new Select().from(DualBand.class).execute();
            // The last stored DualBand row wins; when there is none, an empty DualBand keeps the
            // field non-null.
            currentUser.setDualBand(dualBands.isEmpty() ? new DualBand() : dualBands.get(dualBands.size() - 1));
            logged = true;
        }
    }

    public Usuario getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(Usuario currentUser) {
        this.currentUser = currentUser;
    }

    public boolean isLogged() {
        return logged;
    }

    public void setLogged(boolean logged) {
        this.logged = logged;
    }

    /**
     * Identifies this app session to PayPal (header metadataid).
     */
    public String getPaypalMetadataId() {
        if (paypalMetadataId == null) {
            paypalMetadataId = UUID.randomUUID().toString();
        }
        return paypalMetadataId;
    }
}
