/*
 * Runs the login screen: it takes an email and password from the form, from saved fingerprint
 * credentials or from an encrypted token extra, and starts a chain of GeneralRequester calls. Each
 * call's response arrives in onSuccessRequest or onFailureRequest under a numeric code, which
 * picks the next request: app info (1), login (0), account (2), billing (3), product (4), linked
 * accounts (41), Wi-Fi (5) and video equipment (6). The responses are kept in fields until code 6
 * ends the chain. Then acomodarLogin replaces the stored Usuario rows with one built from them,
 * starts the expiry timer and opens UserActivity. Fingerprint login is set up through three dialog
 * delegates. DialogAceptarTouchID opts in, DialogTouchID verifies the finger, and
 * DialogConfirmarBorrarHuella deletes the saved credentials.
 */
package telecom.televisa.com.izzi.Inicio;

import android.Manifest;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.app.ActivityCompat;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziActivity;
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.DeepLink.Cifrer;
import telecom.televisa.com.izzi.Global.DialogAceptarTouchID;
import telecom.televisa.com.izzi.Global.DialogConfirmarBorrarHuella;
import telecom.televisa.com.izzi.Global.DialogLoader;
import telecom.televisa.com.izzi.Global.DialogTouchID;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.Hostpot.ConnectionManager;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Cuentas;
import minotia.telecom.com.model.DualBand;
import minotia.telecom.com.model.ExtrasInt;
import minotia.telecom.com.model.ExtrasTv;
import minotia.telecom.com.model.PagosList;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * Also acts as delegate for the request client and the three fingerprint dialogs, so their
 * callbacks land on this instance.
 */
public class MainActivity extends IzziActivity implements GeneralRequester.GeneralRequesterDelegate, DialogAceptarTouchID.DialogAceptarTouchIDDelegate, DialogTouchID.DialogTouchIDDelegate, DialogConfirmarBorrarHuella.DialogConfirmarBorrarHuellaDelegate {

    /**
     * Static, so it outlives the instance; onCreate resets it to null on every launch of this
     * screen.
     */
    public static String facebookImg;
    /**
     * Single client for every request; the int passed to each call comes back as enviado so the
     * callbacks know which step finished.
     */
    private GeneralRequester requester;
    MainActivity actividad = this;
    /**
     * Copies of the credentials that passed validation in loginMetod, reused by the later login
     * calls and written into Usuario and the BIOMETRIC preferences.
     */
    private String userString = "";
    private String passwordString = "";
    /**
     * Email and password taken from the decrypted token extra, used only when loginMetod is called
     * with true.
     */
    private String correoGo = "";
    private String contraseñaGo = "";
    /**
     * Set from the code 0 login response and passed as the token to every later request in the
     * chain.
     */
    private String access_token;
    private String expiresIn;
    private String refres_token;

    /**
     * Responses gathered step by step along the chain; acomodarLogin reads them all at the end,
     * and wifiResponse and videoResponse may be null when their request failed.
     */
    JSONObject infoAccountResponse;
    JSONObject infoFacturaResponse;
    JSONObject productoResponse;
    JSONObject cuentasAsociadasResponse;
    JSONObject wifiResponse;
    JSONObject videoResponse;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;

    private boolean deeplink = false;
    private static final String CHROME_PACKAGE = "com.android.chrome";
    private CustomTabsSession session;
    private CustomTabsServiceConnection connection;

    CallbackManager callbackManager;
    private SharedPreferences sharedPreferences2;
    /**
     * expiration holds the session end read from the login response, compared against the current
     * epoch milliseconds in validaTiempoSesion.
     */
    long milisegundos;
    long expiration;
    /**
     * Repeating session check; replaced, never stacked, each time checkSessionTimer runs.
     */
    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        requester = new GeneralRequester(this, this);
        facebookImg = null;

        Utils.sendEventView(this, "LOGIN");

        boolean isToken = true;
        try {
            // A missing extras bundle, a missing key or a failed decrypt all throw and land in the
            // catch, which treats the launch as having no token.
            String token = (String) Cifrer.decryptObjectWithDeviceCipherTest(getIntent().getExtras().getString("telecom.televisa.com.izzi.TOKEN"));
            if (token != null && !token.equals("")) {
                // The token is expected as "email;password"; a token with no ";" throws at index 1
                // and is handled as no token.
                correoGo = token.split(";")[0];
                contraseñaGo = token.split(";")[1];
                deeplink = true;
                // Starts the login at once with the token's credentials, before the form views
                // below are wired.
                loginMetod(true);

                try {
                    // A token login discards any saved fingerprint credentials, so the fingerprint
                    // view does not offer an older account.
                    SharedPreferences.Editor editor = getSharedPreferences("BIOMETRIC", MODE_PRIVATE).edit();
                    editor.remove("CREDENCIALES");
                    editor.apply();
                } catch (Exception e) {

                }
            } else {
                isToken = false;
            }

        } catch (Exception e) {
            isToken = false;
        }


