/*
 * Second form of the address change: it writes street-level fields into the CambioDomicilioModel
 * received under "DOMICILIO" and passes the updated model on to ReferenciaDomicilioActivity. This
 * screen stays open behind that step. Only a RESULT_OK coming back is forwarded up, with this
 * screen's own RESULT_OK, before it finishes, so the whole chain closes together. A cancel returns
 * the user here to edit.
 */
package telecom.televisa.com.izzi.Tramites.CambioDomicilio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.util.Utils;

public class DatosDomicilioActivity extends AppCompatActivity {

    private EditText colonia;
    private EditText calle;
    private EditText calle2;
    private EditText noExt;
    private EditText noInt;
    private EditText calleReferencia;
    CambioDomicilioModel domicilioModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_domicilio);

        TextView title = (TextView) findViewById(R.id.h_title);
        title.setText("Cambio de domicilio");
        ImageView menu = (ImageView) findViewById(R.id.show_menu);
        menu.setImageResource(R.drawable.regresar);
        menu.setColorFilter(Color.BLACK);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.hcontainer);
        container.setBackgroundColor(getResources().getColor(R.color.izzi_amarillo));
        title.setTextColor(Color.BLACK);

        colonia = findViewById(R.id.colonia);
        calle = findViewById(R.id.calle);
        calle2 = findViewById(R.id.calle2);
        noExt = findViewById(R.id.noExt);
        noInt = findViewById(R.id.noInt);
        calleReferencia = findViewById(R.id.calleReferencua);

        // Precondition: the launching intent must carry extras with a CambioDomicilioModel under
        // "DOMICILIO". Without extras, getExtras() returns null and this line throws.
        domicilioModel = (CambioDomicilioModel) getIntent().getExtras().getSerializable("DOMICILIO" );
    }

    public void showMenu(View v){
        finish();
    }

    public void continuar(View v){
        Utils.hideKeyboard(this);
        // Colonia, calle, noExt and calleReferencia are required, while calle2 and noInt may be
        // blank. Lengths are checked untrimmed, so a field holding only spaces counts as filled.
        if(colonia.getText().toString().length() > 0 && calle.getText().toString().length() > 0
                && noExt.getText().toString().length() > 0 && calleReferencia.getText().toString().length() > 0){
            domicilioModel.setColonia(colonia.getText().toString());
            domicilioModel.setCalle1(calle.getText().toString());
            domicilioModel.setCalle2(calle2.getText().toString().length() == 0 ? "" : calle2.getText().toString());
            domicilioModel.setNoExt(noExt.getText().toString());
            // A blank interior number is stored as "N/A": an empty field gives "N/A", while "5B"
            // is kept as "5B".
            domicilioModel.setNoInt(noInt.getText().toString().length() == 0 ? "N/A" : noInt.getText().toString());
            domicilioModel.setCalleReferencia(calleReferencia.getText().toString());

            Intent intent = new Intent(this, ReferenciaDomicilioActivity.class);
            intent.putExtra("DOMICILIO", domicilioModel);
            // Request code 100 is the one onActivityResult waits for.
            startActivityForResult(intent, 100);
        }else{
            Toast.makeText(this, "Llena todos los datos para continuar", Toast.LENGTH_SHORT ).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other code or result, such as backing out of the next screen, leaves this form open
        // with its values intact.
        if(requestCode == 100){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK,new Intent());
                finish();
            }
        }
    }
}
