/*
 * Requests an Apple TV+ offer coupon for the current user and hands the returned redemption link
 * to RedirectCuponActivity. Tapping contratar sends the user's access token through
 * GeneralRequester, which reports back to this activity through onSuccessRequest or
 * onFailureRequest. showMenu simply closes the screen.
 */
package telecom.televisa.com.izzi.Apple;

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

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class GenerarCuponActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {
    GeneralRequester requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generar_cupon);

        // The activity serves as both context and delegate of the requester.
        requester = new GeneralRequester(this, this);


        final TextView mTitle = findViewById(R.id.h_title);
        mTitle.setText("Oferta Apple TV+");

        ImageView back = findViewById(R.id.show_menu);
        back.setImageResource(R.drawable.regresar);
        back.setColorFilter(Color.argb(255, 255, 255, 255));

        RelativeLayout container = findViewById(R.id.hcontainer);
        container.setBackgroundColor(getResources().getColor(R.color.izzi_azul));

        mTitle.setTextColor(Color.WHITE);

        Usuario currentUser = ((IzziMovilApplication) getApplication()).getCurrentUser();

        findViewById(R.id.contratar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is the only one sent, so the callbacks do not check requestCode.
                requester.appleToken(currentUser.access_token, 0);
            }
        });
    }

    public void showMenu(View v) {
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject json, int requestCode) {
        try {
            // The link is read from response.redemption_url; if either key is absent the exception
            // is swallowed and the user stays on this screen with no message.
            json = json.getJSONObject("response");
            String cuponUrl = json.getString("redemption_url");

            Intent intent = new Intent(this, RedirectCuponActivity.class);
            intent.putExtra("cupon", cuponUrl);
            // This screen finishes before the redirect starts, so going back from the redirect
            // screen does not return here.
            finish();
            startActivity(intent);
        }catch (Exception e){}
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestCode) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

}
