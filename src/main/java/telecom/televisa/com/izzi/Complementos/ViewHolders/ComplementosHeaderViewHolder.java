package telecom.televisa.com.izzi.Complementos.ViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/****
 * ViewHolder para el header de los complementos
 ****/
public class ComplementosHeaderViewHolder extends RecyclerView.ViewHolder{


    /**
     * This holder binds no data and only shows the header layout as inflated.
     */
    public ComplementosHeaderViewHolder(View itemView) {
        super(itemView);
    }

}
