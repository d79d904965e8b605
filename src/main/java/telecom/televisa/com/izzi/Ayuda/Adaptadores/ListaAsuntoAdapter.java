/*
 * Supplies the rows of a list of AsuntoItem entries. getCount and getItem read straight from the
 * list passed to the constructor, and getView turns one position into a row: its title plus a
 * check or empty-circle image chosen from the item's selected flag. The adapter keeps the caller's
 * list reference, so item changes show once the list view redraws.
 */
package telecom.televisa.com.izzi.Ayuda.Adaptadores;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Ayuda.AsuntoViewHolder;
import telecom.televisa.com.izzi.Ayuda.Modelo.AsuntoItem;
import telecom.televisa.com.izzi.R;

public class ListaAsuntoAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<AsuntoItem> asuntoItems;

    public ListaAsuntoAdapter(ArrayList<AsuntoItem> asuntoItems, Activity activity) {
        this.asuntoItems = asuntoItems;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return asuntoItems.size();
    }

    @Override
    public Object getItem(int position) {
        return asuntoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and wrapped in an AsuntoViewHolder.
        convertView = LayoutInflater.from(activity)
                .inflate(R.layout.xml_asunto_item, parent, false);

        AsuntoViewHolder holder = new AsuntoViewHolder(activity, convertView);

        AsuntoItem asuntoItem = asuntoItems.get(position);
        holder.titulo.setText(asuntoItem.getTitulo());

        // Both branches set an image, so each row always reflects its item's current isSelected
        // value.
        if (asuntoItem.isSelected()) {
            holder.imagen.setImageResource(R.drawable.paloma);
        } else {
            holder.imagen.setImageResource(R.drawable.circulo_vacio);
        }

        return convertView;
    }
}
