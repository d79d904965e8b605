/*
 * Collects a number-porting request: a carrier picked from a spinner, the number to port, a
 * 4-digit NIP and the customer's service number, and sends it through GeneralRequester. When the
 * view is built, the fragment asks the server for the carrier list with request type 0. The
 * response arrives in onSuccessRequest, which hands it to parseLugares to rebuild the spinner
 * items. The submit button checks the fields and sends the request with type 1, and both delegate
 * callbacks branch on that integer, so those numbers must stay matched to the calls that issue
 * them. The spinner choice is kept in companiaSelected, which onItemSelected writes and the submit
 * handler reads.
 */
package telecom.televisa.com.izzi.Tramites.Portabilidad.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogNoCobertura;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class NumeroActivoFragment extends Fragment implements Spinner.OnItemSelectedListener, GeneralRequester.GeneralRequesterDelegate {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private GeneralRequester requester;
    private Spinner spinner;
    private EditText telefono;
    private EditText nip;
    /**
     * Backing list of spinnerAdapter, changed in place so the adapter sees updates after
     * notifyDataSetChanged; index 0 is always the placeholder, so spinner position and list index
     * match.
     */
    private ArrayList<String> itemsSpinner = new ArrayList<>();
    private ArrayAdapter spinnerAdapter;
    private Usuario izziUser;
    /**
     * Null until the spinner reports a selection, empty when the placeholder is chosen, otherwise
     * a carrier name; the submit check treats both null and empty as missing.
     */
    private String companiaSelected;
    private EditText telefonoservicio;


    /**
     * Decrypted service number, assigned only when decryption of the stored phone succeeds.
     */
    private String telefonoSS;
    public NumeroActivoFragment() {
    }

    /**
     * Stores both strings in the arguments bundle so they survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static NumeroActivoFragment newInstance(String param1, String param2) {
        NumeroActivoFragment fragment = new NumeroActivoFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_numero_activo, container, false);
        // The current user's access_token authenticates both the carrier-list request and the
        // porting request.
        izziUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();

        spinner = (Spinner)v.findViewById(R.id.spinner);
        telefono = (EditText)v.findViewById(R.id.telefono);
        telefonoservicio = (EditText)v.findViewById(R.id.telefonoservicio);

        nip = (EditText)v.findViewById(R.id.nip);

        // Each info icon shows a grey tooltip with white text, anchored to the icon and opened to
        // its left; the four handlers differ only in anchor and text.
        final View tool1v = v.findViewById(R.id.tool1);
        tool1v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolTip toolTip = new ToolTip.Builder()
                        .withText("Es el proveedor del servicio de tu\nteléfono a portar")
                        .withTextSize(30f)
                        .withPadding(10, 10, 10, 10)
                        .withBackgroundColor(Color.GRAY)
                        .withCornerRadius(5)
                        .withTextColor(Color.WHITE)
                        .build();
                new ToolTipView.Builder(getContext())
                        .withAnchor(tool1v)
                        .withToolTip(toolTip)
                        .withGravity(Gravity.LEFT)
                        .build()
                        .show();
            }
        });

        final View tool2v = v.findViewById(R.id.tool2);
        tool2v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolTip toolTip = new ToolTip.Builder()
                        .withText("Es el número que deseas traer a\nizzi")
                        .withTextSize(30f)
                        .withPadding(10, 10, 10, 10)
                        .withBackgroundColor(Color.GRAY)
                        .withCornerRadius(5)
                        .withTextColor(Color.WHITE)
                        .build();
                new ToolTipView.Builder(getContext())
                        .withAnchor(tool2v)
                        .withToolTip(toolTip)
                        .withGravity(Gravity.LEFT)
                        .build()
                        .show();
            }
        });

        final View tool21v = v.findViewById(R.id.tool21);
        tool21v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolTip toolTip = new ToolTip.Builder()
                        .withText("Es el número de tu servicio izzi")
                        .withTextSize(30f)
                        .withPadding(10, 10, 10, 10)
                        .withBackgroundColor(Color.GRAY)
                        .withCornerRadius(5)
                        .withTextColor(Color.WHITE)
                        .build();
                new ToolTipView.Builder(getContext())
                        .withAnchor(tool21v)
                        .withToolTip(toolTip)
                        .withGravity(Gravity.LEFT)
                        .build()
                        .show();
            }
        });

        final View tool3v = v.findViewById(R.id.tool3);
        tool3v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolTip toolTip = new ToolTip.Builder()
                        .withText("Para obtener tu NIP llama desde\nel número a portar al 051, y en 5\nminutos recibirás una llamada\ndonde te proporcionaremos tu\nNIP de 4 dígitos.")
                        .withTextSize(30f)
                        .withPadding(10, 10, 10, 10)
                        .withBackgroundColor(Color.GRAY)
                        .withCornerRadius(5)
                        .withTextColor(Color.WHITE)
                        .build();
                new ToolTipView.Builder(getContext())
                        .withAnchor(tool3v)
                        .withToolTip(toolTip)
                        .withGravity(Gravity.LEFT)
                        .build()
                        .show();
            }
        });

        // Passing this as delegate makes every result arrive in onSuccessRequest or
        // onFailureRequest, tagged with the request type given to the call.
        requester = new GeneralRequester(getActivity(), this);

        // The placeholder is added before the adapter is attached so the spinner has a position 0
        // entry before the carrier list arrives.
        itemsSpinner.add("- Selecciona -");
        spinner.setOnItemSelectedListener(this);

        spinnerAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, itemsSpinner);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

        v.findViewById(R.id.enviar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity());
                // The emptiness checks run first; only when all four fields are filled do the
                // exact-length checks follow, and each failure shows one toast and stops.
                if (companiaSelected != null && companiaSelected.length() > 0 &&
                        telefono.getText().toString().length() > 0 &&
                        nip.getText().toString().length() > 0 &&
                        telefonoservicio.getText().toString().length() > 0) {


                    // Compares the character count of the text, so "55123" (5 characters) shows
                    // the toast and returns without sending anything.
                    if (telefono.getText().length() != 10) {
                        Toast.makeText(getContext(), "El número de teléfono debe contener 10 digitos", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (nip.getText().length() !=4) {
                        Toast.makeText(getContext(), "El NIP debe ser de 4 digitos", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Request type 1 routes the reply to the confirmation dialog branch in
                    // onSuccessRequest and to the error dialogs in onFailureRequest.
                    requester.sendPortabilidad(izziUser.access_token, companiaSelected, telefono.getText().toString(), nip.getText().toString(), telefonoservicio.getText().toString(), 1);

                } else {
                    Toast.makeText(getContext(), "Para continuar, llena todos los campos", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Issued after the adapter is attached, so parseLugares can refresh the spinner whenever
        // the reply comes back.
        requester.getOpcionesTramites(izziUser.access_token,0);

        // Prefill and lock the service number when the stored one can be decrypted
        try {
             // Any exception, including from decryption, lands in the catch, which clears the
             // field and leaves it editable so the user types the number; on success the field is
             // disabled so the stored number is the one submitted.
             telefonoSS = AES.decrypt(izziUser.getIzziPhone1());
            EditText tView = (EditText) v.findViewById(R.id.telefonoservicio);
            tView.setText(telefonoSS);
            ((EditText) v.findViewById(R.id.telefonoservicio)).setEnabled(false);
        } catch (Exception e) {
            ((EditText) v.findViewById(R.id.telefonoservicio)).setText("");
            ((EditText) v.findViewById(R.id.telefonoservicio)).setEnabled(true);
        }

        return v;
    }

    /**
     * Reads the "companias" array and rebuilds the list with the placeholder first, so spinner
     * position i > 0 maps to array element i - 1. If the key is missing, the exception is
     * swallowed and the old items stay; if an element fails mid-loop, the list is left partly
     * filled and the adapter is not notified.
     */
    public void parseLugares(JSONObject result) {
        try {
            JSONArray list = result.getJSONArray("companias");
            itemsSpinner.clear();
            itemsSpinner.add("- Selecciona -");
            for (int i = 0; i < list.length(); i++) {
                itemsSpinner.add(list.getString(i));
            }
            spinnerAdapter.notifyDataSetChanged();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder, so it stores an empty string that the submit check
        // rejects.
        if (position == 0) {
            companiaSelected = "";
        } else {
            companiaSelected = itemsSpinner.get(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSuccessRequest(JSONObject response, int requestType) {
        // Type 0 is the carrier list; type 1 is the porting submission.
        if (requestType == 0) {
            parseLugares(response);
        } else if (requestType == 1) {
            try {
                // The server message is shown in a dialog that cannot be dismissed by back or
                // outside touch; its button finishes the host activity. If "message" is absent,
                // the JSONException falls through to a generic toast and the activity finishes at
                // once.
                final String message = response.getString("message");
                IzziDialogOK izziDialog = new IzziDialogOK();
                izziDialog.setCancelable(false);
                izziDialog.setParameters(message, "Aceptar", 17f, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().finish();
                    }
                });
                izziDialog.show(getActivity().getSupportFragmentManager(), "");
            } catch (Exception ex) {
                Toast.makeText(getActivity(), "Información enviada correctamente.", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestType) {
        // A failed carrier-list load shows the error and closes the screen, since no carrier can
        // be chosen without it.
        if (requestType == 0) {
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else if (requestType == 1) {

            try {
                // Code "409" gets a non-cancelable OK dialog, and any other code gets the
                // cancelable no-coverage dialog. If getCode returns null, the resulting exception
                // is caught and the message falls back to a toast.
                if(error.getCode().equals("409")) {
                    IzziDialogOK izziDialogOK = new IzziDialogOK();
                    izziDialogOK.setParameters(error.getMessage());
                    izziDialogOK.setCancelable(false);
                    izziDialogOK.show(getFragmentManager(),"asd");
                } else {
                    IzziDialogNoCobertura izziDialogNoCobertura = new IzziDialogNoCobertura();
                    izziDialogNoCobertura.setMessage(error.getMessage());
                    izziDialogNoCobertura.setCancelable(true);
                    izziDialogNoCobertura.show(getFragmentManager(),"asd");
                }
            } catch (Exception e){
                Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
