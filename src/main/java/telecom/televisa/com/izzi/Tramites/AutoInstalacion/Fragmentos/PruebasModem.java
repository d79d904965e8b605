/*
 * Runs the modem test step once the user taps the button. It reads the Wi-Fi signal strength, runs
 * a speed test, and sends the measured upload, download and signal values in a certificate
 * request. SpeedTest reports readings and completion through the SpeedTestDelegate methods. The
 * latest readings are kept in fields until the finish callback sends them through
 * GeneralRequester, whose successful answer hands control to the PruebasModemDelegate. A failed
 * speed test also ends the step through onTerminoPrueba.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.InstalacionEquipos;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Utils.SpeedTest;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Utils.UtilsNetwork;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PruebasModem#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PruebasModem extends Fragment implements GeneralRequester.GeneralRequesterDelegate, SpeedTest.SpeedTestDelegate{



    private InstalacionEquipos equipos;
    private GeneralRequester requester;
    private Usuario currentUser;
    private FrameLayout frameActivacion;
    private LinearLayout frameActivando;
    private TextView proceso;
    private View activar;
    private PruebasModemDelegate delegate;
    /**
     * bajada and subida are filled by onHandlerDataSpeedTest and potencia by wifiCheck;
     * onFinishSpeedTest reads all three.
     */
    private String bajada, subida, potencia;

    public PruebasModem(){
        // Required empty public constructor
    }

    /**
     * Only this constructor sets equipos and delegate, which onFinishSpeedTest and the callbacks
     * read.
     */
    public PruebasModem(InstalacionEquipos equipos, PruebasModemDelegate delegate){
        this.equipos = equipos;
        this.delegate = delegate;
    }

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PruebasModem.
     */
    // TODO: Rename and change types and number of parameters
    public static PruebasModem newInstance(String param1, String param2) {
        PruebasModem fragment = new PruebasModem();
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
        View view = inflater.inflate(R.layout.fragment_pruebas_modem, container, false);
        currentUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();
        requester = new GeneralRequester(getActivity(), this);
        frameActivacion = (FrameLayout)view.findViewById(R.id.frameActivar);
        frameActivando = (LinearLayout)view.findViewById(R.id.frameActivando);
        frameActivacion.setVisibility(View.VISIBLE);
        frameActivando.setVisibility(View.GONE);
        activar = (View)view.findViewById(R.id.activar);



        // Nothing runs until this tap. The frames switch first so the progress message shows while
        // the test runs.
        activar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameActivacion.setVisibility(View.GONE);
                frameActivando.setVisibility(View.VISIBLE);
                wifiCheck();
            }
        });

        proceso = (TextView)view.findViewById(R.id.proceso);

        return view;
    }


    public void wifiCheck(){
        proceso.setText("Estamos finalizando la configuración de tu equipo");
        // The signal reading is taken before the speed test starts, so it is ready when the
        // certificate is sent.
        potencia = UtilsNetwork.getDBM(getContext());
        // Code 0 comes back in the SpeedTest callbacks, which this fragment receives as the
        // delegate.
        new SpeedTest(getActivity(), this).startSpeedTest(0);
    }


    @Override
    public void onSuccessRequest(JSONObject map, int code) {
        // Any successful answer, whatever its code, ends the step.
        delegate.onTerminoPrueba();
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int code) {
        // Only shows the error. The delegate is not called, so the progress frame stays on screen.
        Toast.makeText(getContext(), errorNetwork.getMessage(), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onFinishSpeedTest(int code) {
        try {
            // The contact name is decrypted with AES before sending. Upload (subida) comes before
            // download (bajada) in the argument order, and the request goes out under code 0.
            requester.enviaCertificado(currentUser.access_token, AES.decrypt(currentUser.nombreContacto), subida, bajada, potencia, equipos, 0);
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailureSpeedTest(String error, int code) {
        Toast.makeText(getContext(),error,Toast.LENGTH_SHORT).show();
        // A failed speed test still ends the step, without any certificate request.
        delegate.onTerminoPrueba();
    }

    @Override
    public void onHandlerDataSpeedTest(String down, String ping, String up, String jitter, String server, int code) {
        // The last readings before the test ends are the ones the certificate carries.
        bajada = down;
        subida = up;
    }

    @Override
    public void onDeletectServer(String name, String url) {

    }


    /*
    Interfaz comunicacion Fragmento
     */
    public interface PruebasModemDelegate{
        void onTerminoPrueba();
    }

}
