/*
 * Fills the home tab from the stored Usuario, decrypting each field, and routes taps to
 * HomeTramites and the Wi-Fi settings screen. When refreshWifi is true it also asks the server for
 * the Wi-Fi data with request code 5. The reply is encrypted back into the Usuario and saved, then
 * init() redraws from it. init() needs the view field, so it does nothing until onCreateView has
 * inflated the layout.
 */
package telecom.televisa.com.izzi.Home.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.HomeTramites;
import telecom.televisa.com.izzi.WifiManager.WifiManagementActivityConfiguracion;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * The "Mi izzi" tab: the customer's name, balance and home Wi-Fi, with the entries to the account
 * procedures and to the Wi-Fi band settings. With refreshWifi the Wi-Fi data is asked again.
 */
public class HomeFragment extends Fragment implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Must be set through setParameters before the view is created; onCreateView reads it once.
     */
    private boolean refreshWifi = true;
    private View view;

    public void setParameters(boolean refreshWifi) {
        this.refreshWifi = refreshWifi;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.tramites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeTramites.class));
            }
        });
        view.findViewById(R.id.wifiCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), WifiManagementActivityConfiguracion.class));
            }
        });
        Utils.sendEventView(getContext(), "HOME");
        init();
        Usuario usuario = ((IzziMovilApplication) getActivity().getApplication()).getCurrentUser();
        // With no stored user, neither init() nor the Wi-Fi request does anything, so the tab
        // shows only the layout's defaults.
        if (refreshWifi && usuario != null) {
            new GeneralRequester(getActivity(), this).getWifiInfo(usuario.access_token, 5, false);
        }
        return view;
    }

    public void init() {
        Usuario usuario = ((IzziMovilApplication) getActivity().getApplication()).getCurrentUser();
        if (usuario == null || view == null) {
            return;
        }
        // One try covers every field. If a decrypt throws, for example on the balance, the fields
        // after it keep the layout's text while the name already set stays.
        try {
            ((TextView) view.findViewById(R.id.nombreCliente)).setText(AES.decrypt(usuario.getCvNameAccount()));
            ((TextView) view.findViewById(R.id.saldoCliente)).setText("$" + AES.decrypt(usuario.getCvLastBalance()));
            ((TextView) view.findViewById(R.id.fechaLimite)).setText(AES.decrypt(usuario.getFechaLimit()));
            ((TextView) view.findViewById(R.id.paquete)).setText(AES.decrypt(usuario.getPaquete()));
            // Visibility comes from the stored flag, which the Wi-Fi reply rewrites.
            view.findViewById(R.id.wifiCard).setVisibility(usuario.isDisplayWifiInfo() ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.wifiName)).setText(AES.decrypt(usuario.getWifiName()));
        } catch (Exception e) {
        }
    }

    /**
     * The Wi-Fi reply replaces the stored network name and whether it is shown.
     */
    @Override
    public void onSuccessRequest(JSONObject response, int id) {
        try {
            JSONObject wifi = response.getJSONObject("response");
            Usuario usuario = ((IzziMovilApplication) getActivity().getApplication()).getCurrentUser();
            usuario.setDisplayWifiInfo(wifi.getBoolean("displayWifiInfo"));
            // Only the first entry of "wireless" is kept. An empty array throws here after the
            // display flag was already changed in memory, so that change is neither saved nor
            // drawn.
            usuario.setWifiName(AES.encrypt(wifi.getJSONArray("wireless").getJSONObject(0).getString("wifiName")));
            // The name is stored encrypted, matching how init() decrypts it, and is persisted
            // before the redraw.
            usuario.save();
            init();
        } catch (Exception e) {
        }
    }

    /**
     * A failed Wi-Fi request leaves the screen with the values already stored.
     */
    @Override
    public void onFailureRequest(ErrorNetwork error, int id) {
    }
}
