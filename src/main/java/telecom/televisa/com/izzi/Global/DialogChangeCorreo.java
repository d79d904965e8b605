/*
 * Lets the user change the account email. Confirm checks that the current, new and repeated email
 * fields are filled, that the last two match and that the new one passes isEmailValid. It then
 * calls sendCambioCorreo with the decrypted account number, and each failed check shows an
 * IzziDialogOK instead. On success the user's stored email is replaced with the encrypted new
 * value and saved, the delegate is told and the server message is shown. On failure the error text
 * is shown and the dialog stays open.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class DialogChangeCorreo extends DialogFragment implements View.OnClickListener, GeneralRequester.GeneralRequesterDelegate{

    private Button bCancelar;

    private Button bConfirmar;

    private EditText oldCorreo;

    /**
     * Holds the new email address from editCorreoNuevo, and confirmaPassword holds its repetition
     * from editConfirmaCorreo.
     */
    private EditText newPassword;

    private EditText confirmaPassword;

    private GeneralRequester requester;

    private Usuario info;

    /**
     * Copied from the new-email field on every confirm click, before validation, and read by
     * onSuccessRequest when the reply arrives.
     */
    private String correoCambiado;

    public interface DialogChangeCorreoDelegate{

        public void onSuccessChangeCorreo();
    }

    /**
     * Public field set directly by the caller; a null value is tolerated in onSuccessRequest
     * because the call is wrapped in try.
     */
    public DialogChangeCorreoDelegate delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(d);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_cambia_correo,null);

        requester = new GeneralRequester(getActivity(), this);

        info = ((IzziMovilApplication) getActivity().getApplication()).getCurrentUser();

        oldCorreo = (EditText)view.findViewById(R.id.editCorreoActual);
        newPassword = (EditText)view.findViewById(R.id.editCorreoNuevo);
        confirmaPassword  = (EditText) view.findViewById(R.id.editConfirmaCorreo);

        bCancelar = view.findViewById(R.id.buttonCancelar);
        bConfirmar = view.findViewById(R.id.buttonAceptar);

        bCancelar.setOnClickListener(this);
        bConfirmar.setOnClickListener(this);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Cancel only dismisses and does not call the delegate.
        if(view == bCancelar){
            dismiss();
        }else if(view == bConfirmar){

            String correoViejo = oldCorreo.getText().toString();
            String nuevoCorreo = newPassword.getText().toString();
            String confrimaCorreo = confirmaPassword.getText().toString();

            correoCambiado = nuevoCorreo;

            // The checks run in order: all fields filled, new equals confirmation, then format, so
            // only the first failing check is reported.
            if(!correoViejo.isEmpty() && !nuevoCorreo.isEmpty() && !confrimaCorreo.isEmpty()){
                // equals is exact, so two addresses that differ only in letter case count as a
                // mismatch.
                if(!nuevoCorreo.equals(confrimaCorreo)){
                    IzziDialogOK izziDialogOK = new IzziDialogOK();
                    izziDialogOK.setParameters("Los correos no coinciden, verifica tus datos por favor e intenta nuevamente");
                    izziDialogOK.show(getFragmentManager(), "Mensaje");

                }else if(!isEmailValid(nuevoCorreo)){

                    IzziDialogOK izziDialogOK = new IzziDialogOK();
                    izziDialogOK.setParameters("El correo es invalido, verifica tus datos por favor e intenta nuevamente");
                    izziDialogOK.show(getFragmentManager(), "Mensaje");
                }else{
                    try {
                        // If AES.decrypt of cvNumberAccount throws, the request is not sent and
                        // nothing is shown.
                        requester.sendCambioCorreo(AES.decrypt(info.cvNumberAccount), correoViejo, nuevoCorreo, 0);
                    }catch (Exception e){}
                }
            }else{
                IzziDialogOK izziDialogOK = new IzziDialogOK();
                izziDialogOK.setParameters("Llena todos los campos por favor");
                izziDialogOK.show(getFragmentManager(), "Mensaje");
            }
        }
    }


    public boolean isEmailValid(String email) {
        Pattern pattern;
        Matcher matcher;

        final String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Each step has its own try, so a failed save or missing delegate does not stop the steps
     * after it.
     */
    @Override
    public void onSuccessRequest(JSONObject json, int operation) {

        try {
            // Stored with the same AES helper that decrypts the account number in onClick.
            info.setCvEmail(AES.encrypt(correoCambiado));
            info.save();
        } catch (Exception e) {
        }


        try {
            delegate.onSuccessChangeCorreo();
        }catch (Exception e){}


        try {
            dismiss();

            IzziDialogOK izziDialogOK = new IzziDialogOK();
            // A reply without a "message" string throws here after dismiss, so no confirmation is
            // shown.
            izziDialogOK.setParameters(json.getString("message"));
            izziDialogOK.show(getFragmentManager(), "mensaje_error");
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int operation) {
        try {
            IzziDialogOK izziDialogOK = new IzziDialogOK();
            // Message and code are joined with no separator.
            izziDialogOK.setParameters(errorNetwork.getMessage() + errorNetwork.getCode());
            izziDialogOK.show(getFragmentManager(), "mensaje_error");
        }catch (Exception e){}
    }
}
