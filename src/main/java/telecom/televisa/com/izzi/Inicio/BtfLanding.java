/*
 * Shows a single screen whose button replaces it with the sign-in activity, fading between the
 * two.
 */
package telecom.televisa.com.izzi.Inicio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

/**
 * Landing shown when no one is signed in: after a log out, an expired session or closing the
 * sign-in screen. Its button opens the sign-in again.
 */
public class BtfLanding extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btf_landing);
    }

    public void login(View view) {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        // Finishing means back from the sign-in does not come back to this landing.
        finish();
    }
}
