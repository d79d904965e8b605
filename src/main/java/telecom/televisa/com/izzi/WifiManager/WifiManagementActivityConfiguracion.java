/*
 * Lets the account holder switch the modem between one unified Wi-Fi network (band steering) and
 * separate 2.4 GHz and 5G networks. onCreate sets the switch from the stored user's DualBand flag;
 * toggling it runs onCheckedChanged, which either cancels a pending change or, through
 * chageBandSteering and openCloseSection, reveals the password fields the new mode needs. A
 * confirm button then calls activarDualBandRedirect, which checks the passwords and sends an
 * encrypted modem command through IZZIRequester. The reply comes back to onSuccessRequest, and
 * notifyChanges flips and saves the local DualBand state. GlobalTimer flags block a new change
 * while the modem is still applying an earlier one.
 */
package telecom.televisa.com.izzi.WifiManager;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziActivity;
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.GlobalTimer;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.DualBand;
import minotia.telecom.com.model.NetworkModel;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.util.IzziRespondable;
import minotia.telecom.com.util.Util;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.IZZIRequester.ErrorNetwork;
import minotia.telecom.com.ws.IZZIRequester.IZZIRequester;

/**
 * One object serves as click, switch, dialog and network-response listener, so every callback
 * below shares the same fields and user instance.
 */
public class WifiManagementActivityConfiguracion extends IzziActivity implements IzziRespondable, View.OnClickListener, CompoundButton.OnCheckedChangeListener, AlertDialog.OnClickListener, IZZIRequester.IzziWxVolleyDelegate {

