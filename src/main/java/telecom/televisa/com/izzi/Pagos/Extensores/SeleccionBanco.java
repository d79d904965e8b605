/*
 * Lets the user choose a bank for paying the item received as EXTENSOR, from a fixed list of five
 * named banks and Otro, shown next to the item's name, price and image. Tapping a bank opens
 * PagoExtensorActivity with the item and that Banco. There, the bank's instalment setting decides
 * whether monthly plans are offered. When that screen returns RESULT_OK, this screen passes the
 * result on to its own caller and closes.
 */
package telecom.televisa.com.izzi.Pagos.Extensores;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Pagos.Modelo.Banco;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;
import minotia.telecom.com.util.UtilsLT;

public class SeleccionBanco extends AppCompatActivity {
    private Banco banco;
    private ListView listView;
    private Abono extensor;
    private BancoAdapter abonoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seleccion_banco);
        ((TextView) findViewById(R.id.h_title)).setText("Pago de extensor");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);
        try {
            Bundle bundle = getIntent().getExtras();
            extensor = (Abono) bundle.getSerializable("EXTENSOR");
        } catch (Exception e) {

        }

        // A getTipo() of 1 keeps the extensor title, and any other type retitles the screen for a
        // telephone.
        if (extensor.getTipo() == 1) {
            ((TextView) findViewById(R.id.h_title)).setText("Pago de extensor");
        }else{
            ((TextView) findViewById(R.id.h_title)).setText("Pago de equipo telefónico");
        }

        ((TextView) findViewById(R.id.nombre)).setText(extensor.getLabel_normal());
        ((TextView) findViewById(R.id.precio)).setText("$" + (extensor.getValor()));
        ImageView imageView = (ImageView) findViewById(R.id.imagen);
        Picasso.with(this).load(extensor.getUrl_imagen()).placeholder(R.drawable.loader).into(imageView);
        final ArrayList<Banco> bancos = new ArrayList<>();
        bancos.add(new Banco("Santander", true, false));
        bancos.add(new Banco("Citibanamex", true, false));
        bancos.add(new Banco("Banorte", true, false));
        bancos.add(new Banco("American Express", true, false));
        bancos.add(new Banco("BBVA", true, false));
        // Otro is the only entry built with false as its second argument; every named bank passes
        // true.
        bancos.add(new Banco("Otro", false, false));
        banco = bancos.get(0);
        listView = (ListView) findViewById(R.id.listView);
        abonoAdapter = new BancoAdapter(bancos, this);
        listView.setAdapter(abonoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Every tap starts a new payment screen, and the final bancos list used here is
                // the same one backing the adapter, so positions match rows.
                banco = bancos.get(position);
                Intent intent = new Intent(SeleccionBanco.this, PagoExtensorActivity.class);
                intent.putExtra("EXTENSOR", extensor);
                intent.putExtra("BANCO", banco);

                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);
            }
        });
        UtilsLT utilsLT = new UtilsLT();
        utilsLT.redimencionarListView(listView);
    }

    public void showMenu(View view) {
        // Closes without setting a result, so the caller receives the default cancelled result.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PagoExtensorActivity's showMenu always returns RESULT_OK, so coming back from it closes
        // this screen and hands RESULT_OK on to the caller.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
