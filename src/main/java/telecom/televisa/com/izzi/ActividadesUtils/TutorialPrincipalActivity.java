/*
 * Shows the main-screen tutorial with up to two option slots chosen from the user's services. init
 * builds an ordered list of option codes and paints the first two through pintaOpcion, which sets
 * each visible slot's label and images. dismiss returns RESULT_OK to the caller, and the back key
 * does nothing.
 */
package telecom.televisa.com.izzi.ActividadesUtils;

import android.app.Activity;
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

public class TutorialPrincipalActivity extends AppCompatActivity {

    private Usuario izziUser;
    /**
     * Option codes in display order: 0 always first, then 1 for wifi, 2 for TV, 3 for phone, and 4
     * always last.
     */
    private ArrayList<Integer> opciones = new ArrayList<Integer>();

    private TextView texto1, texto2, texto3;

    private ImageView tuto1, tuto2, tuto3, imagen1, imagen2, imagen3;

    private View opcion1, opcion2, opcion3;

    private LinearLayout izziGoTuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_principal);

        izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();
        init();

        // If the user is null or decryption throws, the name view keeps its layout text.
        try {
            ((TextView) findViewById(R.id.nameText)).setText(AES.decrypt(izziUser.getCvNameAccount()));
        } catch (Exception e) {

        }

    }

    public void init() {

        texto1 = (TextView) findViewById(R.id.texto1);
        texto2 = (TextView) findViewById(R.id.texto2);
        texto3 = (TextView) findViewById(R.id.texto3);

        imagen1 = (ImageView) findViewById(R.id.imagen);
        imagen2 = (ImageView) findViewById(R.id.imagen2);
        imagen3 = (ImageView) findViewById(R.id.imagen3);

        tuto1 = (ImageView) findViewById(R.id.tuto1);
        tuto2 = (ImageView) findViewById(R.id.tuto2);
        tuto3 = (ImageView) findViewById(R.id.tuto3);

        opcion1 = findViewById(R.id.opcion1);
        opcion2 = findViewById(R.id.opcion2);
        opcion3 = findViewById(R.id.opcion3);

        // All slots start hidden, and pintaOpcion reveals only the slots it fills.
        opcion1.setVisibility(View.GONE);
        opcion2.setVisibility(View.GONE);
        opcion3.setVisibility(View.GONE);

        izziGoTuto = (LinearLayout) findViewById(R.id.izzigotuto);

        try {
            // Clearing keeps repeated init calls from adding duplicate codes.
            opciones.clear();

            opciones.add(0);

            if (izziUser.isDisplayWifiInfo()) {
                opciones.add(1);
            }

            if (izziUser.isTieneTv()) {
                opciones.add(2);
                izziGoTuto.setVisibility(View.VISIBLE);
            } else {
                izziGoTuto.setVisibility(View.INVISIBLE);
            }

            if (izziUser.isManage_tel()) {
                opciones.add(3);
            }

            opciones.add(4);

            // Only the first two codes are painted. Example: TV and phone without wifi gives
            // [0,2,3,4], so slot 1 shows and slot 2 becomes Mi TV. With no extra services the list
            // is [0,4] and slot 2 shows Mis Servicios.
            for (int i = 0; i < opciones.size() && i < 2; i++) {
                pintaOpcion(i, opciones.get(i));
            }

        } catch (Exception e) {
            // Any failure while reading the user still leaves the first slot visible.
            opcion1.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Slot 0 is only revealed, because code 0 always sits first and its content comes from the
     * layout. Other slots take their label and both images from the item code, and a code outside
     * 1–4 shows the slot unchanged.
     */
    public void pintaOpcion(int pos, Integer item) {
        if (pos == 0) {
            opcion1.setVisibility(View.VISIBLE);
        } else {

            if (pos == 1) {
                opcion2.setVisibility(View.VISIBLE);

                if (item == 1) {
                    texto2.setText("Mi Wifi");
                    tuto2.setImageResource(R.drawable.tutop2);
                    imagen2.setImageResource(R.drawable.miwifi);
                } else if (item == 2) {
                    texto2.setText("Mi TV");
                    tuto2.setImageResource(R.drawable.tutop3);
                    imagen2.setImageResource(R.drawable.mitv);
                } else if (item == 3) {
                    texto2.setText("Mi Teléfono");
                    tuto2.setImageResource(R.drawable.tutop4);
                    imagen2.setImageResource(R.drawable.mitel);
                } else if (item == 4) {
                    texto2.setText("Mis Servicios");
                    tuto2.setImageResource(R.drawable.tutop5);
                    imagen2.setImageResource(R.drawable.servicios);
                }
            } else if (pos == 2) {
                opcion3.setVisibility(View.VISIBLE);

                if (item == 1) {
                    texto3.setText("Mi Wifi");
                    tuto3.setImageResource(R.drawable.tutop2);
                    imagen3.setImageResource(R.drawable.miwifi);
                } else if (item == 2) {
                    texto3.setText("Mi TV");
                    tuto3.setImageResource(R.drawable.tutop3);
                    imagen3.setImageResource(R.drawable.mitv);
                } else if (item == 3) {
                    texto3.setText("Mi Teléfono");
                    tuto3.setImageResource(R.drawable.tutop4);
                    imagen3.setImageResource(R.drawable.mitel);
                } else if (item == 4) {
                    texto3.setText("Mis Servicios");
                    tuto3.setImageResource(R.drawable.tutop5);
                    imagen3.setImageResource(R.drawable.servicios);
                }
            }
        }
    }

    public void dismiss(View v) {
        // The empty RESULT_OK intent tells an activity started for result that the tutorial was
        // closed normally.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
    }


    @Override
    public void onBackPressed() {
        // Back is disabled; the tutorial closes only through dismiss()
    }
}
