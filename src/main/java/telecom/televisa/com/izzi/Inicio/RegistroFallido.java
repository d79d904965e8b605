/*
 * Shows a fixed wrong-verification-code message; closing only finishes this activity, returning to
 * whichever screen launched it.
 */
package telecom.televisa.com.izzi.Inicio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

public class RegistroFallido extends AppCompatActivity {

    TextView mensaje,mensajeLong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_fallido);

        mensaje = findViewById(R.id.mensaje);
        mensajeLong = findViewById( R.id.mensajeLong );

        mensajeLong.setText("El código de verificación es incorrecto. \n" +
                " Intenta una vez más para continuar el proceso");
    }

    public void close(View view){

        // Set before finish so the fade applies to this exit.
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);

        finish();

    }

}
