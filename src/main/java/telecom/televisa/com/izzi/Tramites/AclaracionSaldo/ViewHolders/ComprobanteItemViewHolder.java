/*
 * Shows one attached receipt in a list row: the constructor finds the image and delete views once,
 * and cargarImagen decodes a Base64 string into the bitmap it displays.
 */
package telecom.televisa.com.izzi.Tramites.AclaracionSaldo.ViewHolders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.util.Utils;

public class ComprobanteItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView imagen;
    public ImageView borrar;

    public ComprobanteItemViewHolder(View itemView) {
        super(itemView);
        imagen = itemView.findViewById(R.id.imagen);
        borrar = itemView.findViewById(R.id.borrar);
    }

    /**
     * The string is decoded on each call, on the calling thread.
     */
    public void cargarImagen(String imagen64) {
        imagen.setImageBitmap(Utils.base64ToImage(imagen64));
    }

}
