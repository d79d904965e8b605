/*
 * Shows the portability screen with a tab bar that swaps one of two fragments into the contenedor
 * view. Tab position 0 loads NumeroActivoFragment, and any other position loads
 * NumeroInactivoFragment. Each selection creates a new fragment instance, so whatever was entered
 * in the previous tab is not kept. onCreate commits NumeroActivoFragment directly so the container
 * is filled before any tab is chosen.
 */
package telecom.televisa.com.izzi.Tramites.Portabilidad;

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
import telecom.televisa.com.izzi.Tramites.Portabilidad.Fragments.NumeroActivoFragment;
import telecom.televisa.com.izzi.Tramites.Portabilidad.Fragments.NumeroInactivoFragment;

import minotia.telecom.com.util.Utils;

public class PortabilidadHomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_portabilidad_home);

        ((TextView)findViewById(R.id.h_title)).setText("Portabilidad");
        ((ImageView)findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView)findViewById(R.id.show_menu)).setColorFilter(Color.BLACK);
        ((RelativeLayout)findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_amarillo));
        ((TextView)findViewById(R.id.h_title)).setTextColor(Color.BLACK);

        TabLayout tabs = (TabLayout)findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides the keyboard before switching, so it does not stay open over the new
                // fragment.
                Utils.hideKeyboard(PortabilidadHomeActivity.this);

                // Every position other than 0 maps to NumeroInactivoFragment, so adding a third
                // tab would also load it.
                if (tab.getPosition() == 0){
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    NumeroActivoFragment fragment = new NumeroActivoFragment();
                    transaction.replace(R.id.contenedor, fragment);
                    transaction.commit();
                }else{
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    NumeroInactivoFragment fragment = new NumeroInactivoFragment();
                    transaction.replace(R.id.contenedor, fragment);
                    transaction.commit();
                }
            }

            // Left empty on purpose: reselecting a tab keeps the current fragment and whatever was
            // entered in it.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Fills the container at startup with the same fragment that tab 0 shows.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        NumeroActivoFragment fragment = new NumeroActivoFragment();
        transaction.replace(R.id.contenedor, fragment);
        transaction.commit();


    }

    /**
     * Bound to the header's back icon. It closes this screen and returns to the previous one.
     */
    public void showMenu(View v) {
        finish();
    }

}
