/*
 * Shows a list of receipt images in a RecyclerView, one ComprobanteItemViewHolder per string in
 * the list, and each holder loads its image through cargarImagen. Deleting is left to the owner:
 * the adapter never changes the list and only reports the tapped row's position through
 * ConfirmarComprobanteAdapterDelegate.
 */
package telecom.televisa.com.izzi.Tramites.AclaracionSaldo.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AclaracionSaldo.ViewHolders.ComprobanteItemViewHolder;

public class ConfirmarComprobanteAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private ArrayList<String> comprobante;

    private Context context;
    private ConfirmarComprobanteAdapterDelegate delegate;

    public ConfirmarComprobanteAdapter(Context context, ArrayList<String> urls, ConfirmarComprobanteAdapterDelegate delegate) {
        this.context = context;
        // The field holds the caller's own ArrayList, not a copy, so items the owner removes show
        // up here once it notifies the adapter.
        this.comprobante = urls;
        this.delegate = delegate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ComprobanteItemViewHolder holder = new ComprobanteItemViewHolder(LayoutInflater.from(context).inflate(R.layout.xml_item_comprobante, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hold, final int position)
    {
        ComprobanteItemViewHolder holder = (ComprobanteItemViewHolder) hold;
        holder.cargarImagen(comprobante.get(position));
        holder.borrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this holder was bound with.
                delegate.onBorrarImagen(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return comprobante.size();
    }

    /**
     * Implemented by the screen that owns the list, which handles the removal itself.
     */
    public interface ConfirmarComprobanteAdapterDelegate {
        public void onBorrarImagen(int position);
    }
}
