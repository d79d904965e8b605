/*
 * Static confirmation screen that only inflates its layout and has no actions of its own.
 */
package telecom.televisa.com.izzi.Complementos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

public class RegistroExitosoCompl extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_exitoso_compl);
    }
}
