/*
 * Bridges the activity's shared list of Seguimiento records to a RecyclerView: each row is
 * inflated from the item layout, wrapped in a SeguimientoViewHolder, and filled by that holder
 * from the record at its position. The list is held by reference, so the owner changes it in place
 * and then calls a notify method to refresh the rows.
 */
package telecom.televisa.com.izzi.Tramites.Seguimiento.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.Seguimiento.Modelos.Seguimiento;
import telecom.televisa.com.izzi.Tramites.Seguimiento.ViewHolders.SeguimientoViewHolder;

public class SolicitudAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Seguimiento> seguimientos;

    public SolicitudAdapter(Context context, ArrayList<Seguimiento> data){
        this.context = context;
        this.seguimientos = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.xml_item_solicitud,parent, false);
        RecyclerView.ViewHolder vh = new SeguimientoViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeguimientoViewHolder holder2 = (SeguimientoViewHolder) holder;
        // The position is passed on so the holder can alternate row backgrounds.
        holder2.cargarSeguimiento(seguimientos.get(position),position, context);
    }

    @Override
    public int getItemCount() {
        return seguimientos.size();
    }
}
