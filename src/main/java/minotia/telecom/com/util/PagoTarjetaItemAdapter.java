/*
 * Builds the rows of a payment-method list from a list of tokens and sends every tap back to the
 * hosting context through three callbacks. The constructor uses the context both to inflate rows
 * and as the delegate. getView shapes each row from the otros and delete flags, and the delegate
 * decides what a tap changes.
 */
package minotia.telecom.com.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Token;

/**
 * Rows of one section of PagosTarjetaAdapter: cards to pick (with a delete button when delete is
 * set) or, with otros, other ways to pay such as PayPal. Taps go to the context, which must
 * implement PagoTarjetasItemAdapterDelegate.
 */
public class PagoTarjetaItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Token> tokens;
    private boolean delete;
    private boolean otros;
    private PagoTarjetasItemAdapterDelegate delegate;

    public PagoTarjetaItemAdapter(Context context, ArrayList<Token> tokens, boolean delete, boolean otros) {
        this.context = context;
        this.tokens = tokens;
        this.delete = delete;
        this.otros = otros;
        // The cast throws ClassCastException when the context does not implement
        // PagoTarjetasItemAdapterDelegate, so only such a context can build the adapter.
        this.delegate = (PagoTarjetasItemAdapterDelegate) context;
    }

    @Override
    public int getCount() {
        return tokens.size();
    }

    @Override
    public Object getItem(int i) {
        return tokens.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so no state from a recycled row carries over.
        View v = LayoutInflater.from(context).inflate(R.layout.xml_pago_item, viewGroup, false);
        final Token token = tokens.get(i);

        TextView texto = v.findViewById(R.id.textoTarjeta);
        RadioButton seleccion = v.findViewById(R.id.seleccion);
        Button eliminar = v.findViewById(R.id.eliminar);

        if (otros) {
            // The pseudo-card carries its label in the token field
            texto.setText(token.getToken());
            seleccion.setVisibility(View.GONE);
        } else {
            String numero = token.getToken();
            // Keeps at most the last four characters: token "123456789" shows as the card type
            // followed by " **** 6789", and a token of four characters or fewer shows whole.
            texto.setText(token.getCardType() + " **** " + numero.substring(Math.max(numero.length() - 4, 0)));
            // The checked state is set only from token.isSelected when the row is built; the
            // delegate's callback is what records a choice.
            seleccion.setChecked(token.isSelected());
        }
        eliminar.setVisibility(delete ? View.VISIBLE : View.GONE);

        View.OnClickListener elegir = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (otros) {
                    delegate.didSelectOtroPago(token);
                } else {
                    delegate.didSelectCard(token);
                }
            }
        };
        v.setOnClickListener(elegir);
        // The radio button gets the same listener, so tapping it reports the same choice as
        // tapping the row.
        seleccion.setOnClickListener(elegir);
        eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.didSelectDeleteCard(token);
            }
        });
        return v;
    }

    public interface PagoTarjetasItemAdapterDelegate {
        void didSelectCard(Token token);

        void didSelectDeleteCard(Token token);

        void didSelectOtroPago(Token otro);
    }
}
