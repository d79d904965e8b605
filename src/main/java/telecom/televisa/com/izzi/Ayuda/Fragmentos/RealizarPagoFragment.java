/*
 * Runs one payment step for a TV order: it asks the server for a payment page (request id 0),
 * decrypts the returned URL and shows it in the WebView, and on "siguiente" asks the server to
 * validate the payment reference (request id 1). Only an approved validation hands the payment
 * data and shipping object to the delegate. The field forPago chooses between paying the TV itself
 * (cash requests at once, credit waits for a months choice) and paying a fixed delivery fee with a
 * phone number. The field platform keeps the code of the last URL request and is sent again on
 * validation, so validation has to follow the matching URL request. A null tvOrden selects the VTV
 * codes and "without presale" prices; a non-null one selects the LTV codes, presale prices and its
 * reference number.
 */
package telecom.televisa.com.izzi.Ayuda.Fragmentos;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrden;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrdenDatosPago;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrdenEnvio;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrdenPrecio;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RealizarPagoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RealizarPagoFragment extends Fragment implements AdapterView.OnItemSelectedListener, GeneralRequester.GeneralRequesterDelegate {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    CardView pagoEnvioMensaje;
    EditText telefono;
    TextView telefonolbl;
    Spinner spinner;
    WebView webView;
    private FrameLayout progress2;
    GeneralRequester requester;
    Button siguiente;

    TextView pagoDescripcion,pagoTitulo;
    private ArrayList<String> spinnerMeses = new ArrayList<String>();
    /**
     * When null, the VTV codes, "without presale" amounts and an empty reference are used;
     * otherwise the LTV codes, presale amounts and this order's reference number.
     */
    TVOrden tvOrden = null;
    /**
     * Read in onCreateView when forPago is true: isCredit decides between showing the months
     * spinner and requesting the cash page at once.
     */
    TVOrdenPrecio tvOrdenPrecio = null;
    Usuario izziUser;
    /**
     * Built in loadWebView from the URL response and null until then; "siguiente" does nothing
     * while it or its reference is null.
     */
    TVOrdenDatosPago tvOrdenDatosPago = null;
    TVOrdenEnvio tvOrdenEnvio = null;

    /**
     * Platform code of the most recent URL request, sent again to validacionPago so validation
     * matches the page that was shown.
     */
    String platform = "";
    /**
     * True for the TV payment, false for the delivery fee payment that also needs a phone number.
     */
    boolean forPago;

    /**
     * Called only from onSuccessRequest after the server reports the payment as approved.
     */
    public interface RealizarPagoFragmentDelegate{
        public void onClicSiguientePagoRealizado(TVOrdenDatosPago tvOrdenDatosPago,TVOrdenEnvio tvOrdenEnvio, boolean pago);
    }
    RealizarPagoFragmentDelegate delegate;

    public RealizarPagoFragment() {
        // Required empty public constructor
    }

    /**
     * When forPago is true, tvOrdenPrecio must be non-null because onCreateView reads it; when
     * false, tvOrdenEnvio must be non-null because the phone is written into it.
     */
    public RealizarPagoFragment(TVOrden tvOrden, TVOrdenPrecio tvOrdenPrecio, TVOrdenEnvio tvOrdenEnvio, boolean forPago, RealizarPagoFragmentDelegate delegate){
        this.tvOrden = tvOrden;
        this.tvOrdenPrecio = tvOrdenPrecio;
        this.tvOrdenEnvio = tvOrdenEnvio;
        this.forPago = forPago;
        this.delegate = delegate;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RealizarPagoFragment.
     */
    public static RealizarPagoFragment newInstance(String param1, String param2) {
        RealizarPagoFragment fragment = new RealizarPagoFragment();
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
        View view = inflater.inflate(R.layout.fragment_realizar_pago, container, false);

        pagoTitulo = (TextView)view.findViewById(R.id.pagoTitulo);
        pagoDescripcion = (TextView)view.findViewById(R.id.pagoDescripcion);
        telefonolbl = (TextView)view.findViewById(R.id.phonelbl);
        telefono = (EditText)view.findViewById(R.id.phone);
        spinner = (Spinner)view.findViewById(R.id.spinner);
        pagoEnvioMensaje = (CardView)view.findViewById(R.id.pagoEnvioMensaje);
        webView = (WebView) view.findViewById(R.id.webView);
        // WebClienPagos shows progress2 while each payment page loads and hides it when loading
        // ends.
        webView.setWebViewClient(new WebClienPagos());
        progress2 = view.findViewById(R.id.progress2);
        requester=new GeneralRequester(getActivity(),this);
        siguiente= view.findViewById(R.id.siguiente);

        // The user's account number and rpt are stored encrypted and are decrypted with AES before
        // each URL request.
        izziUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();

        // All optional widgets start hidden, and the mode branches below make visible only what
        // their mode uses.
        pagoDescripcion.setVisibility(View.GONE);
        spinner.setVisibility(View.GONE);
        pagoEnvioMensaje.setVisibility(View.GONE);


        if(forPago){
            pagoTitulo.setText("Realiza el pago");
            pagoDescripcion.setVisibility(View.VISIBLE);
            telefonolbl.setVisibility(View.GONE);
            telefono.setVisibility(View.GONE);

            // No request is made here for credit; the Spinner reports its first selection, so
            // onItemSelected issues the 3-month request once the adapter is set.
            if(tvOrdenPrecio.isCredit()) {
                spinnerMeses.clear();
                spinnerMeses.add("3 Meses sin intereses");
                spinnerMeses.add("6 Meses sin intereses");
                spinnerMeses.add("9 Meses sin intereses");
                spinnerMeses.add("12 Meses sin intereses");
                spinner.setVisibility(View.VISIBLE);

                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, spinnerMeses);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerAdapter);
                spinner.setOnItemSelectedListener(this);
            }else {
                try {
                    // Cash goes out as a single payment with months "1". For example, with tvOrden
                    // set, the presale cash amount is sent with "MOBILE_MC_LTV" and the order's
                    // reference number.
                    platform = tvOrden != null?"MOBILE_MC_LTV":"MOBILE_MC_VTV";
                    requester.getWebPayPlusUrlTV2(AES.decrypt(izziUser.getCvNumberAccount()),AES.decrypt(izziUser.rpt), tvOrden != null ? tvOrdenPrecio.getLiqWithPresaleCash():tvOrdenPrecio.getLiqWithoutPresaleCash(),tvOrden != null ?"MOBILE_MC_LTV":"MOBILE_MC_VTV","1",tvOrden!=null?tvOrden.getReferenceNumber():"",0);
                } catch (Exception e) {
                }
            }
        }else{
            pagoTitulo.setText("Realiza el pago del envío a domicilio");
            pagoEnvioMensaje.setVisibility(View.VISIBLE);
            telefonolbl.setVisibility(View.VISIBLE);
            telefono.setVisibility(View.VISIBLE);
            try {
                platform ="MOBILE_MC_CTV";
                // The delivery fee always goes out as amount "600" with platform "MOBILE_MC_CTV",
                // one payment and no reference.
                requester.getWebPayPlusUrlTV2(AES.decrypt(izziUser.getCvNumberAccount()),AES.decrypt(izziUser.rpt),  "600","MOBILE_MC_CTV","1","",0);
            } catch (Exception e) {
            }
        }

        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is checked only in delivery mode and must be exactly 10 characters;
                // its content is not checked.
                if(!forPago && telefono.getText().toString().length() != 10){
                    Toast.makeText(getActivity(),"Ingresa un teléfono válido",Toast.LENGTH_SHORT).show();
                }else{
                    // Payment data only exists once the payment page has been loaded
                    if(tvOrdenDatosPago != null && tvOrdenDatosPago.getReference() != null){
                        // Request id 1 makes onSuccessRequest treat the reply as the approval
                        // check.
                        requester.validacionPago(izziUser.access_token,platform,tvOrdenDatosPago.getReference(),1);
                    }
                }
            }
        });

        return view;
    }

    /**
     * tvOrdenDatosPago is set before the URL is decrypted, so it keeps the new data even if
     * decryption or loading then throws; the caller turns any exception into a toast.
     */
    public void loadWebView(JSONObject jsonObject) throws Exception{
        tvOrdenDatosPago = new TVOrdenDatosPago(jsonObject);
        String urlWebPayPlus = AES.decrypt(jsonObject.getString("urlWebPayPlus"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(urlWebPayPlus);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The previous page is cleared first so that a page for another number of months is not
        // left visible while the new URL is fetched.
        webView.loadUrl("about:blank");
        try {
            String platform_ = "";
            String months = "";
            String liquidFee  ="";
            // Position maps to months: 0 to 3, 1 to 6, 2 to 9, and any other to 12. For example,
            // position 2 with tvOrden set gives "MOBILE_MC_LTV9", months "9" and the presale
            // credit-card amount.
            if(tvOrden != null) {
                if (position == 0) {
                    platform_ = "MOBILE_MC_LTV3";
                    months = "3";
                } else if (position == 1) {
                    platform_ = "MOBILE_MC_LTV6";
                    months = "6";
                } else if (position == 2) {
                    platform_ = "MOBILE_MC_LTV9";
                    months = "9";
                } else {
                    platform_ = "MOBILE_MC_LTV12";
                    months = "12";
                }
                liquidFee = tvOrdenPrecio.getLiqWithPresaleCreditCard();
            }else{
                if (position == 0) {
                    platform_ = "MOBILE_MC_VTV3";
                    months = "3";
                } else if (position == 1) {
                    platform_ = "MOBILE_MC_VTV6";
                    months = "6";
                } else if (position == 2) {
                    platform_ = "MOBILE_MC_VTV9";
                    months = "9";
                } else {
                    platform_ = "MOBILE_MC_VTV12";
                    months = "12";
                }
                liquidFee = tvOrdenPrecio.getLiqWithoutPresaleCreditCard();
            }
            // Stored before the request so that a later validation sends the code for the chosen
            // months.
            platform = platform_;
            requester.getWebPayPlusUrlTV2(AES.decrypt(izziUser.getCvNumberAccount()),AES.decrypt(izziUser.rpt), liquidFee,platform_,months,tvOrden!=null?tvOrden.getReferenceNumber():"",0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Request id 0 is the payment-page URL and id 1 is the payment validation; other ids are
     * ignored.
     */
    @Override
    public void onSuccessRequest(JSONObject json, int id) {
        if(id == 0){
            try {
                loadWebView(json);
            }catch(Exception e){
                Toast.makeText(getActivity(),"Error inesperado intente mas tarde",Toast.LENGTH_SHORT).show();
            }
        }else if(id == 1){
            try {
                JSONObject responseObject = json.getJSONObject("response");
                // Approval is read from response.approved; the phone is copied into the shipping
                // object only in delivery mode, just before the delegate receives it.
                if(responseObject.getBoolean("approved")){
                    if(!forPago) {
                        tvOrdenEnvio.setTelefono(telefono != null ? telefono.getText().toString() : "");
                    }
                    delegate.onClicSiguientePagoRealizado(tvOrdenDatosPago,tvOrdenEnvio,forPago);
                }else{
                    Toast.makeText(getActivity(),"El pago no ha sido aprovado.",Toast.LENGTH_SHORT).show();
                }
                System.out.printf("asdsa");
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int id) {
        // A failed URL request also hides the page progress; a failed validation shows its message
        // longer.
        if(id == 0){
            progress2.setVisibility(View.GONE);
            Toast.makeText(getActivity(),error.getMessage(),Toast.LENGTH_SHORT).show();
        }else if(id == 1){
            Toast.makeText(getActivity(),error.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    class WebClienPagos extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progress2.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            progress2.setVisibility(View.GONE);
        }
    }
}
