/*
 * Shows the Apple TV+ offer header and, when contratar is tapped, opens the coupon link from the
 * "cupon" extra with whatever app handles ACTION_VIEW for that URI, then closes.
 */
package telecom.televisa.com.izzi.Apple;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

public class RedirectCuponActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_cupon);


        // Read once here and captured by the click listener, which is why it is final.
        final String cupon = getIntent().getExtras().getString("cupon", "");

        final TextView mTitle = findViewById(R.id.h_title);
        mTitle.setText("Oferta Apple TV+");

        ImageView back = findViewById(R.id.show_menu);
        back.setImageResource(R.drawable.regresar);
        back.setColorFilter(Color.argb(255, 255, 255, 255));

        RelativeLayout container = findViewById(R.id.hcontainer);
        container.setBackgroundColor(getResources().getColor(R.color.izzi_azul));

        mTitle.setTextColor(Color.WHITE);


        findViewById(R.id.contratar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cupon));
                startActivity(intent);
                // Finishing after the launch removes this screen, so returning from the opened
                // link leads to whatever was below it.
                finish();
            }
        });
    }

    public void showMenu(View v) {
        finish();
    }

}
