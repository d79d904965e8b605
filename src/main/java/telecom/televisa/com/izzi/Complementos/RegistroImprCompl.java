/*
 * Screen opened when a verify or resend reply carries code 111. Its close action leaves the whole
 * add-on flow and returns to the main screen.
 */
package telecom.televisa.com.izzi.Complementos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.R;

public class RegistroImprCompl extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_impr_compl);
    }

    public void close(View v){
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP removes the activities above it,
        // including the code-entry screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        finish();
    }
}
