/*
 * Shows the tutorial step of the TV sale and passes the order data it received on to
 * PasosTvActivity. onCreate reads an optional TVOrden and two flags from the intent. The continue
 * button forwards those same three values unchanged.
 */
package telecom.televisa.com.izzi.Ayuda;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import telecom.televisa.com.izzi.ActividadesUtils.PasosTvActivity;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrden;
import telecom.televisa.com.izzi.R;

public class TVVentaTutorialActivity extends AppCompatActivity {

    private TVOrden tvOrdenInfo;
    /**
     * Both flags stay false when the intent has no extras or leaves them out.
     */
    private boolean liquidacion;
    private boolean envioDirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tvventa_tutorial);

        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_naranja));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);
        ((TextView) findViewById(R.id.h_title)).setText("Venta Samsung TV");

        ((Button) findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TVVentaTutorialActivity.this, PasosTvActivity.class);
                intent.putExtra("tvOrdenInfo", tvOrdenInfo);
                intent.putExtra("liquidacion", liquidacion);
                intent.putExtra("envioDirect", envioDirect);
                startActivity(intent);
                // Finishing right after the launch keeps the tutorial off the back stack, so back
                // from the steps screen skips it.
                finish();
            }
        });


        Bundle bundle = getIntent().getExtras();
        // When opened from TVVentaActivity, which adds no extras, the bundle is null and the order
        // stays null with both flags false.
        if (bundle != null){
            try {
                tvOrdenInfo = (TVOrden)bundle.getSerializable("tvOrdenInfo");
                liquidacion = bundle.getBoolean("liquidacion", false);
                envioDirect = bundle.getBoolean("envioDirect", false);

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
