/*
 * Repeats a login in the background and, on success, replaces the locally stored session with the
 * reply. doInBackground takes the web method out of the parameter map, keeps plain copies of user
 * and password in static fields, optionally AES-encrypts every remaining value, calls the web
 * service and parses the JSON with Gson limited to @Expose fields. onPostExecute then runs on the
 * main thread and saves the new user with its payments, accounts and extras. It carries over
 * credentials, parent account data and tokens from the previous session and calls the static
 * refresh hooks. Error code "101" instead wipes the stored data and logs out.
 */
package minotia.telecom.com.util;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Iterator;
import java.util.Map;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Home.Fragments.HomeFragment;
import telecom.televisa.com.izzi.Home.UserActivity;

import minotia.telecom.com.model.Cuentas;
import minotia.telecom.com.model.ExtrasInt;
import minotia.telecom.com.model.ExtrasTv;
import minotia.telecom.com.model.PagosList;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.model.responses.izziLoginResponse;
import minotia.telecom.com.ws.IzziWS;

public class AsyncLoginUpdate extends AsyncTask<Map<String, String>, Object, Object> {

    Dialog loadingOverlay;
    Context context;
    /**
     * Must be the IzziMovilApplication instance, because onPostExecute casts it. Any other object
     * makes that cast throw inside the outer catch, and the reply is dropped.
     */
    Application respondTo = null;
    boolean encryptData = false;
    /**
     * Static hooks shared by every task; when set, a successful update calls refresh and init on
     * them after the new user is made current.
     */
    public static UserActivity refresca;
    public static HomeFragment refrescaFragment;
    /**
     * Static, so every instance shares them; doInBackground writes them and onPostExecute reads
     * them.
     */
    static String PASS = "";
    static String USR = "";

    public AsyncLoginUpdate(Application response, boolean encriptData, Context context){
        this.respondTo = response;
        this.encryptData = encriptData;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Map<String, String>... params) {
        // METHOD is removed before encryption, so it is neither encrypted nor passed along with
        // the parameters.
        String metodo = params[0].get("METHOD");
        params[0].remove("METHOD");

        // The copies are taken before the loop below overwrites the map values in place with
        // ciphertext, so USR and PASS keep the plain text. Both keys must exist: these lines sit
        // outside the try, so a missing one throws out of the task instead of returning null.
        USR = new String(params[0].get("user"));
        PASS = new String(params[0].get("password"));
        try {
            // This is the caller's own map, so the caller sees METHOD removed and, when
            // encryptData is true, every value encrypted.
            Map<String, String> map = params[0];
            if(encryptData){
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    pair.setValue(AES.encrypt((String) pair.getValue()));
                }
            }
            String json = (String) IzziWS.callWebService(params[0], metodo, context);
            GsonBuilder gsonB = new GsonBuilder();
            gsonB.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gsonB.create();
            izziLoginResponse respuestaLogin = (izziLoginResponse) gson.fromJson(json, izziLoginResponse.class);
            return respuestaLogin;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception during encryption, the call or parsing. onPostExecute
        // ignores a null result and leaves the stored data as it was.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        if (response == null) {
            return;
        }

