package telecom.televisa.com.izzi.Home;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.activeandroid.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.ActividadesUtils.MenuActivity;
import telecom.televisa.com.izzi.ActividadesUtils.TutorialPrincipalActivity;
import telecom.televisa.com.izzi.ActividadesUtils.TutorialPrincipalDisneyActivity;
import telecom.televisa.com.izzi.Complementos.Contratador2Activity;
import telecom.televisa.com.izzi.Disney.ActivarDisneyActivity;
import telecom.televisa.com.izzi.Global.AlexanderDialog;
import telecom.televisa.com.izzi.Global.DialogIZZIMovil;
import telecom.televisa.com.izzi.Global.IzziDialogDisney;
import telecom.televisa.com.izzi.Global.IzziDialogDisneyActiva;
import telecom.televisa.com.izzi.Global.IzziDialogMax;
import telecom.televisa.com.izzi.Global.IzziDialogNba;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.Global.IzziDialogOKCancel;
import telecom.televisa.com.izzi.Global.IzziDialogPosizzionamiento;
import telecom.televisa.com.izzi.Global.IzziDialogVixContrata;
import telecom.televisa.com.izzi.Home.Fragments.AyudaFragment;
import telecom.televisa.com.izzi.Home.Fragments.CodigoBarrasFragment;
import telecom.televisa.com.izzi.Home.Fragments.EstadoCuentaFragmen;
import telecom.televisa.com.izzi.Home.Fragments.HomeFragment;
import telecom.televisa.com.izzi.Hostpot.ConnectionManager;
import telecom.televisa.com.izzi.Hostpot.Hostpot.ConfigHotspot;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.AsyncLoginUpdate;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.util.FileCache;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;
import minotia.telecom.com.ws.Volley.VolleySingleton;

/**
 * Acts as the delegate of every GeneralRequester it creates, so each reply comes back to
 * onSuccessRequest or onFailureRequest carrying the integer code given when the request was
 * issued. The same activity is also the click listener for the four image-button tabs and a
 * ValueCallback for script results.
 */
