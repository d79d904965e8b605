/*
 * Checks whether a postal code typed by the user has service coverage and, if it does, moves the
 * address-change flow on to the map screen. The click handler on the validar view sends the code
 * through a GeneralRequester whose delegate is this fragment, so the answer comes back in
 * onSuccessRequest or onFailureRequest. A "200" code opens MapaDomicilioActivity with a
 * CambioDomicilioModel that holds the postal code. Any other outcome shows IzziDialogNoCobertura.
 * The fragment waits for request code 100 and closes its host activity once that screen returns
 * RESULT_OK.
 */
package telecom.televisa.com.izzi.Tramites.CambioDomicilio.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogNoCobertura;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.CambioDomicilioModel;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.MapaDomicilioActivity;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class MismaCiudadFragment extends Fragment implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Built again on each onCreateView, with this fragment as delegate, so every coverage answer
     * is routed to the callbacks below.
     */
    private GeneralRequester requester;
    private View validar;
    /**
     * Read twice: once when the request is sent and again in onSuccessRequest, so the model gets
     * whatever the field holds when the response arrives.
     */
    private EditText cp;

    public MismaCiudadFragment() {
        // Required empty public constructor
    }

    public static MismaCiudadFragment newInstance(String param1, String param2) {
        MismaCiudadFragment fragment = new MismaCiudadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_misma_ciudad, container, false);

        // Captured as final so the click listener can use the user's access token for the coverage
        // call.
        final Usuario currentUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();

        requester = new GeneralRequester(MismaCiudadFragment.this.getActivity(), MismaCiudadFragment.this);

        cp = (EditText) view.findViewById(R.id.cp);

        validar = view.findViewById(R.id.validar);
        validar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity());
                // Checks run in order: an empty field asks the user to fill all fields, and any
                // other length than 5 is rejected. For example "0640" has length 4 and shows the
                // invalid-code toast, while "06400" sends the request with callback id 0. Only the
                // length is checked here.
                if (cp.getText().toString().length() > 0){
                    if (cp.getText().toString().length() == 5){
                        requester.validarCobertura(currentUser.access_token, cp.getText().toString(), 0);
                    } else {
                        Toast.makeText(getContext(), "Ingresa un codigo postal valido para continuar", Toast.LENGTH_LONG).show();
                    }
                }  else {
                    Toast.makeText(getContext(), "Para continuar, llena todos los campos", Toast.LENGTH_LONG).show();
                }

            }
        });


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code passed to startActivityForResult in onSuccessRequest, so
        // only a successful return from the map screen closes the activity.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            getActivity().finish();
        }
    }


    @Override
    public void onSuccessRequest(JSONObject jsonResponse, int callbackId) {
        try {
            // The "code" field is compared as a string. If it is missing, getString throws and the
            // catch shows the generic error toast.
            if (jsonResponse.getString("code").equals("200")){
                Intent intent = new Intent(getContext(), MapaDomicilioActivity.class);
                CambioDomicilioModel model = new CambioDomicilioModel();
                model.setCp(cp.getText().toString());
                intent.putExtra("DOMICILIO", model);
                startActivityForResult(intent, 100);
            } else {
                new IzziDialogNoCobertura().show(getChildFragmentManager(), "asd");
            }

        } catch (Exception e){
            Toast.makeText(getContext(), "Ocurrio un error, intenta más tarde", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int callbackId) {
        try {
            // A network failure is shown as no coverage. If the dialog cannot be shown, a toast
            // with the same meaning is used instead.
            new IzziDialogNoCobertura().show(getChildFragmentManager(), "asd");
        } catch (Exception e){
            Toast.makeText(getContext(), "No hay cobertura para tu codigo postal.", Toast.LENGTH_SHORT).show();
        }
    }
}
