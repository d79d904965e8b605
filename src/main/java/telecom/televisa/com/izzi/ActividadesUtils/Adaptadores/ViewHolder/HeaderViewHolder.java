/*
 * Holds a header row view for a RecyclerView without binding any fields or data to it.
 */
package telecom.televisa.com.izzi.ActividadesUtils.Adaptadores.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder{

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

}
