/*
 * Shows a list of Legales entries as cards in a RecyclerView. Each card has its campo text and a
 * background color that marks the entry tapped last. Tapping a card clears the selected flag on
 * every entry in the shared list, sets it on the tapped one, repaints every row, and opens the
 * entry's valor as a link in another app, after rewriting a known prefix into a pdf file query.
 */
package telecom.televisa.com.izzi.MenuOpciones.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.MenuOpciones.Modelos.Legales;
import telecom.televisa.com.izzi.R;

public class LegalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The list is held by reference, so selection flags set here are seen by the caller, and any
     * size change must be followed by a notify call.
     */
    private ArrayList<Legales> legales;

    public LegalesAdapter(Context context, ArrayList<Legales> legales){
        this.context  = context;
        this.legales  = legales;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.xml_legales , parent, false);
        return new LegalesAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LegalesAdapterViewHolder holderMenu = (LegalesAdapterViewHolder) holder;
        final Legales legal = legales.get(position);
        holderMenu.texto.setText(legal.getCampo());

        // Rows are recycled, so the color is set on every bind in both branches: colorWhite2 when
        // selected, colorWhite otherwise.
        holderMenu.cardView.setCardBackgroundColor(legal.isSelected()?
                context.getResources().getColor(R.color.colorWhite2) :
                context.getResources().getColor(R.color.colorWhite));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Keeps at most one entry selected: all flags are cleared before the tapped
                    // one is set, and notifyDataSetChanged then repaints every card's color.
                    for (Legales legales : legales) {
                        legales.setSelected(false);
                    }
                    legal.setSelected(true);
                    notifyDataSetChanged();
                    // Each occurrence of the site prefix in valor becomes the pdf?file=/ form, so
                    // a document under that prefix opens through the pdf endpoint; other links
                    // pass through unchanged.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(legal.getValor().replace("https://www.provider.example/" , "https://www.provider.example/pdf?file=/")));
                    context.startActivity(myIntent);
                }catch (Exception e){

                    // A null valor, or no app able to handle the view intent, ends here with a
                    // short toast; the selection change made above is kept.
                    Toast.makeText(context, "Error inesperado, intente más tarde.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return legales.size();
    }


    public static class LegalesAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView texto;
        CardView cardView;

        public LegalesAdapterViewHolder(View view) {
            super(view);
            texto     = (TextView) view.findViewById(R.id.texto);
            cardView  = (CardView) view.findViewById(R.id.card);
        }
    }

}