    private Switch mSwitchWifiStatus;
    private TextView mTextNombreSegundaRed;
    private TextView mTextConfig;
    private EditText mEditPasswordSegundaRed,editPassword2g,editPassword5g;
    /**
     * The height of mLinearActivaRedHidden also records state: above 0 means the second-network
     * password section is open, as read by onCheckedChanged and onClick.
     */
    private LinearLayout mLinearActivaRedHidden,mLinearPassword5G,mLienarFriendsAndFamily;
    private Usuario mIzziUser;
    private Button mButtonOK,buttonOKFriendsFamily,buttonOKFriendsFamily2g;
    private TextView testSIID5G,textSIID2G;
    /**
     * Set when a password check fails, so dismissing the error dialog keeps the screen open
     * instead of finishing it.
     */
    private boolean fromPassword = false;
    private IZZIRequester requester;
    private LinearLayout mGoBack;
    /**
     * Field initializers do not run again when onCreate is re-invoked, so the security notice
     * appears once per activity instance.
     */
    private boolean primeraVezMensaje = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_management_configuracion);
        // Responses to commands sent through this requester arrive in onSuccessRequest and
        // onFailureRequest.
        requester = new IZZIRequester(this,this);
        HashMap<String,String> mensajeConfirmacion = new HashMap<>();
        mensajeConfirmacion.put("ns_category","Wifi Configuration Manager");
        mLienarFriendsAndFamily = findViewById(R.id.linearFriendsAndFamily);
        mLinearPassword5G = findViewById(R.id.linearPassword5G);
        mLienarFriendsAndFamily.setVisibility(View.GONE);
        editPassword2g = findViewById(R.id.editPassword2g);
        editPassword5g = findViewById(R.id.editPassword5g);
        textSIID2G = findViewById(R.id.textNombreRedConfiguracion2G);
        testSIID5G = findViewById(R.id.textNombreRedConfiguracion5G);


        buttonOKFriendsFamily = findViewById(R.id.buttonOKFriendsFamily);
        buttonOKFriendsFamily.setOnClickListener(this);

        buttonOKFriendsFamily2g = findViewById(R.id.buttonOKFriendsFamily2g);
        buttonOKFriendsFamily2g.setOnClickListener(this);

        mTextNombreSegundaRed = (TextView)findViewById(R.id.textCrearRed);
        mSwitchWifiStatus = (Switch)findViewById(R.id.switchWifiStatus);
        mEditPasswordSegundaRed = (EditText)findViewById(R.id.editPasswordSegundaRed);
        IzziMovilApplication app = (IzziMovilApplication)getApplication();
        mIzziUser = app.getCurrentUser();
        try {
            // The stored network name is encrypted; if decryption throws, the labels keep their
            // layout text.
            textSIID2G.setText("Mi red: "+AES.decrypt(mIzziUser.getWifiName()));
            testSIID5G.setText("Mi red: "+AES.decrypt(mIzziUser.getWifiName()) + "-5G");
        }catch (Exception e){
            e.printStackTrace();
        }

        //aqui ponemos el tipo del switch
        try {
            // Checked means unified: an active dual band shows the switch off with custom_track,
            // an inactive one shows it on with custom_track2. With no DualBand the layout default
            // stays.
            if(mIzziUser.getDualBand() != null)
                if(mIzziUser.getDualBand().isDualBandActive()){
                    mSwitchWifiStatus.setChecked(false);
                    mSwitchWifiStatus.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.custom_track));
                    mTextNombreSegundaRed.setText("Unificar Red");
                }else{
                    mSwitchWifiStatus.setChecked(true);
                    mSwitchWifiStatus.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.custom_track2));
                    mTextNombreSegundaRed.setText("Unificar Red");
                }

        }catch (Exception e){

        }


        mButtonOK = (Button)findViewById(R.id.buttonOKCambioPassword);
        mButtonOK.setOnClickListener(this);
        mGoBack = findViewById(R.id.goBack);
        mGoBack.setOnClickListener(this);
        mLinearActivaRedHidden = (LinearLayout)findViewById(R.id.linearCrearSegundaRedHiden);
        mTextConfig = (TextView)findViewById(R.id.textNombreRed5GConfiguracion);
        try {
            String network = "Mi red: "+ AES.decrypt(mIzziUser.getWifiName()) + "-5G";
            mTextConfig.setText(network);
        } catch (Exception e) {
            e.printStackTrace();
            mTextConfig.setText("");
        }
        // The listener is attached last so the setChecked calls above do not fire
        // onCheckedChanged, including when onCreate is re-run to reset the screen.
        mSwitchWifiStatus.setOnCheckedChangeListener(this);
    }
    @Override
    protected void onResume(){

        super.onResume();
    }
    @Override
    protected void onPause(){

        super.onPause();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The four branches compare the new switch position with the stored mode: two mean the
        // user returned to the current mode and cancel the pending edit, two request a change.
        if(mIzziUser.getDualBand() != null){
            // Back to unified while already unified: hide the friends-and-family panel and
            // collapse the section, but only if it is open, because the collapse animation always
            // starts from full height.
            if(!mIzziUser.getDualBand().isDualBandActive() && isChecked){
                mLienarFriendsAndFamily.setVisibility(View.GONE);
                if(mLinearActivaRedHidden.getLayoutParams().height > 0){
                    openCloseSection(false);
                }
                mSwitchWifiStatus.setChecked(true);
                mSwitchWifiStatus.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.custom_track2));
            }else if(mIzziUser.getDualBand().isDualBandActive() && !isChecked){
                mLienarFriendsAndFamily.setVisibility(View.GONE);
                mSwitchWifiStatus.setChecked(false);
                mSwitchWifiStatus.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.custom_track));
            }else if(mIzziUser.getDualBand().isDualBandActive()){
                mSwitchWifiStatus.setChecked(true);
                mSwitchWifiStatus.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.custom_track2));
                try {
                    chageBandSteering(false);
                }catch (Exception e){
                }

            }else{
                mSwitchWifiStatus.setChecked(false);
                mSwitchWifiStatus.setTrackDrawable(ContextCompat.getDrawable(this, R.drawable.custom_track));
                try {
                    chageBandSteering(true);
                }catch (Exception e){

                }
            }
        }
    }
    public void chageBandSteering(boolean activar){
        // If the modem is still busy, re-running onCreate re-inflates the layout and resets the
        // switch from the stored state, discarding the toggle.
        if(!GlobalTimer.isIsAvalibleChanges()){
            createMessage("Espere unos minutos, su modem acaba de realizar un cambio.");
            try {
                onCreate(null);
            }catch (Exception E){

            }
            return;
        }else if (!GlobalTimer.isIsAvalibleRestart()){
            createMessage("Espere unos minutos, su modem acaba de realizar un cambio");
            try {
                onCreate(null);
            }catch (Exception E){

            }
            return;
        }
        // Warns once that unifying or separating requires entering new passwords.
        if(primeraVezMensaje){
            primeraVezMensaje = false;
            IzziDialogOK mesage = new IzziDialogOK();
            mesage.setParameters("Por tu seguridad, siempre que Unifiques o Separes las redes, te pediremos que ingreses o cambies la(s) contraseña(s) de la(s) red(es).");
            mesage.show(getSupportFragmentManager(),"asd");
        }
        openCloseSection(activar);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonOKFriendsFamily:
                activarDualBand(mIzziUser, mLinearPassword5G.getVisibility() == View.VISIBLE);
                break;
            case R.id.buttonOKFriendsFamily2g:
                activarDualBand(mIzziUser, mLinearPassword5G.getVisibility() == View.VISIBLE);
                break;
            case R.id.buttonOKCambioPassword:
                // Without friends-and-family the second network's section is open (height > 0)
                // exactly when the user is separating the networks.
                activarDualBand(mIzziUser, mLinearActivaRedHidden.getLayoutParams().height > 0);
                break;
            case R.id.goBack:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the inputs for the requested mode. Friends-and-family accounts use a panel whose 5G
     * field and button depend on toOpen; other accounts animate the hidden section open or closed.
     */
    public void openCloseSection(boolean toOpen){
        if(!GlobalTimer.isIsAvalibleChanges()){
            createMessage("Espere unos minutos, su modem acaba de realizar un cambio.");
            try {
                onCreate(null);
            }catch (Exception E){

            }
            return;
        }else if (!GlobalTimer.isIsAvalibleRestart()){
            createMessage("Espere unos minutos, su modem acaba de realizar un cambio");
            try {
                onCreate(null);
            }catch (Exception E){

            }
            return;
        }
        // Both friends-and-family buttons pass whether the 5G field is visible, so toOpen decides
        // which mode the confirm sends.
        if(mIzziUser.isFriendsFamily()){
            mLienarFriendsAndFamily.setVisibility(View.VISIBLE);
            try {
                editPassword2g.requestFocus();
            }catch (Exception e){
                e.printStackTrace();;
            }
            if(toOpen) {
                mLinearPassword5G.setVisibility(View.VISIBLE);
                buttonOKFriendsFamily2g.setVisibility(View.INVISIBLE);
                buttonOKFriendsFamily.setVisibility(View.VISIBLE);
            } else {
                mLinearPassword5G.setVisibility(View.GONE);
                buttonOKFriendsFamily2g.setVisibility(View.VISIBLE);
                buttonOKFriendsFamily.setVisibility(View.INVISIBLE);
            }
        } else {
            if (toOpen) {
                // Height goes from 0 to 110 dp converted to pixels over 200 ms; each frame writes
                // the layout height and calls requestLayout so the change is drawn.
                ValueAnimator animator = ValueAnimator.ofInt(0, Util.INSTANCE.dpToPx(this, 110));
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        mLinearActivaRedHidden.getLayoutParams().height = value;
                        mLinearActivaRedHidden.requestLayout();
                    }
                });
                animator.start();
            } else {
                // Closing always starts from the full 110 dp, whatever the current height.
                ValueAnimator animator = ValueAnimator.ofInt(Util.INSTANCE.dpToPx(this, 110), 0);
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        mLinearActivaRedHidden.getLayoutParams().height = value;
                        mLinearActivaRedHidden.requestLayout();
                    }
                });
                animator.start();
            }
        }
     }

    /**
     * Handles the positive button of every createMessage dialog and of the unexpected-error
     * dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editPassword2g.getWindowToken(), 0);
        } catch (Exception e) {

        }

        // After a failed password check only the flag is cleared and the user can retype; any
        // other message closes the screen.
        if(fromPassword){
            fromPassword = false;
        }else {
            finish();
        }
    }
    /**
     * Delegates; activo is true when the user is separating the networks.
     */
    public void activarDualBand(Usuario izziUser, boolean activo) {
        activarDualBandRedirect(izziUser,activo);
    }

    public void activarDualBandRedirect(Usuario user, boolean activo){
        try {
            // Friends-and-family accounts type a new 2.4 GHz password, plus a 5G one when
            // separating; other accounts type only the second-network password.
            if(mIzziUser.isFriendsFamily()){
                String password = editPassword2g.getText().toString();
                String passWordSegundaBanda = editPassword5g.getText().toString();
                // Separating needs both passwords of at least 8 characters; unifying needs just
                // the first.
                if(activo){
                    //se debe cambiar password
                    if(password.length() < 8){
                        fromPassword = true;
                        createMessage("Su nueva contraseña de la primera red debe tener una longitud mínima de 8 caracteres y máxima de 16.");
                        return;
                    }
                    if(passWordSegundaBanda.length() < 8){
                        fromPassword = true;
                        createMessage("Su nueva contraseña de la segunda red debe tener una longitud mínima de 8 caracteres y máxima de 16.");
                        return;
                    }
                } else {
                    if(password.length() < 8){
                        fromPassword = true;
                        createMessage("Su nueva contraseña de wifi red debe tener una longitud mínima de 8 caracteres y máxima de 16.");
                        return;
                    }
                }
                // Command 4 carries "ON" when unifying and "OFF" when separating. For example,
                // separating with passwords typed in both fields sends value "OFF", the 2.4 GHz
                // text as password and the 5G text as password2G; unifying sends an empty
                // password2G.
                NetworkModel network = new NetworkModel.NetworkModelBuilder()
                        .newComando(4)
                        .newNumeroCuenta(user.cvNumberAccount)
                        .newMac(user.getCmaddrs())
                        .newValue(AES.encrypt(!activo?"ON":"OFF"))
                        .newBanda(AES.encrypt("2.4"))
                        .newIdModem(user.getIdCableModem())
                        .newBandSteering(user.dualBand.isDualBandActive())
                        .newDualBand(user.displaySecondSSID)
                        .newNombreRed(user.getWifiName())
                        .newPassword(AES.encrypt(password))
                        .newPassword2G(AES.encrypt(activo?passWordSegundaBanda:""))
                        .friendsAndFamily(user.isFriendsFamily())
                        .build();
                // The reply arrives in onSuccessRequest with from 0, or in onFailureRequest.
                requester.sendCommandWifi(network,0,true);
            } else {
                String wifipassword;
                if(activo){
                    wifipassword = mEditPasswordSegundaRed.getText().toString();
                } else {
                    // Unifying without friends-and-family reuses the stored Wi-Fi password, so
                    // only separating requires new input.
                    wifipassword = AES.decrypt(mIzziUser.getWifiPass());
                }

                // fromPassword is not set here, so pressing Aceptar on this message finishes the
                // activity.
                if(wifipassword.length() < 8){
                    createMessage("Su nueva contraseña de wifi debe tener una longitud mínima de 8 caracteres y máxima de 16.");
                    return;
                }

                NetworkModel network = new NetworkModel.NetworkModelBuilder()
                        .newComando(4)
                        .newNumeroCuenta(user.cvNumberAccount)
                        .newMac(user.getCmaddrs())
                        .newValue(AES.encrypt(!activo?"ON":"OFF"))
                        .newBanda(AES.encrypt("2.4"))
                        .newIdModem(user.getIdCableModem())
                        .newBandSteering(!user.displaySecondSSID)
                        .newDualBand(user.displaySecondSSID)
                        .newNombreRed(user.getWifiName())
                        .newPassword(AES.encrypt(wifipassword))
                        .newPassword2G(AES.encrypt(""))
                        .friendsAndFamily(false)
                        .build();
                requester.sendCommandWifi(network,0,true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void notifyChanges(Object object) {
        // A non-null payload counts as success; its contents are not read.
        if(object!= null) {
            try {

                // Blocks further changes through GlobalTimer while the modem applies this one.
                GlobalTimer.disableUserInteraction();
                DualBand dual = mIzziUser.getDualBand();
                if (dual != null) {
                    // The stored mode is flipped locally, assuming the modem accepted the command.
                    dual.setDualBandActive(!dual.isDualBandActive());
                    mIzziUser.setDualBand(dual);
                    if (mIzziUser.dualBand.isDualBandActive()) {
                        String mesage = "Red " + AES.decrypt(mIzziUser.getWifiName()) + "-5G se está configurando y en unos minutos estará disponible";
                        IzziDialogOK mensaje = new IzziDialogOK();
                        mensaje.setParameters(mesage, "OK", 20.0f, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        mensaje.show(getSupportFragmentManager(), "asdasd");

                        // After separating, the typed second-network password and the name with
                        // "-5G" appended are stored encrypted.
                        dual.setSecondSSIDPass(AES.encrypt(mEditPasswordSegundaRed.getText().toString()));
                        mIzziUser.setWifiSecondName(AES.encrypt(AES.decrypt(mIzziUser.getWifiName()) + "-5G"));
                        // Friends-and-family accounts store Constantes.passwordHint instead of the
                        // passwords typed.
                        if (mIzziUser.isFriendsFamily()) {
                            dual.setSecondSSIDPass(AES.encrypt(Constantes.passwordHint));
                            mIzziUser.setWifiPass(AES.encrypt(Constantes.passwordHint));
                        }
                        HashMap<String, String> mensajeConfirmacion = new HashMap<>();
                        mensajeConfirmacion.put("ns_category","Wifi-BandSteering Off");
                        // The account number is stored encrypted and is decrypted before being
                        // sent with the analytics event.
                        Utils.sendEvent(this, "CHANGE_BAND_STEERING_OFF", AES.decrypt(mIzziUser.cvNumberAccount));

                    } else {
                        if (mIzziUser.isFriendsFamily()) {
                            mIzziUser.setWifiPass(AES.encrypt(Constantes.passwordHint));
                        }
                        HashMap<String, String> mensajeConfirmacion = new HashMap<>();
                        mensajeConfirmacion.put("ns_category","Wifi-BandSteering On");
                        Utils.sendEvent(this, "CHANGE_BAND_STEERING_ON", AES.decrypt(mIzziUser.cvNumberAccount));
                    }
                    // Both records are saved so the new mode survives after this screen closes.
                    dual.save();
                    mIzziUser.save();

                }

                // Checked after the flip, so this runs when the networks were just unified; its OK
                // button closes the screen.
                if (!mIzziUser.dualBand.isDualBandActive()) {
                    String mesage = "Red " + AES.decrypt(mIzziUser.getWifiName()) + " se está configurando y en unos minutos estará disponible";
                    IzziDialogOK mensajeFactor = new IzziDialogOK();
                    mensajeFactor.setParameters("Si tu experiencia de navegación no mejora con esta funcionalidad, separa de nuevo las redes.", "OK", 20.0f, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    mensajeFactor.show(getSupportFragmentManager(), "ds");
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            // A null response shows a generic error; its OK goes to onClick(DialogInterface),
            // which finishes the activity unless fromPassword is set.
            new AlertDialog.Builder(this)
                    .setMessage("Error inesperado, intente más tarde.")
                    .setPositiveButton("OK", this)
                    .show();
        }
        // Logged whatever the outcome.
        Log.i("IzziApp", "ACTIVANDO DUALBAND");
    }

    /**
     * Routes the positive button to onClick(DialogInterface), which decides whether the activity
     * closes.
     */
    void createMessage(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(mensaje)
                .setPositiveButton("Aceptar", this)
                .show();
    }

    @Override
    public void slowInternet() {

    }

    @Override
    public void onSuccessRequest(JSONObject data, int from) {
        // Every successful response goes to notifyChanges whatever its from value.
        notifyChanges(data);
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int from) {
        // A failure only shows a toast; stored state and the screen stay as they were.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
