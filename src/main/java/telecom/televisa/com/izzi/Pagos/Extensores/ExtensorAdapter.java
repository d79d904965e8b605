/*
 * A ListView adapter that lists Abono options. Each row shows the option's label, a remote image
 * and a check mark. A fresh row is inflated on every draw.
 */
package telecom.televisa.com.izzi.Pagos.Extensores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;

class ExtensorAdapter extends BaseAdapter {

    private ArrayList<Abono> abonos;
    private Context context;



    public ExtensorAdapter(ArrayList<Abono> abonos, Context context){
        this.abonos   = abonos;
        this.context  = context;
    }


    @Override
    public int getCount() {
        // Selection is read from each Abono at draw time, so flags changed on the shared list show
        // up on the next redraw.
        return abonos.size();
    }

    @Override
    public Object getItem(int i) {
        return abonos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers must tell rows apart by position, not by id.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // The recycled view passed in is replaced by a newly inflated row each time, so nothing
        // from an earlier binding carries over.
        view = LayoutInflater.from(context).inflate(R.layout.xml_picker_list_3, viewGroup, false);

        ((TextView)view.findViewById(R.id.texto)).setText(abonos.get(i).getLabel());


        ImageView imagen = (ImageView) view.findViewById(R.id.imagen);

        // Picasso loads the image in the background and shows the loader drawable until it
        // arrives; the check icon below is paloma when selected and circle_vacio otherwise.
        Picasso.with(context).load(abonos.get(i).getUrl_imagen()).placeholder(R.drawable.loader).into(imagen);


        ((ImageView)view.findViewById(R.id.checked)).setImageResource(
                abonos.get(i).isSelected()? R.drawable.paloma : R.drawable.circle_vacio);

        return view;
    }


}
