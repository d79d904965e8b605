/*
 * Wrong-code screen opened by the verification flow when the reply code is 105. It sets a fixed
 * message asking the user to try again. Closing it finishes only this screen, so the code-entry
 * screen that started it is shown again.
 */
package telecom.televisa.com.izzi.Complementos;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

public class RegistroFallidoCompl extends AppCompatActivity {
    TextView mensaje;
    TextView mensajeLong;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_fallido_compl);

        mensaje = findViewById(R.id.mensaje);
        mensajeLong = findViewById(R.id.mensajeLong);

        mensajeLong.setText("El código de verificación es incorrecto. \n Intenta una vez más para continuar el proceso");
    }

    public void close(View v){
        // The fade transition is applied as this screen finishes.
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        finish();
    }
}
