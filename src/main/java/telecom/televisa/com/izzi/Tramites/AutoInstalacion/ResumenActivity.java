/*
 * Loads the current user's installation order, shows how many decoders and modems it has, and
 * checks that the equipment mix is supported before handing it to PasosActivity. The order request
 * is sent in onCreate. The success callback feeds parseEquipos, which builds instalacionEquipos,
 * writes the summary, validates it and may move straight on. A failed request is shown as "no
 * order" and closes the screen.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.Equipo;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.InstalacionEquipos;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class ResumenActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private GeneralRequester requester;
    private  TextView resumenEquipos;
    /**
     * Assigned only in parseEquipos, so a tap on siguiente before the response arrives passes null
     * to PasosActivity.
     */
    private InstalacionEquipos instalacionEquipos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumen);
        requester = new GeneralRequester(this,this);
        resumenEquipos = (TextView) findViewById(R.id.resumenEquipos);

        ((TextView) findViewById(R.id.h_title)) .setText("Auto instalación de equipos");
        ((ImageView) findViewById(R.id.show_menu)) .setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255,255,255,255));
        ((RelativeLayout) findViewById(R.id.hcontainer)) .setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)) .setTextColor(Color.WHITE);

        Usuario usuario = ((IzziMovilApplication) getApplication()).getCurrentUser();

        requester.getInstalacionOrderInfo(usuario.access_token,0);

    }

    public void showMenu(View v) {
        finish();
    }

    /**
     * Also called directly by parseEquipos with the summary TextView as its view argument, which
     * is ignored. Finishing first keeps this screen off the back stack.
     */
    public void siguiente(View view){
        finish();
        Intent menu = new Intent(this, PasosActivity.class);
        menu.putExtra("equipos",instalacionEquipos);
        startActivity(menu);
    }

    public  void parseEquipos(JSONObject jsonResponse){
        try{
            // A missing "response" object or any parsing error is silently caught and the screen
            // stays empty.
            instalacionEquipos = new InstalacionEquipos(jsonResponse.getJSONObject("response"));

            String resumenText = "";
            // For example, 1 video box and 2 modems give "• 1 decodificador\n• 2 módem". With no
            // video the text starts with a line break.
            if(instalacionEquipos.getEquiposVideo().size() > 0){
                resumenText += ""
                        + "\u2022 "
                        + instalacionEquipos.getEquiposVideo().size()
                        + (instalacionEquipos.getEquiposVideo().size() == 1? " decodificador" : " decodificadores");
            }
            if(instalacionEquipos.getEquiposModem().size() > 0){
                resumenText += "\n" +
                        "\u2022 "
                        + instalacionEquipos.getEquiposModem().size()
                        + " módem";
            }

            resumenEquipos.setText(resumenText);


            // The summary is already set, so an unsupported order shows it briefly before the
            // toast and finish.
            if(!esFlujoValido()){
                Toast.makeText(this, "No se puede continuar con el proceso de instalación.", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            // Confirmed orders, and orders with 7 or more attempts, go straight into the wizard,
            // which routes them to confirmation or to failure.
            if(instalacionEquipos.isConfirm() || instalacionEquipos.getIntentos() >= 7){
                siguiente(resumenEquipos);
            }


        }catch(Exception e){}
    }

    /**
     * Valid cases are: every video box of one family (dac, conax, linux or android, matched by
     * substring) with no modem; all-Android video with modems; or modems only. Each family flag
     * starts false when there is no video, so an order with no equipment is invalid. Mixed
     * families are also invalid, for example [Android, DAC] with a modem.
     */
    public boolean esFlujoValido(){
        boolean flujoValido = false;

        boolean esVideoDAC = instalacionEquipos.getEquiposVideo().size() > 0;
        for(Equipo equipo :instalacionEquipos.getEquiposVideo()){
            if(!equipo.getTechnology().toLowerCase().contains("dac"))
                esVideoDAC = false;
        }
        //Solo video DAC sin módem
        if(esVideoDAC && instalacionEquipos.getEquiposModem().size() == 0 )
            flujoValido = true;

        boolean esVideoConax = instalacionEquipos.getEquiposVideo().size() > 0;
        for(Equipo equipo :instalacionEquipos.getEquiposVideo()){
            if(!equipo.getTechnology().toLowerCase().contains("conax"))
                esVideoConax = false;
        }
        //Solo video Conax sin módem
        if(esVideoConax && instalacionEquipos.getEquiposModem().size() == 0 )
            flujoValido = true;

        boolean esVideoLinux = instalacionEquipos.getEquiposVideo().size() > 0;
        for(Equipo equipo :instalacionEquipos.getEquiposVideo()){
            if(!equipo.getTechnology().toLowerCase().contains("linux"))
                esVideoLinux = false;
        }
        //Solo video Linux sin módem
        if(esVideoLinux && instalacionEquipos.getEquiposModem().size() == 0 )
            flujoValido = true;

        boolean esVideoAndroid = instalacionEquipos.getEquiposVideo().size() > 0;
        for(Equipo equipo :instalacionEquipos.getEquiposVideo()){
            if(!equipo.getTechnology().toLowerCase().contains("android"))
                esVideoAndroid = false;
        }
        //Solo video Android sin módem
        if(esVideoAndroid && instalacionEquipos.getEquiposModem().size() == 0 )
            flujoValido = true;

        // Computed the same way as esVideoAndroid, so all-Android video passes whatever the modem
        // count.
        boolean esAndroidMas = instalacionEquipos.getEquiposVideo().size() > 0;
        for(Equipo equipo :instalacionEquipos.getEquiposVideo()){
            if(!equipo.getTechnology().toLowerCase().contains("android"))
                esAndroidMas = false;
        }

        //Solo video Android con módem
        if(esAndroidMas && instalacionEquipos.getEquiposModem().size() > 0)
            flujoValido = true;

        //Solo módem
        if(instalacionEquipos.getEquiposVideo().size() == 0 && instalacionEquipos.getEquiposModem().size() > 0)
            flujoValido = true;

        return flujoValido;
    }

    @Override
    public void onSuccessRequest(JSONObject response, int statusCode) {
        parseEquipos(response);
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int statusCode) {
        Toast.makeText(this,"No existe orden",Toast.LENGTH_LONG).show();
        finish();
    }
}
