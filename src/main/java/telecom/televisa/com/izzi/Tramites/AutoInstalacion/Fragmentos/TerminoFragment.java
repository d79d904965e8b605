/*
 * Final confirmation screen: the user answers yes or no, and the fragment records "OK Cliente" or
 * "NOK Cliente" as the order sub-status through GeneralRequester. Request codes 0 and 1 tell the
 * two answers apart in the callbacks. A yes closes the activity whether the update succeeds or
 * fails. A no switches from the question frame to frameActivando, and the aceptar button closes
 * the activity.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.InstalacionEquipos;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TerminoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TerminoFragment extends Fragment implements GeneralRequester.GeneralRequesterDelegate {




    private InstalacionEquipos equipos;
    private GeneralRequester requester;
    private Usuario currentUser;
    private FrameLayout frameActivacion;
    private LinearLayout frameActivando;
    private View aceptar, si, no;


    public TerminoFragment() {
        // Required empty public constructor
    }

    /**
     * Only this constructor sets equipos, whose order number both answer buttons send.
     */
    public TerminoFragment(InstalacionEquipos equipos) {
        this.equipos = equipos;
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
     * @return A new instance of fragment TerminoFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static TerminoFragment newInstance(String param1, String param2) {
        TerminoFragment fragment = new TerminoFragment();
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
        View view = inflater.inflate(R.layout.fragment_termino,container, false);
        currentUser = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();
        requester = new GeneralRequester(getActivity(), this);
        frameActivacion = (FrameLayout)view.findViewById(R.id.frameActivar);
        frameActivando = (LinearLayout)view.findViewById(R.id.frameActivando);
        frameActivacion.setVisibility(View.VISIBLE);
        frameActivando.setVisibility(View.GONE);

        si = (View)view.findViewById(R.id.si);
        si.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception thrown before the request goes out, such as while reading the order
                // number, is sent down the same failure path with code 0. Passing null for
                // errorNetwork works because onFailureRequest never reads it.
                try {
                    requester.actualizaSubEstatus(currentUser.access_token, "OK Cliente", equipos.getNumeroOrden(), 0);
                } catch (Exception e) {
                    onFailureRequest(null, 0);
                }
            }
        });

        no = (View)view.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as the yes button, under code 1.
                try {
                    requester.actualizaSubEstatus(currentUser.access_token, "NOK Cliente", equipos.getNumeroOrden(), 1);
                } catch (Exception e) {
                    onFailureRequest(null, 1);
                }
            }
        });

        aceptar = (View)view.findViewById(R.id.aceptar);
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hosting activity, which ends the flow.
                getActivity().finish();
            }
        });


        return view;
    }

    @Override
    public void onSuccessRequest(JSONObject map, int code) {
        // Code 0 is the yes answer: confirm and close. Code 1 is the no answer: show the second
        // frame.
        if(code == 0){
            Toast.makeText(getContext(),"Proceso terminado",Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }else if(code == 1){
            frameActivacion.setVisibility(View.GONE);
            frameActivando.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int code) {
        // The same message shows for both answers, followed by the same outcome as on success, so
        // a failed status update never changes where the user goes next.
        Toast.makeText(getContext(),"Ocurrio un error al actualizar el estatus de la orden",Toast.LENGTH_SHORT).show();
        if(code == 0){
            getActivity().finish();
        }else if(code == 1){
            frameActivacion.setVisibility(View.GONE);
            frameActivando.setVisibility(View.VISIBLE);
        }
    }

}
