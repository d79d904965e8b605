/*
 * Shows a message naming the address from the "email" extra, where an activation mail is expected,
 * and on close returns to MainActivity.
 */
package telecom.televisa.com.izzi.Inicio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

public class RegistroExitoso extends AppCompatActivity {

    private TextView mensajeLong;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_exitoso);
        mensajeLong = findViewById(R.id.mensajeLong);

        Bundle bundle = getIntent().getExtras();
        // getExtras is null when the activity is launched with no extras, which would throw here;
        // a missing key makes the text read "null".
        email = bundle.getString("email");

        mensajeLong.setText("En breve recibirás un correo a  " + email + " para poder activar tu cuenta. Recuerda revisar en tu bandeja de correo no deseado para asegurarte que no está ahí. ");

    }

    /**
     * Finishing after starting MainActivity keeps this screen off the back stack.
     */
    public void close(View view){

        Intent intent = new Intent( this, MainActivity.class );
        startActivity(intent);
        overridePendingTransition(R.transition.fade_in, R.transition.fade_out);
        finish();

    }

}
