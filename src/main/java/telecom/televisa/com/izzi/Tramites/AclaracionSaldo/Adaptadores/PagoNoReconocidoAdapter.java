/*
 * Backs a ListView of account-statement rows taken from an EstadoCuentaResponse and lets the user
 * mark rows by tapping them. Selection lives in each EstadoCuenta item, not in the views. A tap
 * flips isSelected and calls notifyDataSetChanged, and getView then redraws the row with the check
 * icon and the narrower pink border. Rows with an empty valor are drawn as bold headings and can't
 * be selected. getItemsSeleccionados later reads the same flags to build the text that is sent
 * with the claim.
 */
package telecom.televisa.com.izzi.Tramites.AclaracionSaldo.Adaptadores;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.responses.EstadoCuentaResponse;
import minotia.telecom.com.util.Utils;

public class PagoNoReconocidoAdapter extends BaseAdapter {

    private EstadoCuentaResponse response;
    private Activity context;

    public PagoNoReconocidoAdapter(EstadoCuentaResponse response, Activity context) {
        this.response = response;
        this.context = context;
    }

    @Override
    public int getCount() {
        return response.getEstadoCuenta().size();
    }

    @Override
    public Object getItem(int position) {
        return response.getEstadoCuenta().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns "clave valor" for each selected row, e.g. "Renta $350". No selection gives an empty
     * list.
     */
    public ArrayList<String> getItemsSeleccionados(){
        ArrayList<String> items = new ArrayList<>();
        for (EstadoCuentaResponse.EstadoCuenta estadoCuenta : response.getEstadoCuenta()) {
            if(estadoCuenta.isSelected()) {
                try {
                    items.add(estadoCuenta.getClave()+" "+estadoCuenta.getValor());
                } catch (Exception e) {}
            }
        }
        return items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on each call and the passed view is not reused, so each row's look
        // comes only from its item's current flags.
        view = LayoutInflater.from(context).inflate(R.layout.xml_item_aclaracion, parent, false);

        final EstadoCuentaResponse.EstadoCuenta estadoCuenta = response.getEstadoCuenta().get(position);

        LinearLayout fondo = (LinearLayout) view.findViewById(R.id.fondo);
        TextView clave = (TextView) view.findViewById(R.id.clave);
        TextView valor = (TextView) view.findViewById(R.id.valor);

        if(estadoCuenta.isSelected()) {
            view.findViewById(R.id.check).setVisibility(View.VISIBLE);
            fondo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.view_rounded_border_rosa_small));
        } else {
            // INVISIBLE rather than GONE keeps the check's space, so the row text does not shift
            // when it toggles.
            view.findViewById(R.id.check).setVisibility(View.INVISIBLE);
            fondo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.view_rounded_border_rosa));
        }

        try {
            // An empty valor marks a heading row. A null valor throws, the exception is caught,
            // and the row keeps the layout's default texts.
            if(estadoCuenta.getValor().toLowerCase().equals("")) {
                clave.setText(estadoCuenta.getClave());
                clave.setTypeface(Typeface.DEFAULT_BOLD);
                valor.setText("");
            } else {
                clave.setText(estadoCuenta.getClave());
                valor.setText(estadoCuenta.getValor());
            }
        } catch (Exception e) {}


        fondo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only rows with a value can be toggled, so heading rows ignore taps.
                    if (!estadoCuenta.getValor().toLowerCase().equals("")) {
                        estadoCuenta.setSelected(!estadoCuenta.isSelected());
                        // Redraws every row so this one picks up its new check and border.
                        PagoNoReconocidoAdapter.this.notifyDataSetChanged();
                        Utils.hideKeyboard(context);
                    }
                } catch (Exception e) {}
            }
        });

        return view;
    }
}