        try {
            // An empty error code means success; a null code throws into the outer catch and
            // nothing changes.
            if (((izziLoginResponse) response).getIzziErrorCode().isEmpty()) {
                IzziMovilApplication app = (IzziMovilApplication) respondTo;

                String usr = "";
                String pass = "";
                String parentAccount = "";
                String parentType = "";
                String access_token = "";
                String refresh_token = "";

                // Keep the current session data; anything that cannot be read stays empty
                try {
                    // usr and pass are set first, so they survive a later failure. If
                    // getCurrentUser() returns null, only those two keep values. A null access
                    // token throws here and leaves both tokens "" while the parent values are
                    // kept.
                    usr = USR;
                    pass = PASS;
                    parentAccount = app.getCurrentUser().getParentAccount() == null ? "" : app.getCurrentUser().getParentAccount();
                    parentType = app.getCurrentUser().getParentType() == null ? "" : app.getCurrentUser().getParentType();
                    access_token = app.getCurrentUser().getAccess_token().equals("") ? "" : app.getCurrentUser().getAccess_token();
                    refresh_token = app.getCurrentUser().getRefresh_token().equals("") ? "" : app.getCurrentUser().getRefresh_token();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The old values are read before this wipe, which clears all five tables so no row
                // from the previous session stays beside the new ones.
                new Delete().from(Usuario.class).execute();
                new Delete().from(PagosList.class).execute();
                new Delete().from(Cuentas.class).execute();
                new Delete().from(ExtrasTv.class).execute();
                new Delete().from(ExtrasInt.class).execute();

                izziLoginResponse respuestaLogin = (izziLoginResponse) response;
                Usuario user = ((izziLoginResponse) response).getResponse();
                user.setToken(respuestaLogin.getToken());

                try {
                    // The new token is also kept in the "token" preferences under "token_saved".
                    // apply writes it asynchronously, and any failure here is ignored.
                    SharedPreferences sharedPref = context.getSharedPreferences("token", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("token_saved", user.getToken() );
                    editor.apply();
                } catch (Exception e) { }

                user.setUserName(usr);
                user.setPassword(pass);
                user.setParentAccount(parentAccount);
                user.setParentType(parentType);

                // Related lists are saved as their own rows before the user is saved; a null list
                // is skipped.
                if (user.getPagos() != null)
                    for (PagosList pago : user.getPagos())
                        pago.save();

                if (user.getCuentasAsociadas() != null)
                    for (Cuentas cuentas : user.getCuentasAsociadas())
                        cuentas.save();

                if (user.getComplementosTVN() != null)
                    for (ExtrasTv extra : user.getComplementosTVN()) {

                        if(extra == null){
                            continue;
                        }
                        // Exclusions are joined with commas and the trailing comma is cut, so
                        // ["A","B"] gives "A,B"; an empty list leaves excludeMe untouched.
                        String cuentas_str = "";
                        for (String cuenta_st: extra.getExclude()){
                            cuentas_str +=  cuenta_st+",";
                        }
                        if(extra.getExclude().size() > 0){
                            extra.setExcludeMe( cuentas_str.substring(0, cuentas_str.length() - 1) );
                        }
                        extra.save();
                    }

                if (user.getComplementosINT() != null)
                    for (ExtrasInt extra : user.getComplementosINT())
                        extra.save();

                if (user.isExtrasVideo()) {
                    String str = "";
                    for (String p : user.getDataExtrasVideo()) {
                        // Each item is prepended, so the order reverses and a trailing separator
                        // stays: ["a","b"] gives "b##a##". The telephone and internet lists below
                        // are built the same way.
                        str = p + "##" + str;
                    }
                    user.setExtraVideo(str);
                }
                if (user.isExtrasTelefono()) {
                    String str = "";
                    for (String p : user.getDataExtrasTelefono()) {
                        str = p + "##" + str;
                    }
                    user.setExtraTelefono(str);
                }
                if (user.isExtrasInternet()) {
                    String str = "";
                    for (String p : user.getDataExtrasInternet()) {
                        str = p + "##" + str;
                    }
                    user.setExtraInternet(str);
                }

                // Tokens from the previous session replace whatever the reply held, and only then
                // is the user saved and made current.
                user.setAccess_token(access_token);
                user.setRefresh_token(refresh_token);
                user.save();
                app.setCurrentUser(user);

                if(refresca != null) {
                    refresca.refresh();
                }

                if(refrescaFragment != null){
                    refrescaFragment.init();
                }
            } else {
                // Only error code "101" clears the stored data and marks the app logged out; any
                // other code leaves everything in place.
                if (((izziLoginResponse) response).getIzziErrorCode().equals("101")) {

                    new Delete().from(Usuario.class).execute();
                    new Delete().from(PagosList.class).execute();
                    new Delete().from(Cuentas.class).execute();
                    new Delete().from(ExtrasTv.class).execute();
                    new Delete().from(ExtrasInt.class).execute();

                    ((IzziMovilApplication) respondTo).setCurrentUser(null);
                    ((IzziMovilApplication) respondTo).setLogged(false);
                }
            }
        } catch (Exception ex) {}
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
