/*
 * Drives a device activation as a chain of web requests. The chain starts as soon as the view is
 * created, and each request carries a numeric code that comes back in onSuccessRequest or
 * onFailureRequest. Those two callbacks read the code to pick the next request, schedule a delayed
 * one on the shared Timer, or end with a call to the delegate. At each step setProgressBar moves
 * the bar and its percentage text. The kind string chooses the explanatory message, idHouseCheck
 * carries the house check id from its first answer into later validations, and diablito shortens
 * the waits and changes the retry paths.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Fragmentos;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.InstalacionEquipos;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ActivacionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ActivacionFragment extends Fragment implements GeneralRequester.GeneralRequesterDelegate {


    /**
     * 120000 * 2 = 240000 ms, or four minutes: the wait before each delayed follow-up request
     * while diablito is false.
     */
    private long timeMillis=120000*2;
    /** Runs the timed steps; cancelled when the fragment is destroyed, so none fires after the user leaves. */
    private final Timer timer = new Timer();
    private Usuario currentUser;
    private GeneralRequester requester;
    private FrameLayout frameActivacion;
    private LinearLayout frameActivando;
    private ProgressBar progressBar;
    private TextView textViewProgressBar, mensaje,mensajeActivacion;
    private View activar;
    /**
     * Set from the "response" field of the code 2 answer and read by every later
     * validacionHouseCheck call, retries 31 and 32 included, so those calls depend on a successful
     * code 2 first.
     */
    private String idHouseCheck;

    private InstalacionEquipos equipos;
    private ActivacionFragmentDelegate delegate;
    private String kind;

    public ActivacionFragment() {
        // Required empty public constructor
    }

    /**
     * Only this constructor supplies equipos, delegate and kind. activar and both callbacks read
     * all three, so they must be non-null before the view is created.
     */
    public ActivacionFragment(InstalacionEquipos equipos, ActivacionFragmentDelegate delegate, String kind) {
        this.equipos = equipos;
        this.delegate = delegate;
        this.kind = kind;
    }

    /**
     * When true, delays drop to 2000 ms (3000 ms before the sub-status update) and
     * onFailureRequest takes shortcuts: a failed activation check restarts the house check, and a
     * failed house check validation goes straight to the video check.
     */
    private boolean diablito=false;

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
     * @return A new instance of fragment ActivacionFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ActivacionFragment newInstance(String param1, String param2) {
        // Goes through the empty constructor, so only the two string arguments are set; equipos,
        // delegate and kind stay null.
        ActivacionFragment fragment = new ActivacionFragment();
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
        View view = inflater.inflate(R.layout.fragment_activacion, container, false);
        currentUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();
        requester = new GeneralRequester(getActivity(), this);
        frameActivacion = (FrameLayout)view.findViewById(R.id.frameActivar);
        frameActivando = (LinearLayout)view.findViewById(R.id.frameActivando);
        frameActivacion.setVisibility(View.VISIBLE);
        frameActivando.setVisibility(View.GONE);
        progressBar=view.findViewById(R.id.progressBar);
        textViewProgressBar=view.findViewById(R.id.textProgressBar);
        mensaje = (TextView)view.findViewById(R.id.proceso);
        mensajeActivacion=view.findViewById(R.id.textoIntro);
        frameActivacion.getVisibility();
        frameActivando.getVisibility();

         activar = (View)view.findViewById(R.id.activar);
        activar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activar();
            }
        });
        // Starts the chain as soon as the view exists. A later tap on activar runs activar again
        // and starts a second chain from the house check.
        activar();
        return view ;
    }

    /**
     * Swaps the intro frame for the progress frame and writes the message for the device kind. It
     * then sets 10 % and sends the house check under code 2, whose answer enters the callbacks
     * below. kind must be non-null because toLowerCase is called on it.
     */
    public void activar(){
        frameActivacion.setVisibility(View.GONE);
        frameActivando.setVisibility(View.VISIBLE);

        // The tests run in order and the first match wins. For example, "Linux-Box" lowercases to
        // "linux-box" and gets the linux text, while a kind that first matches "android" gets an
        // empty message.
        if(kind.toLowerCase().contains("conax")){
            mensaje.setText("La activación puede tardar hasta 10 minutos.\n\nAl finalizar este proceso se mostrarán los canales que tienes contratados.\n\nEl decodificador se puede apagar durante este proceso, en este caso será necesario encenderlo de forma manual utilizando el control remoto.");
        }else if(kind.toLowerCase().contains("dac")){
            mensaje.setText("La activación puede tardar hasta 10 minutos.\n\nAl finalizar este proceso se mostrarán los canales que tienes contratados.\n\nSi aún no puedes ver los canales, desconecta el eliminador de la corriente eléctrica durante 10 segundos y vuelve a conectarlo.");
        } else if (kind.toLowerCase().contains("linux")) {
            mensaje.setText("La activación puede tardar hasta 10 minutos.\n\nAl finalizar este proceso se mostrarán los canales que tienes contratados.\n\nEl decodificador se puede apagar durante este proceso, en este caso será necesario encenderlo de forma manual utilizando el control remoto.");
        } else if (kind.toLowerCase().contains("android")) {
            mensaje.setText("");
        }else if (kind.toLowerCase().contains("androdem")) {
            mensaje.setText("La activación puede tardar hasta 10 minutos. El módem se reiniciará al finalizar el proceso.");
        } else{
            mensaje.setText("La activación puede tardar hasta 10 minutos. El módem se reiniciará al finalizar el proceso.");
        }


        setProgressBar("10");
        requester.realizaHouseCheck(currentUser.access_token, equipos, 2);

    }

    /**
     * Success chain, with the percentage shown on each: 2 house check (50) → after delay 3
     * validate house check (30) → 0 activate (40) → after delay 1 validate activation (60) → 4
     * video check (80) → after delay 5 sub-status "HC y Aprov OK" → delegate success. Retry codes
     * 11, 31 and 32 continue the chain just as 1 and 3 do.
     */
    @Override
    public void onSuccessRequest(JSONObject map, int code) {
        // An answer that arrives after the user left the screen starts no further step.
        if (!isAdded()) {
            return;
        }
        if (code == 0) {
            setProgressBar("40");
            // On the success path three such waits run, after codes 2, 0 and 4. With diablito
            // false the chain takes at least 3 × 240000 ms = 12 minutes plus request time.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    requester.validaActivacion(currentUser.access_token, 1);
                }
            }, diablito == true ? 2000 : timeMillis);

        } else if (code == 1 || code==11) {
            setProgressBar("60");
            requester.validaVideoCheck(currentUser.access_token, equipos, 4);
        } else if (code == 2) {
            try {
                idHouseCheck = map.getString("response");
                setProgressBar("50");
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        requester.validacionHouseCheck(currentUser.access_token, idHouseCheck, equipos, 3, 1);
                    }
                }, diablito == true ? 2000 : timeMillis);
            } catch (Exception e){

            }

        } else if (code == 3 || code==31 || code==32) {
            // Replaces the message only for conax, dac and linux kinds; every other kind keeps the
            // text that activar set.
            if(kind.toLowerCase().contains("conax")){
                mensaje.setText("La activación puede tardar hasta 10 minutos.\n\nAl finalizar este proceso se mostrarán los canales que tienes contratados.\n\nSi aún no puedes ver los canales, desconecta el eliminador de la corriente eléctrica durante 10 segundos y vuelve a conectarlo.");
            }else if(kind.toLowerCase().contains("dac")){
                mensaje.setText("La activación puede tardar hasta 10 minutos.\n\nAl finalizar este proceso se mostrarán los canales que tienes contratados.\n\nEl decodificador se puede apagar durante este proceso, en este caso será necesario encenderlo de forma manual utilizando el control remoto.");
            } else if (kind.toLowerCase().contains("linux")) {
                mensaje.setText("La activación puede tardar hasta 10 minutos.\n\nAl finalizar este proceso se mostrarán los canales que tienes contratados.\n\nSi aún no puedes ver los canales, desconecta el eliminador de la corriente eléctrica durante 10 segundos y vuelve a conectarlo.");
            }
            setProgressBar("30");
            requester.instalacionActivar(currentUser.access_token, equipos, 0);
        } else if (code == 4) {
            setProgressBar("80");
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    requester.actualizaSubEstatus(currentUser.access_token, "HC y Aprov OK", equipos.getNumeroOrden(), 5);

                }
            }, diablito == true ? 3000 : timeMillis);

        } else if (code == 5) {
            delegate.onSuccessActivacion();
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int code) {
        if (!isAdded()) {
            return;
        }

        // These failures are final: house check (2), activation (0), its retry (11), video check
        // (4) and the last house check retry (32). Each shows the error message and tells the
        // delegate, with no further request.
        if(code == 0  || code==11 || code==2  || code==4 || code==32){
            Toast.makeText(getActivity(), errorNetwork.getMessage(), Toast.LENGTH_LONG).show();


            // Activation-stage failures 0 and 11 report sub-status "Aprov NOK"; the other final
            // failures report an empty string.
            if(code==0)
                delegate.onFailureActivacion("Aprov NOK");
            else if(code==11){
                delegate.onFailureActivacion("Aprov NOK");
            }
            else if(code==2)
                delegate.onFailureActivacion("");
            else if (code==32)
                delegate.onFailureActivacion("");
            else
                delegate.onFailureActivacion("");
        } else if (code == 1) {

            // First failed activation check. Outside diablito mode it waits and checks once more
            // under code 11, whose failure is final and whose success goes on to the video check
            // just as code 1 does.
            if(diablito){
                setProgressBar("50");
                requester.realizaHouseCheck(currentUser.access_token, equipos, 2);
            }else{
                setProgressBar("40");
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        requester.validaActivacion(currentUser.access_token, 11);
                    }
                }, diablito == true ? 2000 : timeMillis);
            }

        } else if (code==3 || code==31){
            // House check validation is tried up to three times, as 3, then 31, then 32, each
            // after a wait. With diablito false the worst case before activation starts is three
            // waits of 240000 ms, 12 minutes after the house check answer.
            if(diablito){
                setProgressBar("60");
                requester.validaVideoCheck(currentUser.access_token, equipos, 4);
            }else {
                if (code == 3) {
                    setProgressBar("50");
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            requester.validacionHouseCheck(currentUser.access_token, idHouseCheck, equipos, 31, 2);
                        }
                    }, diablito == true ? 2000 : timeMillis);
                } else {
                    if (code == 31) {
                        setProgressBar("50");
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                requester.validacionHouseCheck(currentUser.access_token, idHouseCheck, equipos, 32, 3);
                            }
                        }, diablito == true ? 2000 : timeMillis);
                    }
                }
            }

        } else if (code == 5) {
            delegate.onSuccessActivacion();
        }
    }

    @Override
    public void onDestroy() {
        // A cancelled Timer accepts no new tasks, so nothing can be scheduled once this runs.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * value is a whole-number percentage string. For example, "60" sets the bar to 60 with
     * animation on API 24 and newer and shows "60 %"; below API 24 only the text changes.
     */
    private void setProgressBar(String value){
        if (Build.VERSION.SDK_INT >= 24) {
            progressBar.setProgress(Integer.parseInt(value), true);
        }
        textViewProgressBar.setText(value+" %");

    }


    /**
     * True once mensaje holds one of the activation texts. activar sets one for every kind except
     * those reaching the "android" branch, which leaves the text empty, so those kinds read false
     * even mid-chain. Needs onCreateView to have run, since mensaje is assigned there.
     */
    public boolean fnIsActivating() {
            if (mensaje.getText().toString().contains("La activación puede")) {
                return true;
            }
        return false;
    }

    /**
     * onFailureActivacion receives the sub-status chosen in onFailureRequest: either "Aprov NOK"
     * or an empty string.
     */
    public interface ActivacionFragmentDelegate{
        void onSuccessActivacion();
        void onFailureActivacion(String subEstatus);
    }

}
