/*
 * Shows a screen with a blue header and a back arrow. Its contratar button opens an external
 * sign-in page in a browser and closes this screen. The back arrow only closes the screen.
 */
package telecom.televisa.com.izzi.NBA;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.ws.Requester.GeneralRequester;

public class NBAActivarActivity extends AppCompatActivity {
    GeneralRequester requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nba_activar);

        ((TextView) findViewById(R.id.h_title)).setText("NBA League Pass");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        // The application object supplies the current user here; nothing else in this screen reads
        // the returned value.
        IzziMovilApplication iaap = (IzziMovilApplication) getApplication();
        iaap.getCurrentUser();

        findViewById(R.id.contratar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open your specific url
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.nba.com/account/sign-in"));
                // Calling finish right after startActivity takes this screen off the back stack,
                // so returning from the browser lands on the screen before it.
                startActivity(myIntent);
                finish();
            }
        });
    }

    /**
     * Its View parameter lets it be bound as an XML onClick handler; it only closes the screen.
     */
    public void showMenu(View view)
    {
        finish();
    }
}
