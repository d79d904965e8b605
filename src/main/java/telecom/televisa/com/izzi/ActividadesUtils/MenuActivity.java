/*
 * Wraps another screen's layout in a sliding side menu and fills that menu from the logged-in
 * user. Any setContentView call inflates navigation_menu and places the requested layout inside
 * content_frame, and onCreate then injects the drawer. One GeneralRequester sends status requests
 * for the add-on rows on create, on resume and each time the menu finishes opening. Each answer
 * comes back to onSuccessRequest or onFailureRequest with its request id, which decides which row
 * is shown or hidden. goToView routes menu taps, logout clears the stored session, and the static
 * showError gives other screens the same error popups.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.activeandroid.query.Delete;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.List;

import org.json.JSONObject;

import telecom.televisa.com.izzi.Apple.GenerarCuponActivity;
import telecom.televisa.com.izzi.Ayuda.TVVentaActivity;
import telecom.televisa.com.izzi.Complementos.Contratador2Activity;
import telecom.televisa.com.izzi.Disney.ActivarDisneyActivity;
import telecom.televisa.com.izzi.Global.DeepLink.Cifrer;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.Home.PerfilActivity;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.Hostpot.ConnectionManager;
import telecom.televisa.com.izzi.Hostpot.HostpostMapActivity;
import telecom.televisa.com.izzi.Inicio.BtfLanding;
import telecom.televisa.com.izzi.MenuOpciones.LegalesActivity;
import telecom.televisa.com.izzi.MenuOpciones.PagoEstablecimientosActivity;
import telecom.televisa.com.izzi.MenuOpciones.PushNotificationCenterActivity;
import telecom.televisa.com.izzi.MenuOpciones.SwitchUserActivity;
import telecom.televisa.com.izzi.MenuOpciones.TvGuideActivity;
import telecom.televisa.com.izzi.NBA.NBAActivarActivity;
import telecom.televisa.com.izzi.Pagos.Extensores.SeleccionExtensor;
import telecom.televisa.com.izzi.Pagos.PagosMainActivity;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Cuentas;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.ImageLoader;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class MenuActivity extends FragmentActivity implements GeneralRequester.GeneralRequesterDelegate {
    /**
     * Taken from the application in onCreate and read by every status request; logout blanks its
     * expires field and clears the application's copy.
     */
    public Usuario mIzziUser;
    /**
     * Set only by the id 300 answer, which falls back to "DISNEY" when the server sends null. It
     * picks the title and logo of the disney row and goes as the "productType" extra to the
     * activation and contracting screens.
     */
    private String productType;
    /**
     * Every call carries a numeric id (300 disney, 301 account URL, 302 vix, 303 apple, 304
     * netflix, 305 nba, 420 TV, 100 whatsapp), and the answer returns to this activity's delegate
     * methods with that same id.
     */
    private GeneralRequester requester;
    public SlidingRootNav slidingRootNav;
    TextView version;
    private float lastTranslate = 0.0f;

    /**
     * Holds the last value read from the "MENU" flag in the "TUTORIAL_V2" preferences.
     */
    private boolean showTutorial = false;

    /**
     * Set from the "response" boolean of an id 200 answer.
     */
    private boolean enableExtensores = false;
    /**
     * Filled from "vixURL" in the id 302 answer.
     */
    private String URL_VIX = "";
    private String URL_EDYE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything up to the photo sits in one try, so a failure here skips the rest of the menu
        // setup, while the status requests below still run.
        try {
            mIzziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
            requester = new GeneralRequester(this,this);


            // Drag distance 230, content scaled down to 0.7, menu starts closed and content stays
            // clickable while it is open; the saved state restores the open or closed drawer after
            // recreation.
            slidingRootNav = new SlidingRootNavBuilder(this)
                    .withDragDistance(230)                                       //Horizontal translation of a view
                    .withRootViewScale(0.7f)                                     //Content view's scale will be interpolated between 1f and 0.7f
                    .withRootViewElevation(10)                                   //Content view's elevation will be interpolated between 0 and 10dp
                    .withRootViewYTranslation(4)                                 //Content view's translationY will be interpolated between 0 and 4
                    .withMenuOpened(false)                                       //If true, menu will be opened when view is created
                    .withContentClickableWhenMenuOpened(true)            //If true, when menu is opened content view will remain clickable
                    .withSavedState(savedInstanceState)
                    .addDragStateListener(new DragStateListener() {
                        @Override
                        public void onDragStart() {
                            //load data
                            init(mIzziUser);

                        }

                        @Override
                        public void onDragEnd(boolean isMenuOpened) {
                            // The subclass hook runs first. Then, only when the menu ended open,
                            // the first-open tutorial may start and all five add-on statuses are
                            // requested again, each in its own try so one failure does not block
                            // the rest.
                            onOpenCloseMenu(isMenuOpened);
                            if (isMenuOpened) {
                                showTutorial();
                                try {
                                    requester.getDisneyStatus(mIzziUser.access_token, 300);
                                } catch (Exception ignore) {
                                }

                                try {
                                    requester.appleStatus(mIzziUser.access_token, 303);
                                } catch (Exception ignore) {
                                }
                                try {
                                    requester.getInfoNetflix(mIzziUser.access_token, 304);
                                } catch (Exception e) {
                                }
                                try {
                                    requester.getInfoNBA(mIzziUser.access_token, 305);
                                } catch (Exception ignore) {
                                }
                                try {
                                    requester.getVixStatus(mIzziUser.access_token, 302);
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    })
                    .withMenuLayout(R.layout.menu_left_drawer)
                    .inject();

            // Shows "Versión " plus the version name, or empty text when the package lookup fails.
            version = findViewById(R.id.versionTextView);
            version.setText(getVersionApp());
            // Without a logged-in user the menu cannot be filled, so the activity closes and the
            // landing screen opens; the return also skips the status requests below.
            if (mIzziUser == null) {
                this.finish();
                startActivity(new Intent(getApplicationContext(), BtfLanding.class));
                return;
            }

            init(mIzziUser);

            new ImageLoader(this);
            try {
                // The stored photo URL is AES-encrypted and is decrypted before Glide loads it,
                // with ic_default_user as the placeholder. If decryption fails, Glide is never
                // called and the image view is left as it is.
                String imageEncryptAES = mIzziUser.getFotoPerfil();
                String fotoUrl = AES.decrypt(imageEncryptAES);
                Glide.with(this)
                        .load(fotoUrl)
                        .apply(RequestOptions.centerInsideTransform().placeholder(R.drawable.ic_default_user))
                        .into((ImageView) findViewById(R.id.imageViewp));
            } catch (Exception ignore) {

            }


            // This runs after init, so the abono row starts out visible whatever isHasInternet
            // says; the next drag start calls init again and applies that flag.
            findViewById(R.id.abono).setVisibility(View.VISIBLE);
        } catch (Exception ignored) {

        }

        // First round of status requests. Each has its own try, so a missing user or token only
        // drops that one request.
        try {
            requester.getDisneyStatus(mIzziUser.access_token, 300);
        } catch (Exception ignore) {
        }
        try {
            requester.appleStatus(mIzziUser.access_token, 303);
        } catch (Exception ignore) {
        }

        try {
            requester.getInfoNetflix(mIzziUser.access_token, 304);
        } catch (Exception ignore) {
        }
        try {
            requester.getInfoNBA(mIzziUser.access_token, 305);
        } catch (Exception ignore) {
        }
        try {
            requester.getVixStatus(mIzziUser.access_token, 302);
        } catch (Exception e) {

        }
        try {
            // The TV status request passes the decrypted rpt and id 420. It is sent only here, so
            // the tvsamsung row is not refreshed on resume or when the menu opens.
            requester.getTVStatus(mIzziUser.access_token, AES.decrypt(mIzziUser.rpt), 420, false);
        } catch (Exception ignore) {
        }
    }

    /**
     * Starts TutorialMenuActivity only the first time the menu ends open. "MENU" defaults to true
     * and is set to false before the tutorial starts, so later openings skip it.
     */
    void showTutorial() {
        try {
            SharedPreferences  preferences = getSharedPreferences("TUTORIAL_V2", Context.MODE_PRIVATE);
            showTutorial = preferences.getBoolean("MENU", true);
            if (showTutorial) {
                setNoShowTutorial();
                startActivity(new Intent(this, TutorialMenuActivity.class));
            }
        }
        catch (Exception ignored)
        {

        }
    }

    void setNoShowTutorial() {
        try {
            SharedPreferences preferences = getSharedPreferences("TUTORIAL_V2", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("MENU", false);
            // apply writes asynchronously, but the in-memory preferences read by showTutorial see
            // false at once.
            editor.apply();
        } catch (Exception ignored) {

        }
    }

    /**
     * Fills the name and email labels from encrypted user fields. The miscuentas row is shown only
     * when the linked account list is non-empty and is left untouched when the list is null.
     * izziGo follows isTieneTv and abono follows isHasInternet. A decryption failure on the first
     * label skips every visibility change after it.
     */
    void init(Usuario usuario) {
        try {
            ((TextView) findViewById(R.id.nombre)).setText(AES.decrypt(usuario.getCvNameAccount()));
            ((TextView) findViewById(R.id.contrato)).setText(AES.decrypt(usuario.getCvEmail()));
            List<Cuentas> cuentas = usuario.getCuentasAsociadas();
            if (cuentas != null) {
                if (usuario.getCuentasAsociadas().isEmpty()) {
                    findViewById(R.id.miscuentas).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.miscuentas).setVisibility(View.VISIBLE);
                }
            }

            if (! usuario.isTieneTv() ) {
                findViewById(R.id.izziGo).setVisibility(View.GONE);
            } else {
                findViewById(R.id.izziGo).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.abono).setVisibility(usuario.isHasInternet() ? View.VISIBLE : View.GONE);
        } catch (Exception ignored) {

        }
    }

    /**
     * Click handler for the menu rows, switching on the tapped view's id. Cases that return start
     * their own screen. Cases that break leave an intent for the shared startActivity at the end,
     * which uses a slide-in-left, slide-out-right animation.
     */
    public void goToView(View v) {
        try {
            Intent intent = null;
            switch (v.getId()) {
                // The action depends on the title that processDisneyOption wrote. A title
                // containing "Activar" opens ActivarDisneyActivity, "Contratar" opens
                // Contratador2Activity, and any other title ("Configura ...") requests the account
                // URL with id 301, which onSuccessRequest opens. Example: purchased true and
                // activated false gives "Activar Star+" for productType "STAR", so
                // ActivarDisneyActivity opens with "STAR".
                case R.id.disney:
                    TextView txtDisney = (TextView)findViewById(R.id.disneyTitulo);
                    if(txtDisney.getText().toString().contains("Activar")) {
                        Intent i = new Intent(getApplicationContext(), ActivarDisneyActivity.class);
                        i.putExtra("productType", productType);
                        startActivity(i);
                        return;
                    } else if (txtDisney.getText().toString().contains("Contratar")) {
                        Intent i = new Intent(getApplicationContext(), Contratador2Activity.class);
                        i.putExtra("productType", productType);
                        startActivity(i);
                        return;
                    } else {
                        requester.disneyURLCuenta(mIzziUser.access_token, 301);
                    }
                    break;
                case R.id.vix:
                    // vix, netflix and edye all reuse ActivarDisneyActivity and tell it apart only
                    // by a fixed productType extra.
                    Intent vix = new Intent(getApplicationContext(), ActivarDisneyActivity.class);
                    vix.putExtra("productType", "VIX");
                    startActivity(vix);
                    return;
                case R.id.nba:
                    Intent nba = new Intent(getApplicationContext(), NBAActivarActivity.class);
                    startActivity(nba);
                    return;
                case R.id.apple:
                    startActivity(new Intent(getApplicationContext(), GenerarCuponActivity.class));
                    return;
                case R.id.netflix:
                    Intent i = new Intent(getApplicationContext(), ActivarDisneyActivity.class);
                    i.putExtra("productType", "NETFLIX");
                    startActivity(i);
                    return;
                case R.id.edye:
                    Intent edye = new Intent(getApplicationContext(), ActivarDisneyActivity.class);
                    edye.putExtra("productType", "EDYE");
                    startActivity(edye);
                    return;
                case R.id.vGuide:
                    intent = new Intent(getApplicationContext(), TvGuideActivity.class);
                    break;
                case R.id.lugarespago:
                    intent = new Intent(getApplicationContext(), PagoEstablecimientosActivity.class);
                    // lugarespago and notifica also open the drawer through showMenu before the
                    // screen is started.
                    showMenu(v);
                    break;
                case R.id.whats_app_menu:
                    Utils.sendEventView(this, "WHATSAPP");
                    Usuario user = ((IzziMovilApplication) getApplication()).getCurrentUser();
                    // Logs the event and sends the decrypted account number, email, contact name,
                    // main phone and rpt with source "menu" as request 100. onSuccessRequest has
                    // no branch for 100, so the answer changes nothing here.
                    requester.whatsAppEvent(AES.decrypt(user.cvNumberAccount), AES.decrypt(user.cvEmail), AES.decrypt(user.nombreContacto), AES.decrypt(user.getTelefonoPrincipal()), AES.decrypt(user.rpt), "menu", 100);
                    break;
                case R.id.llamanos:
                    Utils.sendEventView(this, "ATC");
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + "5550100000"));
                    // Without CALL_PHONE permission only a permission request (code 100) is made.
                    // This class has no permission-result handler, so the call is placed on a
                    // later tap once the permission is granted.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                    } else {
                        startActivity(callIntent);
                    }
                    return;
                case R.id.abono:
                    intent = new Intent(getApplicationContext(), SeleccionExtensor.class);
                    // EXT_ENABLE is always true here and does not depend on enableExtensores.
                    intent.putExtra("EXT_ENABLE", true);
                    break;
                case R.id.profile:
                    intent = new Intent(getApplicationContext(), UserActivity.class);
                    // This activity finishes before UserActivity is started.
                    this.finish();
                    break;
                case R.id.perfil:
                    intent = new Intent(getApplicationContext(), PerfilActivity.class);
                    break;
                case R.id.vLegales:
                    intent = new Intent(getApplicationContext(), LegalesActivity.class);
                    break;
                case R.id.izziWifi:
                    Usuario user2 = ((IzziMovilApplication) getApplication()).getCurrentUser();
                    intent = new Intent(getApplicationContext(), HostpostMapActivity.class);
                    try {
                        // If rpt cannot be decrypted, the map still opens, only without the "RPT"
                        // extra.
                        intent.putExtra("RPT", AES.decrypt(user2.rpt));
                    } catch (Exception ignore) {
                    }

                    break;
                case R.id.pagar:
                    intent = new Intent(getApplicationContext(), PagosMainActivity.class);
                    break;
                case R.id.domicilia:
                    intent = new Intent(getApplicationContext(), PagosMainActivity.class);
                    intent.putExtra("DOMICILIA", true);
                    break;
                case R.id.izziGo:
                    Utils.sendEventView(this, "IZZI_GO");
                    try {
                        Usuario ids = ((IzziMovilApplication) getApplication()).getCurrentUser();
                        // Joins the decrypted email and the stored password with ";", encrypts
                        // that with Cifrer and hands the cipher text to Cifrer.openIZZIGo. Any
                        // failure is swallowed and nothing opens.
                        String encrypt = AES.decrypt(ids.getCvEmail()) + ";" + ids.password;
                        String c = Cifrer.encryptObjectWithDeviceCipherTest(encrypt);
                        String hola = (String) Cifrer.decryptObjectWithDeviceCipherTest(c);
                        Cifrer.openIZZIGo(this, c);
                    } catch (Exception ignored) {
                    }
                    return;
                case R.id.notifica:
                    intent = new Intent(getApplicationContext(), PushNotificationCenterActivity.class);
                    showMenu(v);
                    break;
                case R.id.miscuentas:
                    intent = new Intent(getApplicationContext(), SwitchUserActivity.class);
                    // Request code 30 is matched in onActivityResult when an account is picked.
                    startActivityForResult(intent, 30);
                    this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    return;
                case R.id.tvsamsung:
                    Intent samsung = new Intent(this, TVVentaActivity.class);
                    startActivity(samsung);
                    break;
            }
            startActivity(intent);
            this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Always uses navigation_menu as the real content, then inflates the requested layout and
        // puts it at index 0 of content_frame, beneath any views already in that frame. Inflating
        // with a null parent means the inflated root's layout_ attributes are not applied.
        super.setContentView(R.layout.navigation_menu);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View myLayout = inflater.inflate(layoutResID, null, false);
            FrameLayout preview = findViewById(R.id.content_frame);
            preview.addView(myLayout, 0);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Refreshes the five add-on rows every time the activity comes to the front; the TV
            // status (420) is not part of this round.
            requester.getDisneyStatus(mIzziUser.access_token, 300);
        } catch (Exception ignore) {
        }
        try {
            requester.appleStatus(mIzziUser.access_token, 303);
        } catch (Exception ingore) {
        }
        try {
            requester.getInfoNetflix(mIzziUser.access_token, 304);
        } catch (Exception ingore) {
        }
        try {
            requester.getInfoNBA(mIzziUser.access_token, 305);
        } catch (Exception e) {
        }
        try {
            requester.getVixStatus(mIzziUser.access_token, 302);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another account was chosen in SwitchUserActivity: the home screen starts again with it
        if (requestCode == 30 && resultCode == RESULT_OK) {
            // finish removes this screen from the back stack, so Back from the new home screen
            // does not come back to it.
            startActivity(new Intent(getApplicationContext(), UserActivity.class));
            finish();
        }
    }

    public void showMenu(View v) {
        try {
            // Opens the drawer with animation; the tapped view is not used.
            slidingRootNav.openMenu(true);
        } catch (Exception ignored) {

        }
    }

    /**
     * Empty hook called at every drag end with whether the menu ended open; a subclass can
     * override it to react.
     */
    public void onOpenCloseMenu(boolean estado) { }

    public void logout(View v) {
        Utils.sendEventView(this, "CERRAR_SESION");
        try {
            // Each cleanup step has its own try, so a failure in one does not stop the logout.
            ConnectionManager.deleteRed(this);
        } catch (Exception ignore) {
        }

        try {
            // Removes BLOCK_CFDI from "CFDI" and clears all of "EXPIRES". BLOCK_POPUP_MAX in "MAX"
            // is removed in a separate try, so a failure in this block does not skip it.
            SharedPreferences preferences = getSharedPreferences("CFDI", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("BLOCK_CFDI");
            editor.apply();

            preferences = getSharedPreferences("EXPIRES", Context.MODE_PRIVATE);
            editor = preferences.edit();
            editor.clear();
            editor.apply();

        } catch (Exception ignore) {
        }

        try {
            SharedPreferences preferences = getSharedPreferences("MAX", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("BLOCK_POPUP_MAX");
            editor.apply();
        } catch (Exception ignored) {

        }


        // Deletes every stored Usuario row, then drops the application's user and logged flag, so
        // a fresh start finds no session.
        new Delete().from(Usuario.class).execute();
        ((IzziMovilApplication) getApplication()).setCurrentUser(null);
        mIzziUser.expires = "";
        ((IzziMovilApplication) getApplication()).setLogged(false);
        Intent i = new Intent(this, BtfLanding.class);
        // NEW_TASK with CLEAR_TASK empties the whole back stack, so Back cannot return to any
        // screen of the ended session.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            Utils.setYesNoShowTutorial(true, this);
        } catch (Exception ignored) {

        }
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        startActivity(i);
        finish();
    }

    /**
     * Mostrar Mensaje De Error
     */
    public void showError(String errr, int id) {
        // Shows the popup on this activity.
        showError(this, errr, id);
    }

    /**
     * Mostrar Mensaje De Error, also for the screens without side menu (IzziActivity)
     */
    public static void showError(Activity activity, String errr, int id) {
        // Id 0 gives a plain AlertDialog titled "izzi" with an alert icon and an OK button. Any
        // other id picks a full-screen translucent popup layout: 2 no internet, 3 slow internet, 4
        // sendmail, 6666 confirma, and anything else unexpected_error. Example: id 5 falls to
        // unexpected_error.
        try {
            if (id == 0) {
                new AlertDialog.Builder(activity)
                        .setTitle("izzi")
                        .setMessage(errr)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            } else {
                int conte;
                if (id == 2) {
                    conte = R.layout.nointernet_error;
                } else if (id == 3) {
                    conte = R.layout.slowinternet_error;
                } else if (id == 4) {
                    conte = R.layout.sendmail;
                } else if (id == 6666) {
                    conte = R.layout.confirma;
                } else {
                    conte = R.layout.unexpected_error;
                }

                final Dialog popup = new Dialog(activity, android.R.style.Theme_Translucent);
                popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popup.setCancelable(true);
                popup.setContentView(conte);

                WindowManager.LayoutParams lp = popup.getWindow().getAttributes();
                // FLAG_DIM_BEHIND is set, but with dimAmount 0 the screen behind is not darkened.
                lp.dimAmount = 0;
                popup.getWindow().setAttributes(lp);
                popup.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                popup.show();

                ((TextView) popup.findViewById(R.id.error_desc)).setText(errr);

                // Every chosen layout must contain error_desc and fondoError. The text is set
                // after show, so a layout without error_desc leaves the popup open with no tap
                // handler, and only Back (setCancelable true) closes it.
                RelativeLayout botontaken = popup.findViewById(R.id.fondoError);
                // A tap anywhere on the fondoError background dismisses the popup.
                botontaken.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                });
            }
        } catch (Exception ignored) {

        }
    }

    private String getVersionApp() {
        String versionApp = "";
        try {
            // Flag 0 asks for no extra package details; only versionName is needed.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionApp = "Versión " + pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns "" when the package lookup fails.
        return versionApp;
    }

    /**
     * Called in this class only after the id 300 answer has set productType. productType "STAR"
     * gives "Star+" and logostar, "COMBO_DS" gives "Combo+" and logocombo, and any other value
     * gives "Disney+" and logodisney. The leading word is the contract that goToView matches on.
     */
    public void processDisneyOption(boolean leadStatus, boolean isClientDisney) {
        Log.d("purchased", "" + leadStatus);
        Log.d("activated", "" + isClientDisney);
        LinearLayout disneyLinear = findViewById(R.id.disney);
        TextView textview = findViewById(R.id.disneyTitulo);
        ImageView disneyImage = findViewById(R.id.iconoDisney);
        // The row is hidden first, but each branch below shows it again, so it ends visible once
        // the title is set.
        disneyLinear.setVisibility(View.GONE);

        String productTypeTitle = "";

        if(productType.equals("STAR")) {
            productTypeTitle = "Star+";
        } else if(productType.equals("COMBO_DS")) {
            productTypeTitle = "Combo+";
        } else {
            productTypeTitle = "Disney+";
        }

        if(productType.equals("STAR")) {
            disneyImage.setImageResource(R.drawable.logostar);
        } else if(productType.equals("COMBO_DS")){
            disneyImage.setImageResource(R.drawable.logocombo);
        } else {
            disneyImage.setImageResource(R.drawable.logodisney);
        }

        // Not purchased gives "Contratar", purchased but not activated gives "Activar", and both
        // true gives "Configura". Example: false, true still gives "Contratar", because purchase
        // status is checked first.
        if(leadStatus==false) {
            disneyLinear.setVisibility(View.VISIBLE);
            textview.setText("Contratar " + productTypeTitle);
        } else if(isClientDisney==false) {
            disneyLinear.setVisibility(View.VISIBLE);
            textview.setText("Activar " + productTypeTitle);
        } else {
            disneyLinear.setVisibility(View.VISIBLE);
            textview.setText("Configura " + productTypeTitle);
        }
    }



    @Override
    public void onSuccessRequest(JSONObject response, int id) {
        // A missing key or wrong type in any answer throws into the catch at the end, leaving that
        // row as it was.
        try {
            if (id == 200) {
                enableExtensores = response.getBoolean("response");
            } else if (id == 300) {

                Log.d("Json", response.toString());

                JSONObject innerObject = response.getJSONObject("response");
                boolean purchased = innerObject.getBoolean("purchased");
                boolean activated = innerObject.getBoolean("activated");

                productType = innerObject.getString("productType");
                // org.json's getString returns the text "null" for a JSON null, so both checks are
                // needed before falling back to "DISNEY".
                if(productType == null || productType.equals("null")) {
                    productType = "DISNEY";
                }

                // The disney row is offered only to users with TV, internet or a managed line;
                // everyone else has it hidden.
                if(mIzziUser.isTieneTv() || mIzziUser.isHasInternet() || mIzziUser.isManage_tel()) {
                    processDisneyOption(purchased,activated);
                } else{
                    ((LinearLayout) findViewById(R.id.disney)).setVisibility(View.GONE);
                }
            }  else if (id == 302) {
                JSONObject innerObject = response.getJSONObject("response");
                // The vix row shows only for vixStatus "PENDING". The edye row shows only when
                // edyeId is empty and edyeURL is not, and is hidden in every other case.
                String vixStatus = innerObject.getString("vixStatus");
                String edyeId = innerObject.getString("edyeId");
                String edyeURL = innerObject.getString("edyeURL");
                URL_VIX = innerObject.getString("vixURL");
                URL_EDYE = innerObject.getString("vixURL");
                if (vixStatus.equals("PENDING")) {
                    findViewById(R.id.vix).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.vix).setVisibility(View.GONE);
                }
                if (!edyeId.equals("") || edyeURL.equals("")) {
                    findViewById(R.id.edye).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.edye).setVisibility(View.VISIBLE);
                }

            } else if (id == 301) {
                JSONObject innerObject = response.getJSONObject("response");
                // Opens the account URL in whatever app handles ACTION_VIEW for it.
                String accountUrl = innerObject.getString("accountUrl");

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(accountUrl)));

            } else if (id == 303) {
                // For ids 303, 305 and 420 any successful answer shows the row, whatever its
                // content.
                findViewById(R.id.apple).setVisibility(View.VISIBLE);
            } else if (id == 304) {
                String errcode = response.getString("code");
                String message = response.getString("message");
                // Code "104" ends the session: the same event, network removal and user deletion
                // as logout, but without the preference cleanup or tutorial reset. A dialog that
                // cannot be dismissed shows the server message, and its "Aceptar" opens the
                // landing screen in a fresh task. Any other code shows the netflix row.
                if (errcode.equals("104")) {
                    Utils.sendEventView(this, "CERRAR_SESION");
                    try {
                        ConnectionManager.deleteRed(this);
                    }catch (Exception e){
                        Log.d("Error al cerrar sesión", String.valueOf(e));
                    }

                    new Delete().from(Usuario.class).execute();
                    ((IzziMovilApplication) getApplication()).setCurrentUser(null);

                    ((IzziMovilApplication) getApplication()).setLogged(false);
                    IzziDialogOK dialogOK = new IzziDialogOK();
                    dialogOK.setCancelable(false);
                    dialogOK.setParameters(message, "Aceptar", 18.0f, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MenuActivity.this, BtfLanding.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            MenuActivity.this.overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
                            MenuActivity.this.startActivity(intent);
                            MenuActivity.this.finish();

                        }
                    });
                    dialogOK.show(getSupportFragmentManager(), "sesion");

                } else {
                    findViewById(R.id.netflix).setVisibility(View.VISIBLE);
                }

            } else if (id == 305) {
                findViewById(R.id.nba).setVisibility(View.VISIBLE);
            } else if (id == 420) {
                findViewById(R.id.tvsamsung).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int id) {
        // A failed request hides the row for its id, so a service that cannot be checked is not
        // offered. Ids 301 and 100 have no branch, and their failures change nothing.
        if(id==300) {
            Log.d("Json", errorNetwork.getMessage());
            try {
                findViewById(R.id.disney).setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else
            try {
                if (id == 302) {
                    findViewById(R.id.vix).setVisibility(View.GONE);
                } else if (id == 303) {
                    findViewById(R.id.apple).setVisibility(View.GONE);
                } else if (id == 304) {
                    findViewById(R.id.netflix).setVisibility(View.GONE);
                } else if (id == 305) {
                    findViewById(R.id.nba).setVisibility(View.GONE);
                } else if (id == 420) {
                    findViewById(R.id.tvsamsung).setVisibility(View.GONE);
                }
            } catch (Exception ignore) {
            }
    }
}
