/*
 * Entry screen of the address-change flow: it styles the shared header (title, black back arrow,
 * yellow bar) and lets a TabLayout choose which of two form fragments fills the contenedor view.
 * onCreate registers the tab listener and then commits MismaCiudadFragment itself, so the
 * container has content before any tab is tapped. Every tab change runs a fresh replace
 * transaction, so the previous fragment and anything typed in it are dropped.
 */
package telecom.televisa.com.izzi.Tramites.CambioDomicilio;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.Fragments.MismaCiudadFragment;
import telecom.televisa.com.izzi.Tramites.CambioDomicilio.Fragments.OtraCiudadFragment;

import minotia.telecom.com.util.Utils;

public class CambioDomicilioHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cambio_domicilio_home);
        TextView title = (TextView) findViewById(R.id.h_title);
        title.setText("Cambio de domicilio");
        ImageView menu = (ImageView) findViewById(R.id.show_menu);
        menu.setImageResource(R.drawable.regresar);
        menu.setColorFilter(Color.BLACK);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.hcontainer);
        container.setBackgroundColor(getResources().getColor(R.color.izzi_amarillo));
        title.setTextColor(Color.BLACK);

        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            //  se ejecuta cuando seleccionamos una pestana
                Utils.hideKeyboard(CambioDomicilioHomeActivity.this);
                // Position 0 shows MismaCiudadFragment and every other position shows
                // OtraCiudadFragment. The keyboard is hidden first so it does not stay over the
                // new form.
                if(tab.getPosition() == 0) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.contenedor, new MismaCiudadFragment());
                    fragmentTransaction.commit();
                }else{
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.contenedor, new OtraCiudadFragment());
                    fragmentTransaction.commit();
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            // Reselecting the current tab does nothing, so its fragment and the data entered in it
            // stay in place.
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        };

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        // This is the same fragment the listener uses for position 0.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.contenedor, new MismaCiudadFragment());
        fragmentTransaction.commit();
    }

    /**
     * Back arrow handler: it closes the screen without setting a result.
     */
    public void showMenu(View v){
        finish();
    }
}
