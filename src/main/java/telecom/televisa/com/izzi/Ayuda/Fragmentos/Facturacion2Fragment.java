/*
 * Second step of the billing form: collects the billing address into the TVFacturacionDatos handed
 * to the constructor. The state spinner writes the chosen state into that object as the selection
 * changes. The text fields are copied in only when Siguiente is pressed and every required field
 * is filled. The same mutated object then goes to the delegate, so the caller sees the earlier
 * step's data together with the address.
 */
package telecom.televisa.com.izzi.Ayuda.Fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Ayuda.Modelo.TVFacturacionDatos;
import telecom.televisa.com.izzi.R;

public class Facturacion2Fragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Set only by the two-argument constructor; onCreateView and onItemSelected read and write
     * tvFacturacionDatos directly.
     */
    Facturacion2FragmentDelegate delegate;
    TVFacturacionDatos tvFacturacionDatos;

    Button siguiente;

    private Spinner spinnerEstado;
    /**
     * Its order is the spinner's order, so a selected position indexes it directly.
     */
    private ArrayList<String> itemsSpinnerEstado = new ArrayList<>();
    private ArrayAdapter aaEstado;

    private EditText codigoPostal;
    private EditText ciudad;
    private EditText colonia;
    private EditText calle;
    private EditText numeroInt;
    private EditText numeroExt;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public Facturacion2Fragment() {
    }

    /**
     * The object passed in is changed in place, not copied, so the caller's reference sees every
     * change this step makes.
     */
    public Facturacion2Fragment(TVFacturacionDatos tvFacturacionDatos, Facturacion2FragmentDelegate delegate) {
        this.delegate = delegate;
        this.tvFacturacionDatos = tvFacturacionDatos;
    }

    public static Facturacion2Fragment newInstance(String param1, String param2) {
        Facturacion2Fragment fragment = new Facturacion2Fragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_facturacion2, container, false);

        spinnerEstado = (Spinner) view.findViewById(R.id.spinnerEstado);
        codigoPostal = (EditText) view.findViewById(R.id.codigoPostal);
        ciudad = (EditText) view.findViewById(R.id.ciudad);
        colonia = (EditText) view.findViewById(R.id.colonia);
        calle = (EditText) view.findViewById(R.id.calle);
        numeroInt = (EditText) view.findViewById(R.id.numeroInt);
        numeroExt = (EditText) view.findViewById(R.id.numeroExt);

        siguiente = (Button) view.findViewById(R.id.siguiente);

        // Cleared first because the list is a field that outlives the view; a second onCreateView
        // would otherwise append the states again and list each one twice.
        itemsSpinnerEstado.clear();
        // Placeholder at position 0. onItemSelected maps it to a null estado, which blocks
        // Siguiente.
        itemsSpinnerEstado.add("- Selecciona -");
        itemsSpinnerEstado.add("AGUASCALIENTES");
        itemsSpinnerEstado.add("BAJA CALIFORNIA");
        itemsSpinnerEstado.add("BAJA CALIFORNIA SUR");
        itemsSpinnerEstado.add("CAMPECHE");
        itemsSpinnerEstado.add("CIUDAD DE MEXICO");
        itemsSpinnerEstado.add("CHIAPAS");
        itemsSpinnerEstado.add("CHIHUAHUA");
        itemsSpinnerEstado.add("COAHUILA");
        itemsSpinnerEstado.add("COLIMA");
        itemsSpinnerEstado.add("DURANGO");
        itemsSpinnerEstado.add("ESTADO DE MEXICO");
        itemsSpinnerEstado.add("GUANAJUATO");
        itemsSpinnerEstado.add("GUERRERO");
        itemsSpinnerEstado.add("HIDALGO");
        itemsSpinnerEstado.add("JALISCO");
        itemsSpinnerEstado.add("MICHOACAN");
        itemsSpinnerEstado.add("MORELOS");
        itemsSpinnerEstado.add("NAYARIT");
        itemsSpinnerEstado.add("NUEVO LEON");
        itemsSpinnerEstado.add("OAXACA");
        itemsSpinnerEstado.add("PUEBLA");
        itemsSpinnerEstado.add("QUERETARO");
        itemsSpinnerEstado.add("QUINTANA ROO");
        itemsSpinnerEstado.add("SAN LUIS POTOSI");
        itemsSpinnerEstado.add("SINALOA");
        itemsSpinnerEstado.add("SONORA");
        itemsSpinnerEstado.add("TABASCO");
        itemsSpinnerEstado.add("TAMAULIPAS");
        itemsSpinnerEstado.add("TLAXCALA");
        itemsSpinnerEstado.add("VERACRUZ");
        itemsSpinnerEstado.add("YUCATAN");
        itemsSpinnerEstado.add("ZACATECAS");

        aaEstado = new ArrayAdapter(
                getContext(), android.R.layout.simple_spinner_item, itemsSpinnerEstado);

        aaEstado.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEstado.setAdapter(aaEstado);
        spinnerEstado.setOnItemSelectedListener(this);

        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Required fields are state, city, colonia, street, exterior number and postal
                // code; the interior number may be empty. A field holding only spaces has a length
                // above zero and passes.
                if(!(tvFacturacionDatos.getEstado() != null && ciudad.getText().toString().length() > 0 && colonia.getText().toString().length() > 0 && calle.getText().length() > 0 && numeroExt.getText().length() > 0 && codigoPostal.getText().toString().length() > 0)) {
                    Toast.makeText(getActivity(), "Para continuar llena todos los datos", Toast.LENGTH_SHORT).show();
                } else {

                    // Fields are copied only after validation passes, so a rejected attempt leaves
                    // the object's address as it was.
                    tvFacturacionDatos.setCiudad(ciudad.getText().toString());
                    tvFacturacionDatos.setColonia(colonia.getText().toString());
                    tvFacturacionDatos.setCalle(calle.getText().toString());
                    tvFacturacionDatos.setNumExt(numeroExt.getText().toString());
                    tvFacturacionDatos.setNumInt(numeroInt.getText().toString());
                    tvFacturacionDatos.setCp(codigoPostal.getText().toString());

                    // The delegate gets the same instance this fragment was built with.
                    delegate.onSelectFacturacion2(tvFacturacionDatos);

                }
            }
        });

        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 5 stores CIUDAD DE MEXICO, while position 0 clears any state
        // chosen earlier.
        if(position == 0) {
            tvFacturacionDatos.setEstado(null);
        } else {
            tvFacturacionDatos.setEstado(itemsSpinnerEstado.get(position));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Receives the constructor's object, now carrying the address.
     */
    public interface Facturacion2FragmentDelegate {
        void onSelectFacturacion2(TVFacturacionDatos tvFacturacionDatos);
    }
}
