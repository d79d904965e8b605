/*
 * Builds one list row per TV order, each showing the payment date and reference number plus one
 * action row chosen by the order's presale flag. getView inflates the row, hides every action row,
 * then reveals cancel-and-settle for "N" or tracking for "Y"; any other value leaves all of them
 * hidden. Cancel taps go back to the owner through the delegate. Settle, shipping and tracking
 * start their screens directly, with the row's order as an extra.
 */
package telecom.televisa.com.izzi.ActividadesUtils.Adaptadores;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Ayuda.EstatusMiPedidoActivity;
import telecom.televisa.com.izzi.Ayuda.Modelo.TVOrden;
import telecom.televisa.com.izzi.Ayuda.TVVentaTutorialActivity;
import telecom.televisa.com.izzi.R;

public class TvsAdapter2 extends BaseAdapter {
    /**
     * Receives cancel taps; it is called with no position, so the owner cannot tell from the call
     * which order was tapped.
     */
    private TvsAdapter2Delegate delegate;
    private Context context;
    /**
     * Held by reference, not copied; getCount reads its current size on each call.
     */
    private ArrayList<TVOrden> tvSoldToaccount;

    public interface TvsAdapter2Delegate{
        void onCancelarSelected();
    }

    public TvsAdapter2(Context context, ArrayList<TVOrden> tvSoldToaccount, TvsAdapter2Delegate delegate){
        this.context = context;
        this.tvSoldToaccount = tvSoldToaccount;
        this.delegate = delegate;
    }
    @Override
    public int getCount() {
        return tvSoldToaccount.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow list order rather than any field of the
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater;
        layoutInflater = LayoutInflater.from(context);
        // A new row is inflated on every call and convertView is not reused, so no listeners or
        // visibility states carry over from an earlier row.
        final View view = layoutInflater.inflate(R.layout.xml_item_tv_item_2, parent, false);

        TextView fecha = (TextView) view.findViewById(R.id.fecha);
        TextView folio = (TextView) view.findViewById(R.id.folio);
        TextView cancelar = (TextView) view.findViewById(R.id.cancelar);
        TextView liquidar = view.findViewById(R.id.liquidar);
        TextView rastrear = (TextView) view.findViewById(R.id.rastrear);
        TextView envio = view.findViewById(R.id.envio);

        View cancelarLiquidar = view.findViewById(R.id.cancelarLiquidar);
        View rastrearPedido = view.findViewById(R.id.rastrearPedido);
        View seleccionarEnvio = (View) view.findViewById(R.id.seleccionarEnvio);

        // Every action row starts hidden so that only the presale check below decides which one
        // appears.
        cancelarLiquidar.setVisibility(View.GONE);
        rastrearPedido.setVisibility(View.GONE);
        seleccionarEnvio.setVisibility(View.GONE);

        final TVOrden tvOrden = tvSoldToaccount.get(position);

        try{
            fecha.setText(tvOrden.getPaymentDate());
            folio.setText(tvOrden.getReferenceNumber());

            String status = tvOrden.getStatus();
            String preventa = tvOrden.getTtPreventaCheck();

            // If getTtPreventaCheck returns null this call throws and the catch swallows it, so
            // the row keeps the date and folio already set but shows no action row.
            if (preventa.equals("N")) {
                cancelarLiquidar.setVisibility(View.VISIBLE);
            }else if (preventa.equals("Y")) {
                rastrearPedido.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){}

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onCancelarSelected();
            }
        });

        liquidar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(context, TVVentaTutorialActivity.class);
                    // TVOrden must be Serializable or Parcelable for this putExtra overload to
                    // accept it.
                    intent.putExtra("tvOrdenInfo",tvOrden);
                    intent.putExtra("liquidacion", true);
                    context.startActivity(intent);
                }catch (Exception e){}
            }
        });

        rastrear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentEstatus  = new Intent(context, EstatusMiPedidoActivity.class);
                // The order goes under "ORDEN" here but under "tvOrdenInfo" for the tutorial
                // screen, so each key must match what its own target activity reads.
                intentEstatus.putExtra("ORDEN", tvOrden);
                context.startActivity(intentEstatus);
            }
        });

        envio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{
                    Intent intent = new Intent(context, TVVentaTutorialActivity.class);
                    intent.putExtra("tvOrdenInfo",tvOrden);
                    intent.putExtra("liquidacion", true);
                    // Same extras as the settle button plus envioDirect, so the tutorial screen
                    // gets the same order and flags with one extra flag added.
                    intent.putExtra("envioDirect", true);
                    context.startActivity(intent);
                }catch (Exception e){}

            }
        });

        return  view;
    }
}
