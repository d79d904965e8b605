/*
 * Caches the date, folio and cancel views of a RecyclerView row and fills the first two from a
 * JSON order.
 */
package telecom.televisa.com.izzi.ActividadesUtils.Adaptadores.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import telecom.televisa.com.izzi.R;

public class ItemTVViewHolder extends RecyclerView.ViewHolder{

    public TextView fecha;
    public TextView folio;
    public TextView cancelar;

    public ItemTVViewHolder(View itemView) {
        super(itemView);
        fecha = (TextView) itemView.findViewById(R.id.fecha);
        folio = (TextView) itemView.findViewById(R.id.folio);
        cancelar = (TextView) itemView.findViewById(R.id.cancelar);
    }

    public void load(JSONObject model){
        try{
            // If "date" is missing the exception skips both texts; if only "salesOrderId" is
            // missing the date is still set.
            fecha.setText(model.getString("date"));
            folio.setText(model.getString("salesOrderId"));
        }catch (Exception e){}
    }

}
