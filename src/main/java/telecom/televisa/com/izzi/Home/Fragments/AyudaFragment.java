/*
 * Shows the help screen and sends each tapped option to its action: the chat, diagnostics, legal
 * or contact screens, a phone call, or a server request for a messaging link. initViews sets up
 * the header and registers this fragment as click listener for every option, but only when a
 * current user exists. callWhats sends the user's decrypted data through the GeneralRequester. The
 * requester's delegate callbacks then either open the returned link or show a connection message.
 */
package telecom.televisa.com.izzi.Home.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Ayuda.ChatActivity;
import telecom.televisa.com.izzi.Ayuda.ContingenciaActivity;
import telecom.televisa.com.izzi.Ayuda.DrWifiActivity;
import telecom.televisa.com.izzi.MenuOpciones.LegalesActivity;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class AyudaFragment extends Fragment implements View.OnClickListener, GeneralRequester.GeneralRequesterDelegate {

    /**
     * When false, initViews hides the header; setParameters has to run before the view is created
     * to take effect.
     */
    boolean enableToolbar = true;

    public AyudaFragment() {
        // Required empty public constructor

    }

    public void setParameters(boolean enableToolbar) {
        this.enableToolbar = enableToolbar;
    }

    /**
     * Created anew in every onCreateView with this fragment as delegate, so its results arrive in
     * onSuccessRequest and onFailureRequest.
     */
    private GeneralRequester requester;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ayuda, container, false);
        requester = new GeneralRequester(getActivity(), this);
        initViews(view);
        Utils.sendEventView(getContext(),"AYUDA");
        return view;
    }

    public void initViews(View view) {

        ((TextView) view.findViewById(R.id.h_title)).setText("Ayuda");
        ((ImageView) view.findViewById(R.id.show_menu)).setImageResource(R.drawable.menu);
        ((ImageView) view.findViewById(R.id.show_menu)).setVisibility(View.INVISIBLE);
        ((ImageView) view.findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        view.findViewById(R.id.hcontainer).setBackgroundColor(getResources().getColor(R.color.izzi_rosa_n));
        ((TextView) view.findViewById(R.id.h_title)).setTextColor(Color.WHITE);
        Utils.animateView(view.findViewById(R.id.ayudaContainer), 0);
        if (!enableToolbar) {
            view.findViewById(R.id.hdrcontainer).setVisibility(View.GONE);
        }
        Usuario usuario = ((IzziMovilApplication) getActivity().getApplication()).getCurrentUser();
        // Without a current user the method returns before any click listener is set, so no option
        // reacts to taps.
        if (usuario == null) {
            return;
        }
        // Legacy accounts do not see the diagnostics entry.
        if(usuario.isLegacy()){
            ((RelativeLayout) view.findViewById(R.id.drwifi)).setVisibility(View.GONE);
        }
        view.findViewById(R.id.ayuda_chat).setOnClickListener(this);
        view.findViewById(R.id.ayuda_call).setOnClickListener(this);
        view.findViewById(R.id.drwifi).setOnClickListener(this);
        view.findViewById(R.id.legales).setOnClickListener(this);
        view.findViewById(R.id.whats_app).setOnClickListener(this);
        view.findViewById(R.id.ayuda_conctacto).setOnClickListener(this);
    }

    public void legal() {
        startActivity(new Intent(getActivity(), LegalesActivity.class));
    }

    public void chat() {
        startActivity(new Intent(getActivity(), ChatActivity.class));
    }

    public void chatdr() {
        startActivity(new Intent(getActivity(), DrWifiActivity.class));
    }

    /**
     * Logs an ATC event, then places the call directly if CALL_PHONE is granted. Otherwise it only
     * requests the permission, and this method does not place the call after the request.
     */
    public void callPay() {
        Utils.sendEventView(getContext(),"ATC");
        try {
            Usuario usuario = ((IzziMovilApplication) getActivity().getApplication()).getCurrentUser();
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "8005550100"));

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 identifies this request in the activity's permission-result
                // callback.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 100);
            } else {
                startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Logs the event, then decrypts the account number, email, contact name, main phone and rpt
     * field and sends them with origin "ayuda" and operation 0; the reply goes to
     * onSuccessRequest. Any exception, including a null user, is swallowed and the tap has no
     * visible effect.
     */
    public void callWhats() {
        try {
            Utils.sendEventView(getContext(),"WHATSAPP");
            Usuario usuario = ((IzziMovilApplication) getActivity().getApplication()).getCurrentUser();
            requester.whatsAppEvent(AES.decrypt(usuario.cvNumberAccount),
                    AES.decrypt(usuario.cvEmail),
                    AES.decrypt(usuario.nombreContacto),
                    AES.decrypt(usuario.getTelefonoPrincipal()),
                    AES.decrypt(usuario.rpt),"ayuda", 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ayuda_call:
                callPay();

                break;
            case R.id.ayuda_chat:
                chat();
                break;
            case R.id.drwifi:
                chatdr();
                break;
            case R.id.legales:
                // Opens the same screen as legal().
                startActivity(new Intent(getContext(), LegalesActivity.class));
                break;
            case R.id.whats_app:
                callWhats();
                break;

            case R.id.ayuda_conctacto:
                startActivity(new Intent(getContext(), ContingenciaActivity.class));
                break;


        }

    }

    @Override
    public void onSuccessRequest(JSONObject jsonObject, int operation) {
        try {
            String url = jsonObject.getString("message");
            Uri uri =Constantes.new_whats_app?Uri.parse(url):Uri.parse("https://wa.me/5215555550100?text=" + url);
            Intent intent= new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

        } catch (Exception e) {

        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int operation) {
        try {
            Toast.makeText(getActivity(), "Verifica tu conexión a internet", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }
}
