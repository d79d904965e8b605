/*
 * Adapts a list of Abono items to a list widget, each row showing the item's label, its image
 * resource and a mark for its selection state.
 */
package telecom.televisa.com.izzi.Global;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;

class AbonoAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<Abono> abonos;

    public AbonoAdapter(ArrayList<Abono> datos, Context context) {

        // The caller's list is kept by reference, so changes to it show once the adapter is told
        // to refresh.
        this.abonos = datos;

        this.context = context;

    }

    @Override

    public int getCount() {
        return abonos.size();
    }

    @Override

    public Object getItem(int index) {
        return abonos.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a new row on every call instead of reusing the view argument, so each row reflects
     * the item's current state.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.xml_picker_list_3, viewGroup, false);
        TextView tele=(TextView) view.findViewById(R.id.texto);
        tele.setText(abonos.get(i).getLabel());
        ImageView gameImage = (ImageView) view.findViewById(R.id.imagen);
        gameImage.setImageResource(abonos.get(i).getImagen());
        ImageView imagen = (ImageView) view.findViewById(R.id.checked);
        // Selected items show paloma, others circle_vacio.
        imagen.setImageResource(abonos.get(i).isSelected()?R.drawable.paloma:R.drawable.circle_vacio);
        return view;

    }

}
