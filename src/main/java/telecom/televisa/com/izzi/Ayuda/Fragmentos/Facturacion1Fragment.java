/*
 * First step of a billing-data form: two radio buttons ask whether an invoice is wanted, and the
 * answer goes into a TVFacturacionDatos created with the view. The delegate comes from the
 * constructor or from onAttach. Siguiente hands the object to the delegate only once one of the
 * two buttons is checked; otherwise a toast asks for a choice.
 */
package telecom.televisa.com.izzi.Ayuda.Fragmentos;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import telecom.televisa.com.izzi.Ayuda.Modelo.TVFacturacionDatos;
import telecom.televisa.com.izzi.R;

public class Facturacion1Fragment extends Fragment {

    Facturacion1FragmentDelegate delegate;
    Button siguiente;

    RadioButton radioNoDeseoFactura;
    RadioButton radioSiDeseoFactura;

    /**
     * Recreated in each onCreateView, so an answer given before the view is rebuilt does not carry
     * into the new object.
     */
    private TVFacturacionDatos tvFacturacionDatos;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public Facturacion1Fragment() {
    }

    /**
     * Only this constructor sets the delegate directly. When the no-arg constructor or
     * newInstance is used, onAttach takes it from the parent fragment or the activity if either
     * implements the interface.
     */
    public Facturacion1Fragment(Facturacion1FragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A delegate from the constructor is kept. Otherwise the parent fragment is preferred over
        // the host activity, and the delegate stays null if neither implements the interface.
        if (delegate == null) {
            if (getParentFragment() instanceof Facturacion1FragmentDelegate) {
                delegate = (Facturacion1FragmentDelegate) getParentFragment();
            } else if (context instanceof Facturacion1FragmentDelegate) {
                delegate = (Facturacion1FragmentDelegate) context;
            }
        }
    }

    /**
     * Both strings go into the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static Facturacion1Fragment newInstance(String param1, String param2) {
        Facturacion1Fragment fragment = new Facturacion1Fragment();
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
        View view = inflater.inflate(R.layout.fragment_facturacion1, container, false);

        tvFacturacionDatos = new TVFacturacionDatos();

        radioNoDeseoFactura = (RadioButton) view.findViewById(R.id.radioNoDeseoFactura);
        radioSiDeseoFactura = (RadioButton) view.findViewById(R.id.radioSiDeseoFactura);
        siguiente = (Button) view.findViewById(R.id.siguiente);

        // The buttons are kept exclusive by hand: checking one records the answer and unchecks the
        // other. Unchecking fires the other listener with isChecked false, and the guard makes
        // that call a no-op, so the two listeners do not bounce back and forth.
        radioNoDeseoFactura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    tvFacturacionDatos.setRequiereFacturacion(false);
                    radioSiDeseoFactura.setChecked(false);
                }
            }
        });

        radioSiDeseoFactura.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    tvFacturacionDatos.setRequiereFacturacion(true);
                    radioNoDeseoFactura.setChecked(false);
                }
            }
        });

        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons themselves are read, because the object's flag cannot show whether
                // the user answered at all. With neither checked, the toast shows and the delegate
                // is not called.
                if(radioNoDeseoFactura.isChecked() || radioSiDeseoFactura.isChecked()) {
                    delegate.onSelectFacturacion1(tvFacturacionDatos);
                } else {
                    Toast.makeText(getActivity(), "Para continuar selecciona una opcion", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Receives the object that holds the invoice answer.
     */
    public interface Facturacion1FragmentDelegate {
        void onSelectFacturacion1(TVFacturacionDatos tvFacturacionDatos);
    }
}
