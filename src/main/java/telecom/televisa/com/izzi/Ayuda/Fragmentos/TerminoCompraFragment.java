/*
 * Shows the purchase confirmation and sends the purchase request as soon as the view is created.
 * The request is built from the order, payment, delivery and invoicing objects passed to the
 * constructor. The screen shows the order reference and either the user's decrypted mailing
 * address or the chosen warehouse's address and hours. A failed request shows a toast, and the
 * button only passes the tap to the delegate.
 */
package telecom.televisa.com.izzi.Ayuda.Fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVFacturacionDatos;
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
 * Use the {@link TerminoCompraFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TerminoCompraFragment extends Fragment implements GeneralRequester.GeneralRequesterDelegate{
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Button siguiente;
    private LinearLayout linearAlmacen;
    private LinearLayout linearDomicilio;

    private TextView numeroPedido;
    private TextView direccionAlmacen;
    private TextView horario;
    private TextView direccionCliente;

    /**
     * These order fields are set only by the seven-argument constructor. onCreateView needs
     * tvOrdenEnvio and tvFacturacionDatos, and tvOrdenDatosPago whenever tvOrden is null.
     */
    private TVOrden tvOrden;
    private TVOrdenPrecio tvOrdenPrecio;
    private TVOrdenDatosPago tvOrdenDatosPago;
    private TVOrdenDatosPago tvOrdenDatosPagoEnvio;
    private TVOrdenEnvio tvOrdenEnvio;
    private Usuario currentUser;
    private GeneralRequester requester;
    TerminoCompraFragmentDelegate delegate;
    TVFacturacionDatos tvFacturacionDatos;

    public TerminoCompraFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the given objects as they are, and the view creation reads them later.
     */
    public TerminoCompraFragment(TVOrden tvOrden, TVOrdenPrecio tvOrdenPrecio, TVOrdenDatosPago tvOrdenDatosPago, TVOrdenDatosPago tvOrdenDatosPagoEnvio, TVOrdenEnvio tvOrdenEnvio, final TVFacturacionDatos tvFacturacionDatos, TerminoCompraFragmentDelegate delegate) {
        this.tvOrden = tvOrden;
        this.tvOrdenPrecio = tvOrdenPrecio;
        this.tvOrdenDatosPago = tvOrdenDatosPago;
        this.tvOrdenDatosPagoEnvio = tvOrdenDatosPagoEnvio;
        this.tvOrdenEnvio = tvOrdenEnvio;
        this.delegate = delegate;
        this.tvFacturacionDatos = tvFacturacionDatos;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TerminoCompraFragment.
     */
    public static TerminoCompraFragment newInstance(String param1, String param2) {
        TerminoCompraFragment fragment = new TerminoCompraFragment();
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
        View view = inflater.inflate(R.layout.fragment_termino_compra, container, false);
        siguiente = (Button)view.findViewById(R.id.siguiente);
        linearAlmacen = (LinearLayout)view.findViewById(R.id.linearAlmacen);
        linearDomicilio = (LinearLayout)view.findViewById(R.id.linearDomicilio);
        numeroPedido = (TextView)view.findViewById(R.id.numeroPedido);
        direccionAlmacen = (TextView)view.findViewById(R.id.direccionAlmacen);
        horario = (TextView)view.findViewById(R.id.horario);
        direccionCliente = (TextView)view.findViewById(R.id.direccionCliente);
        // Only one request is sent, with tag 0, so the callbacks do not check the tag.
        requester = new GeneralRequester(getActivity(),this);

        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only forwards to the delegate; it waits for no purchase response.
                delegate.onDidSelectRastreo();
            }
        });

        // Uses the order's reference number when an order exists, otherwise the payment reference.
        numeroPedido.setText(tvOrden != null ? tvOrden.getReferenceNumber() : tvOrdenDatosPago.getReference());
        // Both blocks start hidden and one is then shown. If that step throws, for example with no
        // warehouse or a failed decryption, both stay hidden.
        linearAlmacen.setVisibility(View.GONE);
        linearDomicilio.setVisibility(View.GONE);
        currentUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();
        try{
            if (tvOrdenEnvio.isDomicilio()){
                linearDomicilio.setVisibility(View.VISIBLE);
                // Home delivery shows the user's mailing address after AES decryption.
                direccionCliente.setText(AES.decrypt(currentUser.getCvMailAddres()));
            }else{
                linearAlmacen.setVisibility(View.VISIBLE);
                direccionAlmacen.setText(tvOrdenEnvio.getCercoTec().getAddress());
                // Pickup shows the warehouse address and two schedule lines, one for weekdays and
                // one for Saturdays.
                horario.setText("Lunes a viernes de " + tvOrdenEnvio.getCercoTec().getSchedule_Mon_Fri() + "\nSábados de " + tvOrdenEnvio.getCercoTec().getSchedule_Sat());
            }
        }catch (Exception e){}

        Usuario izziUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();
        //lamada request comprar
        try {
            // Stays empty unless invoicing is required. It then joins the fiscal address fields
            // with commas, with a missing interior number left empty, as in "Calle, 12, , Colonia,
            // Ciudad, Estado, 01000".
            String addres = "";
            if (tvFacturacionDatos.isRequiereFacturacion()){
                addres = tvFacturacionDatos.getCalle() +", "+tvFacturacionDatos.getNumExt()+", "+(tvFacturacionDatos.getNumInt() != null ? tvFacturacionDatos.getNumInt() : "") + ", "+tvFacturacionDatos.getColonia() + ", "+ tvFacturacionDatos.getCiudad() + ", "+ tvFacturacionDatos.getEstado() + ", "+ tvFacturacionDatos.getCp();
            }
            // Sends the warehouse SapId, or an empty string for home delivery, and the payment
            // reference twice. Without invoicing it sends the decrypted mailing address, no
            // business name and a fixed RFC value; with invoicing it sends the fiscal address. It
            // also sends a "Domicilio" or "Almacén" label, empty strings for a null regime or
            // CFDI, and the decrypted account email when no invoicing email is set.
            requester.comprarTV(izziUser.access_token, tvOrdenEnvio.isDomicilio() ? "" : tvOrdenEnvio.getCercoTec().getSapId(), tvOrdenDatosPago.getReference(), !tvFacturacionDatos.isRequiereFacturacion() ? AES.decrypt(izziUser.getCvMailAddres()) : addres, tvOrdenDatosPago.getReference(), "", tvFacturacionDatos.isRequiereFacturacion() ? tvFacturacionDatos.getRazonSocial() : "", tvFacturacionDatos.isRequiereFacturacion() ? tvFacturacionDatos.getRfc() : "XAXX010101000", tvOrdenEnvio.isDomicilio() ? "Domicilio" : "Almacén", tvFacturacionDatos.getRegimenFiscal() != null ? tvFacturacionDatos.getRegimenFiscal() : "", tvFacturacionDatos.getCfdi() != null ? tvFacturacionDatos.getCfdi() : "", tvFacturacionDatos.getCorreo() != null ? tvFacturacionDatos.getCorreo() : AES.decrypt(izziUser.cvEmail), tvOrdenEnvio.getTelefono(), 0);
        } catch (Exception e) {
            // Any exception here, including a decryption error, means no request is sent, but the
            // view is still returned and shown.
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onSuccessRequest(JSONObject jsonResponse, int tagRequest) {
        System.out.println("ads");
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int tagRequest) {
        // Shows the network error message; the button stays usable.
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Called when the user leaves the confirmation screen through its button.
     */
    public interface TerminoCompraFragmentDelegate{
        public void onDidSelectRastreo();
    }
}
