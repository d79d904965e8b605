/*
 * Review screen for the receipt photos held in `UtilsTramites` storage. It loads the list with
 * `getFotos`, shows it in a horizontal list and lets the user delete items through the adapter
 * callback. It then writes the list back with `guardarFotos` before finishing. The caller reloads
 * that stored list: `RESULT_OK` means the user confirmed, and `RESULT_FIRST_USER` means they want
 * to capture another photo. The back key and the header button are blocked, so the only ways out
 * go through the save.
 */
package telecom.televisa.com.izzi.Tramites.AclaracionSaldo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.Adaptadores.ConfirmarComprobanteAdapter;
import telecom.televisa.com.izzi.Tramites.UtilsTramites;

public class ConfirmarComprobanteActivity extends AppCompatActivity implements ConfirmarComprobanteAdapter.ConfirmarComprobanteAdapterDelegate {
    /**
     * This list instance is shared with the adapter, so removals in `onBorrarImagen` show up in
     * the list without creating a new adapter.
     */
    private ArrayList<String> comprobantes;
    private ConfirmarComprobanteAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmar_comprobante);

        ((TextView)findViewById(R.id.h_title)).setText("Confirmar comprobante");
        ((ImageView)findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView)findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout)findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView)findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        comprobantes = UtilsTramites.getFotos(this);
        adapter = new ConfirmarComprobanteAdapter(this,comprobantes, this);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        // Called once the list is loaded, so the empty placeholder is correct on the first draw.
        actualizarInterfaz();
    }

    /**
     * Shows the "vacio" view only when no photos remain.
     */
    public void actualizarInterfaz(){
        if(comprobantes.size() > 0){
            findViewById(R.id.vacio).setVisibility(View.GONE);
        } else {
            findViewById(R.id.vacio).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new capture is allowed only when the list is empty (size < 1), which caps the receipt at
     * one photo. When a photo is already attached, only the toast appears and the screen stays
     * open.
     */
    public void capturarOtra(View button){
        if (comprobantes.size() < 1) {
            // Saving before finishing is required because the caller rebuilds its list from
            // storage, not from the result intent.
            UtilsTramites.guardarFotos(this, comprobantes);
            setResult(Activity.RESULT_FIRST_USER, new Intent());
            finish();
        } else {
            Toast.makeText(this,"Solo puedes adjuntar 1 fotos",Toast.LENGTH_SHORT).show();
        }
    }

    public void confirmar(View button){
        // Stores the list, including any deletions, so the caller's `getFotos` call sees the final
        // state.
        UtilsTramites.guardarFotos(this, comprobantes);
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * The header back button is disabled like the system back key, so the stored list can't be
     * left unsaved.
     */
    public void showMenu(View button){
        Toast.makeText(this,"Para regresar, clic en confirmar.",Toast.LENGTH_SHORT).show();
    }

    /**
     * Swallowing back keeps the caller from resuming without a `guardarFotos` call and a result it
     * expects.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this,"Para regresar, clic en confirmar.",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBorrarImagen(int pos) {
        comprobantes.remove(pos);
        adapter.notifyDataSetChanged();
        actualizarInterfaz();
    }
}
