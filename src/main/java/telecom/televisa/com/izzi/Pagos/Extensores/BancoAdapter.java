/*
 * Adapts an ArrayList of Banco to list rows, each showing the bank's getNombre().
 */
package telecom.televisa.com.izzi.Pagos.Extensores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Pagos.Modelo.Banco;
import telecom.televisa.com.izzi.R;

/**
 * Rows of the bank list, one bank name each.
 */
class BancoAdapter extends BaseAdapter {

    /**
     * The constructor stores the list as passed, without copying, so later changes to it show
     * after notifyDataSetChanged.
     */
    private ArrayList<Banco> bancos;
    private Context context;

    public BancoAdapter(ArrayList<Banco> bancos, Context context) {
        this.bancos = bancos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bancos.size();
    }

    @Override
    public Object getItem(int i) {
        return bancos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell banks apart and callers have to use the
        // position.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call rather than reusing the view passed in; the layout
        // xml_meses must contain a TextView with id texto.
        view = LayoutInflater.from(context).inflate(R.layout.xml_meses, viewGroup, false);
        ((TextView) view.findViewById(R.id.texto)).setText(bancos.get(i).getNombre());
        return view;
    }
}
