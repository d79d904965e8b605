/*
 * Runs a step-by-step equipment installation guide inside a fragment, showing one text-and-image
 * step per tap and reporting progress to a host through a delegate interface. The step list is
 * built once in onCreateView from the equipment's technology string, using either the full
 * installation list or a shorter resume list. loadPaso and loadPreviousStep share the pasoActual
 * cursor, which always points one past the step on screen, so going back subtracts two before
 * redisplaying. The host receives a step code, a first-step flag and, after the last step, a
 * finish call carrying the resume flag.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Fragmentos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.Equipo;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.InstalacionPaso;

/**
 * Walks a fixed list of InstalacionPaso entries and routes step type, first-step state and
 * completion to the InstalacionFragmentDelegate. It expects the three-argument constructor, since
 * onCreateView reads equipo and loadPaso calls delegate.
 */
public class InstalacionFragment extends Fragment {

    /**
     * Bundle keys used only by newInstance and onCreate to pass two optional strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Its getTechnology value is matched case-insensitively by substring to choose the step list,
     * so it must be set before onCreateView runs.
     */
    private Equipo equipo;
    /**
     * Built fresh on every onCreateView, so a recreated view restarts from step zero.
     */
    private ArrayList<InstalacionPaso> pasos;
    /**
     * Called on every displayed step and once more at the end, so it must outlive the fragment's
     * view.
     */
    private InstalacionFragmentDelegate delegate;
    /**
     * Both text views show step text: textoInto for steps without an image, texto for steps with
     * one.
     */
    private TextView texto,textoInto,textoBoton;
    private ImageView imagen,etiqueta;

    /**
     * pasoActual is the index of the next step loadPaso will show, and pasoFinal is the last valid
     * index (size minus one). For a six-step list pasoFinal is 5, and pasoActual runs from 0 up to
     * 6.
     */
    int pasoActual = 0,previousStep = 0, pasoFinal = 0,pasoAnterior = 0;
    /**
     * When true, the resume list is used, the step codes sent to the delegate become 2 or 3, and
     * the first-step flag is always false.
     */
    boolean reanudacion = false;
    /**
     * Leaves equipo and delegate null, so a fragment built this way cannot reach onCreateView's
     * step setup.
     */
    public InstalacionFragment() {

    }

    /**
     * The only constructor that supplies the equipment, the delegate and the resume flag that the
     * step logic reads.
     */
    public InstalacionFragment(Equipo equipo,InstalacionFragmentDelegate delegate,boolean reanudacion) {
        this.equipo = equipo;
        this.delegate = delegate;
        this.reanudacion = reanudacion;
    }


