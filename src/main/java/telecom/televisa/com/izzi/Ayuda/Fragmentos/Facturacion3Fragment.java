/*
 * Third step of the billing form: gathers tax data (RFC, razon social, email, tax regime and CFDI
 * use) into the TVFacturacionDatos given to the constructor. The two spinners share one selection
 * callback that writes the chosen entry into the object at once. On Siguiente, the text fields are
 * checked for emptiness and the RFC is matched against a format pattern. Only then are the three
 * strings copied in and the object sent to the delegate. A text watcher keeps the RFC in upper
 * case so that typed input can satisfy the pattern.
 */
package telecom.televisa.com.izzi.Ayuda.Fragmentos;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telecom.televisa.com.izzi.Ayuda.Modelo.TVFacturacionDatos;
import telecom.televisa.com.izzi.R;

public class Facturacion3Fragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Set only by the two-argument constructor; the spinner callback and the Siguiente handler
     * both write into this same object.
     */
    Facturacion3FragmentDelegate delegate;
    TVFacturacionDatos tvFacturacionDatos;

    private Spinner spinnerRegimen;
    private ArrayList<String> itemsSpinnerRegimen = new ArrayList<>();
    private ArrayAdapter aaRegimen;

    private Spinner spinnerCFDI;
    private ArrayList<String> itemsSpinnerCFDI= new ArrayList<>();
    private ArrayAdapter aaCFDI;

    private EditText rfc;
    private EditText razonSocial;
    private EditText correo;

    /**
     * Held as a plain View because only a click listener is attached to it.
     */
    View siguiente;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public Facturacion3Fragment() {
    }

    public Facturacion3Fragment(TVFacturacionDatos tvFacturacionDatos, Facturacion3FragmentDelegate delegate) {
        this.delegate = delegate;
        this.tvFacturacionDatos = tvFacturacionDatos;
    }

    public static Facturacion3Fragment newInstance(String param1, String param2) {
        Facturacion3Fragment fragment = new Facturacion3Fragment();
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
        View view = inflater.inflate(R.layout.fragment_facturacion3, container, false);

        rfc = (EditText) view.findViewById(R.id.rfc);
        razonSocial = (EditText) view.findViewById(R.id.razonSocial);
        correo = (EditText) view.findViewById(R.id.correo);
        siguiente = (View) view.findViewById(R.id.siguiente);

        // Forces upper case as the user types; for example, abc becomes ABC. setText re-enters
        // afterTextChanged, but the text is then already upper case, so the condition is false and
        // the re-entry stops after one pass.
        rfc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                String s=et.toString();
                if(!s.equals(s.toUpperCase())||!et.toString().equals(s)){
                    String mayusculas=s.toUpperCase();
                    rfc.setText(mayusculas);
                    // setText moves the cursor back to the start, so it is put at the end to let
                    // typing continue where it left off.
                    rfc.setSelection(rfc.length());
                }
            }
        });

        spinnerRegimen = (Spinner) view.findViewById(R.id.spinnerRegimen);

        // Cleared first because the list is a field that outlives the view; a rebuilt view would
        // otherwise list every regime twice.
        itemsSpinnerRegimen.clear();
        // Placeholder at position 0. onItemSelected turns it into a null regime, which fails the
        // Siguiente check.
        itemsSpinnerRegimen.add("- Selecciona -");
        itemsSpinnerRegimen.add("601-General de Ley Personas Morales");
        itemsSpinnerRegimen.add("603-Personas Morales con Fines no Lucrativos");
        itemsSpinnerRegimen.add("605-Sueldos y Salarios e Ingresos Asimilados a Salarios");
        itemsSpinnerRegimen.add("606-Arrendamiento");
        itemsSpinnerRegimen.add("607-Regimen de Enajenacion o Adquisicion de Bienes");
        itemsSpinnerRegimen.add("608-Demas ingresos");
        itemsSpinnerRegimen.add("610-Residentes en el Extranjero sin Establecimiento Permanente en Mexico");
        itemsSpinnerRegimen.add("611-Ingresos por Dividendos");
        itemsSpinnerRegimen.add("612-Personas Fisicas con Actividades Empresariales y Profesionales");
        itemsSpinnerRegimen.add("614-Ingresos por intereses");
        itemsSpinnerRegimen.add("615-Regimen de los ingresos por obtención de premios");
        itemsSpinnerRegimen.add("616-Sin obligaciones fiscales");
        itemsSpinnerRegimen.add("620-Sociedades Cooperativas de Produccion que optan por diferir sus ingresos");
        itemsSpinnerRegimen.add("621-Incorporacion Fiscal");
        itemsSpinnerRegimen.add("622-Actividades Agricolas, Ganaderas, Silvicolas y Pesqueras");
        itemsSpinnerRegimen.add("623-Opcional para Grupos de Sociedades");
        itemsSpinnerRegimen.add("624-Coordinados");
        itemsSpinnerRegimen.add("625-Regimen de las Actividades Empresariales con ingresos a traves de Plataformas Tecnologicas");
        itemsSpinnerRegimen.add("626-Regimen Simplificado de Confianza");

        // The adapter wraps this same list, so a spinner position is also an index into
        // itemsSpinnerRegimen.
        aaRegimen = new ArrayAdapter(
                getContext(),
                android.R.layout.simple_spinner_item,
                itemsSpinnerRegimen
        );
        aaRegimen.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRegimen.setAdapter(aaRegimen);
        spinnerRegimen.setOnItemSelectedListener(this);

        spinnerCFDI = (Spinner) view.findViewById(R.id.spinnerCFDI);

        // Same clear-then-fill order as the regime list, with the same placeholder at position 0.
        itemsSpinnerCFDI.clear();
        itemsSpinnerCFDI.add("- Selecciona -");
        itemsSpinnerCFDI.add("G01-Adquisicion de mercancias");
        itemsSpinnerCFDI.add("G02-Devoluciones, descuentos o bonificaciones");
        itemsSpinnerCFDI.add("G03-Gastos en general");
        itemsSpinnerCFDI.add("I01-Construcciones");
        itemsSpinnerCFDI.add("I02-Mobiliario y equipo de oficina por inversiones");
        itemsSpinnerCFDI.add("I03-Equipo de transporte");
        itemsSpinnerCFDI.add("I04-Equipo de computo y accesorios");
        itemsSpinnerCFDI.add("I05-Dados, troqueles, moldes, matrices y herramental");
        itemsSpinnerCFDI.add("I06-Comunicaciones telefonicas");
        itemsSpinnerCFDI.add("I07-Comunicaciones satelitales");
        itemsSpinnerCFDI.add("I08-Otra maquinaria y equipo");
        itemsSpinnerCFDI.add("D01-Honorarios medicos, dentales y gastos hospitalarios");
        itemsSpinnerCFDI.add("D02-Gastos medicos por incapacidad o discapacidad");
        itemsSpinnerCFDI.add("D03-Gastos funerales");
        itemsSpinnerCFDI.add("D04-Donativos");
        itemsSpinnerCFDI.add("D05-Intereses reales efectivamente pagados por creditos hipotecarios");
        itemsSpinnerCFDI.add("D06-Aportaciones voluntarias al SAR");
        itemsSpinnerCFDI.add("D07-Primas por seguros de gastos medicos");
        itemsSpinnerCFDI.add("D08-Gastos de transportacion escolar obligatoria");
        itemsSpinnerCFDI.add("D09-Depositos en cuentas para el ahorro, primas que tengan como base planes de pensiones");
        itemsSpinnerCFDI.add("D10-Pagos por servicios educativos");
        itemsSpinnerCFDI.add("S01-Sin efectos fiscales");
        itemsSpinnerCFDI.add("CP01-Pagos");
        itemsSpinnerCFDI.add("CN01-Nomina");

        aaCFDI = new ArrayAdapter(
                getContext(),
                android.R.layout.simple_spinner_item,
                itemsSpinnerCFDI
        );
        aaCFDI.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCFDI.setAdapter(aaCFDI);
        spinnerCFDI.setOnItemSelectedListener(this);

        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First gate: both spinners must be past their placeholder, and RFC, razon social
                // and email must be non-empty. The RFC format is checked only after this passes,
                // so an empty form gets the fill-all-fields toast rather than the RFC one.
                if(!(tvFacturacionDatos.getRegimenFiscal() != null && tvFacturacionDatos.getCfdi() != null && rfc.getText().toString().length() > 0 && razonSocial.getText().toString().length() > 0 && correo.getText().toString().length() > 0)) {
                    Toast.makeText(getActivity(), "Para continuar llena todos los datos.", Toast.LENGTH_SHORT).show();
                }else{

                    // Accepts 3 or 4 characters from A to Z, & or Ñ, then two digits, a month 01
                    // to 12, a day 01 to 31, two letters or digits, and a final digit or A. For
                    // example, ABCD900101XY1 passes, while ABCD901301XY1 fails on month 13. Lower
                    // case never matches, which is why the watcher above uppercases the field.
                    Pattern pattern = Pattern.compile("^[A-Z&Ñ]{3,4}[0-9]{2}(0[1-9]|1[012])(0[1-9]|[12][0-9]|3[01])[A-Z0-9]{2}[0-9A]$");
                    Matcher matcher = pattern.matcher(rfc.getText().toString());

                    if(!matcher.matches()){
                        Toast.makeText(getActivity(), "Para continuar, ingresa un RFC valido", Toast.LENGTH_SHORT).show();

                    } else {

                        // Copied only after both checks pass, so a rejected RFC leaves the
                        // object's text fields unchanged.
                        tvFacturacionDatos.setRfc(rfc.getText().toString());
                        tvFacturacionDatos.setRazonSocial(razonSocial.getText().toString());
                        tvFacturacionDatos.setCorreo(correo.getText().toString());

                        delegate.onSelectFacturacion3(tvFacturacionDatos);

                    }
                }
            }
        });

        return view;
    }

    /**
     * Shared by both spinners, which are told apart by view id. The whole entry text is stored,
     * code included; for example, position 1 of the regime list stores 601-General de Ley Personas
     * Morales.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder clears only the field of the spinner that fired, so the other spinner's
        // stored value is kept.
        if(position == 0) {
            if(parent.getId() == R.id.spinnerRegimen) {
                tvFacturacionDatos.setRegimenFiscal(null);
            } else if(parent.getId() == R.id.spinnerCFDI) {
                tvFacturacionDatos.setCfdi(null);
            }
        } else {
            if(parent.getId() == R.id.spinnerRegimen) {
                tvFacturacionDatos.setRegimenFiscal(itemsSpinnerRegimen.get(position));
            } else if(parent.getId() == R.id.spinnerCFDI) {
                tvFacturacionDatos.setCfdi(itemsSpinnerCFDI.get(position));
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Receives the object once the RFC, razon social and email are stored alongside the regime and
     * CFDI values.
     */
    public interface Facturacion3FragmentDelegate {
        void onSelectFacturacion3(TVFacturacionDatos tvFacturacionDatos);
    }
}
