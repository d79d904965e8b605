/*
 * Backs a cart list through a BaseAdapter over a list of Complementos. Each row is inflated fresh
 * and shows the commercial name, the monthly price to two decimals and two optional promo texts. A
 * promo text is hidden when it is null, empty or the literal text "null".
 */
package telecom.televisa.com.izzi.Complementos.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Complementos.Modelos.Complementos;
import telecom.televisa.com.izzi.R;

public class CarritoAdapter extends BaseAdapter {

    private ArrayList<Complementos> complementos;
    private Context context;

    public CarritoAdapter(ArrayList<Complementos> complementos, Context context) {
        this.complementos = complementos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return complementos.size();
    }

    @Override
    public Object getItem(int position) {
        return complementos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated on every call, so no recycled view
        // carries visibility or text over from another position.
        View view = LayoutInflater.from(this.context).inflate(R.layout.xml_item_carrito, parent, false);

        TextView tv_nombreComplemento = (TextView) view.findViewById(R.id.nombreComplemento);
        TextView tv_precioComplemento = (TextView) view.findViewById(R.id.precioComplemento);
        TextView tv_tiempoFacturacionComplemento = (TextView) view.findViewById(R.id.tiempoFacturacionComplemento);
        TextView tv_tPromoLarga = (TextView)view.findViewById(R.id.promoLarga);

        tv_nombreComplemento.setText(complementos.get(position).getNombreComercial());
        // getPrecio is a string parsed to double, so "199" renders as "$199.00 al mes". A null or
        // non-numeric price throws from parseDouble. String.format uses the default locale, so the
        // decimal separator follows the device setting.
        tv_precioComplemento.setText("$" + String.format("%.2f", Double.parseDouble(complementos.get(position).getPrecio())) + " al mes");
        tv_tiempoFacturacionComplemento.setText(complementos.get(position).getPromo());
        tv_tPromoLarga.setText(complementos.get(position).getPromoLarga());

        // Both promo rows start visible, and the two checks below hide each one on its own.
        tv_tiempoFacturacionComplemento.setVisibility(View.VISIBLE);
        tv_tPromoLarga.setVisibility(View.VISIBLE);

        // The literal text "null" counts as absent, so a serialized null in the data does not show
        // up as a word.
        if (complementos.get(position).getPromo() == null || complementos.get(position).getPromo().length() == 0 || complementos.get(position).getPromo().equals("null")) {
            //status row gone
            tv_tiempoFacturacionComplemento.setVisibility(View.GONE);
        }

        if (complementos.get(position).getPromoLarga() == null || complementos.get(position).getPromoLarga().length() == 0 || complementos.get(position).getPromoLarga().equals("null")) {

            tv_tPromoLarga.setVisibility(View.GONE);
        }

        return view;
    }
}