    /**
     * Passes the two strings through the arguments bundle. It does not set equipo or delegate.
     */
    public static InstalacionFragment newInstance(String param1, String param2) {
        InstalacionFragment fragment = new InstalacionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the bundle strings when arguments exist. Otherwise the fields stay null.
     */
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
        View v = inflater.inflate(R.layout.fragment_instalacion, container, false);
        // The view lookups must finish before loadPaso, which writes to all five of these fields.
        texto = v.findViewById(R.id.texto);
        textoInto = v.findViewById(R.id.textoIntro);
        etiqueta = v.findViewById(R.id.etiqueta);
        imagen = v.findViewById(R.id.imagen);
        textoBoton = v.findViewById(R.id.textView3);
        // Resume mode can produce an empty list for technologies other than androdem, android and
        // linux. Then pasoFinal is -1, and the loadPaso call below reports completion straight
        // away.
        pasos = reanudacion ? pasosReanudacion(equipo.getTechnology()) : inicializaPasos(equipo.getTechnology());
        // Resets the cursor so a recreated view starts at the first step.
        pasoActual = 0;
        pasoFinal = pasos.size()-1;
        // Each tap on the button shows the next step. Once the list is exhausted, each further tap
        // calls onFinishInstalacion again, because pasoActual no longer changes.
        v.findViewById(R.id.siguiente).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    loadPaso();
            }
        });
        // Shows step zero at once, which leaves pasoActual at 1 when the view appears.
        loadPaso();

        return v;
    }

    /**
     * Shows the step at pasoActual and then advances the cursor. For the six-step linux list,
     * onCreateView shows index 0, five taps show indexes 1 to 5 and leave pasoActual at 6, and the
     * sixth tap finishes. All four content views are hidden first so that nothing from the
     * previous step remains.
     */
    public void loadPaso(){
        if(pasoActual <= pasoFinal) {
            texto.setVisibility(View.GONE);
            textoInto.setVisibility(View.GONE);
            imagen.setVisibility(View.GONE);
            etiqueta.setVisibility(View.GONE);
            // An activation step relabels the button "Activar" and sends code 2. Every other step
            // sends code 1. The delegate may get several setPaso calls for one step, and the last
            // call decides the final value.
            if (pasos.get(pasoActual).isActivar()) {
                textoBoton.setText("Activar");
                delegate.setPaso(2);
            }
            else {
                textoBoton.setText("Siguiente");
                delegate.setPaso(1);
            }
            if(pasos.get(pasoActual).isActivar()) delegate.setPaso(2);
            else delegate.setPaso(1);
            // In resume mode this overrides the earlier code: 2 for the step whose text begins the
            // return to the decoder, 3 for every other step.
            if(reanudacion){
                if(pasos.get(pasoActual).getTexto().contains("Regresa al decodificador")) delegate.setPaso(2);
                else delegate.setPaso(3);
            }
            // Outside resume mode, a step counts as a first step when it is index 0 or a
            // "Dirígete" step. In the androdem list those are indexes 5 and 13, where the user
            // moves to another device.
            if(reanudacion) delegate.onIsPrimerPaso(false);
            else if(pasoActual == 0 || pasos.get(pasoActual).getTexto().contains("Dirígete")) delegate.onIsPrimerPaso(true);
            else delegate.onIsPrimerPaso(false);
            // Only the wifi steps, whose text points to the modem label, set this flag, so the
            // label view is shown only there.
            if (pasos.get(pasoActual).isMostrarEtiqueta()) {
                etiqueta.setVisibility(View.VISIBLE);
            }
            // An empty image string marks a text-only step, which uses textoInto. A step with an
            // image uses texto above the picture.
            if (pasos.get(pasoActual).getImagen().equals("")) {
                textoInto.setText(pasos.get(pasoActual).getTexto());
                textoInto.setVisibility(View.VISIBLE);

            } else {
                texto.setText(pasos.get(pasoActual).getTexto());
                texto.setVisibility(View.VISIBLE);
                imagen.setVisibility(View.VISIBLE);
                try {
                    // The "error3118" marker, set only on the last linux step, loads the bundled
                    // drawable as a still bitmap with 10px padding. Every other image value is
                    // loaded as an animated GIF with the padding reset to 0, so a padded error
                    // image does not carry over.
                    if(pasos.get(pasoActual).getImagen() == "error3118"){
                        Glide.with(this).asBitmap().load(R.drawable.error3118).into(imagen);
                        imagen.setPadding(10,10,10,10);
                    }else {
                        imagen.setPadding(0,0,0,0);
                        Glide.with(this)
                                .asGif()
                                .load(pasos.get(pasoActual).getImagen())
                                .into(imagen);
                    }
                } catch (Exception e) {
                    // A load failure is only printed, and the cursor still advances, so the step
                    // stays on screen without its image.
                    e.printStackTrace();
                }
            }
            // Advancing after display keeps pasoActual one past the visible step, which
            // loadPreviousStep and canReturn rely on.
            pasoActual++;
        }else {
            // Passes the resume flag so the host can tell a finished installation from a finished
            // resume.
            delegate.onFinishInstalacion(reanudacion);
        }
    }

    /**
     * Host callbacks. setPaso receives 1, 2 or 3 as chosen in loadPaso, and onFinishInstalacion
     * receives reanudacion through the parameter named android.
     */
    public interface InstalacionFragmentDelegate{
        void onFinishInstalacion(boolean android);
        void setPaso(int paso);
        void onIsPrimerPaso(boolean isPrimerPaso);
    }

    /**
     * Builds the full guide for a technology by case-insensitive substring match. Any string
     * matching none of the names gets the modem-only list, so the result is never empty.
     */
    public ArrayList<InstalacionPaso> inicializaPasos(String tecnologia){
        ArrayList<InstalacionPaso> pasos = new ArrayList<>();
        // Checked before "android", so a technology string containing both names gets the combined
        // decoder-and-modem list.
        if(tecnologia.toLowerCase().contains("androdem")){

            //DIRIGETE A UBICACION
            pasos.add(new InstalacionPaso("Vamos a guiarte en el proceso de instalación de tu decodificador y módem.\n\n" +
                    "Para ello, es necesario que te dirijas a la ubicación en donde se encontraban instalados tus equipos anteriores y realices los siguientes pasos:","",false,false));


            // Each step holds its text and an image source; an empty source makes a text-only
            // step. loadPaso reads the third flag as activation and the fourth as showing the
            // modem label.
            pasos.add(new InstalacionPaso("Decodificador: Ubica el cable coaxial (color gris o negro) y enrosca al decodificador firmemente.",   "https://media.example/express/android1.gif",false,false));
            pasos.add(new InstalacionPaso("Decodificador: Conecta el eliminador a la corriente eléctrica.",   "https://media.example/express/android2.gif",false,false));

            pasos.add(new InstalacionPaso("Módem: Ubica el cable coaxial (color gris o negro) y enrosca al módem firmemente.",   "https://media.example/express/modem1.gif",false,false));
            pasos.add(new InstalacionPaso("Módem: Conecta el eliminador a la corriente eléctrica.",   "https://media.example/express/modem2.gif",false,false));

            // Text-only step containing "Dirígete", which loadPaso treats as a first step. The
            // host is therefore told the user is starting over at a new device.
            pasos.add(new InstalacionPaso("Dirígete al lugar donde está el decodificador y continúa la instalación.","",false,false));

            pasos.add(new InstalacionPaso("Decodificador: Conecta los cables HDMI o Mini AV del decodificador al puerto correspondiente de la televisión como previamente estaban conectados.",   "https://media.example/express/android3.gif",false,false));
            pasos.add(new InstalacionPaso("Decodificador: Configura la entrada de video de tu televisión por medio del botón “source/input” (HDMI, Mini AV).",   "https://media.example/express/android4.gif",false,false));
            pasos.add(new InstalacionPaso("Decodificador: Vincula el control remoto siguiendo los pasos que se encuentran en pantalla.",   "https://media.example/express/android5.gif",false,false));
            pasos.add(new InstalacionPaso("Decodificador: Vincula el decodificador a tu smartphone seleccionando la opción “Español” con el control remoto y posteriormente “Omitir”.",   "https://media.example/express/android6.gif",false,false));
            pasos.add(new InstalacionPaso("Decodificador: Si la conexión entre tu decodificador y módem es mediante cable ethernet, conecta un extremo del cable al módem, el otro extremo al decodificador y selecciona la configuración ethernet.",   "https://media.example/express/android7.gif",false,false));
            pasos.add(new InstalacionPaso("Decodificador: Si la conexión entre tu decodificador y módem es mediante wifi, selecciona tu red wifi e ingresa tu contraseña.\n\n" +  "Ubica estos datos en la etiqueta del módem e introdúcelos como se muestra en la parte inferior",   "https://media.example/express/android8.gif",false,true));
            pasos.add(new InstalacionPaso("Decodificador: En algunos casos, el decodificador podrá requerir una actualización de software.\n\n" + "Al finalizar, si la conexión es mediante wifi, será necesario conectarse a la red nuevamente.",   "https://media.example/express/android9.gif",false,false));


            //DIRIGETE A UBICACION
            pasos.add(new InstalacionPaso("Dirígete a la ubicación del módem y continúa con su instalación.","",false,false));
            pasos.add(new InstalacionPaso("Módem: En caso de tener teléfono fijo, conecta el cable telefónico al puerto 1 de telefonía ubicado en la parte posterior del módem.",   "https://media.example/express/modem3.gif",false,false));
            pasos.add(new InstalacionPaso("Módem: Una vez conectado, se realizará el proceso de enlace, el cual puede tardar hasta 10 minutos.\n\n"+"Para saber si el módem se encuentra listo para la activación, todas los LED deben de estar encendidos de forma fija a excepción de los LED de telefonía.",   "https://media.example/express/modem4.gif",false,false));

            // The androdem list has 17 steps, indexes 0 to 16, and only this last one is an
            // activation step.
            pasos.add(new InstalacionPaso("Has concluido la instalación de forma exitosa, a continuación comenzaremos con la activación de tu servicio.\n\n" +
                    "Antes de activar, asegúrate de que todos tus equipos se encuentren conectados y encendidos.","",true,false));

        }else if(tecnologia.toLowerCase().contains("android")){
            //DIRIGETE A UBICACION
            pasos.add(new InstalacionPaso("Vamos a guiarte en el proceso de instalación de tu decodificador.\n\n" +
                    "Para ello, es necesario que te dirijas a la ubicación en donde se encontraba instalado tu equipo anterior y realices los siguientes pasos:","",false,false));
            pasos.add(new InstalacionPaso("Ubica el cable coaxial (color gris o negro) y enrosca al decodificador firmemente.\n\n" + "Si tu equipo no tiene entrada coaxial continua con el siguiente paso.",   "https://media.example/express/android1.gif",false,false));
            pasos.add(new InstalacionPaso("Conecta el eliminador a la corriente eléctrica.",   "https://media.example/express/android2.gif",false,false));
            pasos.add(new InstalacionPaso("Conecta los cables HDMI o Mini AV del decodificador al puerto correspondiente de la televisión como previamente estaban conectados.",   "https://media.example/express/android3.gif",false,false));
            pasos.add(new InstalacionPaso("Con el control remoto de tu TV configura la entrada de video mediante del botón “source/input”",   "https://media.example/express/android4.gif",false,false));
            pasos.add(new InstalacionPaso("Vincula tu control remoto izzi siguiendo los pasos que se encuentran en pantalla.",   "https://media.example/express/android5.gif",false,false));
            pasos.add(new InstalacionPaso("Vincula el decodificador a tu Smartphone seleccionando la opción “Español” con el control remoto y posteriormente “Omitir”.",   "https://media.example/express/android6.gif",false,false));
            pasos.add(new InstalacionPaso("Si la conexión entre tu decodificador y módem es mediante cable ethernet, conecta un extremo del cable al módem, el otro extremo al decodificador y selecciona la configuración ethernet.",   "https://media.example/express/android7.gif",false,false));
            pasos.add(new InstalacionPaso("Si la conexión entre tu decodificador y módem es mediante wifi, selecciona tu red wifi e ingresa tu contraseña.\n\n" + "Ubica estos datos en la etiqueta del módem e introdúcelos como se muestra en la parte inferior.",   "https://media.example/express/android8.gif",false,true));

            // Text-only completion notice. Activation comes in the next step, the last of this
            // list.
            pasos.add(new InstalacionPaso("Has concluido la instalación de forma exitosa, a continuación comenzaremos con la activación de tu servicio.\n\n" + "Antes de activar, asegúrate de que todos tus equipos se encuentren conectados y encendidos",   "",false,false));
            pasos.add(new InstalacionPaso("Presiona el botón “Activar”.\n\n" + "Al concluir de forma exitosa, realizaremos un certificado ethernet/wifi para asegurarnos que el servicio es correcto.\n\n",   "https://media.example/express/android10.gif",true,false));

        }
        else if(tecnologia.toLowerCase().contains("linux")){
            //DIRIGETE A UBICACION
            pasos.add(new InstalacionPaso("Vamos a guiarte en el proceso de instalación de tu decodificador.\n\n" +
                    "Para ello, es necesario que te dirijas a la ubicación en donde se encontraba tu equipo anterior y realices los siguientes pasos:","",false,false));
            pasos.add(new InstalacionPaso("Ubica el cable coaxial (color gris o negro) y enrosca al decodificador firmemente.",   "https://media.example/express/linux1.gif",false,false));
            pasos.add(new InstalacionPaso("Conecta el eliminador a la corriente eléctrica.",   "https://media.example/express/linux2.gif",false,false));
            pasos.add(new InstalacionPaso("Conecta los cables HDMI, RCA y/o coaxial del decodificador al puerto correspondiente de la televisión como previamente estaban conectados.",   "https://media.example/express/linux3.gif",false,false));
            pasos.add(new InstalacionPaso("Configura la entrada de video de tu televisión por medio del botón “source/input” (para HDMI, RCA) o sintonizando el “canal 3” (para coaxial).",   "https://media.example/express/linux4.gif",false,false));
            // The "error3118" image value selects the bundled drawable in loadPaso instead of a
            // GIF URL.
            pasos.add(new InstalacionPaso("Has concluido la instalación de forma exitosa, a continuación comenzaremos con la activación de tu servicio.\n\n" + "Antes de activar, asegúrate de que todos tus equipos se encuentren conectados y encendidos.\n\nEs normal que se muestre el Error 3118 previo a la activación", "error3118",true,false));
        }
        else if(tecnologia.toLowerCase().contains("dac")){
            //DIRIGETE A UBICACION
            pasos.add(new InstalacionPaso("Vamos a guiarte en el proceso de instalación de tu decodificador.\n\n" +
                    "Para ello, es necesario que te dirijas a la ubicación en donde se encontraba instalado tu equipo anterior y realices los siguientes pasos:","",false,false));
            pasos.add(new InstalacionPaso("Ubica el cable coaxial (color gris o negro) y enrosca al decodificador firmemente.","https://media.example/express/dac1.gif",false,false));
            pasos.add(new InstalacionPaso("Conecta el eliminador a la corriente eléctrica.",   "https://media.example/express/dac2.gif",false,false));
            pasos.add(new InstalacionPaso("Conecta los cables RCA y/o coaxial del decodificador al puerto correspondiente de la televisión como previamente estaban conectados.",   "https://media.example/express/dac3.gif",false,false));
            pasos.add(new InstalacionPaso("Configura la entrada de video de tu televisión por medio del botón “source/input” (para RCA) o sintonizando el “canal 3” (para coaxial).",   "https://media.example/express/dac4.gif",false,false));
            // This completion step mentions error 3118 but has an empty image, so it shows as text
            // only.
            pasos.add(new InstalacionPaso("Has concluido la instalación de forma exitosa, a continuación comenzaremos con la activación de tu servicio.\n\n" + "Antes de activar, asegúrate que todos tus equipos se encuentren conectados y encendidos\n\n" + "Es normal que se muestre el Error 3118 previo a la activación","" ,true,false));
        }else if(tecnologia.toLowerCase().contains("conax")){
            //DIRIGETE A UBICACION
            pasos.add(new InstalacionPaso("Vamos a guiarte en el proceso de instalación de tu decodificador.\n\n" +
                    "Para ello, es necesario que te dirijas a la ubicación en donde se encontraba instalado tu equipo anterior y realices los siguientes pasos:","",false,false));
            pasos.add(new InstalacionPaso("Ubica el cable coaxial (color gris o negro) y enrosca al decodificador firmemente.","https://media.example/express/conax1.gif",false,false));
            pasos.add(new InstalacionPaso("Conecta el eliminador a la corriente eléctrica.",   "https://media.example/express/conax2.gif",false,false));
            pasos.add(new InstalacionPaso("Conecta los cables HDMI, Mini AV y/o coaxial del decodificador al puerto correspondiente de la televisión como previamente estaban conectados.",   "https://media.example/express/conax3.gif",false,false));
            pasos.add(new InstalacionPaso("Configura la entrada de video de tu televisión por medio del botón “source/input” (HDMI o Mini AV) o sintoniza el “canal 3” (coaxial).",   "https://media.example/express/conax4.gif",false,false));
            pasos.add(new InstalacionPaso("Has concluido la instalación de forma exitosa, a continuación comenzaremos con la activación de tu servicio.\n\n" + "Antes de activar, asegúrate que todos tus equipos se encuentran conectados y encendidos","",true,false));
        }
        else{
            //DIRIGETE A UBICACION
            pasos.add(new InstalacionPaso("Vamos a guiarte en el proceso de instalación de tu módem.\n\n" +
                    "Para ello, es necesario que te dirijas a la ubicación en donde se encontraba instalado tu equipo anterior y realices los siguientes pasos:","",false,false));
            pasos.add(new InstalacionPaso("Ubica el cable coaxial (color gris o negro) y enrosca al módem firmemente.",   "https://media.example/express/modem1.gif",false,false));
            pasos.add(new InstalacionPaso("Conecta el eliminador a la corriente eléctrica.",   "https://media.example/express/modem2.gif",false,false));
            pasos.add(new InstalacionPaso("En caso de tener teléfono fijo, conecta el cable telefónico al puerto 1 de telefonía ubicado en la parte posterior del módem.",   "https://media.example/express/modem3.gif",false,false));
            pasos.add(new InstalacionPaso("Una vez conectado, se realizará el proceso de enlace, el cual puede tardar hasta 10 minutos.\n\n"+"Para saber si el módem se encuentra listo para la activación, todas los LED deben de estar encendidos de forma fija a excepción de los LED de telefonía.",   "https://media.example/express/modem4.gif",false,false));
            // Fallback list for the modem, used when none of the decoder technology names match.
            pasos.add(new InstalacionPaso("Has concluido la instalación de forma exitosa, a continuación comenzaremos con la activación de tu servicio.\n\n" + "Antes de activar, asegúrate de que todos tus equipos se encuentren conectados y encendidos","",true,false));
        }

        return pasos;
    }

    /**
     * Builds the shorter list shown when resuming. Only androdem, android and linux have entries,
     * and any other technology gets an empty list.
     */
    public ArrayList<InstalacionPaso> pasosReanudacion(String tecnologia){
        ArrayList<InstalacionPaso> pasos = new ArrayList<>();
        if(tecnologia.toLowerCase().contains("androdem")){
            // Its text contains "Regresa al decodificador", the phrase loadPaso checks in resume
            // mode to send code 2 instead of 3.
            pasos.add(new InstalacionPaso("Regresa al decodificador para concluir con la configuración del servicio de video. \n" +
                    "\n" + "Si aún no puedes ver los canales, desconecta el eliminador de la corriente eléctrica durante 10 segundos y vuelve a conectarlo.",   "",false,false));
            pasos.add(new InstalacionPaso("Decodificador: Configura la cuenta Google, selecciona la opción “Omitir”, posteriormente “Acepta” las Condiciones del Servicio, Servicios de Google y “Omite” la configuración del asistente.",   "https://media.example/express/android11.gif",false,false));
            pasos.add(new InstalacionPaso("Decodificador: Por último, se realizará la instalación de apps adicionales para que puedas disfrutar el servicio de izzitv.",   "https://media.example/express/android12.gif",false,false));

        }else if(tecnologia.toLowerCase().contains("android")){
            pasos.add(new InstalacionPaso("En algunos casos, el decodificador podrá requerir una actualización de software.\n\nAl finalizar, si la conexión es mediante wifi será necesario conectarse a la red nuevamente.",   "https://media.example/express/android9.gif",false,false));
            pasos.add(new InstalacionPaso("Configura la cuenta Google, selecciona la opción “Omitir”, posteriormente “Acepta” las Condiciones del Servicio, Servicios de Google y “Omite” la configuración del asistente.",   "https://media.example/express/android11.gif",false,false));
            pasos.add(new InstalacionPaso("Por último, se realizará la instalación de apps adicionales para que puedas disfrutar el servicio de izzitv.",   "https://media.example/express/android12.gif",false,false));

        }else if(tecnologia.toLowerCase().contains("linux")){
            pasos.add(new InstalacionPaso("En algunos casos, el decodificador podrá requerir una actualización de software.",   "https://media.example/express/linux5.gif",false,false));
            pasos.add(new InstalacionPaso("Selecciona el idioma de tu preferencia y comienza con la instalación y sincronización de canales.",   "https://media.example/express/linux6.gif",false,false));
        }
        return pasos;

    }

    /**
     * Redisplays the step before the visible one and moves the cursor back by one. The next
     * loadPaso then shows the step that was visible before going back. Example: while step 3 is
     * visible pasoActual is 4, step 2 is drawn, and pasoActual becomes 3.
     */
    public void loadPreviousStep(){
        // pasoActual already points past the step on screen, so go back two
        previousStep = pasoActual - 2;
        // Pulls an index past the end back inside the list. With pasoFinal 5: pasoActual 8 gives
        // 6, clamped to 4, and pasoActual 7 gives 5, which the next line turns into 3.
        if(previousStep > pasoFinal ) previousStep = pasoFinal - 1;
        if(previousStep == pasoFinal) previousStep = previousStep -2;
        // The first-step flag is sent only when pasoAnterior is 0. Otherwise onIsPrimerPaso is not
        // called.
        if(pasoAnterior == 0){
            delegate.onIsPrimerPaso(true);
        }
        // Only a non-activation target resets the button to "Siguiente" with code 1. An activation
        // target keeps the current label and code.
        if(!pasos.get(previousStep).isActivar()){
            delegate.setPaso(1);
            textoBoton.setText("Siguiente");
        }
        // Unlike loadPaso, returning always shows the text in texto, even for text-only steps, and
        // hides textoInto and the label.
        textoInto.setVisibility(View.GONE);
        texto.setVisibility(View.VISIBLE);
        etiqueta.setVisibility(View.GONE);
        // A text-only target hides the image so the picture from the later step is not left on
        // screen.
        if(pasos.get(previousStep).getImagen().equals("")) {
            imagen.setVisibility(View.GONE);
            texto.setText(pasos.get(previousStep).getTexto());
        }
        if (!pasos.get(previousStep).getImagen().equals("")) {

            texto.setText(pasos.get(previousStep).getTexto());
            texto.setVisibility(View.VISIBLE);
            imagen.setVisibility(View.VISIBLE);
            // The image is loaded as an animated GIF. A failure is printed, and the text stays
            // updated.
            try {
                Glide.with(this)
                        .asGif()
                        .load(pasos.get(previousStep).getImagen())
                        .into(imagen);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Moving the cursor back by one keeps it one past the step now on screen.
        pasoActual--;
    }

    /**
     * Returns false only when pasoActual is 1, that is, while the first step is showing. At 2 or
     * more, loadPreviousStep computes a non-negative index, for example pasoActual 2 gives index
     * 0.
     */
    public boolean canReturn(){
        if(pasoActual != 1){
            return true;
        }else return false;
    }
}
