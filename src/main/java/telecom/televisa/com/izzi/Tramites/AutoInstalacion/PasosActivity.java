/*
 * Runs the three-step self-install wizard for the InstalacionEquipos passed as the "equipos"
 * extra, swapping one fragment at a time into R.id.contenedor. The starting step comes from the
 * order's confirm flag and attempt count. After that, the fragments call back through the delegate
 * methods, and each callback picks the next loadPaso code. Codes 1, 2 and 3 are the main steps and
 * update the header through setPaso. Codes 11 and 21 are follow-up screens that set the header
 * text directly. A failure at any point hands the reason to FalloActivacionActivity and closes the
 * wizard.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Fragmentos.ActivacionFragment;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Fragmentos.InstalacionFragment;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Fragmentos.PruebasModem;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Fragmentos.TerminoFragment;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.Equipo;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.InstalacionEquipos;

public class PasosActivity extends AppCompatActivity implements InstalacionFragment.InstalacionFragmentDelegate,ActivacionFragment.ActivacionFragmentDelegate, PruebasModem.PruebasModemDelegate {

    /**
     * Set only by loadPaso(1), so showMenu can step back inside the step-1 install fragment but
     * not inside the code-11 one.
     */
    private InstalacionFragment Instalacion;
    /**
     * activacionFragment and terminoFragment are kept so showMenu can lock the back icon during
     * activation and on the final step.
     */
    private ActivacionFragment activacionFragment;
    private TerminoFragment terminoFragment;

    private InstalacionEquipos equipos;
    private ArrayList<Equipo> todos = new ArrayList<Equipo>();

    private int paso = 1;

    private TextView titulo;
    private TextView subtitulo;
    private ImageView imagenPaso;

    /**
     * Stays 0 throughout this class, so the install fragment is always given the first entry of
     * equiposAndroid().
     */
    private int equipoInstaladoIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The step is built again below; the steps the system saved hold their data only in
        // fields, so they are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_pasos);

        ((TextView) findViewById(R.id.h_title)) .setText("Auto instalación de equipos");
        ((ImageView) findViewById(R.id.show_menu)) .setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255,255,255,255));
        ((RelativeLayout) findViewById(R.id.hcontainer)) .setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)) .setTextColor(Color.WHITE);

        // Requires the "equipos" extra; launching without it throws before the wizard is built.
        equipos = (InstalacionEquipos)getIntent().getExtras().getSerializable("equipos");
        todos.addAll(equipos.getEquiposVideo());
        todos.addAll(equipos.getEquiposModem());

        titulo = (TextView) findViewById(R.id.titulo);
        subtitulo = (TextView) findViewById(R.id.subtitulo);
        imagenPaso = (ImageView) findViewById(R.id.imagenPaso);

        // The checks run in order: a confirmed order goes straight to confirmation, exactly 7
        // attempts fails with "HC", and more than 8 fails with "HC NOK". Exactly 8 attempts falls
        // through to step 1.
        if(equipos.isConfirm()){
            loadPaso(3);
        }else if(equipos.getIntentos() == 7){
            onFailureActivacion("HC");
        }else if(equipos.getIntentos() > 8){
            onFailureActivacion("HC NOK");
        }else{
            loadPaso(1);
        }
    }

    /**
     * Disabling the icon does not stop the current tap, which still goes on to the back-or-finish
     * choice below; it only affects later taps.
     */
    public void showMenu(View v) {
        if(activacionFragment != null){
            if(activacionFragment.fnIsActivating())
                ((ImageView) findViewById(R.id.show_menu)) .setClickable(false);
        }
        if(terminoFragment != null){
            ((ImageView) findViewById(R.id.show_menu)) .setClickable(false);
        }

        if(Instalacion != null && Instalacion.isAdded()
                && Instalacion.canReturn()){
            Instalacion.loadPreviousStep();
        }else {
            finish();
        }
    }

    /**
     * Any code other than 1, 11, 2, 21 or 3 does nothing.
     */
    public void loadPaso(int paso){
        if(paso == 1){
            setPaso(1);
            ArrayList<Equipo> sortedEquipos = equiposAndroid();

            // Throws if equiposAndroid() returns an empty list.
            Instalacion = new InstalacionFragment(sortedEquipos.get(equipoInstaladoIndex), this,false);
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedor,  Instalacion).commit();
        }else if(paso == 11){
            titulo.setText("Paso 1 de 3");
            subtitulo.setText("Instalación");
            imagenPaso.setImageDrawable(getResources().getDrawable(R.drawable.paso1));
            ArrayList<Equipo> sortedEquipos = equiposAndroid();

            // This fragment is not stored in Instalacion, so the earlier one is no longer added
            // and showMenu finishes the activity instead of stepping back.
            InstalacionFragment fragment = new InstalacionFragment(sortedEquipos.get(equipoInstaladoIndex), this,true);
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedor,  fragment).commit();
        }else if(paso == 2){
            setPaso(2);
            ArrayList<Equipo> sortedEquipos = equiposAndroid();

            // The first equipment's technology decides how activation runs; in the
            // Android-plus-modem case this is the first non-Android video box or the "androdem"
            // entry.
            activacionFragment = new ActivacionFragment(equipos,this,sortedEquipos.get(0).getTechnology());
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedor,activacionFragment).commit();
        }else if(paso == 21){
            titulo.setText("Paso 2 de 3");
            subtitulo.setText("Activación");
            imagenPaso.setImageDrawable(getResources().getDrawable(R.drawable.paso2));

            PruebasModem fragment = new PruebasModem(equipos,this);
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedor,fragment).commit();
        }else if(paso == 3){
            setPaso(3);
            terminoFragment = new TerminoFragment(equipos);
            getSupportFragmentManager().beginTransaction().replace(R.id.contenedor,terminoFragment).commit();
        }
    }

    public ArrayList<Equipo> equiposAndroid(){
        Boolean modem2 = equipos.getEquiposModem().size() > 0?true:false;
        Boolean android = false;

        for(Equipo equipo: equipos.getEquiposVideo()){
            if(equipo.getTechnology().toLowerCase().contains("android"))
                android = true;
        }

        if(android && modem2 ){
            ArrayList<Equipo> sortedEquiposContxOrden = new ArrayList<Equipo>();

            for(Equipo equipo: equipos.getEquiposVideo()){
                if(!equipo.getTechnology().toLowerCase().contains("android"))
                    sortedEquiposContxOrden.add(equipo);
            }

            // onTerminoPrueba looks for "androdem" in the first entry to send an Android box that
            // follows a modem back to installation.
            sortedEquiposContxOrden.add(new Equipo("1234567890","1234567890","androdem", "androdem"));

            return  sortedEquiposContxOrden;

        }else{
            return todos;
        }
    }

    @Override
    public void onFinishInstalacion(boolean e) {
        if(e){
            loadPaso(3);
        }else{
            loadPaso(2);
        }
    }

    @Override
    public void onIsPrimerPaso(boolean e) {
        if(e){
            titulo.setVisibility(View.GONE);
            subtitulo.setVisibility(View.GONE);
            imagenPaso.setVisibility(View.GONE);
        }else{
            titulo.setVisibility(View.VISIBLE);
            subtitulo.setVisibility(View.VISIBLE);
            imagenPaso.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPaso(int pasoP) {
        titulo.setVisibility(View.VISIBLE);
        subtitulo.setVisibility(View.VISIBLE);
        imagenPaso.setVisibility(View.VISIBLE);
        if(pasoP == 1){
            titulo.setText("Paso 1 de 3");
            subtitulo.setText("Instalación");
            imagenPaso.setImageDrawable(getResources().getDrawable(R.drawable.paso1));
        }else if(pasoP == 2){
            titulo.setText("Paso 2 de 3");
            subtitulo.setText("Activación");
            imagenPaso.setImageDrawable(getResources().getDrawable(R.drawable.paso2));
        }else if(pasoP == 3){
            titulo.setText("Paso 3 de 3");
            subtitulo.setText("Confirmación de servicio");
            imagenPaso.setImageDrawable(getResources().getDrawable(R.drawable.paso3));
        }
    }

    @Override
    public void onSuccessActivacion() {
        ArrayList<Equipo> sortedEquipos = equiposAndroid();
        if(sortedEquipos.get(0).getTechnology().toLowerCase().contains("android")
           || sortedEquipos.get(0).getTechnology().toLowerCase().contains("linux")){
            loadPaso(11);
        }else if(equipos.getEquiposModem().size() > 0){
            loadPaso(21);
        }else{
            loadPaso(3);
        }
    }

    @Override
    public void onFailureActivacion(String motivo ) {
        // Finishing before starting the failure screen removes the wizard from the back stack, so
        // backing out of the failure screen does not return here.
        finish();
        Intent menu = new Intent(PasosActivity.this, FalloActivacionActivity.class);
        menu.putExtra("motivo",motivo);
        menu.putExtra("numeroOrden",equipos.getNumeroOrden());
        startActivity(menu);
    }

    @Override
    public void onTerminoPrueba() {
        ArrayList<Equipo> sortedEquipos = equiposAndroid();
        if(sortedEquipos.get(0).getTechnology().toLowerCase().contains("androdem")){
            loadPaso(11);
        }else{
            loadPaso(3);
        }

    }




}
