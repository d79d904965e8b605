/*
 * Shows a static message from its layout; closing returns to MainActivity and finishes this
 * screen.
 */
package telecom.televisa.com.izzi.Inicio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

public class RegistroImprocedente extends AppCompatActivity{

    TextView mensaje,mensajeLong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_improcedente);
    }

    public void close(View view){

        Intent intent = new Intent( this, MainActivity.class );
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // cleared instead of stacking a new copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        finish();

    }

}
