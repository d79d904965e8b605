/*
 * Builds the payment-method screen as a RecyclerView of section rows. The rows are an optional
 * section for tokens whose operation type is CR, an optional section for all other saved cards, an
 * add-card tile while fewer than four such cards exist, and a final Otros section holding one
 * PayPal token. The constructor splits the tokens into two lists once, and the row count and view
 * types are derived from those list sizes. Each section row gets its own nested ListView adapter,
 * and a tap on the add tile is reported to the hosting Context through the delegate interface.
 */
package minotia.telecom.com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Token;

public class PagosTarjetaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; only ADD selects a different layout, and the other three share the section
     * layout.
     */
    public static int NORMAL = 0;
    public static int ADD = 2;
    public static int DOMICILIACION = 1;
    public static int OTROS = 3;


    private Context context;
    private ArrayList<Token> tokens;
    private ArrayList<Token> tokensCR= new ArrayList();
    private ArrayList<Token> tokensCU= new ArrayList();
    private ArrayList<Token> otros= new ArrayList();
    private boolean forDomiciliacion;
    private boolean domiciliadoPaypal;
    /**
     * Set by callers before binding; when true, the Otros row and the add-card tile are bound as
     * GONE.
     */
    public boolean forPagoAnticipado = false;
    private PagosTarjetaAdapterDelegate delegate;

    public PagosTarjetaAdapter(Context context, ArrayList<Token> tokens, boolean forDomiciliacion, boolean domiciliadoPaypal) {
        // The PayPal label depends on both flags, and domiciliadoPaypal takes precedence over
        // forDomiciliacion.
        Token t= new Token(domiciliadoPaypal?"Domiciliado con Paypal":forDomiciliacion? "Domiciliar con PayPal" : "Pagar con PayPal","paypal","","","",false);
        otros.add(t);
        this.context = context;
        this.tokens = tokens;
        separeArrays();
        // The Context must implement PagosTarjetaAdapterDelegate, otherwise this cast throws
        // ClassCastException during construction.
        this.delegate = (PagosTarjetaAdapterDelegate) context;
        this.forDomiciliacion = forDomiciliacion;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView =LayoutInflater.from(context)
                .inflate(viewType == ADD? R.layout.xml_pago_add_card:R.layout.xml_pago, viewGroup, false);
        if(viewType == DOMICILIACION){
            return new PagosTarjetaViewHolder(itemView,context);
        }
        if(viewType == OTROS){
            return new PagosTarjetaViewHolder(itemView,context);
        }
        if(viewType == ADD){
            return new PagoAddTarjetaViewHolder(itemView);
        }

        return new PagosTarjetaViewHolder(itemView,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are recycled, so a row hidden by an earlier forPagoAnticipado bind must be made
        // visible again first.
        viewHolder.itemView.setVisibility(View.VISIBLE);
        int type = getItemViewType(position);
        if(type == DOMICILIACION){
            ((PagosTarjetaViewHolder)viewHolder).loadItems("Tarjeta domiciliada",false,false,tokensCR);
        }else if( type == NORMAL){
            ((PagosTarjetaViewHolder)viewHolder).loadItems("Tarjetas registradas",true,false, tokensCU);
        }else if( type == OTROS){
            ((PagosTarjetaViewHolder)viewHolder).loadItems("Otros",false,true, otros);
            if(forPagoAnticipado){
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }else{
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delegate.didselectAddCard();
                }
            });

            if(forPagoAnticipado){
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts one row per non-empty token section, one add tile while fewer than four non-CR
        // cards exist, and the Otros row, which is always present. Example: 1 CR and 2 other cards
        // give 1+1+1+1 = 4 rows, and no tokens at all give 2 rows.
        int size = 0;
        if(tokensCU.size()>0){ size++;}
        if(tokensCR.size()>0){ size++;}
        if(tokensCU.size()<4){ size++;}
        size++;
        return size;
    }

    @Override
    public int getItemViewType(int position) {
       // Positions are resolved from the end: the last is Otros, the one before it is the add tile
       // if it exists, and position 0 is the CR section only when CR tokens exist. Example: 1 CR
       // and 2 others (count 4) map to 0 DOMICILIACION, 1 NORMAL, 2 ADD, 3 OTROS, while 0 CR and 4
       // others (count 2) map to 0 NORMAL, 1 OTROS.
       int count = getItemCount();

       if(position == count-1){
           return OTROS;
       }
       else if(position == count-2 &&tokensCU.size()<4){
            // Add card tile
            return ADD;
        }
       else if(position==0&& tokensCR.size()>0){
            return DOMICILIACION;
       }
        else {
          return NORMAL;
        }
    }


    public static class PagosTarjetaViewHolder extends RecyclerView.ViewHolder {

        private ListView recyclerView;
        private Context context;
        private TextView titulo;
         public PagosTarjetaViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            titulo = itemView.findViewById(R.id.titulo);
            recyclerView = (ListView) itemView.findViewById(R.id.recyclerView);
        }

        /**
         * delete chooses between the gris_izzi and izzi_rosa_n title colours and is passed on with
         * otros to the item adapter; any exception is printed and leaves the row partly bound.
         */
        public void loadItems(String title, boolean delete, boolean otros, ArrayList<Token> tokens){
            try {

                titulo.setText(title);
                if(!delete){
                    titulo.setBackgroundColor(context.getResources().getColor(R.color.izzi_rosa_n));
                }else{
                    titulo.setBackgroundColor(context.getResources().getColor(R.color.gris_izzi));

                }
            PagoTarjetaItemAdapter adapter = new PagoTarjetaItemAdapter(context,tokens,delete,otros);
            recyclerView.setAdapter(adapter);
            new UtilsLT().redimencionarListView(recyclerView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    public static class PagoAddTarjetaViewHolder extends RecyclerView.ViewHolder {

        public PagoAddTarjetaViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void separeArrays() {
        // A token goes to tokensCR only when its operation type equals CR exactly, and every other
        // token goes to tokensCU; a null operation type throws NullPointerException.
        for (Token t : tokens) {
            if (t.getOperationType().equals("CR")) {
                tokensCR.add(t);
            } else {
                tokensCU.add(t);
            }
        }
    }

    public interface PagosTarjetaAdapterDelegate {
        public void didselectAddCard();
    }

}