        // Skips the form only when a session exists and no token came in; a token always forces a
        // fresh login, even over an existing session.
        if (((IzziMovilApplication) getApplication()).isLogged() && !isToken) {
            setShowPolicy(false);
            Intent intent = new Intent(this, UserActivity.class);
            startActivityForResult(intent, 0);
            finish();
        } else {
            try {
                // Any saved hotspot network is removed before the form shows; failures are ignored
                // so the screen still loads.
                ConnectionManager.deleteRed(this);
            } catch (Exception e) {

            }
            /**
             * This code is for get Hash Key used in izzi
             */
            FacebookSdk.sdkInitialize(getApplicationContext());
            // Created only on this branch, so on the already-logged path callbackManager stays
            // null and onActivityResult's catch absorbs the call.
            callbackManager = CallbackManager.Factory.create();
            try {
                // Signature lookup errors are swallowed, so a missing package or digest algorithm
                // never stops the screen from loading.
                PackageInfo info = getPackageManager().getPackageInfo("telecom.televisa.com.izzi", PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) {
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                }
            } catch (PackageManager.NameNotFoundException e) {

            } catch (NoSuchAlgorithmException e) {

            }


            final ImageView show = (ImageView) findViewById(R.id.mostrar);
            final EditText passwordField = ((EditText) findViewById(R.id.password));
            // Pressing the eye icon shows the password in plain text and releasing it masks it
            // again, swapping the open and closed eye images to match.
            show.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            passwordField.setTransformationMethod(null);
                            show.setImageDrawable(getResources().getDrawable(R.drawable.ojo_abierto));
                            break;
                        case MotionEvent.ACTION_UP:
                            passwordField.setTransformationMethod(new PasswordTransformationMethod());
                            show.setImageDrawable(getResources().getDrawable(R.drawable.ojo_cerrado));
                            break;
                    }
                    return false;
                }
            });

            passwordField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    // The eye icon is shown only while the password field has text, so an empty
                    // field never offers to reveal anything.
                    String textValue = s == null ? "" : s.toString();

                    if (textValue.isEmpty()) {
                        findViewById(R.id.mostrar).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.mostrar).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(final Editable s) {

                }

            });

            // Default layout: all fingerprint controls hidden and the normal form shown; the
            // checks below reveal them only when every condition holds.
            findViewById(R.id.checkTouchId).setVisibility(View.GONE);
            findViewById(R.id.touchIdbutton).setVisibility(View.GONE);
            findViewById(R.id.vistaHuella).setVisibility(View.GONE);
            findViewById(R.id.vistaNormal).setVisibility(View.VISIBLE);

            // FingerprintManager exists from API 23, so older devices keep the plain form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                keyguardManager = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
                fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

                // Each condition narrows the case: hardware present, USE_FINGERPRINT granted and
                // at least one enrolled finger; failing any leaves fingerprint hidden.
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {

                        if (fingerprintManager.hasEnrolledFingerprints()) {

                            findViewById(R.id.checkTouchId).setVisibility(View.VISIBLE);

                            // An empty CREDENCIALES value means no account was saved for
                            // fingerprint login, so only the opt-in switch is offered.
                            String credenciales = getSharedPreferences("BIOMETRIC", MODE_PRIVATE).getString("CREDENCIALES", "");
                            if (!credenciales.equals("")) {
                                findViewById(R.id.vistaHuella).setVisibility(View.VISIBLE);
                                findViewById(R.id.vistaNormal).setVisibility(View.GONE);

                                // Saved credentials have the form "email;password"; only the email
                                // part is displayed on the fingerprint view.
                                String correoEs = credenciales.split(";")[0];
                                findViewById(R.id.touchIdbutton).setVisibility(View.VISIBLE);

                                ((TextView) findViewById(R.id.touchidCorreo)).setText(correoEs);
                                // Clears both form fields first, so onDidSuccessTouch sees an
                                // empty user and fills the fields from the saved credentials.
                                findViewById(R.id.touchIdbutton).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // If the dialog cannot be shown, a toast asks the user to
                                        // sign in with the form instead.
                                        try {
                                            ((EditText) findViewById(R.id.user)).setText("");
                                            ((EditText) findViewById(R.id.password)).setText("");
                                            DialogTouchID dialog = new DialogTouchID();
                                            dialog.setCancelable(false);
                                            dialog.setDelegate(MainActivity.this);
                                            dialog.show(getSupportFragmentManager(), "asd");
                                        } catch (Exception e) {
                                            Toast.makeText(actividad, "No se pudo iniciar con huella, intenta de manera normal", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                ((SwitchCompat) findViewById(R.id.switchBorrar)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    // Unchecking the delete switch asks for confirmation; checking
                                    // it does nothing, and onDidCancelarBorrar re-checks it after
                                    // a cancel.
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                        if (!isChecked) {
                                            borrarCuentaTouch(buttonView);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation through DialogConfirmarBorrarHuella, whose accept callback clears the
     * credentials and restarts this screen.
     */
    public void borrarCuentaTouch(View v) {
        try {
            DialogConfirmarBorrarHuella dialog = new DialogConfirmarBorrarHuella();
            dialog.setDelegate(this);
            dialog.show(getSupportFragmentManager(), "asd");
        } catch (Exception e) {

            // Fallback when the confirmation dialog cannot be shown: the credentials are deleted
            // right away without asking.
            SharedPreferences.Editor editor = getSharedPreferences("BIOMETRIC", MODE_PRIVATE).edit();
            editor.remove("CREDENCIALES");
            editor.apply();

            // NEW_TASK with CLEAR_TASK restarts the screen in a new task, so onCreate runs again
            // and shows the plain form.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Lifecycle method onActivityResult
     *
     * @param requestCode Entero
     * @param resultCode  Integer
     * @param data        Intent
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Forwards results to the Facebook callback manager; it is null when onCreate took the
            // already-logged path, and that exception is swallowed.
            callbackManager.onActivityResult(requestCode, resultCode, data);

        } catch (Exception e) {

        }
    }


    /**
     * Form submit handler: with the fingerprint switch on, login waits for the opt-in and
     * fingerprint dialogs; otherwise it validates and submits directly.
     */
    public void login(View v) {
        boolean isByu = ((SwitchCompat) findViewById(R.id.checkboxTouch)).isChecked();

        if (isByu) {
            try {
                // The keyboard is hidden first so the dialog isn't covered; a failure here does
                // not stop the flow.
                Utils.hideKeyboard(this);
            } catch (Exception e) {

            }
            try {
                // Accepting leads to onDidAceptar and then onDidSuccessTouch, which calls
                // loginMetod; cancelling calls onDidCancelar, which does nothing.
                DialogAceptarTouchID dialog = new DialogAceptarTouchID();
                dialog.setCancelable(false);
                dialog.setDelegate(this);
                dialog.show(getSupportFragmentManager(), "asasddsa");
            } catch (Exception e) {
                // If the dialog cannot be shown, the login proceeds without fingerprint enrolment.
                loginMetod(false);
            }
        } else {
            loginMetod(false);
        }
    }

    /**
     * Validates the credentials, then starts the request chain at code 1 (app info) or, when the
     * version name is unavailable, directly at code 0 (login).
     */
    public void loginMetod(boolean isDeeplink) {

        String userField;
        String passwordField;
        // true takes the token credentials; false reads the text fields.
        if (isDeeplink) {
            userField = correoGo;
            passwordField = contraseñaGo;
        } else {
            userField = ((EditText) findViewById(R.id.user)).getText().toString();
            passwordField = ((EditText) findViewById(R.id.password)).getText().toString();
        }


        // Checks run in order and only the first failing one shows an alert; for example, an empty
        // user and an empty password show only the missing-user message.
        if (userField.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("izzi")
                    .setMessage("Ingresa tu usuario")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else if (passwordField.isEmpty()) {
            new AlertDialog.Builder(this)
                    .setTitle("izzi")
                    .setMessage("Ingresa tu contraseña")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else if (!isEmailValid(userField)) {
            new AlertDialog.Builder(this)
                    .setTitle("izzi")
                    .setMessage("El usuario no esta en el formato correcto")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {

            // From here the credentials are accepted: they are stored in fields for the later
            // login calls and the loader stays up until the chain ends or fails.
            Utils.hideKeyboard(this);

            userString = userField;
            passwordString = passwordField;

            showDialogV2();


            String myVersionName = "";
            try {
                myVersionName = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;

                // Code 1 checks the installed version; onSuccessRequest continues with the login
                // for deprecated "0" or "1", and onFailureRequest logs in anyway.
                requester.getAppInfo(myVersionName, 1, false);
            } catch (PackageManager.NameNotFoundException e) {

                // Without a version name the version check is skipped and the login request is
                // sent directly.
                requester.loginizziAPI(userField, passwordField, 0, false);
            }
        }

    }

    /**
     * Opens registration on top of this screen; unlike registro, this screen stays open
     * underneath.
     */
    public void registroClic(View view) {

        Intent intent = new Intent(this, RegistroActivity.class);
        startActivity(intent);
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
    }

    /**
     * Opens password recovery and finishes this screen, so Back does not return to the form.
     */
    public void registro(View view) {

        Intent intent = new Intent(this, RecuperaPass.class);
        startActivity(intent);
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        finish();
    }

    /**
     * Opens the user-recovery web page in a Custom Tab through openCustomTab.
     */
    public void recuperaUsuario(View view) {

        openCustomTab("https://www.portal.example/webApps/recuperaUsuario");
    }

    /**
     * Leaves the form for BtfLanding and finishes this screen.
     */
    public void closeView(View v) {

        startActivity(new Intent(this, BtfLanding.class));
        finish();
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
    }

    /**
     * Last step of the chain, reached from code 6 on success or failure: it turns the collected
     * responses into one Usuario, saves it and its linked accounts, and opens UserActivity.
     */
    public void acomodarLogin() {

        // Clears the user, payment, account and extras tables first, so only the account that just
        // logged in remains stored.
        new Delete().from(Usuario.class).execute();
        new Delete().from(PagosList.class).execute();
        new Delete().from(Cuentas.class).execute();
        new Delete().from(ExtrasTv.class).execute();
        new Delete().from(ExtrasInt.class).execute();

        try {
            Usuario user = new Usuario();

            // The tokens and expiry come from the code 0 login response; a parse error below
            // throws into the outer catch, which restores the password field and stays on this
            // screen.
            user.setAccess_token(access_token);
            user.setRefresh_token(refres_token);
            user.setExpiresIn(expiresIn);

            //sesión
            expiration = Long.parseLong(user.expires);
            Log.d("Expiration hcc", String.valueOf(expiration));
            user.setApellidoMaterno(AES.encrypt("no disponible"));
            user.setApellidoPaterno(AES.encrypt("no disponible"));
            // Stores the parsed expiry in EXPIRES, where validaTiempoSesion compares it to the
            // current time in milliseconds; a non-numeric value fails Long.parseLong before this
            // line.
            SharedPreferences.Editor editor = Cache.getContext().getSharedPreferences("EXPIRES", MODE_PRIVATE).edit();
            editor.putLong("expiresIn", expiration);
            editor.apply();


            // Skipped when the account response is null; the billing branch below still reads this
            // response whenever billing data is present.
            if (infoAccountResponse != null) {

                JSONArray telefonosServicio = infoAccountResponse.getJSONObject("response").getJSONArray("telefonosServicio");
                if (telefonosServicio != null) {

                    // Only the first two service phones are kept: one phone gives DosLineas false,
                    // and two or more give DosLineas true and phone 2 as well. For example, three
                    // numbers keep only the first two.
                    for (int i = 0; i < telefonosServicio.length(); i++) {

                        if (i == 0) {
                            user.setDosLineas(false);
                            user.setIzziPhone1(AES.encrypt(telefonosServicio.getString(0)));

                        } else if (i == 1) {
                            user.setDosLineas(true);
                            user.setIzziPhone2(AES.encrypt(telefonosServicio.getString(1)));
                        }
                    }
                }

                JSONArray telefonosContacto = infoAccountResponse.getJSONObject("response").getJSONArray("telefonosContacto");
                // The last contact phone becomes the main phone; for ["A","B"] it is "B".
                if (telefonosContacto != null && telefonosContacto.length() > 0) {

                    user.setTelefonoPrincipal(AES.encrypt(telefonosContacto.getString(telefonosContacto.length() - 1)));
                }
            }


            // Slot 0 of "wireless" is required and throws if missing; slot 1 is optional and read
            // inside separate try blocks.
            if (wifiResponse != null) {
                user.setDisplayWifiInfo(wifiResponse.getJSONObject("response").getBoolean("displayWifiInfo"));

                user.setWifiName(AES.encrypt(wifiResponse.getJSONObject("response").getJSONArray("wireless").getJSONObject(0).getString("wifiName")));
                user.setWifiPass(AES.encrypt(wifiResponse.getJSONObject("response").getJSONArray("wireless").getJSONObject(0).getString("wifiPass")));
                // DualBand is only marked active when a second band's password is present;
                // otherwise it is stored with its defaults.
                DualBand dualBand = new DualBand();

                try {
                    dualBand.setSecondSSIDPass(AES.encrypt(wifiResponse.getJSONObject("response").getJSONArray("wireless").getJSONObject(1).getString("wifiPass")));
                    dualBand.setDualBandActive(true);

                } catch (Exception e) {
                    //no es dualBand
                }

                try {
                    user.setWifiSecondName(AES.encrypt(wifiResponse.getJSONObject("response").getJSONArray("wireless").getJSONObject(1).getString("wifiName")));

                } catch (Exception e) {

                }

                user.setDualBand(dualBand);
                // Connected peers are summed over both bands, with band 1 counting 0 when absent;
                // for example, 3 on band 0 plus 2 on band 1 stores "5".
                int peers = 0;
                int peers2 = 0;
                peers = wifiResponse.getJSONObject("response").getJSONArray("wireless").getJSONObject(0).getInt("wifiPeers");

                try {
                    peers2 = wifiResponse.getJSONObject("response").getJSONArray("wireless").getJSONObject(1).getInt("wifiPeers");
                } catch (Exception e) {
                    //solo banda 0
                }

                user.setWifiPeers(AES.encrypt(String.valueOf(peers + peers2)));

                user.setModel(AES.encrypt(wifiResponse.getJSONObject("response").getJSONObject("modem").getString("model")));
                user.setCmaddrs(AES.encrypt(wifiResponse.getJSONObject("response").getJSONObject("modem").getString("mac")));
                user.setIdCableModem(AES.encrypt(wifiResponse.getJSONObject("response").getString("idModem")));
                user.setRouterOffline(wifiResponse.getJSONObject("response").getBoolean("offLine"));
                user.setWifiStatus(wifiResponse.getJSONObject("response").getBoolean("wifiStatus"));
            }

            // TV count is the length of the video response array, or "0" when the video request
            // failed.
            if (videoResponse != null) {
                user.setTotalTv(AES.encrypt(String.valueOf(videoResponse.getJSONArray("response").length())));
            } else {
                user.setTotalTv(AES.encrypt("0"));
            }

            // The login email doubles as the contact email; the billing branch below overwrites
            // the mail address with the account's direccion.
            user.setCorreoContacto(AES.encrypt(userString));


            user.setCvMailAddres(AES.encrypt(userString));
            // With billing data, the balances, due date, name, account number and reference are
            // taken from the billing and account responses. A missing key throws and aborts the
            // whole login.
            if (infoFacturaResponse != null) {
                String saldoVencido = infoFacturaResponse.getJSONObject("response").getString("saldoVencido");
                String saldoActual = infoFacturaResponse.getJSONObject("response").getString("saldoActual");
                String fechaLimite = infoFacturaResponse.getJSONObject("response").getString("fechaLimite");
                String mailAdress = infoAccountResponse.getJSONObject("response").getString("direccion");
                String nameAccount = infoAccountResponse.getJSONObject("response").getString("nombreCompleto");
                String reference = infoAccountResponse.getJSONObject("response").getString("referencia");

                String numberAccount = infoAccountResponse.getJSONObject("response").getString("numeroCuenta");
                // clienteDesde is optional and stays an empty string when absent.
                String clientesDesde = "";

                try {
                    clientesDesde = infoFacturaResponse.getJSONObject("response").getString("clienteDesde");
                } catch (Exception e) {

                }

                user.setCvSaldoVencido(AES.encrypt(saldoVencido));
                user.setCvLastBalance(AES.encrypt(saldoActual));

                user.setFechaLimite(AES.encrypt(fechaLimite));
                user.setFechaLimit(AES.encrypt(fechaLimite));
                user.setClienteDesde(AES.encrypt(clientesDesde));
                user.setCvMailAddres(AES.encrypt(mailAdress));
                user.setCvNameAccount(AES.encrypt(nameAccount));
                user.setNombreContacto(AES.encrypt(nameAccount));

                user.setCvNumberAccount(AES.encrypt(numberAccount));
                user.setCvEmail(AES.encrypt(userString));
                user.setBarcode(AES.encrypt(reference));
            } else {
                // Without billing data, zero balances and email-based values are stored; the
                // account number becomes the email's first 8 characters.
                user.setCvSaldoVencido(AES.encrypt("0.00"));
                user.setCvLastBalance(AES.encrypt("0.00"));
                user.setFechaLimite(AES.encrypt("0.00"));
                user.setFechaLimit(AES.encrypt("0.00"));
                user.setClienteDesde(AES.encrypt(""));
                user.setCvMailAddres(AES.encrypt(userString));
                user.setCvNameAccount(AES.encrypt(userString));
                user.setNombreContacto(AES.encrypt(userString));
                user.setCvNumberAccount(AES.encrypt(userString.substring(0, 8)));
                user.setCvEmail(AES.encrypt(userString));
                user.setBarcode("");

            }

            // Product fields are read only when the product response exists; any missing key
            // throws and aborts the login through the outer catch.
            if (productoResponse != null) {


                user.setRpt(AES.encrypt(productoResponse.getJSONObject("response").getString("rpt")));
                String nombrePaquete = productoResponse.getJSONObject("response").getString("nombreProducto");
                // A missing name, a JSON null rendered as "null" or an empty name all store the
                // "Producto no encontrado" fallback.
                user.setPaquete(AES.encrypt((nombrePaquete == null || nombrePaquete.equals("null") || nombrePaquete.equals("")) ? "Producto no encontrado" : nombrePaquete));
                user.setEsNegocios(productoResponse.getJSONObject("response").getBoolean("isNegocio"));
                user.setTieneTv(productoResponse.getJSONObject("response").getBoolean("isTelevision"));
                user.setManage_tel(productoResponse.getJSONObject("response").getBoolean("isTelefonia"));
                user.setPortafolio(productoResponse.getJSONObject("response").getString("portafolio"));
                user.setPosizzionamiento(productoResponse.getJSONObject("response").getBoolean("posizzionamiento"));
                user.setHasMax(productoResponse.getJSONObject("response").getBoolean("max"));
                user.setHasIzziMovil(productoResponse.getJSONObject("response").getBoolean("isIzziMovil"));
                user.setHasInternet(productoResponse.getJSONObject("response").getBoolean("isInternet"));
                user.setHasMax(productoResponse.getJSONObject("response").getBoolean("max"));

            }

            // Username and password are stored as entered, not passed through AES.encrypt like the
            // other fields.
            user.setUserName(userString);
            user.setPassword(passwordString);

            // Linked accounts need both a name and a number; an entry with either one empty is
            // skipped.
            if (cuentasAsociadasResponse != null) {
                ArrayList<Cuentas> arrayList = new ArrayList<>();
                JSONArray cuentasArray = cuentasAsociadasResponse.getJSONArray("response");
                for (int i = 0; i < cuentasArray.length(); i++) {


                    JSONObject cuentasJson = cuentasArray.getJSONObject(i);
                    String nombre = cuentasJson.getString("name");
                    String numero = cuentasJson.getString("account");
                    if (!nombre.equals("") && !numero.equals("")) {
                        Cuentas cuenta = new Cuentas();

                        cuenta.setCuentaNombre(AES.encrypt(nombre));
                        cuenta.setCuentaNumero(AES.encrypt(numero));
                        // The account type flag is true when "oferta" equals "negocio", ignoring
                        // case.
                        cuenta.setCuentaTipo(cuentasJson.getString("oferta").toLowerCase().equals("negocio"));
                        cuenta.setAccess_token(AES.encrypt(cuentasJson.getString("token")));

                        arrayList.add(cuenta);
                    }

                }
                user.setCuentasAsociadas(arrayList);
            }

            Map<String, String> map = new HashMap<>();
            map.put("ns_category", "Login");
            String event = "LOGIN_EVENT";
            Utils.sendEvent(this, event, userString);

            // The linked accounts are saved before the user row that references them.
            if (user.getCuentasAsociadas() != null) {

                for (Cuentas cuenta : user.getCuentasAsociadas()) {
                    cuenta.save();
                }
            }

            user.save();

            ((IzziMovilApplication) getApplication()).setCurrentUser(user);
            ((IzziMovilApplication) getApplication()).setLogged(true);
            // A new login clears the last payment date stored under PAGOS_BLOQUEO.
            SharedPreferences.Editor editor2 = getSharedPreferences("PAGOS_BLOQUEO", MODE_PRIVATE).edit();
            editor2.remove("FECHA_ULTIMO_PAGO");
            editor2.apply();
            SharedPreferences.Editor editor3 = getSharedPreferences("HOTSPOT", MODE_PRIVATE).edit();
            editor3.apply();

            // Starts the repeating expiry check now that EXPIRES holds the new session end.
            checkSessionTimer();

            try {

                // The fingerprint switch decides the BIOMETRIC state: on saves "email;password"
                // for the next fingerprint login, off deletes any saved value.
                boolean isByu = ((SwitchCompat) findViewById(R.id.checkboxTouch)).isChecked();

                if (isByu) {
                    SharedPreferences.Editor biometricEditor = getSharedPreferences("BIOMETRIC", MODE_PRIVATE).edit();
                    biometricEditor.putString("CREDENCIALES", (userString + ";" + passwordString));
                    biometricEditor.apply();
                } else {
                    SharedPreferences.Editor biometricEditor = getSharedPreferences("BIOMETRIC", MODE_PRIVATE).edit();
                    biometricEditor.remove("CREDENCIALES");
                    biometricEditor.apply();
                }
            } catch (Exception e) {

            }

            // CLEAR_TASK removes this login screen from the back stack; a failure to launch brings
            // back the password field instead.
            try {
                Intent intent = new Intent(getApplicationContext(), UserActivity.class);
                intent.putExtra("mensaje", "");
                intent.putExtra("refreshWifi", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent, 0);
            } catch (Exception e) {
                e.printStackTrace();
                limpiarCamposLogin();
            }

        } catch (Exception e) {
            // Any parse or save failure above lands here and only shows the password field again;
            // the loader was already hidden at code 6.
            e.printStackTrace();
            limpiarCamposLogin();
        }

    }

    /**
     * Logs out once the stored expiry, in epoch milliseconds, has passed. For example, stored 1000
     * and now 1500 triggers logOut; a stored 0 (missing or cleared) never does.
     */
    public void validaTiempoSesion() {

        Date date = new Date();
        Long epoch = date.getTime();
        sharedPreferences2 = getSharedPreferences("EXPIRES", MODE_PRIVATE);
        long tiempoSesion = sharedPreferences2.getLong("expiresIn", 0);
        if (tiempoSesion != 0 && epoch > tiempoSesion) {

            logOut();
        }
    }

    /**
     * Runs validaTiempoSesion right away and then every 1000 ms on the Timer's thread, but only
     * when an expiry is stored; any previous timer is cancelled first.
     */
    private void checkSessionTimer() {

        sharedPreferences2 = getSharedPreferences("EXPIRES", MODE_PRIVATE);
        long tiempoSesion = sharedPreferences2.getLong("expiresIn", 0);
        if (tiempoSesion != 0) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer.purge();
            }
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    validaTiempoSesion();
                }
            }, 0, 1000);
        }
    }

    /**
     * Ends the session: clears EXPIRES, removes the saved hotspot network and the stored user,
     * marks the app logged out and returns to BtfLanding in a fresh task.
     */
    private void logOut() {
        Log.d("cerrar sesión", "MainActivity");
        // Clearing EXPIRES makes the still-running timer read 0, so validaTiempoSesion stops
        // calling logOut on later ticks.
        SharedPreferences.Editor editor = getSharedPreferences("EXPIRES", MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
        Utils.sendEventView(this, "CERRAR_SESION");

        try {
            ConnectionManager.deleteRed(this);

        }catch (Exception e){
            Log.d("Error al cerrar sesión", String.valueOf(e));
        }

        new Delete().from(Usuario.class).execute();
        ((IzziMovilApplication) getApplication()).setCurrentUser(null);
        ((IzziMovilApplication) getApplication()).setLogged(false);
        Intent intent = new Intent(this, BtfLanding.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        startActivity(intent);
        finish();
    }


    public boolean isEmailValid(String email) {

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the showPolicy flag under POLICY; onCreate clears it on the already-logged path.
     */
    public void setShowPolicy(boolean isShow) {
        SharedPreferences.Editor editor = getSharedPreferences("POLICY", MODE_PRIVATE).edit();
        editor.putBoolean("showPolicy", isShow);
        editor.apply();
    }

    /**
     * Saves the showPCIMessage flag under POLICY_PCI for whichever screen reads it.
     */
    public void setShowPCIMessage(boolean isShow) {
        SharedPreferences.Editor pci = getSharedPreferences("POLICY_PCI", MODE_PRIVATE).edit();
        pci.putBoolean("showPCIMessage", isShow);
        pci.apply();
    }

    /**
     * Muestra de nuevo el campo de contraseña del Login
     */
    public void limpiarCamposLogin() {

        // Undoes the hiding done in onDidSuccessTouch, so after a failed fingerprint login the
        // user can type the password.
        findViewById(R.id.passwordCampo).setVisibility(View.VISIBLE);
    }

    /**
     * Shows a modal notice whose OK opens UserActivity with mensaje2 in a fresh task; an empty
     * mensaje shows the built-in notice text instead.
     */
    public void showAlertIZZI(String mensaje, final String mensaje2) {

        final IzziDialogOK dialog = new IzziDialogOK();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                Intent intent = new Intent(getApplicationContext(), UserActivity.class);
                intent.putExtra("mensaje", mensaje2);
                intent.putExtra("refreshWifi", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent, 0);
            }
        };
        if (mensaje.equals("")) {

            dialog.setParameters("<b>AVISO IMPORTANTE</b><br><br>Estimado Cliente:<br><br>Te informamos que en izzi no te contactaremos vía telefónica, ni vía chat para validar tu tarjeta de crédito u otra información bancaria, ni te enviaremos mensajes con códigos para confirmar tus datos.<br><br>En izzi nos preocupamos por tu seguridad. Si recibes una llamada o SMS llama al 01 800 555 0100.<br><br>¡No compartas tu información!", "OK", 15.0f, listener);

        } else {
            dialog.setParameters(mensaje, "OK", 15.0f, listener);
        }

        // Not cancelable, so the only way out is OK, which always moves on to UserActivity.
        dialog.setCancelable(false);
        dialog.textaligment = 3;
        dialog.show(getSupportFragmentManager(), "Mensaje");

    }

    /**
     * Dispatches on enviado, the code given with each request; every successful step saves its
     * response and requests the next one, in the order 1, 0, 2, 3, 4, 41, 5, 6.
     */
    @Override
    public void onSuccessRequest(JSONObject response, int enviado) {

        if (enviado == 0) {

            try {

                // All three keys are required; a missing key throws into the outer catch, which
                // stops the chain with an error toast.
                access_token = response.getString("access_token");
                refres_token = response.getString("refresh_token");
                expiresIn = response.getString("expiration");


                try {

                    // status_password is optional; when it is absent or not PASS_CHANGE_OPTIONAL,
                    // the chain simply continues below.
                    String changePassword = response.getString("status_password");

                    // Optional change: the loader is hidden and the chain pauses until the user
                    // chooses. "Cambiar" opens password recovery, and "Ahora no" resumes with the
                    // account request.
                    if (changePassword.equals("PASS_CHANGE_OPTIONAL")) {
                        hideDialogV2();
                        new AlertDialog.Builder(this)
                                .setTitle("izzi")
                                .setMessage("Hemos detectado que tu contraseña no ha sido cambiada en algo de tiempo. Te recomendamos actualizarla para tu seguridad")
                                .setPositiveButton("Cambiar", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        Intent intent = new Intent(MainActivity.this, RecuperaPass.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
                                        finish();
                                    }
                                })
                                .setNegativeButton("Ahora no", new DialogInterface.OnClickListener() {
                                    // Restores the loader hidden above before resuming the chain
                                    // at code 2.
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        showDialogV2();
                                        requester.getInfoAccount(access_token, 2, false);
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                        // Returns so the account request below isn't sent as well; the "Ahora no"
                        // button sends it instead.
                        return;
                    }

                } catch (Exception e) {

                }

                requester.getInfoAccount(access_token, 2, false);


            } catch (Exception e) {
                hideDialogV2();
                limpiarCamposLogin();
                Toast.makeText(actividad, "Lo sentimos ocurrió un error, intenta más tarde.", Toast.LENGTH_SHORT).show();
            }

        } else if (enviado == 1) {

            // Version check reply: "0" and "1" continue to login, while "2" stops and shows the
            // update dialog built from the response texts.
            String titulo = "";
            String descripcion = "";
            String ok = "";
            String cancel = "";
            String depracated = "";
            try {
                JSONObject resp = response.getJSONObject("response");
                titulo = resp.getString("title");
                descripcion = resp.getString("message");
                ok = resp.getString("positiveButton");
                cancel = resp.getString("negativeButton");
                depracated = resp.getJSONObject("data").getString("deprecated");

                // A reply missing any of the five keys throws into the catch and ends the login
                // without a message; an unknown deprecated value leaves the loader showing.
                if (depracated.equals("0")) {

                    requester.loginizziAPI(userString, passwordString, 0, false);
                } else if (depracated.equals("1")) {

                    requester.loginizziAPI(userString, passwordString, 0, false);
                } else if (depracated.equals("2")) {

                    hideDialogV2();
                    limpiarCamposLogin();
                    Utils.showDialogUpdate(true, this, titulo, descripcion, ok, cancel);
                }


            } catch (Exception e) {
                hideDialogV2();
                limpiarCamposLogin();

            }

        } else if (enviado == 2) {

            // Steps 2 through 5 store their response and request the next step with the same
            // access token; the order of these branches is the order of the chain.
            infoAccountResponse = response;
            requester.getInfoFactura(access_token, 3, false);
        } else if (enviado == 3) {
            infoFacturaResponse = response;
            requester.getPaqueteV2(access_token, 4, false);
        } else if (enviado == 4) {
            productoResponse = response;
            requester.getCuentasAsociadas(access_token, 41, false);
        } else if (enviado == 41) {
            cuentasAsociadasResponse = response;
            requester.getWifiInfo(access_token, 5, false);
        } else if (enviado == 5) {
            wifiResponse = response;
            requester.getEquiposVideo(access_token, 6, false);
        } else if (enviado == 6) {
            // Final step: hides the loader before acomodarLogin builds the user from all stored
            // responses.
            hideDialogV2();
            videoResponse = response;
            acomodarLogin();
        }

    }

    /**
     * Failures also arrive by code. Login (0) and the account, billing, product and linked-account
     * steps (2, 3, 4, 41) stop the chain. Version (1), Wi-Fi (5) and video (6) are skipped and the
     * chain carries on.
     */
    @Override
    public void onFailureRequest(ErrorNetwork error, int enviado) {

        if (enviado == 0) {

            hideDialogV2();
            limpiarCamposLogin();

            // The message is used as-is; one containing "actualizar" gets its &ntilde; entity
            // replaced and a dialog whose OK opens password recovery.
            String mensaje = error.getMessage();
            if (mensaje.contains("actualizar")) {
                mensaje = mensaje.replace("&ntilde;", "ñ");
                IzziDialogOK dialog = new IzziDialogOK();
                dialog.setCancelable(false);
                dialog.setParameters(mensaje, "OK", 18.0f, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(MainActivity.this, RecuperaPass.class);
                        startActivity(intent);
                        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
                        finish();
                    }
                });
                dialog.show(getSupportFragmentManager(), "Mensaje");
            } else {

                // The second argument is 1 when the message contains "ines", otherwise 0.
                showError(mensaje, mensaje.contains("ines") ? 1 : 0);

            }

        } else if (enviado == 1) {
            // A failed version check doesn't block the user; the login is sent anyway.
            requester.loginizziAPI(userString, passwordString, 0, false);

        } else if (enviado == 2 || enviado == 3 || enviado == 4 || enviado == 41) {
            // Any failure before the Wi-Fi step ends the login with the server's message, falling
            // back to a toast if the dialog can't be shown.
            hideDialogV2();
            limpiarCamposLogin();
            try {
                new AlertDialog.Builder(this)
                        .setTitle("izzi")
                        .setMessage(error.getMessage())
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            } catch (Exception e) {
                Toast.makeText(actividad, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (enviado == 5) {
            // Wi-Fi data is optional; it is cleared so acomodarLogin skips it, and the chain moves
            // on to video.
            wifiResponse = null;
            requester.getEquiposVideo(access_token, 6, false);

        } else if (enviado == 6) {
            // Video data is optional as well; a null response stores a TV count of "0".
            hideDialogV2();
            videoResponse = null;
            acomodarLogin();

        }

    }

    /**
     * Loader shown while the request chain runs; null until the first showDialogV2 call.
     */
    private DialogLoader dialog;

    /**
     * Creates a new loader on every call, so the field always refers to the latest one shown.
     */
    private void showDialogV2() {

        try {

            dialog = new DialogLoader();
            dialog.setCancelable(false);
            // Uses the framework fragment manager, unlike the other dialogs here, which use the
            // support manager.
            dialog.show(this.getFragmentManager(), "");

        } catch (Exception e) {

        }

    }

    /**
     * The catch covers a null loader (never shown) and dismiss failures, so calling this more than
     * once is harmless.
     */
    private void hideDialogV2() {

        try {
            dialog.dismiss();
        } catch (Exception e) {

        }

    }

    /**
     * Declining fingerprint enrolment does nothing, so no login request is sent and the form keeps
     * its values.
     */
    @Override
    public void onDidCancelar() {

    }

    /**
     * Enrolment accepted: fingerprint verification follows, and its success triggers
     * onDidSuccessTouch.
     */
    @Override
    public void onDidAceptar() {
        try {
            DialogTouchID dialog = new DialogTouchID();
            dialog.setCancelable(false);
            dialog.setDelegate(this);
            dialog.show(getSupportFragmentManager(), "asd");
        } catch (Exception e) {
            Toast.makeText(actividad, "No se pudo hacer la activación con Touch ID, intenta iniciar sesion de manera normal", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called after a verified fingerprint, both for enrolment from the form and for login from the
     * fingerprint view.
     */
    @Override
    public void onDidSuccessTouch() {

        String user = ((EditText) findViewById(R.id.user)).getText().toString();

        // An empty user field means the fingerprint-view button started this, since it clears the
        // fields; the saved credentials are filled in instead.
        if (user.isEmpty()) {

            // Reads the "email;password" value; index 0 fills the user field and index 1 the
            // password field.
            String credenciales = getSharedPreferences("BIOMETRIC", MODE_PRIVATE).getString("CREDENCIALES", "");
            ((EditText) findViewById(R.id.user)).setText(credenciales.split(";")[0]);
            ((EditText) findViewById(R.id.password)).setText(credenciales.split(";")[1]);

            // Hides the password block and turns the switch on, so acomodarLogin saves the
            // credentials again after success.
            findViewById(R.id.passwordCampo).setVisibility(View.GONE);
            ((SwitchCompat) findViewById(R.id.checkboxTouch)).setChecked(true);
            // Both branches submit the form; a filled user field means enrolment from the form, so
            // its typed values are used as they are.
            loginMetod(false);

        } else {
            loginMetod(false);
        }
    }

    /**
     * Deletion confirmed: the credentials are removed and the screen restarts in a fresh task,
     * which brings back the plain form.
     */
    @Override
    public void onDidAceptarBorrar() {
        SharedPreferences.Editor editor = getSharedPreferences("BIOMETRIC", MODE_PRIVATE).edit();
        editor.remove("CREDENCIALES");
        editor.apply();

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Deletion cancelled: the switch is turned back on, which does not fire borrarCuentaTouch,
     * since only unchecking does.
     */
    @Override
    public void onDidCancelarBorrar() {
        ((SwitchCompat) findViewById(R.id.switchBorrar)).setChecked(true);
    }

    /**
     * Binds to the Custom Tabs service in the CHROME_PACKAGE package and launches the URL at once.
     * On connection the callback warms the browser and hints the same URL.
     */
    private void openCustomTab(String url) {
        try {
            connection = new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                    // Runs asynchronously after the bind, so it warms up and creates the session
                    // after the launch below has already happened.
                    customTabsClient.warmup(0);
                    session = getSession(customTabsClient);
                    session.mayLaunchUrl(Uri.parse(url), null, null);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    System.out.println("asasad");

                }
            };
            CustomTabsClient.bindCustomTabsService(this, CHROME_PACKAGE, connection);
            // Built with the current session field, which is null on the first call, before any
            // service connection has completed.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(session).build();
            customTabsIntent.launchUrl(this, Uri.parse(url));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null client instead of throwing.
     */
    private CustomTabsSession getSession(CustomTabsClient client) {
        return client != null ? client.newSession(new CustomTabsCallback()) : null;
    }

    /**
     * Unbinds the Custom Tabs connection only when openCustomTab created one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            unbindService(connection);
        }
    }

    public void test(View v) {

    }
}
