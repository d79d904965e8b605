/*
 * Shows a tutorial screen that greets the user by decrypted account name and adapts its option
 * cards to the services on the user's account. init builds an ordered list of option codes from
 * the user's flags, then paints the first two into the card slots through pintaOpcion. The back
 * key is swallowed, so dismiss, which returns RESULT_OK with a fade, is the exit the code
 * provides.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;

public class TutorialPrincipalDisneyActivity extends AppCompatActivity {
    private Usuario izziUser;
    private TextView texto1,texto2,texto3;
    private ImageView imagen1,imagen2,imagen3;
    private ImageView tuto1,tuto2,tuto3;
    private View opcion1,opcion2,opcion3;
    /**
     * Option codes: 0 is the fixed first card, 1 wifi, 2 TV, 3 phone, 4 services; insertion order
     * is display order.
     */
    private ArrayList<Integer> opciones=new ArrayList<>();
    private LinearLayout izziGoTuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_principal_disney);
        // init reads this user's service flags; if no user is set, the first flag call throws and
        // init's catch shows only the first card.
        izziUser=((IzziMovilApplication)getApplication()).getCurrentUser();
        init();
        try {
            TextView name=findViewById(R.id.nameText);
            // A decrypt failure is swallowed and leaves the name text as the layout defines it.
            name.setText(AES.decrypt(izziUser.getCvNameAccount()));
        }catch(Exception e){ }
    }

    public void init(){
        texto1=findViewById(R.id.texto1);
        texto2=findViewById(R.id.texto2);
        texto3=findViewById(R.id.texto3);
        imagen1=findViewById(R.id.imagen);
        imagen2=findViewById(R.id.imagen2);
        imagen3=findViewById(R.id.imagen3);
        tuto1=findViewById(R.id.tuto1);
        tuto2=findViewById(R.id.tuto2);
        tuto3=findViewById(R.id.tuto3);
        opcion1=findViewById(R.id.opcion1);
        opcion2=findViewById(R.id.opcion2);
        opcion3=findViewById(R.id.opcion3);
        opcion1.setVisibility(View.GONE);
        opcion2.setVisibility(View.GONE);
        opcion3.setVisibility(View.GONE);
        izziGoTuto=findViewById(R.id.izzigotuto);

        //Adecuamos tutorial por servicios
        try {
            // Cleared first so a repeated call to init does not append codes twice.
            opciones.clear();
            // Code 0 always takes slot 0. Codes 1, 2 and 3 are added only when the user has wifi,
            // TV or phone, and 4 always closes the list. Only the first two entries are painted,
            // so slot 1 shows the first available service. Wifi and TV gives [0,1,2,4] and "Mi
            // Wifi"; TV only gives [0,2,4] and "Mi TV"; no flags gives [0,4] and "Mis Servicios".
            // The izzi go strip is shown only with TV and is otherwise made INVISIBLE, keeping its
            // space.
            opciones.add(0);
            //wifi?
            if(izziUser.isDisplayWifiInfo()) opciones.add(1);
            //tv?
            if(izziUser.isTieneTv()){ opciones.add(2); izziGoTuto.setVisibility(View.VISIBLE); }
            else izziGoTuto.setVisibility(View.INVISIBLE);

            //tel?
            if(izziUser.isManage_tel()) opciones.add(3);
            //servicios
            opciones.add(4);
            //pintamos
            for(int i=0;i<opciones.size() && i<2 ;i++){ pintaOpcion(i,opciones.get(i)); }
        }catch (Exception e){ opcion1.setVisibility(View.VISIBLE); }
    }

    /**
     * lugar is the slot index and opcion the code. Slot 0 only reveals the fixed first card, while
     * slots 1 and 2 set the card's text, tutorial image and icon for codes 1 to 4. Any other code
     * leaves the card visible with its layout contents.
     */
    public void pintaOpcion(int lugar, Integer opcion){
        switch (lugar){
            case 0:
                //opcion 1 es fija (izzigo)
                opcion1.setVisibility(View.VISIBLE);
                break;
            case 1:
                opcion2.setVisibility(View.VISIBLE);
                //wifi
                if(opcion==1){
                    texto2.setText("Mi Wifi");
                    tuto2.setImageResource(R.drawable.tutop2);
                    imagen2.setImageResource(R.drawable.miwifi);
                }
                //tv
                else if(opcion==2){
                    texto2.setText("Mi TV");
                    tuto2.setImageResource(R.drawable.tutop3);
                    imagen2.setImageResource(R.drawable.mitv);
                }
                //tel
                else if(opcion==3) {
                    texto2.setText("Mi Teléfono");
                    tuto2.setImageResource(R.drawable.tutop4);
                    imagen2.setImageResource(R.drawable.mitel);
                }
                //servicios
                else if(opcion==4) {
                    texto2.setText("Mis Servicios");
                    tuto2.setImageResource(R.drawable.tutop5);
                    imagen2.setImageResource(R.drawable.servicios);
                }
                break;
            case 2:
                opcion3.setVisibility(View.VISIBLE);
                //wifi
                if(opcion==1){
                    texto3.setText("Mi Wifi");
                    tuto3.setImageResource(R.drawable.tutop2);
                    imagen3.setImageResource(R.drawable.miwifi);
                }
                //tv
                else if(opcion==2){
                    texto3.setText("Mi TV");
                    tuto3.setImageResource(R.drawable.tutop3);
                    imagen3.setImageResource(R.drawable.mitv);
                }
                //tel
                else if(opcion==3) {
                    texto3.setText("Mi Teléfono");
                    tuto3.setImageResource(R.drawable.tutop4);
                    imagen3.setImageResource(R.drawable.mitel);
                }
                //servicios
                else if(opcion==4) {
                    texto3.setText("Mis Servicios");
                    tuto3.setImageResource(R.drawable.tutop5);
                    imagen3.setImageResource(R.drawable.servicios);
                }
                break;
        }
    }

    public void dismiss(View button){
        // The View parameter lets this serve as a layout onClick handler; the transition is
        // overridden right after finish so the fade plays on exit.
        setResult(RESULT_OK,new Intent());
        finish();
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
    }

    //--------------------------------------------------------------------------------------------------------
    // el usuario no debe salir de ata actividad con el boton backkey
    //--------------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() { }

}
