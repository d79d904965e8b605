/*
 * A ListView adapter for Meses installment choices. Each row shows the label, plus the correct
 * image when that entry is selected and a transparent color when it is not.
 */
package telecom.televisa.com.izzi.Pagos.Extensores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Pagos.Modelo.Meses;
import telecom.televisa.com.izzi.R;

class MesesAdapter extends BaseAdapter {

    private ArrayList<Meses> meses;
    private Context context;



    public MesesAdapter(ArrayList<Meses> meses, Context context){
        this.meses   = meses;
        this.context  = context;
    }


    @Override
    public int getCount() {
        return meses.size();
    }

    @Override
    public Object getItem(int i) {
        return meses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows share id 0, so entries are identified by position.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call; the image is set in both branches, so unselected
        // rows show nothing.
        view = LayoutInflater.from(context).inflate(R.layout.xml_meses, viewGroup, false);

        ((TextView)view.findViewById(R.id.texto)).setText(meses.get(i).getLabel());

        ((ImageView)view.findViewById(R.id.imagen)).setImageResource(
                meses.get(i).isSelected()? R.drawable.correct : android.R.color.transparent);

        return view;
    }


}
