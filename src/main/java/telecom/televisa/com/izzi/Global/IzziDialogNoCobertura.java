/*
 * Shows a no-coverage notice on a transparent window, with a phone button, a WhatsApp button and a
 * close button. The WhatsApp button sends the signed-in user's decrypted data through
 * GeneralRequester. The reply arrives in onSuccessRequest, which opens a WhatsApp link and closes
 * both the dialog and the host activity, or in onFailureRequest, which shows a toast. setMessage,
 * setMessageOptinos and forExtras must run before the dialog is shown, since onCreateDialog and
 * the WhatsApp click read their fields.
 */
package telecom.televisa.com.izzi.Global;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class IzziDialogNoCobertura extends DialogFragment implements GeneralRequester.GeneralRequesterDelegate {

    private String message;
    /**
     * Chooses the event type sent with the WhatsApp request: true sends "extras", false sends
     * "default".
     */
    private boolean forExtras = false;

    private TextView messageTxt;
    /**
     * When true, onCreateDialog hides the phone button and shows the close button instead.
     */
    private boolean forWhatsApp;
    private GeneralRequester requester;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);;
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.izzi_alert_no_cobertura, null);

        messageTxt = v.findViewById(R.id.message);

        // A null message leaves the text from the layout in place.
        if(message != null) messageTxt.setText(message);

        // The requester keeps this fragment as its delegate, so replies come back to
        // onSuccessRequest or onFailureRequest along with the id passed in the request.
        requester = new GeneralRequester(getActivity(), this);


        v.findViewById(R.id.telefono).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + "5550100200"));
                    // Without CALL_PHONE, the prompt with request code 100 is shown and nothing is
                    // dialled until the user taps again after granting.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CALL_PHONE},100);
                    } else {
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }
            }
        });

        v.findViewById(R.id.whats_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // User fields are stored encrypted and are decrypted just before sending. If
                    // there is no current user or a decrypt throws, the catch ends the click and
                    // no request goes out.
                    IzziMovilApplication application = (IzziMovilApplication) getActivity().getApplication();
                    Usuario user = application.getCurrentUser();

                    requester.whatsAppEvent(AES.decrypt(user.cvNumberAccount), AES.decrypt(user.cvEmail), AES.decrypt(user.nombreContacto),
                            AES.decrypt(user.getTelefonoPrincipal()), AES.decrypt(user.rpt), forExtras ? "extras" : "default", 100);
                }catch (Exception e) {
                }
            }
        });

        v.findViewById(R.id.cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host activity instead of dismissing, so the dialog goes away
                // together with it.
                getActivity().finish();
            }
        });



        if(forWhatsApp) {
            v.findViewById(R.id.telefono).setVisibility(View.GONE);
            v.findViewById(R.id.cerrar).setVisibility(View.VISIBLE);
        }

        builder.setView(v);

        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageOptinos(String message, boolean WhatsApp) {
        this.message = message;
        this.forWhatsApp = WhatsApp;
    }

    public void forExtras(boolean forExtras) {
        this.forExtras = forExtras;
    }

    @Override
    public void onSuccessRequest(JSONObject jsonObject, int requestId) {
        try {
            String message;
            Uri uri;
            String myNumber = "5215550100200";
            message = jsonObject.getString("message");

            // With the flag on, the server's message is already the full link. Otherwise it
            // becomes the text after a wa.me link to a fixed number. Uri.parse does not encode it,
            // so it reaches the link exactly as the server sent it.
            if(Constantes.new_whats_app) {
                uri = Uri.parse(message);
            } else {
                uri = Uri.parse("https://wa.me/" + myNumber + "?text=" + message);
            }

            Intent whatsApp = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(whatsApp);
            // Closes the dialog and then the host activity once WhatsApp has been launched. Any
            // exception above, such as a reply without "message", skips both.
            dismiss(); getActivity().finish();


        } catch (Exception e) {

        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestId) {
        // The request failed, so the dialog stays open and the error text is shown briefly.
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
