/*
 * Lets the user choose between home delivery and warehouse pickup, and hands the result to a
 * delegate as a TVOrdenEnvio. onCreateView wires the views, creates a fresh TVOrdenEnvio and
 * starts the warehouse list request (tag 0). Whether that request succeeds or fails, it then
 * starts the active-shipping check (tag 1), whose response enables or disables the home option.
 * The radio listeners and the spinner change the shared TVOrdenEnvio and repaint through
 * pintaPantalla. The next button checks the choice and passes the same object to the delegate
 * found by getDelegate.
 */
package telecom.televisa.com.izzi.Ayuda.Fragmentos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Ayuda.Modelo.CercoTec;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrdenEnvio;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SeleccionMetodoEntregaFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SeleccionMetodoEntregaFragment extends Fragment implements GeneralRequester.GeneralRequesterDelegate, AdapterView.OnItemSelectedListener  {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    Button siguiente;
    RadioButton radioDomicilio;
    RadioButton radioAlmacen;
    LinearLayout linearAlmancen;

    TextView direccion;
    TextView horario;
    TextView ubicacion;

    Spinner spinner;

    private String mParam1;
    private String mParam2;

    /**
     * The delivery choice being built. Both radio listeners and the spinner change this one
     * instance, and the next button hands it to the delegate as it stands.
     */
    TVOrdenEnvio tvOrdenEnvio;
    /**
     * Stays null when the no-argument constructor or newInstance is used; getDelegate then fills
     * it in.
     */
    SeleccionMetodoEntregaFragmentDelegate delegate;
    GeneralRequester requester;
    Usuario izziUser;
    /**
     * Backs the spinner, shifted by one for the placeholder row, so spinner position p maps to
     * index p - 1.
     */
    ArrayList<CercoTec> cercoTecs = new ArrayList<>();

    public SeleccionMetodoEntregaFragment() {
        // Required empty public constructor
    }

    /**
     * A delegate passed here is used before getDelegate looks at the parent fragment or the
     * activity.
     */
    public SeleccionMetodoEntregaFragment(SeleccionMetodoEntregaFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SeleccionMetodoEntregaFragment.
     */
    public static SeleccionMetodoEntregaFragment newInstance(String param1, String param2) {
        SeleccionMetodoEntregaFragment fragment = new SeleccionMetodoEntregaFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_seleccion_metodo_entrega, container, false);

        siguiente = (Button)view.findViewById(R.id.siguiente);
        radioDomicilio = (RadioButton)view.findViewById(R.id.radioDomicilio);
        radioAlmacen = (RadioButton)view.findViewById(R.id.radioAlmacen);
        linearAlmancen = (LinearLayout)view.findViewById(R.id.linearAlmancen);

        direccion = (TextView)view.findViewById(R.id.direccion);
        horario = (TextView)view.findViewById(R.id.horario);
        ubicacion = (TextView)view.findViewById(R.id.ubicacion);

        // Passing this makes both requests report back to onSuccessRequest and onFailureRequest,
        // which tell them apart by tag.
        requester = new GeneralRequester(getActivity(),this);

        spinner = (Spinner)view.findViewById(R.id.spinner);

        izziUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();

        // Created before the listeners and the first pintaPantalla call, because both read it.
        tvOrdenEnvio = new TVOrdenEnvio();

        // The two radio buttons are kept exclusive by hand: checking one unchecks the other.
        // Choosing home also clears any chosen warehouse, so switching back to pickup needs a new
        // spinner pick.
        radioDomicilio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tvOrdenEnvio.setCercoTec(null);
                    radioAlmacen.setChecked(false);
                    tvOrdenEnvio.setDomicilio(true);
                    pintaPantalla(true);
                }
            }
        });

        radioAlmacen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The repaint with refresh true rebuilds the adapter, so the spinner shows the
                // placeholder row again. onItemSelected ignores that row.
                if (isChecked){
                    radioDomicilio.setChecked(false);
                    tvOrdenEnvio.setDomicilio(false);
                    pintaPantalla(true);
                }
            }
        });
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SeleccionMetodoEntregaFragmentDelegate delegate = getDelegate();
                // Nothing checked shows a toast. Pickup without a chosen warehouse shows a
                // different toast. Otherwise the delegate gets the order.
                if (radioDomicilio.isChecked() || radioAlmacen.isChecked()){
                    if (radioDomicilio.isChecked()) {
                        delegate.onSelectMetodEntrega(tvOrdenEnvio);
                    }else{
                        if (tvOrdenEnvio.getCercoTec() != null)
                            delegate.onSelectMetodEntrega(tvOrdenEnvio);
                        else
                            Toast.makeText(getActivity(), "Para continuar selecciona un almacen.", Toast.LENGTH_SHORT).show();
                    }
                }else
                    Toast.makeText(getActivity(), "Para continuar selecciona un metodo de entrega.", Toast.LENGTH_SHORT).show();
            }
        });
        // Paints once before the list arrives and then requests the list. The warehouse block is
        // hidden here whatever pintaPantalla chose, until pickup is checked.
        pintaPantalla(true);
        requester.cercoTecs(izziUser.access_token,0);
        linearAlmancen.setVisibility(View.GONE);
        return view;
    }
    /**
     * Looks for the delegate in order: the one from the constructor, then the parent fragment,
     * then the activity. The first match is cached in the field.
     */
    private SeleccionMetodoEntregaFragmentDelegate getDelegate(){
        if (delegate == null) {
            if (getParentFragment() instanceof SeleccionMetodoEntregaFragmentDelegate)
                delegate = (SeleccionMetodoEntregaFragmentDelegate) getParentFragment();
            else if (getActivity() instanceof SeleccionMetodoEntregaFragmentDelegate)
                delegate = (SeleccionMetodoEntregaFragmentDelegate) getActivity();
        }
        return delegate;
    }

    /**
     * Clears the list before parsing, so if the response lacks response.cercotecs the list stays
     * empty and no repaint happens.
     */
    public void parseCercos(JSONObject jsonObject){
        try{
            cercoTecs.clear();
            cercoTecs.addAll(CercoTec.parseCercos(jsonObject.getJSONObject("response").getJSONArray("cercotecs")));
            pintaPantalla(true);
        }catch (Exception e){

        }
    }

    /**
     * With refresh false, used after a spinner pick, only the detail texts change, and the spinner
     * keeps its selection. Example: three warehouses give four options, and picking option 2 shows
     * cercoTecs[1].
     */
    public void pintaPantalla(boolean refresh){
        if (tvOrdenEnvio.isDomicilio()){
            linearAlmancen.setVisibility(View.GONE);
        } else{
            linearAlmancen.setVisibility(View.VISIBLE);
            ArrayList<String> options = new ArrayList<>();
            options.add("- Selecciona -");
            for (int i = 0; i < cercoTecs.size(); i++){
                options.add(cercoTecs.get(i).getSapId());
            }
            if (refresh) {
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                        getContext(), android.R.layout.simple_spinner_item, options);
                // Drop down layout style - list view with radio button
                dataAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spinner.setAdapter(dataAdapter);
                spinner.setOnItemSelectedListener(this);
            }
            if (tvOrdenEnvio.getCercoTec() != null) {
                direccion.setText(tvOrdenEnvio.getCercoTec().getAddress());
                horario.setText("Lunes a viernes " + tvOrdenEnvio.getCercoTec().getSchedule_Mon_Fri());
                ubicacion.setText("Ver ubicación");
            }else{
                direccion.setText("--");
                horario.setText("--");
                ubicacion.setText("--");
            }
            // Attached again on each repaint. It reads the order when clicked, so it always uses
            // the current warehouse.
            ubicacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tvOrdenEnvio.getCercoTec() != null) {
                        // Coordinates are compared as the text "0". If either one is "0", the
                        // address becomes the map query. Example: latitude "19.4" and longitude
                        // "-99.1" give geo:0,0?q=19.4,-99.1.
                        if (!tvOrdenEnvio.getCercoTec().getLatitude().equals("0") && !tvOrdenEnvio.getCercoTec().getLongitude().equals("0")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + tvOrdenEnvio.getCercoTec().getLatitude() + "," + tvOrdenEnvio.getCercoTec().getLongitude()));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + tvOrdenEnvio.getCercoTec().getAddress()));
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSuccessRequest(JSONObject jsonResponse, int tagRequest) {
        // Tag 0 is the warehouse list and tag 1 is the active-shipping check. The check starts
        // only after the list request has finished.
        if (tagRequest == 0/*cerco tecs*/)
        {
            parseCercos(jsonResponse);
            // parseCercos repaints, which can show the warehouse block, so it is hidden again
            // here unless warehouse delivery is checked.
            if (!radioAlmacen.isChecked())
                linearAlmancen.setVisibility(View.GONE);
            try {
                requester.checkEnvioActivo(izziUser.access_token, AES.decrypt(izziUser.rpt),1);
            } catch (Exception e) {}
        }else{
            try {
                // The flag only enables or disables the home radio button. It does not change
                // whether the button is checked.
                boolean active = jsonResponse.getJSONObject("response").getBoolean("active");
                System.out.println("qwd");
                radioDomicilio.setEnabled(active);
            }
            catch (Exception e){}
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int tagRequest) {
        // Only a failed list request (tag 0) is handled. The list is emptied, the block is hidden,
        // the message is shown, and the active check still runs.
        if (tagRequest == 0/*cerco tecs*/) {
            cercoTecs.clear();
            pintaPantalla(true);
            linearAlmancen.setVisibility(View.GONE);
            Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
            try {
                requester.checkEnvioActivo(izziUser.access_token, AES.decrypt(izziUser.rpt),1);
            } catch (Exception e) { }
        }
    }

    /**
     * Receives the finished TVOrdenEnvio when the user presses next with a valid choice.
     */
    public interface SeleccionMetodoEntregaFragmentDelegate{
        public void onSelectMetodEntrega(TVOrdenEnvio tvOrdenEnvio);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "- Selecciona -" placeholder and is ignored, so the previously chosen
        // warehouse stays in the order.
        if (position != 0){
            tvOrdenEnvio.setCercoTec(cercoTecs.get(position -1));
            pintaPantalla(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