public class UserActivity extends MenuActivity implements ValueCallback<String>, View.OnClickListener,
        GeneralRequester.GeneralRequesterDelegate {

    /**
     * Exists only while a speed test is running: it is created in onCreate when the Wi-Fi
     * conditions hold and stays null otherwise, which is why onDestroy null-checks it before
     * cancelling.
     */
    private Timer mTimer;
    /**
     * Hosts the speed test page. The Handler reads its current URL and runs scripts in it, and
     * SpeedTestClient clicks the page's start button once a page load finishes.
     */
    private WebView mWebView;
    private boolean isFinishSpeedJavaScritp;
    /**
     * These four fields hold the last fragments created by the image-button bar in onClick; the
     * BottomNavigationView listener builds its own local instances and does not update them.
     */
    private CodigoBarrasFragment barrasFragment;
    private AyudaFragment ayudaFragment;
    private EstadoCuentaFragmen cuentaFragmen;
    private HomeFragment homeFragment;
    /**
     * Passed to each new HomeFragment. onCreate first overrides it from the launching intent's
     * "refreshWifi" extra and then sets it back to true, so only the first home fragment can
     * receive false.
     */
    private boolean refreshWifi = true;
    /**
     * Cached copy of the application's current user, reloaded by init. The FCM, hotspot,
     * invoice-data, dialog and Wi-Fi profile code all read from it, and it is null whenever init
     * finds no signed-in user.
     */
    Usuario izziUser;
    /**
     * Receives the stored user class from the IZZI_MOVIL preferences, defaulting to "izzi
     * internet" when showHotspotDialog has never written one.
     */
    private String userClass;
    private SpeedTestClient mSpeedTestClient;
    /**
     * Signal strength text taken once when the speed test starts, so both result posts report the
     * value from the start of the test rather than from its end.
     */
    private String rssi;
    /**
     * Image-button tab bar; onClick colours the tapped button and resets the other three before
     * swapping the fragment.
     */
    private ImageButton mNavHome, mNavEstadoCuenta, mNavBarCode, mNavAyuda;
    /**
     * Copied from the TUTORIAL_V2/PRINCIPAL preference by showTutorial(); true means the tutorial
     * has not been marked as seen yet.
     */
    private boolean showTutorial = false;
    /**
     * Request code for the tutorial activity, matched in onActivityResult to run the start-up
     * messages after the tutorial closes.
     */
    private int request_code_tutorial = 876;
    /**
     * Guards showMessages so it runs at most once per activity instance, whether onCreate or
     * onActivityResult reaches it first.
     */
    private boolean showMessages = true;
    /**
     * Handles taps on the BottomNavigationView. onCreate also triggers it through
     * setSelectedItemId, which is how the home fragment gets placed on launch.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
                    // Each case replaces whatever sits in the contenedor container with a new
                    // fragment and returns true so the navigation view marks the item as selected.
                    switch (item.getItemId()) {
                        case R.id.miIzzi:
                            HomeFragment homeFragment = new HomeFragment();
                            // The home fragment receives refreshWifi at creation time, so the
                            // value in effect when the tab is chosen is the one used.
                            homeFragment.setParameters(refreshWifi);
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.contenedor, homeFragment).commit();
                            return true;
                        case R.id.estadoCuenta:
                            EstadoCuentaFragmen estadoCuentaFragmen = new EstadoCuentaFragmen();
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.contenedor, estadoCuentaFragmen).commit();
                            return true;
                        case R.id.codigoBarras:
                            CodigoBarrasFragment codigoBarrasFragment = new CodigoBarrasFragment();
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.contenedor, codigoBarrasFragment).commit();
                            return true;
                        case R.id.ayuda:
                            AyudaFragment ayudaFragment = new AyudaFragment();
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.contenedor, ayudaFragment).commit();
                            return true;
                    }
                // Returning false for an unknown id leaves the navigation view's selection
                // unchanged.
                return false;
        }
    };

    /**
     * Builds the screen and runs one-time start-up work in a fixed order: user check and views,
     * optional speed test, FCM registration, home fragment, start-up messages unless the tutorial
     * is pending, a version check, then logging of a push-notification open. Most steps sit in
     * their own try blocks, so a failure in one does not stop the later ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user);
        super.onCreate(savedInstanceState);
        // Read before anything else because the later check of showTutorial decides whether the
        // start-up messages run now or wait for the tutorial result.
        showTutorial();
        // This field requester is the one used by sendFCM and by the video-status and package
        // requests in showMessages; several methods create local requesters instead.
        requester = new GeneralRequester(this,this);
        try {
            // A stored network that ConnectionManager marks as expired is removed before any new
            // hotspot configuration can be requested.
            if(ConnectionManager.isNetworkAddedCaducadaSharePreferences(this)){
                ConnectionManager.deleteRed(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {


            mNavHome = (ImageButton) findViewById(R.id.mNavHome);

            mNavHome.setImageResource(R.drawable.home_colored);
            mNavEstadoCuenta = (ImageButton) findViewById(R.id.mNavEstadoCuenta);
            mNavBarCode = (ImageButton) findViewById(R.id.mNavBarCode);
            mNavAyuda = (ImageButton) findViewById(R.id.mNavAyuda);

            mNavHome.setOnClickListener(this);
            mNavEstadoCuenta.setOnClickListener(this);
            mNavBarCode.setOnClickListener(this);
            mNavAyuda.setOnClickListener(this);
            try {
                // getExtras() returns null when the intent carries no extras; the resulting
                // exception is swallowed and refreshWifi keeps its default of true.
                refreshWifi = getIntent().getExtras().getBoolean("refreshWifi",true);
            } catch (Exception e) {
            }
            AsyncLoginUpdate.refresca = this;
            Usuario usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
            mSpeedTestClient = new SpeedTestClient();
            mWebView = (WebView) findViewById(R.id.webViewSpeedTest);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            // The speed test starts only when Wi-Fi is connected, the current SSID contains the
            // account's stored network name, and the user record enables Wi-Fi information. An
            // exception here, for example from a null user, skips the rest of this try block,
            // including init and FCM registration.
            if (isInWifiNetWork() && isOnIzziNet(usuario) == 1 && usuario.isDisplayWifiInfo()) {
                mTimer = new Timer();

                // TimerTask runs on the Timer's own background thread, so it only posts a message;
                // the Handler then touches the WebView on the main thread.
                TimerTask mTimerTaskCallback = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                };
                // First tick fires immediately and then every 2000 ms, until the Handler or
                // onDestroy cancels the timer.
                mTimer.schedule(mTimerTaskCallback, 0, 2000);
                rssi = getRSSI();
                // The client is attached before loadUrl so that onPageFinished fires for this
                // first load and clicks the start button.
                mWebView.setWebViewClient(mSpeedTestClient);
                mWebView.loadUrl("https://speedtest.telecom.example");
            }

            // No signed-in user: leave through logout and skip the rest of onCreate's main block.
            if (usuario == null) {
                logout(new View(this));
                return;
            }
            if (usuario.isEsNegocios()) {
                ImageView imageView = (ImageView) this.findViewById(R.id.splash_logo);
                imageView.setImageResource(R.drawable.negocios);
            }

            // The file cache is wiped on every creation of this screen.
            FileCache mFileCache = new FileCache(this);
            mFileCache.clear();

            // Inicializa vistas
            init();

            // Subscribes the device to a fixed topic and then registers the current token with the
            // backend through sendFCM, whose reply code 51 is ignored.
            FirebaseMessaging.getInstance().subscribeToTopic("izzi_android");
            sendFCM();


        } catch (Exception e) {
        }
        //set the selected item as homescreen
        try {
            BottomNavigationView navView = (BottomNavigationView) findViewById(R.id.navigation);
            navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            // Selecting the home item fires mOnNavigationItemSelectedListener, which places the
            // first HomeFragment with the refreshWifi value read from the intent.
            navView.setSelectedItemId(R.id.miIzzi);
        } catch (Exception e) {
        }
        // From here on every newly created home fragment gets true.
        refreshWifi = true;
        // When the tutorial is still pending, onResume launches it and onActivityResult runs the
        // messages later; otherwise they run now and the flag stops a second run.
        if(!showTutorial){
            showMessages();
            showMessages = false;
        }
            // Sends the installed versionName with request code 2; the reply is handled in
            // onSuccessRequest, which may show an update dialog.
            GeneralRequester requester = new GeneralRequester(this, this);
            try {
                PackageInfo pInfo = null;
                pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                String version = pInfo.versionName;
                requester.getAppInfo(version,2, false);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        try {
            Random r = new Random();
            // nextInt(7) returns 0 to 6, so the calendar ends up on today's date with an hour
            // between 0 and 6 and the current minutes and seconds.
            int hour = r.nextInt(7);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String androidId = Settings.Secure.getString(Cache.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            alarmManager = (AlarmManager) Cache.getContext().getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(Cache.getContext(), NotificaMovilAlarm.class);
            Bundle bundle = new Bundle();
            // Relies on init having set izziUser earlier in onCreate; if it is null, the exception
            // ends this block silently.
            bundle.putString("user", AES.decrypt(izziUser.getCvEmail()));
            bundle.putString("pass", izziUser.getPassword());
            bundle.putString("genericId", androidId);
            // Picks up the class last written by showHotspotDialog, or the default when none has
            // been stored.
            userClass = this.getSharedPreferences("IZZI_MOVIL", MODE_PRIVATE)
                    .getString("izzi_movil", "izzi internet");
            bundle.putString("izzi_type", userClass);
            alarmIntent.putExtra("userInfo", bundle);
        } catch (Exception e) { }


        try {
            Bundle extra = getIntent().getExtras();
            // getExtras() may be null; the exception is caught below, so only launches with
            // FROM_PUSH set to true reach the logging.
            if (extra.getBoolean("FROM_PUSH", false)) {

                Usuario mUsuario;
                mUsuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference myRef = database.getReference();

                Map<String, String> msg = new HashMap<>();
                msg.put("FECHA_DISPOSITIVO", new Date().toString());
                msg.put("EVENT", "CLIC_PUSH");
                msg.put("NUMERO_CUENTA", AES.decrypt(mUsuario.cvNumberAccount));

                // push() creates a new unique child under CLIC_PUSH, so each open from a
                // notification adds one record rather than overwriting the previous one.
                myRef.child("CLIC_PUSH").push().setValue(msg);
            }
        }catch (Exception e){
            try{
                e.printStackTrace();
            }catch (Exception e1){

            }
        }
    }
    // Polls the speed test page until its results can be read and sent
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1, which the speed test TimerTask posts, are handled;
            // others just fall through to super.
            if (msg.what == 1) {
                try {

                    String _webViewURL = mWebView.getUrl();
                    // A URL containing "result" means the test finished with a shareable result
                    // page, so the URL itself is sent and polling stops.
                    if (_webViewURL.contains("result")) {
                        mTimer.cancel();
                        mTimer.purge();
                        Usuario usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
                        performSpeedTest(_webViewURL, usuario);
                    } else {
                        // An empty URL means nothing is loaded yet; the next tick will try again.
                        if (!_webViewURL.isEmpty()) {
                            // Clicks the page's error button if one is showing so the test can
                            // continue; when no such element exists the script throws inside the
                            // page and the result is ignored.
                            mWebView.evaluateJavascript("var myelement = document.getElementsByClassName(\"button.error-button.pure-button.pure-button-primary\")[0]; myelement.click();", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                }
                            });
                            // Builds a five-element array in page order: share link, ping,
                            // download, jitter and upload. Each entry is the innerHTML of the
                            // matching result tile's number element, and evaluateJavascript hands
                            // it back as a JSON-encoded string.
                            mWebView.evaluateJavascript("[document.getElementById('copyLink').innerHTML," +
                                    "document.getElementsByClassName('result-tile result-tile-ping')[0].getElementsByClassName('result-body')[0].getElementsByClassName('result-value')[0].getElementsByClassName('number monochrome-primary')[0].innerHTML," +
                                    "document.getElementsByClassName('result-tile result-tile-download')[0].getElementsByClassName('result-body')[0].getElementsByClassName('result-value')[0].getElementsByClassName('number monochrome-primary')[0].innerHTML," +
                                    "document.getElementsByClassName('result-tile result-tile-jitter')[0].getElementsByClassName('result-body')[0].getElementsByClassName('result-value')[0].getElementsByClassName('number monochrome-primary')[0].innerHTML," +
                                    "document.getElementsByClassName('result-tile result-tile-upload')[0].getElementsByClassName('result-body')[0].getElementsByClassName('result-value')[0].getElementsByClassName('number monochrome-primary')[0].innerHTML" +
                                    "]", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String valor) {

                                    // Results are not ready while the script yields "null" or
                                    // starts with a null share link; returning leaves the timer
                                    // running for the next tick.
                                    if( valor.compareTo("null") == 0 || valor.contains("[null,")){ return;}
                                    // Strips brackets, escaped span tags and spaces, then splits
                                    // on quote-comma-quote. For ["L","12","95,3","4","20,1"] this
                                    // gives L", 12, 95,3, 4 and 20,1" with stray quotes left at
                                    // the ends; decimal commas survive because the split only
                                    // matches a comma between quotes.
                                    String datos [] = valor.replace("[","").replace("]","").replace("\\u003Cspan>","").
                                            replace("\\u003C/span>","").replace(" ","").split("\",\"");

                                    // Expects at least five parts. Decimal commas become dots and
                                    // leftover quotes are removed, so "95,3 becomes 95.3.
                                    for(int x = 0; x <= 4; x++){
                                        datos [x] = datos [x].replace(",",".");
                                        datos [x] = datos [x].replace("\"","");
                                    }
                                    Usuario usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
                                    // The share link in datos[0] is not sent on this path; indexes
                                    // 1 to 4 map to ping, download, jitter and upload in the order
                                    // the script built them.
                                    performSpeedTestJavaScript(datos[1], datos[2], datos[3], datos[4], usuario);
                                    // Stops polling only after a full set of values has been sent,
                                    // so incomplete pages keep being retried every two seconds.
                                    mTimer.cancel();
                                    mTimer.purge();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                }
            }
            // Passed on to the base Handler after the speed test work.
            super.handleMessage(msg);
        }
    };

    private PendingIntent alarmIntent;
    private AlarmManager alarmManager;


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no further ticks are posted after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
        }
        // Passing null removes every pending message and callback for this handler, so no queued
        // tick can reach the destroyed WebView.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Re-runs init to pick up user changes, syncs the close overlay with the side menu, and on a
     * first run launches the tutorial for a result.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            init();
        }catch (Exception e){
        }

        try{
            // The overlay is visible only while the sliding menu is open; if slidingRootNav is not
            // ready yet, the fallback hides it.
            View mClose = findViewById(R.id.homeViewToClose);
            mClose.setVisibility(slidingRootNav.isMenuOpened() ? View.VISIBLE : View.GONE);
        }catch (Exception e){
            try{
                findViewById(R.id.homeViewToClose).setVisibility(View.GONE);
            }catch (Exception e1){};
        }
        // Refreshes showTutorial from preferences, because onCreate's reading may be stale after
        // the tutorial has already run.
        showTutorial();
        if(showTutorial){
            // The flag is cleared before the launch, so returning to this screen does not start
            // the tutorial a second time.
            setNoShowTutorial();
            startActivityForResult(new Intent(this,TutorialPrincipalDisneyActivity.class),request_code_tutorial);
            overridePendingTransition(R.transition.fade_in,R.transition.fade_out);
            // Users whose record reports the mobile service also get the second tutorial, started
            // on top without a result.
            if (izziUser != null && izziUser.isIzziMovil()) {
                try {
                    startActivity(new Intent(this, TutorialPrincipalActivity.class));
                    overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Reloads izziUser from the application and signs out when there is none. Because onCreate and
     * onResume both call it, the cached user always reflects the latest login refresh.
     */
    void init() {

        // Valida datos del usuario
        Usuario usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();
        this.izziUser = usuario;
        if (usuario == null) {
            logout(new View(this));
            return;
        }
        if (this.izziUser == null) {
            logout(new View(this));
            return;
        }


        // Accounts flagged as business get a different logo in the splash_logo view.
        if (this.izziUser.isEsNegocios()){
            ImageView imageView = (ImageView)this.findViewById(R.id.splash_logo);
            imageView.setImageResource(R.drawable.negocios);
        }
    }

    /**
     * Shared requester whose replies arrive in onSuccessRequest; it is assigned in onCreate, so
     * calls that use it before then throw and are caught by their callers.
     */
    private GeneralRequester requester;

    /**
     * Registers the device with the backend: the current FCM token, the decrypted account number
     * and the ANDROID_ID go out with the user's access token under request code 51. Failures, such
     * as a null token or user, are swallowed.
     */
    public void sendFCM(){
        try {
            TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            String androidId = Settings.Secure.getString(Cache.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            String token = FirebaseInstanceId.getInstance().getToken();
            String numeroCuenta = AES.decrypt(izziUser.cvNumberAccount);
            requester.saveFCMPush(this.izziUser.access_token,
                    numeroCuenta,
                    token,
                    androidId,
                    51);
        }catch (Exception e){

        }
    }

    void showMessages(){
        // The policy text can come from the launching intent's "mensaje" extra; with no extras the
        // exception path shows the default text instead.
        try{
            //mostrar politicas
            showPlolicy(getIntent().getExtras().getString("mensaje", ""));
        }catch (Exception e){
            //mostrar politicas
            showPlolicy("");
        }

        try{
            GeneralRequester requester = new GeneralRequester(this, this);
            // Reply code 0 goes to showAlexaPopup, which opens a dialog only when the server
            // answers with response set to true.
            requester.getEnableAlexaPopUp(AES.decrypt(izziUser.cvNumberAccount),0);
            // Runs the SIM-based class detection; it may first request the phone-state permission.
            showHotspotDialog(izziUser.isIzziMovil());
            Log.d("izzi movil user act",""+izziUser.isIzziMovil());

            try{
                // Asks the server whether invoice data needs updating (reply code 69) unless the
                // user chose to skip it earlier, which stores BLOCK_CFDI as true.
                if(!getSharedPreferences("CFDI",MODE_PRIVATE).getBoolean("BLOCK_CFDI",false)){
                    requester.validarCFDI(AES.decrypt(izziUser.cvNumberAccount),69);
                }
            }catch (Exception e){
            }

            try{
                // Reply code 41 shows the video promotion dialog when the returned vixStatus is an
                // empty string.
                this.requester.getVixStatus(this.izziUser.access_token,41);
            }catch (Exception e){
            }
            // Package request with reply code 23; it sits outside the inner try blocks, so if the
            // field requester is null the whole block ends here.
            this.requester.getPaqueteV2(this.izziUser.access_token,23,false);
        }catch (Exception e){

        }


    }


    /**
     * Decides which hotspot class the user belongs to and requests its configuration. Without
     * READ_PHONE_STATE it only asks for the permission and does nothing else, so the check runs
     * again on a later call. Callers pass the account's own flag, or true or false from the code-3
     * replies.
     */
    public void showHotspotDialog(boolean isIzziMovil){
        try{
            GeneralRequester requester = new GeneralRequester(this, this);
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},100);
            } else {

                TelephonyManager tManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                String mIMEI = FirebaseInstanceId.getInstance().getToken();
                String androidId = Settings.Secure.getString(Cache.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                String token = FirebaseInstanceId.getInstance().getToken();
                // Falls back to "FCM" plus ANDROID_ID when no token exists, so the value sent is
                // never null.
                String fcmToken = token == null ? "FCM"+androidId : token;

                // Stays "0" whenever the call-account lookup below fails or the API level is below
                // M, making digitos 0.
                String codigo = "0";

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        TelecomManager mTelecomManager = (TelecomManager) this.getSystemService(Context.TELECOM_SERVICE);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            // Takes only the first call-capable account. With no accounts next()
                            // throws, and the catch keeps codigo at "0".
                            Iterator<PhoneAccountHandle> listPhoneAccountsIterator = mTelecomManager.getCallCapablePhoneAccounts().listIterator();

                            PhoneAccountHandle phoneAccountHandle = listPhoneAccountsIterator.next();

                            String id = phoneAccountHandle.getId();

                            // Characters 4 to 6 of the account id are read as a three-digit code,
                            // e.g. id "abcd160xy" gives "160". An id shorter than 7 characters
                            // throws and leaves codigo at "0".
                            codigo = id.substring(4, 7);

                        }

                    }
                } catch (Exception ex) {}



                TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

                String networkOperator = telephonyManager.getNetworkOperatorName();
                int mcc = 0;

                int mnc = 0;
                // getNetworkOperator returns MCC followed by MNC, e.g. "334020" gives mcc 334 and
                // mnc 20, since parseInt drops the leading zero of "020". An empty string leaves
                // both at 0.
                String networkOperator1 = telephonyManager.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator1)) {
                    mcc = Integer.parseInt(networkOperator1.substring(0, 3));
                    mnc = Integer.parseInt(networkOperator1.substring(3));
                    System.out.println("aeweq");
                }


                // Cannot fail for the values above, because codigo is either "0" or three
                // characters taken from the id; non-digit characters would throw and end the
                // method through the outer catch.
                int digitos = Integer.parseInt(codigo);

                // Guard on the token; with the fallback above fcmToken is only empty when FCM
                // returns an empty token.
                if(fcmToken==null||fcmToken.isEmpty()){
                    return;
                }
                // izzi movil SIM detected by MCC/MNC or operator name
                if(
                        ((mcc == 334 && (digitos == 160 || (mnc == 160)) )
                                || ( (networkOperator.contains("izzi")) &&
                                (digitos == 20 || digitos == 50 || digitos == 90 || digitos == 160|| (mnc==20||mnc==50||mnc==90||mnc==160) )
                        ))
                        && isIzziMovil
                ){
                        try {
                            // Stores the class so onCreate can read it on later launches, before
                            // telling the server and requesting the matching hotspot
                            // configuration, which replies with code 11.
                            SharedPreferences shared_preferences = this.getSharedPreferences("IZZI_MOVIL", MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared_preferences.edit();
                            editor.putString("izzi_movil", "izzi movil");
                            editor.apply();
                        }catch (Exception e){
                        }
                        updateIzziMovilClass("izzi movil");
                        requester.getHotspotConfig(androidId,"ANDROID", AES.decrypt(izziUser.cvEmail),izziUser.getPassword(),fcmToken,"izzi movil",11);
                }else {
                    // Any user not matched as mobile has the stored mobile network removed. Only
                    // accounts with internet service then store the other class and request a
                    // configuration, which replies with code 1.
                    ConnectionManager.deleteRedIzziMovil(this);
                    if(izziUser.isHasInternet()){
                        try {
                            SharedPreferences shared_preferences = this.getSharedPreferences("IZZI_MOVIL", MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared_preferences.edit();
                            editor.putString("izzi_movil", "izzi internet");
                            editor.apply();
                        }catch (Exception e){

                        }
                        updateIzziMovilClass("izzi internet");
                        requester.getHotspotConfig(androidId,"ANDROID",AES.decrypt(izziUser.cvEmail),this.izziUser.getPassword(),fcmToken,"izzi internet",1);
                    }
                }

            }

        }catch (Exception e){

        }
    }

    /**
     * Re-reads the current user through init without redrawing the fragments.
     */
    public void refresh() {
        this.init();
    }

    /**
     * Result code 666 from a returning activity closes this screen as well.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (resultCode == 666) {
            finish();
        }
    }


    /**
     * After the tutorial returns, the start-up messages run if onCreate did not already run them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == request_code_tutorial ){
            if(showMessages){
                showMessages();
                showMessages = false;
            }
        }
    }

    /**
     * Posts the finished result page URL with account, connected-device, network, package, modem
     * and device details. Each value is put in order; when one throws, the catch ends the building
     * and the request is still sent with whatever fields were already added.
     */
    private void performSpeedTest(String url, Usuario usuario) {
        String dispositivosConectados = "";
        String macAddress = "";
        JSONObject jsonObject = new JSONObject();
        try {

            String numero_cuenta = AES.decrypt(usuario.cvNumberAccount);

            // Connected-device list and the other stored fields are kept encrypted on the user
            // record and decrypted just before sending.
            dispositivosConectados = AES.decrypt(usuario.getWifiPeers());

            jsonObject.put("numeroCuenta", numero_cuenta);
            jsonObject.put("url", url);


            jsonObject.put("dispositivosConectados", dispositivosConectados);
            jsonObject.put("origen", "Android");
            jsonObject.put("macAddress", macAddress);
            // Sent as 1 or 0 from the same SSID check that started the test.
            jsonObject.put("isOnIzziNet", isOnIzziNet(usuario));

            jsonObject.put("paquete",AES.decrypt(usuario.getPaquete()));
            jsonObject.put("modem",AES.decrypt(usuario.getModel()));
            try {
                jsonObject.put("device", this.getDeviceName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                // 1 when the current SSID exactly matches the decrypted second network name. If
                // that name is missing, the catch sends 0 and "No disponible" for the signal
                // strength.
                jsonObject.put("isOnDualband",getSIID().equals(AES.decrypt(usuario.wifiSecondName)) ? 1 :0);
                jsonObject.put("rssi",rssi);
            }catch (Exception e){
                jsonObject.put("isOnDualband",0);
                jsonObject.put("rssi","No disponible");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Relative path on the configured endpoint; the reply is only used to log a success event.
        String endPoint = Constantes.endpoint + "speedtest/run-speed-test";
        JsonObjectRequest mSendSpeedTest = new JsonObjectRequest(Request.Method.POST, endPoint, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getJSONObject throws when "response" is missing or is not an object, so the
                    // event is logged only when the server returns one.
                    JSONObject resp = response.getJSONObject("response");
                    if (resp != null) {
                        Utils.sendEvent(UserActivity.this, "SPEED_TEST_SUCCESS", AES.decrypt(UserActivity.this.mIzziUser.cvNumberAccount));
                    }
                } catch (Exception e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Allows 20000 ms per attempt with Volley's default retry count and backoff multiplier.
        mSendSpeedTest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).getRequestQueue().add(mSendSpeedTest);
    }


    /**
     * Posts the values read from the page by script instead of a URL, to a separate endpoint. It
     * builds the body the same way as performSpeedTest, so a field that throws still leaves the
     * earlier fields in the request.
     */
    private void performSpeedTestJavaScript(String ping, String download, String jitter, String upload, Usuario usuario) {



        String dispositivosConectados = "";
        String macAddress = "";
        JSONObject jsonObject = new JSONObject();
        try {

            String numero_cuenta = AES.decrypt(usuario.cvNumberAccount);

            dispositivosConectados = AES.decrypt(usuario.getWifiPeers());

            jsonObject.put("numeroCuenta", numero_cuenta);
            jsonObject.put("ping", ping);
            jsonObject.put("download", download);
            jsonObject.put("upload", upload);
            jsonObject.put("dispositivosConectados", dispositivosConectados);
            jsonObject.put("origen", "Android");
            jsonObject.put("macAddress", macAddress);
            jsonObject.put("isOnIzziNet", isOnIzziNet(usuario));


            jsonObject.put("paquete",AES.decrypt(usuario.getPaquete()));
            jsonObject.put("modem",AES.decrypt(usuario.getModel()));
            try {
                jsonObject.put("device", this.getDeviceName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try{
                jsonObject.put("isOnDualband",getSIID().equals(AES.decrypt(usuario.wifiSecondName)) ? 1 :0);
                jsonObject.put("rssi",rssi);
            }catch (Exception e){
                jsonObject.put("isOnDualband",0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same timeout, retry policy and success event as the URL variant.
        String endPoint = Constantes.endpoint + "speedtest/perform-speed-test-from-device";
        JsonObjectRequest mSendSpeedTest = new JsonObjectRequest(Request.Method.POST, endPoint, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject resp = response.getJSONObject("response");
                    if (resp != null) {
                        Utils.sendEvent(UserActivity.this, "SPEED_TEST_SUCCESS", AES.decrypt(UserActivity.this.mIzziUser.cvNumberAccount));
                    }
                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        mSendSpeedTest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).getRequestQueue().add(mSendSpeedTest);
    }

    /**
     * Builds a readable device label from Build fields: manufacturer "acme" and model "X1" give
     * "Acme X1", while model "acme X1" already starts with the manufacturer and gives "Acme X1"
     * from the model alone.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character; null or empty input returns "", and a string that
     * already starts upper-case comes back unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * WifiInfo reports the SSID wrapped in double quotes, e.g. "\"Home\"", so the quotes are
     * removed before comparing with stored names.
     */
    private String getSIID() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wiInfo = wifiManager.getConnectionInfo();
        if (wiInfo != null) {
            return wiInfo.getSSID().replace("\"", "");
        }
        return "Not avalaiable";
    }

    /**
     * Formats the Wi-Fi signal strength with its unit, e.g. -55 becomes "-55dBm". When the info is
     * unavailable or throws, it keeps the placeholder text.
     */
    private String getRSSI() {
        String rssi = "Not avalaiable";
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            WifiInfo wiInfo = wifiManager.getConnectionInfo();
            if (wiInfo != null) {
                rssi = String.valueOf(wiInfo.getRssi() + "dBm");
            }
        } catch (Exception ex) {
        }
        return rssi;
    }

    /**
     * Returns 1 when the current SSID contains the decrypted stored network name, e.g. stored
     * "Casa" matches "Casa_5G". An empty stored name, a null field or a decryption error returns
     * 0.
     */
    int isOnIzziNet(Usuario izziUser) {
        try {
            if (!izziUser.getWifiName().isEmpty()) {
                if (getSIID().contains(AES.decrypt(izziUser.getWifiName()))) {
                    return 1; //return is true
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0; //Return is false
    }

    /**
     * True only when the Wi-Fi network type reports connected; mobile data alone gives false.
     */
    boolean isInWifiNetWork() {
        ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Shows the data-collection policy dialog, non-cancellable, at most once per install. The flag
     * is written false after the first call whether or not the dialog was shown.
     */
    void showPlolicy(String message){
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("POLICY",MODE_PRIVATE);
            boolean show = sharedPreferences.getBoolean("showPolicy", true);
            if(show){
                IzziDialogOK izziDialogOK = new IzziDialogOK();
                izziDialogOK.setCancelable(false);
                // An empty message means no custom text came from the intent, so the built-in
                // policy text is used; both cases pass code 20 to the dialog.
                if(message.equals("")){
                    izziDialogOK.setParameters("Con la finalidad de brindarte un mejor servicio,  recopilamos informaci\u00f3n " +
                            "de tu red para conocer y mejorar tu experiencia con nuestros productos.","OK",20);
                }else{
                    izziDialogOK.setParameters(message,"OK",20);
                }
                izziDialogOK.show(getSupportFragmentManager(),"mensaje");
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("showPolicy",false);
            editor.apply();
        }catch (Exception e){

        }
    }

    /**
     * Defaults to true, so a fresh install shows the tutorial; setNoShowTutorial flips the same
     * key.
     */
    void showTutorial(){
        try{
            SharedPreferences sharedPrefTutoti = this.getSharedPreferences("TUTORIAL_V2", MODE_PRIVATE);
            showTutorial = sharedPrefTutoti.getBoolean("PRINCIPAL",true);
        }catch (Exception e){
        }
    }
    /**
     * Written with apply(), so the change is in memory at once even if the disk write lands later.
     */
    void setNoShowTutorial(){
        try{
            SharedPreferences sharedPrefTutoti = this.getSharedPreferences("TUTORIAL_V2", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefTutoti.edit();
            editor.putBoolean("PRINCIPAL",false);
            editor.apply();
        }catch (Exception e){
        }
    }

    /**
     * Expects "message" and a boolean "response"; a missing key throws and no dialog is shown.
     */
    void showAlexaPopup(JSONObject response){
        try{
            String message = response.getString("message");
            boolean active = response.getBoolean("response");
            if(active){
                AlexanderDialog alexanderDialog = new AlexanderDialog();
                alexanderDialog.setMessage(message);
                alexanderDialog.show(getSupportFragmentManager(),"Alexander");
            }
        }catch (Exception e){
        }
    }

    /**
     * Two-step registration: it saves the account with its cut-off date and, only when that reply
     * contains a "response" object, chains sendDispositivoFCM with the device id, token and OS.
     * Any failure stops the chain silently.
     */
    public void sendUserFCM(final String account, String fechaLimit, final String idDispositivo, final String tokenFCM, final String so){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("noCuenta", account);
            jsonObject.put("fechaCorte", fechaLimit);

            String endPoint = Constantes.endpoint + "tokenfcm/manager/cuentas/save";
            JsonObjectRequest mSendSpeedTest = new JsonObjectRequest(Request.Method.POST, endPoint, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        JSONObject resp = response.getJSONObject("response");
                        if (resp != null) {
                            sendDispositivoFCM(idDispositivo,tokenFCM,account,so);
                        }
                    } catch (Exception e) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            VolleySingleton.getInstance(this).addToRequestQueue(mSendSpeedTest);
        }catch (Exception e){

        }
    }
    /**
     * Saves the device id, FCM token, account number and OS name; both success and error replies
     * are ignored.
     */
    public void sendDispositivoFCM(final String idDispositivo, final String tokenFCM, final String numeroCuenta, final String so){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("idDispositivo", idDispositivo);
            jsonObject.put("tokenFCM", tokenFCM);
            jsonObject.put("numeroCuenta", numeroCuenta);
            jsonObject.put("so", so);

            String endPoint = Constantes.endpoint + "tokenfcm/manager/dispositivos/save-fcm";
            JsonObjectRequest mSendSpeedTest = new JsonObjectRequest(Request.Method.POST, endPoint, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            VolleySingleton.getInstance(this).addToRequestQueue(mSendSpeedTest);
        }catch (Exception e){

        }
    }

    /**
     * Click handler for a view in the layout; closes the sliding menu with animation, and does
     * nothing if the menu is not available.
     */
    public void closeMenuSlide(View view){
        try {
            slidingRootNav.closeMenu(true);
        }catch (Exception e){

        }
    }

    /**
     * Keeps the close overlay in step with the side menu after the parent has handled the change.
     */
    @Override
    public void onOpenCloseMenu(boolean isOpen) {
        super.onOpenCloseMenu(isOpen);
        try{
            View mClose = findViewById(R.id.homeViewToClose);
            mClose.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }catch (Exception e){
        }
    }

    /**
     * WebView client for the speed test page: on each finished load it clicks the start button,
     * and it refuses every navigation the page requests.
     */
    private class SpeedTestClient extends WebViewClient {

        public SpeedTestClient() {
            super();
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Runs after every page load; when the start button is missing, the script throws inside
         * the page and the result is ignored.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.evaluateJavascript("var myelement = document.getElementsByClassName(\"button background-primary-hover text-primary\")[0]; myelement.click();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * Returning true tells the WebView not to load the requested URL, and nothing else loads
         * it, so the page stays where it is.
         */
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            return true;
        }
    }

    /**
     * Script results delivered to the activity itself; only an empty-object result, "{}", triggers
     * a follow-up script, whose own result is discarded.
     */
    @Override
    public void onReceiveValue(String s) {
        if(s.equals("{}")){
            mWebView.evaluateJavascript("var myelements = [].slice.call(document.getElementsByClassName('number monochrome-primary'));" +
                    " var results = \"\";" +
                    " for(var i = 0; i < myelements.length ; i++ ){" +
                    "console.log(\"aa\");}", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }

    /**
     * Image-button tab bar: sets the tapped icon to its coloured drawable and the other three to
     * their plain drawables, then replaces the container with a new fragment of that tab.
     */
    @Override
    public void onClick(View v) {
        try{
            switch (v.getId()) {
                case R.id.mNavHome:
                    mNavHome.setImageResource(R.drawable.home_colored);
                    mNavEstadoCuenta.setImageResource(R.drawable.ic_edo_cuenta);
                    mNavBarCode.setImageResource(R.drawable.bar_deselected);
                    mNavAyuda.setImageResource(R.drawable.ic_help);
                    homeFragment = new HomeFragment();
                    homeFragment.setParameters(refreshWifi);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.contenedor, homeFragment).commit();
                    break;
                case R.id.mNavEstadoCuenta:
                    mNavHome.setImageResource(R.drawable.home_uncolored);
                    mNavEstadoCuenta.setImageResource(R.drawable.ic_edo_cuenta_colored);
                    mNavBarCode.setImageResource(R.drawable.bar_deselected);
                    mNavAyuda.setImageResource(R.drawable.ic_help);
                    cuentaFragmen = new EstadoCuentaFragmen();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.contenedor, cuentaFragmen).commit();
                    break;
                case R.id.mNavBarCode:
                    mNavHome.setImageResource(R.drawable.home_uncolored);
                    mNavEstadoCuenta.setImageResource(R.drawable.ic_edo_cuenta);
                    mNavBarCode.setImageResource(R.drawable.bar_selected);
                    mNavAyuda.setImageResource(R.drawable.ic_help);
                    barrasFragment = new CodigoBarrasFragment();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.contenedor, barrasFragment).commit();
                    break;
                case R.id.mNavAyuda:
                    mNavHome.setImageResource(R.drawable.home_uncolored);
                    mNavEstadoCuenta.setImageResource(R.drawable.ic_edo_cuenta);
                    mNavBarCode.setImageResource(R.drawable.bar_deselected);
                    mNavAyuda.setImageResource(R.drawable.ic_help_colored);
                    ayudaFragment = new AyudaFragment();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.contenedor, ayudaFragment).commit();
                    break;
            }
        }catch (Exception e){

        }

    }

    /**
     * Dispatches replies by the code each request was issued with. Codes 200, 420 and 300 to 305
     * go to the parent; most others act locally, and each branch swallows its own errors.
     */
    @Override
    public void onSuccessRequest(JSONObject response, int requestCode) {
        if(requestCode == 0){
            showAlexaPopup(response);
        }else if(requestCode == 100){
            try {
                String message = response.getString("message");
                Uri webpage;
                // With the flag set, the server message is already a full link; otherwise it is
                // appended as the text parameter of a fixed chat link. Either way the system opens
                // the URI with ACTION_VIEW.
                if (Constantes.new_whats_app) {
                    webpage = Uri.parse(message);
                } else {
                    webpage = Uri.parse("https://wa.me/5210000000000?text=" + message);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(requestCode == 1  ){
            try {
                SharedPreferences sp = getSharedPreferences("HOTSPOT",0);
                // Hotspot profiles are offered only while the HOTSPOT preference BLOCK_WIFI_POPUP
                // is false.
                if(!sp.getBoolean("BLOCK_WIFI_POPUP",false)){
                    JSONObject jsonObject = response.getJSONObject("response");
                    JSONArray configurations = jsonObject.getJSONArray("configurations");
                    // The reply must carry configurations[0] with trustedServerName, ssid and
                    // ssidHidden; a missing key throws and ends the branch before any network is
                    // added.
                    JSONObject hotspot = configurations.getJSONObject(0);
                    String serverName = hotspot.getString("trustedServerName");
                    String ssid = hotspot.getString("ssid");
                    boolean hidden = hotspot.getBoolean("ssidHidden");
                    // Profile built from fixed server-name and network-name strings plus the
                    // user's decrypted email and password.
                    ConfigHotspot configWiFiSeguro = new ConfigHotspot(
                            "*.zequenze.com"
                            ,"izzi WiFi Seguro"
                            ,true
                            ,AES.decrypt(izziUser.getCvEmail())
                            ,izziUser.getPassword());
                    // Code 1, the internet class: adds the network through ConnectionManager,
                    // which receives the fragment manager so it can show a dialog.
                    ConnectionManager.addNetwork(this,getSupportFragmentManager(),configWiFiSeguro);
                }
            }catch (Exception e){
                return;
            }
        }else if(requestCode == 11 ){
            try {
                SharedPreferences sp = getSharedPreferences("HOTSPOT",0);
                if(!sp.getBoolean("BLOCK_WIFI_POPUP",false)){
                    JSONObject jsonObject = response.getJSONObject("response");
                    JSONArray configurations = jsonObject.getJSONArray("configurations");
                    JSONObject hotspot = configurations.getJSONObject(0);
                    String serverName = hotspot.getString("trustedServerName");
                    String ssid = hotspot.getString("ssid");
                    boolean hidden = hotspot.getBoolean("ssidHidden");
                    ConfigHotspot configWiFiSeguro = new ConfigHotspot("*.zequenze.com","izzi WiFi Seguro",true
                            ,AES.decrypt(izziUser.getCvEmail())
                            ,izziUser.getPassword()
                    );
                    // Code 11, the mobile class: connects two profiles that share credentials and
                    // differ only in network name.
                    ConnectionManager.conect(configWiFiSeguro,this);

                    ConfigHotspot configWiFiSeguroMovil = new ConfigHotspot("*.zequenze.com","izzi WiFi Movil",true
                            ,AES.decrypt(izziUser.getCvEmail())
                            ,izziUser.getPassword()
                    );
                    ConnectionManager.conect(configWiFiSeguroMovil,this);
                }
            }catch (Exception e){
                return;
            }
        }else if(requestCode == 2){
            try {
                JSONObject data = response.getJSONObject("response");
                String tittle = data.getString("title");
                String message = data.getString("message");
                String positive = data.getString("positiveButton");
                String negative = data.getString("negativeButton");

                // "deprecated" picks the action: "0" does nothing, "1" calls showDialogUpdate with
                // false and "2" with true, and any other value also does nothing.
                String tipo = data.getJSONObject("data").getString("deprecated");

                if(tipo.equals("0")){
                }else if(tipo.equals("1")){
                    Utils.showDialogUpdate(false,this,tittle,message,positive,negative);
                }else if(tipo.equals("2")){
                    Utils.showDialogUpdate(true,this,tittle,message,positive,negative);
                }


            }catch (Exception e){

            }
        }else if(requestCode == 200){
            super.onSuccessRequest(response, requestCode);
        }else if(requestCode == 3){
            // Code 3 reruns the class detection as if the account has the mobile service.
            showHotspotDialog(true);
        }else if(requestCode == 41){
            try {
                JSONObject data = response.getJSONObject("response");
                String vixStatus = data.getString("vixStatus");
                String edyeStatus = data.getString("statusEdye");
                // Only an empty status shows the promotion; statusEdye must still be present, or
                // the getString call throws and skips the dialog.
                if(vixStatus.equals("")){
                    showVix();
                }

            }catch (Exception e){

            }
        }else if(requestCode == 420){
            super.onSuccessRequest(response, requestCode);
        } else if(requestCode == 42){

        } else if(requestCode == 900){
            // Code 900 opens the main tutorial directly with the fade transition.
            startActivity(new Intent(this,TutorialPrincipalActivity.class));
            overridePendingTransition(R.transition.fade_in,R.transition.fade_out);
        } else if(requestCode == 300 || requestCode == 301 || requestCode == 302 || requestCode == 303 || requestCode == 304 || requestCode == 305){
            super.onSuccessRequest(response, requestCode);
        } else if(requestCode == 50){
            // Code 50 re-sends FCM registration on success; onFailureRequest does the same on
            // failure.
            sendFCM();
        }else if(requestCode == 51){
        } else if(requestCode == 400){
            try {
                String message = response.getString("message");
                // Newlines become <br> because the dialog renders its text as HTML.
                String formatedMessage = message.replace("\n", "<br>");
                IzziDialogOK d = new IzziDialogOK();
                d.setCancelable(false);
                d.setParameters(formatedMessage, "OK", 15);
                d.show(getSupportFragmentManager(), "mensaje");
            }catch (Exception e){

            }
        }else if(requestCode == 69){
            try {
                IzziDialogOKCancel izziDialogOKCancel = new IzziDialogOKCancel();
                // Invoice-data notice. "Actualizar ahora" dismisses it and opens the account
                // update page in a browser, while "Ahora no" dismisses it and stores a flag that
                // stops showMessages from asking again.
                izziDialogOKCancel.setParameters("Aviso importante",
                        "Estimado cliente<br></br><br></br>Te recordamos que por disposici\u00F3n oficial de la nueva Reforma fiscal 2022," +
                            " es necesario que actualices tus datos para que la emisi\u00F3n de tus facturas sean correctas",
                        "Actualizar ahora","Ahora no",18,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    izziDialogOKCancel.dismiss();
                                }catch (Exception e){}

                                try{
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse("https://www.telecom.example/mi-cuenta/actualizaCFDI"));
                                    startActivity(intent);
                                }catch (Exception e){}

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    izziDialogOKCancel.dismiss();
                                }catch (Exception e){}

                                try{
                                    // BLOCK_CFDI is read in showMessages; once true, the
                                    // validation request is never sent again on this install.
                                    SharedPreferences sp = getSharedPreferences("CFDI",MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putBoolean("BLOCK_CFDI",true);
                                    editor.apply();
                                }catch (Exception e){}

                            }
                        });
                izziDialogOKCancel.show(getSupportFragmentManager(),"asd");
            }catch (Exception e){

            }
        }else if(requestCode == 23){

            try{
                SharedPreferences sharedPreferencesMax = this.getSharedPreferences("MAX", MODE_PRIVATE);
                sharedPreferencesMax.getBoolean("BLOCK_POPUP_MAX",false);
                JSONObject jsonObject = response.getJSONObject("response");
                jsonObject.getBoolean("max");
                this.getSharedPreferences("POZZI", MODE_PRIVATE);
            }catch (Exception e){

            }
        }

    }

    /**
     * Failure counterpart of onSuccessRequest. Codes 1, 4 and 41 to 43 are ignored, 420 and 300 to
     * 305 go to the parent, and 100 and 3 give local feedback.
     */
    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int requestCode) {
        if(requestCode == 1){
        }else if(requestCode == 100){
            try{
                Toast.makeText(this,"Verifica tu conexi\u00F3n a internet",Toast.LENGTH_SHORT).show();
            }catch (Exception e){}
        }else if(requestCode == 3){
            // Server code "100" also shows the mobile-service dialog; whatever the code,
            // showHotspotDialog(false) follows, and with false the mobile branch can never match,
            // so only the internet class can be chosen.
            if (errorNetwork.getCode().equals("100")) {
                try{
                    new DialogIZZIMovil().show(getSupportFragmentManager(),"adsda");
                }catch (Exception e){}
            }else {
                errorNetwork.getCode().equals("200");
            }
            showHotspotDialog(false);
        }else if(requestCode == 4 ||  requestCode == 41 || requestCode == 42 || requestCode == 43){

        } else if(requestCode == 420){
            super.onFailureRequest(errorNetwork, requestCode);
        }  else if(requestCode == 300 || requestCode == 301 || requestCode == 302 || requestCode == 303 || requestCode == 304 || requestCode == 305){
            super.onFailureRequest(errorNetwork, requestCode);
        } else if(requestCode == 50){
            // Retries registration after a failed code-50 request; a request that keeps failing
            // keeps re-sending.
            sendFCM();
        }
    }
    /**
     * Shows either an activation or a purchase dialog for a streaming product. productType picks
     * the display name and is passed to the dialog and to the next activity; a null productType
     * throws at the first comparison.
     */
    public void showDisney (boolean activar, final String productType){
        String name = "Disney+";
        // "STAR" and "COMBO_DS" map to their own display names; every other value keeps the
        // default.
        if(productType.equals("STAR")){
            name = "Star+";
        } else if(productType.equals("COMBO_DS")){
            name = "Combo+";
        }
        // Activation is prompted on every call, while the purchase offer is gated by a preference.
        if(activar){
            try{
                IzziDialogDisneyActiva izziDialogDisneyActiva = new IzziDialogDisneyActiva();
                izziDialogDisneyActiva.setParameters("Activa "+name,"Recuerda que es necesario que actives<br>tu cuenta de <b>"+name+".</b>" +
                        " Si aun no lo has<br>hecho, <b>!hazlo desde aqui\u00A1</b> Solo te<br>tomar\u00E1 unos minutos",
                        "Activar "+name,18,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        izziDialogDisneyActiva.dismiss();
                        Intent intent = new Intent(UserActivity.this, ActivarDisneyActivity.class);
                        intent.putExtra("productType",productType);
                        startActivity(intent);
                    }
                },productType);
                izziDialogDisneyActiva.show(getSupportFragmentManager(),"qsd");
            }catch (Exception e){
            }
        }else{
            // The purchase offer appears once per install: SHOW is set false before the dialog is
            // built, so even a failed show counts.
            SharedPreferences sp = getSharedPreferences("DISNEY", MODE_PRIVATE);
            boolean showPopUp = sp.getBoolean("SHOW",true);

            if(showPopUp){
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("SHOW",false);
                editor.apply();

                try{
                    IzziDialogDisney izziDialogDisney = new IzziDialogDisney();
                    izziDialogDisney.setParameters("Contrata "+name
                            ,"Al contratar "+name+" a trav\u00E9s de izzi, disfrutar\u00E1s de entretenimiento ilimitado "+
                                "en series y pel\u00EDculas, desde nuevos lanzamientos y Originales de "+name+", hasta cl\u00E1sicos inolvidables."
                            ,"Contratar "+name,18,new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            izziDialogDisney.dismiss();
                            Intent intent = new Intent(UserActivity.this,Contratador2Activity.class);
                            intent.putExtra("productType",productType);
                            // Purchase flow starts for result with request code 0; the reply goes
                            // through this activity's onActivityResult, which only reacts to the
                            // tutorial code.
                            startActivityForResult(intent,0);
                        }
                    },productType);
                    izziDialogDisney.show(getSupportFragmentManager(),"qsd");
                }catch (Exception e){}
            }
        }
    }

    /**
     * Shows the subscription promotion while VIX/SHOW is true; this method only reads the flag, so
     * the dialog appears on every call until something else sets it false.
     */
    public void showVix(){
        SharedPreferences sp = getSharedPreferences("VIX", MODE_PRIVATE);
        boolean showPopUp = sp.getBoolean("SHOW",true);

            if(showPopUp){
                try{
                    IzziDialogVixContrata  izziDialogDisney = new IzziDialogVixContrata();
                    izziDialogDisney.setParameters("Aprovecha la gran promoci\u00f3n que tenemos para ti, " +
                            "suscribete y ll\u00E9vate <b>Vix+</b> sin costo hasta el 31 de diciembre."
                            ,"Suscribirte",18,new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            izziDialogDisney.dismiss();
                            Intent intent = new Intent(UserActivity.this,Contratador2Activity.class);
                            startActivityForResult(intent,0);
                        }
                    },"VIX");
                    izziDialogDisney.show(getSupportFragmentManager(),"qsd");
                }catch (Exception e){}
            }
    }

    /**
     * Same dialog and purchase flow as showVix, gated instead by the SHOW_EDYE key in the same
     * preferences file.
     */
    public void showEdye(){
        SharedPreferences sp = getSharedPreferences("VIX", MODE_PRIVATE);
        boolean showPopUp = sp.getBoolean("SHOW_EDYE",true);

        if(showPopUp){
            try{
                IzziDialogVixContrata  izziDialogDisney = new IzziDialogVixContrata();
                izziDialogDisney.setParameters("Aprovecha la gran promoci\u00f3n que tenemos para ti, " +
                        "suscribete y ll\u00E9vate <b>Vix+</b> sin costo hasta el 31 de diciembre."
                        ,"Suscribirte",18,new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        izziDialogDisney.dismiss();
                        Intent intent = new Intent(UserActivity.this,Contratador2Activity.class);
                        startActivityForResult(intent,0);
                    }
                },"VIX");
                izziDialogDisney.show(getSupportFragmentManager(),"qsd");
            }catch (Exception e){}
        }
    }

    /**
     * Reports the chosen class with ANDROID_ID and the user's credentials under code -1, which
     * matches no branch in onSuccessRequest or onFailureRequest, so the reply has no effect.
     */
    public void updateIzziMovilClass(String userClass){
        try{
            String androidId = Settings.Secure.getString(Cache.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

            GeneralRequester requester = new GeneralRequester(this,this);
            requester.updateUserClass(androidId,AES.decrypt(this.izziUser.getCvEmail()),izziUser.getPassword(),userClass,-1);
        }catch (Exception e){
            // Unlike most handlers here, failures are shown to the user as a long toast with the
            // exception message.
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Non-cancellable, so the user must act inside the dialog to close it.
     */
    public void showDialogPosizzionamiento(){
        IzziDialogPosizzionamiento posizzionamiento = new IzziDialogPosizzionamiento();
        posizzionamiento.setCancelable(false);
        posizzionamiento.show(getSupportFragmentManager(),"posizzionamiento");
    }
    /**
     * Passes the user's portfolio to the dialog; this throws if izziUser is null.
     */
    public void showDialogNba(){
        IzziDialogNba nba = new IzziDialogNba();
        nba.setParameters(izziUser.getPortafolio());
        nba.show(getSupportFragmentManager(),"nba");
    }

    public void showDialogMax(){
        new IzziDialogMax().show(getSupportFragmentManager(),"max");
    }
}
