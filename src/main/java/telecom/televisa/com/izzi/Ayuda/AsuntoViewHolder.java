/*
 * Holds the check image and title text of a row view, both looked up once by id from the view
 * passed in.
 */
package telecom.televisa.com.izzi.Ayuda;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import telecom.televisa.com.izzi.R;

public class AsuntoViewHolder extends View {

    public ImageView imagen;
    public TextView titulo;

    public AsuntoViewHolder(Context context, View v) {
        // The view is built from the context alone, so it is a new, detached view; all content
        // comes from v.
        super(context);
        imagen = (ImageView) v.findViewById(R.id.checked);
        titulo = (TextView) v.findViewById(R.id.titulo);
    }
}
