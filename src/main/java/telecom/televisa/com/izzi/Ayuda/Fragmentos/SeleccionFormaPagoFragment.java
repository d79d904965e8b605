/*
 * Fetches the TV prices when its view is created (request id 0), builds a TVOrdenPrecio from the
 * "response" object and fills the cash and credit labels. The two radio buttons act as one
 * exclusive choice that sets the credit flag on that price object. "siguiente" passes the object
 * to the delegate once a choice exists. A choice is refused until prices have arrived, and any
 * failed request shows its message and closes the host activity.
 */
package telecom.televisa.com.izzi.Ayuda.Fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrden;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrdenPrecio;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SeleccionFormaPagoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SeleccionFormaPagoFragment extends Fragment implements GeneralRequester.GeneralRequesterDelegate{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RadioButton contado,credito;
    GeneralRequester requester;
    Button siguiente;

    /**
     * When null, the presale labels stay hidden and the "without presale" amounts are shown.
     */
    TVOrden tvOrden = null;
    /**
     * Null until the price request succeeds; both radio listeners check it before accepting a
     * choice.
     */
    TVOrdenPrecio tvOrdenPrecio = null;

    TextView contadoPago,contadoPreventa ,contadoTotal,creditoPago,creditoPreventa ,creditoTotal;

    public interface SeleccionFormaPagoFragmentDelegate{
        public void onClicSiguienteFormaPago(TVOrdenPrecio tvOrdenPrecio);
    }
    SeleccionFormaPagoFragmentDelegate delegate;

    public SeleccionFormaPagoFragment() {
        // Required empty public constructor
    }

    /**
     * tvOrden may be null; it only chooses which price set pintaOpciones shows.
     */
    public SeleccionFormaPagoFragment(TVOrden tvOrden,SeleccionFormaPagoFragmentDelegate delegate){
        this.tvOrden = tvOrden;
        this.delegate = delegate;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SeleccionFormaPagoFragment.
     */
    public static SeleccionFormaPagoFragment newInstance(String param1, String param2) {
        SeleccionFormaPagoFragment fragment = new SeleccionFormaPagoFragment();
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
        View view = inflater.inflate(R.layout.fragment_seleccion_forma_pago, container, false);
        contadoPago =  view.findViewById(R.id.contadoPago);
        contadoPreventa =  view.findViewById(R.id.contadoPreventa);
        contadoTotal =  view.findViewById(R.id.contadoTotal);
        creditoPago =  view.findViewById(R.id.creditoPago);
        creditoPreventa =  view.findViewById(R.id.creditoPreventa);
        creditoTotal =  view.findViewById(R.id.creditoTotal);
        siguiente = view.findViewById(R.id.siguiente);
        contado = view.findViewById(R.id.contado);
        credito = view.findViewById(R.id.credito);

        requester=new GeneralRequester(getActivity(),this);

        Usuario izziUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();
        try {
            // Request id 0 is the only id that onSuccessRequest handles.
            requester.getTVPrecios(izziUser.access_token, AES.decrypt(izziUser.rpt),0);
        } catch (Exception e) {

        }

        // Unchecking credito here calls its listener with false, which does nothing, so the two
        // listeners do not loop.
        contado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    // While prices are missing the button is unchecked again at once, which keeps
                    // the "siguiente" check from passing without a price object.
                    if(tvOrdenPrecio == null){
                        compoundButton.setChecked(false);
                        return;
                    }
                    credito.setChecked(false);
                    tvOrdenPrecio.setCredit(false);
                }
            }
        });

        credito.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    if(tvOrdenPrecio == null){
                        compoundButton.setChecked(false);
                        return;
                    }
                    contado.setChecked(false);
                    tvOrdenPrecio.setCredit(true);
                }
            }
        });

        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one option must be checked, and either one can only stay checked once
                // prices exist.
                if(!contado.isChecked() && !credito.isChecked()){
                    Toast.makeText(getActivity(),"Para continuar selecciona una forma de pago",Toast.LENGTH_SHORT).show();
                }else{
                    delegate.onClicSiguienteFormaPago(tvOrdenPrecio);
                }
            }
        });


        return view;
    }

    /**
     * With presale, "Pago de TV" adds 1000 to the liquid amount; for example, a liquid cash amount
     * of "4999" shows "Total a pagar: $4999" and "Pago de TV: $5999". Integer.parseInt throws if
     * an amount is not a plain integer.
     */
    public void pintaOpciones(){
        contadoPreventa.setVisibility(View.GONE);
        creditoPreventa.setVisibility(View.GONE);

        if(tvOrden != null){
            contadoPreventa.setVisibility(View.VISIBLE);
            creditoPreventa.setVisibility(View.VISIBLE);

            contadoTotal.setText("Total a pagar: $"+tvOrdenPrecio.getLiqWithPresaleCash());
            creditoTotal.setText("Total a pagar: $"+tvOrdenPrecio.getLiqWithPresaleCreditCard());

            contadoPago.setText("Pago de TV: $"+String.valueOf(Integer.parseInt(tvOrdenPrecio.getLiqWithPresaleCash()) + 1000));
            creditoPago.setText("Pago de TV: $"+String.valueOf(Integer.parseInt(tvOrdenPrecio.getLiqWithPresaleCreditCard()) + 1000));
        }else{
            contadoTotal.setText("Total a pagar: $"+tvOrdenPrecio.getLiqWithoutPresaleCash());
            creditoTotal.setText("Total a pagar: $"+tvOrdenPrecio.getLiqWithoutPresaleCreditCard());

            contadoPago.setText("Pago de TV: $"+tvOrdenPrecio.getLiqWithoutPresaleCash());
            creditoPago.setText("Pago de TV: $"+tvOrdenPrecio.getLiqWithoutPresaleCreditCard());
        }

    }
    @Override
    public void onSuccessRequest(JSONObject json, int id) {
        if(id == 0) {
            try {
                // If building the price object fails, tvOrdenPrecio keeps its previous value
                // before pintaOpciones runs.
                tvOrdenPrecio = new TVOrdenPrecio(json.getJSONObject("response"));
            } catch (Exception e) {

            }
            pintaOpciones();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errNetwork, int id) {
        // Any failed request, whatever its id, ends the host activity after the message.
        Toast.makeText(getActivity(),errNetwork.getMessage(),Toast.LENGTH_LONG).show();
        getActivity().finish();
    }
}
