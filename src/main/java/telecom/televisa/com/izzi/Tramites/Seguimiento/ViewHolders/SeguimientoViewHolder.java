/*
 * Fills one tracking row: the date, type, folio and status texts, a zebra background, and a colour
 * chip chosen from the status text.
 */
package telecom.televisa.com.izzi.Tramites.Seguimiento.ViewHolders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import me.grantland.widget.AutofitTextView;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.Seguimiento.Modelos.Seguimiento;

public class SeguimientoViewHolder extends RecyclerView.ViewHolder {

    private FrameLayout fondo;
    private AutofitTextView fecha, tipo, folio, estado;
    private CardView colorEstado;

    public SeguimientoViewHolder(View v){
        super(v);
        fondo = v.findViewById(R.id.fondo);
        fecha = v.findViewById(R.id.fecha);
        tipo = v.findViewById(R.id.tipo);
        folio = v.findViewById(R.id.folio);
        estado = v.findViewById(R.id.estado);
        colorEstado = v.findViewById(R.id.colorEstado);
    }

    public void cargarSeguimiento(Seguimiento seguimiento, int position, Context context){
        // Even positions (0, 2, 4) get the fondo_impar colour and odd ones white, giving
        // alternating rows.
        fondo.setBackgroundColor(position%2 == 0 ? context.getResources().getColor(R.color.fondo_impar) : Color.WHITE);
        // Only the part before the first space is shown, so a date followed by a time keeps just
        // the date; a value with no space is shown whole.
        fecha.setText(seguimiento.getFecha().split(" ")[0]);
        tipo.setText(seguimiento.getTipo());
        folio.setText(seguimiento.getFolio());
        estado.setText(seguimiento.getEstado());

        // Status is lowercased and matched by substring, so "Cerrada" becomes "cerrada" and gets
        // the cerrada colour, while "Abierta" matches none of the words and gets abierta.
        String cerrada = seguimiento.getEstado().toLowerCase();
        if(cerrada.contains("cerrado") || cerrada.contains("cerrada") || cerrada.contains("completa") || cerrada.contains("completada")){
            colorEstado.setCardBackgroundColor(context.getResources().getColor(R.color.cerrada));
        }else{
            colorEstado.setCardBackgroundColor(context.getResources().getColor(R.color.abierta));
        }
    }
}
