/*
 * Shows the help screen. After inflating its layout, it restyles the shared header with the title
 * "Ayuda", a white back arrow, a blue bar and white title text. It then places a help fragment
 * into the container view. The menu-button handler only finishes the activity, so the header icon
 * acts as a back button.
 */
package telecom.televisa.com.izzi.Ayuda;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.Home.Fragments.AyudaFragment;
import telecom.televisa.com.izzi.R;

public class AyudaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayuda);

        ((TextView) findViewById(R.id.h_title)).setText("Ayuda");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        AyudaFragment frag = new AyudaFragment();
        frag.setParameters(false);
        // Uses replace rather than add, so any fragment already in the container is removed first.
        // The commit runs asynchronously, after onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contenedor, frag)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Ends this activity and returns to the previous screen. The view argument is unused; it is
     * there to match the signature of an XML onClick handler.
     */
    public void showMenu(View view) {
        finish();
    }
}
