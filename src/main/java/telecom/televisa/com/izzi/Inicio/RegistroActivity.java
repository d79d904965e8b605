/*
 * Collects a contract number, postal code, email and password to pre-register an account, checking
 * input locally and calling the server at two points through one shared GeneralRequester. When the
 * postal code reaches five characters, a contract check (request id 103) runs. If it succeeds, it
 * fills and enables the email and password fields and stores the phone number and email it
 * returned; if it fails, it disables them. The password fields reject whitespace and redraw check
 * or cross icons on every edit. registrar runs its checks in a fixed order and sends the
 * pre-registration (id 102). onSuccessRequest branches on the id and the server's "code" and
 * either opens ActivacionCodigoRegister or shows a dialog.
 */
package telecom.televisa.com.izzi.Inicio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.activeandroid.Cache;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class RegistroActivity extends AppCompatActivity  implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Created in initViews with this activity as delegate. Every reply comes back to
     * onSuccessRequest or onFailureRequest, tagged with the id given on the call: 102 for
     * pre-registration, 103 for the contract check.
     */
    private GeneralRequester requester;
    private TextView noAccount,txtTienecuenta,txtNeedhelp;
    private TextView cp,email,confirmaEmail,contrasena,confirmaContrasena,txtTerminos;

    private RelativeLayout buttonSendCode;

    private CheckBox checkTerminos;

    private Button btnRegistrar;
    /**
     * Only emailOriginal starts as "", and telephoNumber stays null. Both are set only by a
     * successful 103 reply and are then forwarded to the activation screen.
     */
    private String telephoNumber,emailOriginal = "";
    private ImageView imagen1,imagen2,imagen3,imagen4,imagen5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registro);

        // Must run before the watchers below are attached, because the postal-code watcher uses
        // requester and noAccount, which are only assigned here.
        initViews();

        Map<String, String> data = new HashMap<>();
        data.put("ns_category", "Registro");

        Utils.sendEventView(this,"REGISTRO");

        imagen1 = findViewById(R.id.imagen);
        imagen2 = findViewById(R.id.imagen2);
        imagen3 = findViewById(R.id.imagen3);
        imagen4 = findViewById(R.id.imagen4);
        imagen5 = findViewById(R.id.imagen5);

        // Rejects the whole inserted chunk when it holds any whitespace. For example, pasting "ab
        // c" inserts nothing, because returning "" replaces the entire source range, while
        // returning null keeps the input as typed.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {

                for (int i = start; i < end; i++) {

                    if (Character.isWhitespace(source.charAt(i))) { // Reject input containing whitespace
                        return "";

                    }

                }

                return null;


            }

        };
        ((EditText)findViewById(R.id.contrasena)).setFilters(new InputFilter[]{filter});
        ((EditText)findViewById(R.id.confirmaContrasena)).setFilters(new InputFilter[]{filter});

        ((EditText)findViewById(R.id.contrasena)).addTextChangedListener(new TextWatcher() {
            // Re-evaluates all five password criteria icons after every change, deletions
            // included.
            public void afterTextChanged(Editable s) {

                validaContrasena(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });

        ((EditText)findViewById(R.id.confirmaContrasena)).addTextChangedListener(new TextWatcher() {
            // The match indicator is recomputed only on edits to the confirmation field, not when
            // the first password changes afterwards.
            public void afterTextChanged(Editable s) {
                validaConfirmaContrasena(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });

        ((EditText)findViewById(R.id.cp)).addTextChangedListener(new TextWatcher() {
            // validaContrato declares JSONException, so it is rethrown unchecked here to fit the
            // TextWatcher signature; if it were ever thrown, it would crash the activity.
            public void afterTextChanged(Editable s) {
                try {
                    validaContrato(s.toString(),null);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

        });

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
     * Binds the form views, creates the requester and sets the colored HTML labels.
     */
    public void initViews(){

        requester = new GeneralRequester(this, this);

        noAccount = findViewById(R.id.noAccount);
        txtTienecuenta = findViewById(R.id.txtTienecuenta);
        txtNeedhelp = findViewById(R.id.txtNeedhelp);

        cp = findViewById(R.id.cp);
        email = findViewById(R.id.email);
        confirmaEmail = findViewById(R.id.confirmaEmail);
        contrasena = findViewById(R.id.contrasena);
        confirmaContrasena = findViewById(R.id.confirmaContrasena);
        buttonSendCode = findViewById(R.id.buttonSendCode);
        txtTerminos = findViewById(R.id.txtTerminos);
        checkTerminos = findViewById(R.id.checkTerminos);
        btnRegistrar = findViewById(R.id.button_registrar);

        // API 24 and above use the fromHtml overload that takes flags, and older versions use the
        // single-argument form; both branches render the same markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtTienecuenta.setText(Html.fromHtml("<font color=\""+"#1C1C1C"+"\">¿Tienes cuenta?</font>\n" +
                    "<font color=\""+"#d60270"+"\">Inicia sesión</font></b>", Html.FROM_HTML_MODE_LEGACY));

            txtNeedhelp.setText(Html.fromHtml("<font color=\""+"#1C1C1C"+"\">¿Necesitas ayuda?</font>\n" +
                    "<font color=\""+"#000000"+"\"><b>Contáctanos</b></font>", Html.FROM_HTML_MODE_LEGACY));

            txtTerminos.setText(Html.fromHtml("<font color=\""+"#1C1C1C"+"\">Esta página está sujeta a la </font>\n" +
                    "<font color=\""+"#d60270"+"\">Política de privacidad</font>\n" +
                    "<font color=\""+"#1C1C1C"+"\">y a las</font>\n" +
                    "</font>\n" +
                    "<font color=\""+"#d60270"+"\">Condiciones de servicio de izzi.</font>"
                    , Html.FROM_HTML_MODE_LEGACY));

            checkTerminos.setText(Html.fromHtml("<font color=\""+"#1C1C1C"+"\">Acepto las</font>\n"+
                    "<font color=\""+"#d60270"+"\">condiciones de izzi</font>"
                    , Html.FROM_HTML_MODE_LEGACY));

        }else{

            txtTienecuenta.setText(Html.fromHtml("<font color=\""+"#1C1C1C"+"\">¿Tienes cuenta?</font>\n" +
                    "<font color=\""+"#d60270"+"\">Inicia sesión</font></b>"));

            txtNeedhelp.setText(Html.fromHtml("<font color=\""+"#1C1C1C"+"\">¿Necesitas ayuda?</font>\n" +
                    "<font color=\""+"#000000"+"\"><b>Contáctanos</b></font>"));

            txtTerminos.setText(Html.fromHtml("<font color=\""+"#1C1C1C"+"\">Esta página está sujeta a la </font>\n" +
                    "<font color=\""+"#d60270"+"\">Política de privacidad</font>\n" +
                    "<font color=\""+"#1C1C1C"+"\">y a las</font>\n" +
                    "</font>\n" +
                    "<font color=\""+"#d60270"+"\">Condiciones de servicio de izzi.</font>"));

            checkTerminos.setText(Html.fromHtml("<font color=\""+"#1C1C1C"+"\">Acepto las</font>\n"+
                    "<font color=\""+"#d60270"+"\">condiciones de izzi</font>"));

        }

    }

    /**
     * Checks run in order, and the first failure shows one dialog and returns: all six fields
     * non-empty, contract at least 8 characters, postal code at least 5, email format, emails
     * equal, password rules, passwords equal, terms accepted. Only when every check passes is
     * request 102 sent.
     */
    public void registrar(View v){

        // The contract number is read from the noAccount field.
        String contrato = noAccount.getText().toString();
        String cp1 = cp.getText().toString();
        String correo = email.getText().toString();
        String correoConfirma = confirmaEmail.getText().toString();
        String contrasenaStr = contrasena.getText().toString();
        String confirmaContrasena1 = confirmaContrasena.getText().toString();

        if (!contrato.isEmpty() && !cp1.isEmpty() && !correo.isEmpty() && !contrasenaStr.isEmpty() && !correoConfirma.isEmpty() && !confirmaContrasena1.isEmpty()){

            // No upper bound: "1234567" (7 characters) is rejected, and any longer value passes
            // this check.
            if (contrato.length() < 8){
                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("Numero de contrato invalido, verifica tus datos por favor e intenta nuevamente");
                fragmento.show(getSupportFragmentManager(), "Mensaje");
                return;
            }

            if (cp1.length() < 5){
                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("Codigo postal invalido, verifica tus datos por favor e intenta nuevamente");
                fragmento.show(getSupportFragmentManager(), "Mensaje");
                return;
            }

            // The format check is skipped when the typed email equals the address returned by the
            // contract check, so a server-supplied address is accepted even if the regex would
            // refuse it. Before any 103 success emailOriginal is "", and since correo is non-empty
            // here the check always runs then.
            if (!correo.equals(emailOriginal)){
                if (!isEmailValid(correo)){
                    IzziDialogOK fragmento = new IzziDialogOK();
                    fragmento.setParameters("El correo es invalido, verifica tus datos por favor e intenta nuevamente");
                    fragmento.show(getSupportFragmentManager(), "Mensaje");
                    return;
                }
            }

            if (!correo.contentEquals(correoConfirma)){
                if (!isEmailValid(correo) || !isEmailValid(correoConfirma)){
                    IzziDialogOK fragmento = new IzziDialogOK();
                    fragmento.setParameters("El correo es invalido, verifica tus datos por favor e intenta nuevamente");
                    fragmento.show(getSupportFragmentManager(), "Mensaje");
                    return;
                }
                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("Los correos no coinciden, verifica tus datos por favor e intenta nuevamente");
                fragmento.show(getSupportFragmentManager(), "Mensaje");
                return;
            }

            // Uses the same five criteria the icons show, reading the password field directly.
            if (!contrasenaValida()){
                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("Tu contraseña no cumple con los requisitos.");
                fragmento.show(getSupportFragmentManager(), "Mensaje");
                return;
            }

            if (!contrasenaStr.equals(confirmaContrasena1)){
                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("Las contraseñas no coinciden, verifica tus datos por favor e intenta nuevamente");
                fragmento.show(getSupportFragmentManager(), "Mensaje");
                return;
            }


            if ( !checkTerminos.isChecked() ){
                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("Debe aceptar las condiciones de izzi");
                fragmento.show(getSupportFragmentManager(), "Mensaje");
                return;
            }

            // On success, the activation screen receives emailOriginal from the contract check,
            // not the correo sent here.
            requester.sendPreregistro(contrato,cp1,correo,contrasenaStr,102);

        }else{

            IzziDialogOK fragmento = new IzziDialogOK();
            fragmento.setParameters("Llena todos los campos por favor");
            fragmento.show(getSupportFragmentManager(), "Mensaje");

        }


    }

    public void back(View view){

        finish();

    }

    public boolean isEmailValid(String email) {
        Pattern p = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Both branches read "code" and "message" before deciding anything, so a reply missing either
     * key, even a successful one, falls into the catch and shows the generic error.
     */
    @Override
    public void onSuccessRequest(JSONObject response, int id) {

        if (id == 102){
            try{

                String code = response.getString("code");
                String message = response.getString("message");

                // For 102, an empty code and code "104" both open ActivacionCodigoRegister with
                // the same extras. Codes 100, 103, 119, 111, 301 and 500 show the server's
                // message, and anything else shows a generic text.
                if (code.length() == 0){

                    Intent registroSusses = new Intent(RegistroActivity.this, ActivacionCodigoRegister.class);
                    registroSusses.putExtra("numberContract",noAccount.getText().toString());
                    registroSusses.putExtra("phoneNumber",telephoNumber);
                    registroSusses.putExtra("email",emailOriginal);
                    startActivity(registroSusses);

                }else if (code.equals("100") || code.equals("103") || code.equals("119") || code.equals("111")){

                    IzziDialogOK fragmento = new IzziDialogOK();
                    fragmento.setParameters(message);
                    fragmento.show(getSupportFragmentManager(), "Mensaje");

                }else if (code.equals("301")){

                    IzziDialogOK fragmento = new IzziDialogOK();
                    fragmento.setParameters(message);
                    fragmento.show(getSupportFragmentManager(), "Mensaje");

                }else if (code.equals("500")){

                    IzziDialogOK fragmento = new IzziDialogOK();
                    fragmento.setParameters(message);
                    fragmento.show(getSupportFragmentManager(), "Mensaje");

                }else if (code.equals("104")){

                    Intent registroSusses = new Intent(RegistroActivity.this, ActivacionCodigoRegister.class);
                    registroSusses.putExtra("numberContract",noAccount.getText().toString());
                    registroSusses.putExtra("phoneNumber",telephoNumber);
                    registroSusses.putExtra("email",emailOriginal);
                    startActivity(registroSusses);

                }else{

                    IzziDialogOK fragmento = new IzziDialogOK();
                    fragmento.setParameters("En este momento presentamos inconvenientes en nuestros sistemas");
                    fragmento.show(getSupportFragmentManager(), "Mensaje");

                }

            }catch (JSONException e){

                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("En este momento presentamos inconvenientes en nuestros sistemas");
                fragmento.show(getSupportFragmentManager(), "Mensaje");

            }

        }

        // The contract-check reply. On success, both email fields are filled with the same server
        // address so they already match, and the email and password fields are enabled. On any
        // error code, those four fields are disabled first, then a message is shown: a fixed text
        // for 409, the server's message for 100, 102 or 201, and generic text otherwise.
        if (id == 103){
            try{

                String code = response.getString("code");
                String message = response.getString("message");

                if (code.length() == 0){

                    String email = response.getJSONObject("response").getString("email");
                    String phoneNumber = response.getJSONObject("response").getString("phoneNumber");

                    // Stored so registrar can skip the format check for this exact address.
                    emailOriginal = email;

                    this.email.setText(email);

                    confirmaEmail.setText(email);

                    this.email.setEnabled(true);
                    confirmaEmail.setEnabled(true);

                    contrasena.setEnabled(true);
                    confirmaContrasena.setEnabled(true);

                    telephoNumber = phoneNumber;

                }else {

                    this.email.setEnabled(false);

                    confirmaEmail.setEnabled(false);

                    contrasena.setEnabled(false);
                    confirmaContrasena.setEnabled(false);

                    if (code.equals("100")){

                        IzziDialogOK fragmento = new IzziDialogOK();
                        fragmento.setParameters(message);
                        fragmento.show(getSupportFragmentManager(), "Mensaje");

                    }else if (code.equals("409")){

                        IzziDialogOK fragmento = new IzziDialogOK();
                        fragmento.setParameters("Datos incorrectos.");
                        fragmento.show(getSupportFragmentManager(), "Mensaje");

                    }else if (code.equals("102")){

                        IzziDialogOK fragmento = new IzziDialogOK();
                        fragmento.setParameters(message);
                        fragmento.show(getSupportFragmentManager(), "Mensaje");

                    }else if (code.equals("201")){

                        IzziDialogOK fragmento = new IzziDialogOK();
                        fragmento.setParameters(message);
                        fragmento.show(getSupportFragmentManager(), "Mensaje");

                    }else{

                        IzziDialogOK fragmento = new IzziDialogOK();
                        fragmento.setParameters("En este momento presentamos inconvenientes en nuestros sistemas");
                        fragmento.show(getSupportFragmentManager(), "Mensaje");

                    }

                }

            }catch (JSONException e){

                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("En este momento presentamos inconvenientes en nuestros sistemas");
                fragmento.show(getSupportFragmentManager(), "Mensaje");

            }

        }

    }

    /**
     * Each dialog is wrapped so that any exception from building or showing it is swallowed, and
     * nothing is displayed then.
     */
    @Override
    public void onFailureRequest(ErrorNetwork error, int id) {

        if (id == 102){

            try{

                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("Error al registrar la cuenta");
                fragmento.show(getSupportFragmentManager(), "fragment");

            }catch (Exception e){}

        }

        if (id == 103){

            try{

                IzziDialogOK fragmento = new IzziDialogOK();
                fragmento.setParameters("Datos incorrectos");
                fragmento.show(getSupportFragmentManager(), "fragment");

            }catch (Exception e){}

        }

    }

    /**
     * Length must exceed 9, so at least 10 characters, plus one uppercase letter, one lowercase
     * letter, one digit and one non-alphanumeric character. "Abcdefgh1!" (10) passes; "Abcdefg1!"
     * (9) fails.
     */
    private boolean contrasenaValida(){

        boolean respuesta = false;

        if (contrasena.getText().length() > 9 && containsUpperCaseLetter(contrasena.getText().toString()) && containsLowerCase(contrasena.getText().toString()) && contaitsNumber(contrasena.getText().toString()) && checkSpecialCharacter(contrasena.getText().toString())){

            respuesta = true;

        }else{

            respuesta = false;

        }

        return respuesta;

    }

    /**
     * Sets five icons, each to paloma when met or tache when not, using the same criteria as
     * contrasenaValida; both must change together to stay consistent.
     */
    private void validaContrasena(String texto){

        ImageView imagen = findViewById(R.id.imagen);

        if (texto.length() > 9){

            imagen.setImageDrawable((getResources().getDrawable(R.drawable.paloma)));

        }else{
            imagen.setImageDrawable((getResources().getDrawable(R.drawable.tache)));
        }

        ImageView imagen2 = findViewById(R.id.imagen2);

        if (containsUpperCaseLetter(texto)){

            imagen2.setImageDrawable((getResources().getDrawable(R.drawable.paloma)));

        }else{
            imagen2.setImageDrawable((getResources().getDrawable(R.drawable.tache)));
        }

        ImageView imagen3 = findViewById(R.id.imagen3);

        if (containsLowerCase(texto)){

            imagen3.setImageDrawable((getResources().getDrawable(R.drawable.paloma)));

        }else{
            imagen3.setImageDrawable((getResources().getDrawable(R.drawable.tache)));
        }

        ImageView imagen4 = findViewById(R.id.imagen4);

        if (contaitsNumber(texto)){

            imagen4.setImageDrawable((getResources().getDrawable(R.drawable.paloma)));

        }else{
            imagen4.setImageDrawable((getResources().getDrawable(R.drawable.tache)));
        }

        ImageView imagen5 = findViewById(R.id.imagen5);

        if (checkSpecialCharacter(texto)){

            imagen5.setImageDrawable((getResources().getDrawable(R.drawable.paloma)));

        }else{
            imagen5.setImageDrawable((getResources().getDrawable(R.drawable.tache)));
        }

    }

    /**
     * A match needs a non-empty first password, so two empty fields show "No coinciden".
     */
    public void validaConfirmaContrasena(String texto){

        ImageView imagen = findViewById(R.id.imagen6);

        if (texto.equals(contrasena.getText().toString()) && contrasena.getText().length() > 0){

            imagen.setImageDrawable((getResources().getDrawable(R.drawable.paloma)));

        }else{
            imagen.setImageDrawable((getResources().getDrawable(R.drawable.tache)));
        }

        TextView texto1 = findViewById(R.id.texto6);

        texto1.setText(texto.equals(contrasena.getText().toString()) && contrasena.getText().length() > 0 ? "Coinciden" : "No coinciden");
    }

    /**
     * Fires only when the postal code is exactly 5 characters; 4 or 6 send nothing. Each edit that
     * reaches 5 again, such as deleting a digit and retyping it, sends a new 103 request. The
     * postal code goes first, then the contract number read at that moment, even if it is empty.
     */
    private void validaContrato(String texto, String correo) throws JSONException {

        String contrato = noAccount.getText().toString();

        if (texto.length() == 5){
            requester.valida_contrato(texto,contrato,103);
        }

    }

    /**
     * Returns at the first hit and is false for an empty string. Character.isUpperCase is
     * Unicode-aware, so 'É' counts.
     */
    public boolean containsUpperCaseLetter(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isUpperCase(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean containsLowerCase(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLowerCase(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public boolean contaitsNumber(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any character outside ASCII letters and digits counts, accented letters included, so
     * "Contraseña1" passes on its 'ñ'.
     */
    public boolean checkSpecialCharacter(String password) {
        Pattern specailCharPatten = Pattern.compile("[^A-Za-z0-9]+");
        Matcher matcher = specailCharPatten.matcher(password);
        return matcher.find();
    }

    /**
     * Opens a web link with ACTION_VIEW; any failure, such as no app to handle it, is swallowed
     * silently.
     */
    public void callWhats(View view){

        try{

            Intent myIntent = new Intent(Intent.ACTION_VIEW);
            myIntent.setData(Uri.parse("https://wa.me/5550000000"));
            startActivity(myIntent);

        }catch (Exception e){}

    }

    /**
     * Logs an event, then places a direct call only when CALL_PHONE is already granted. Otherwise
     * this tap just requests the permission with request code 100 and places no call.
     */
    public void callPay(View view){

        Utils.sendEventView(Cache.getContext(),"ATC");

        try {

            IzziMovilApplication application = (IzziMovilApplication)this.getApplication();
            application.getCurrentUser();

            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "5550000001"));
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        100);
            } else {
                startActivity(intent);
            }

        }catch (Exception e){}

    }





}
