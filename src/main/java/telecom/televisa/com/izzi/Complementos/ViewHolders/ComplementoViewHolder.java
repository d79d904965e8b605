package telecom.televisa.com.izzi.Complementos.ViewHolders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import telecom.televisa.com.izzi.Complementos.Modelos.Complementos;
import telecom.televisa.com.izzi.R;

/***
 * ViewHolder para los complementos o servicios multimedia
 ***/
public class ComplementoViewHolder extends RecyclerView.ViewHolder{

    //TextView para el nombre del complemento
    private TextView nombreComplemento;

    //TextView para el precio del complemento
    private TextView precioComplemento;

    //TextView para el tiempo que durara la facturacion
    private TextView tiempoFacturacionComplemento;

    //Texto para la promocion que se mostrara en el complemento
    private TextView promoComplemento;

    //Imagen con la imagen del complemento
    private ImageView imagenComplemento;
    private ImageView backgroundImage;
    private ImageView expand_colaps;
    private ImageView checked;

    //Descrpcion en texto del complemento
    private TextView descripcionComplemento;
    private TextView promo;

    //Vista para el boton de colaps
    public View boton_colaps;

    //Card del complemento
    private CardView card;

    //Vista del detalle del complemento
    private View vistaDetalle;

    //Botones para agregar o quitar un complemento
    public Button botonAgregar;
    public Button quitarComplementto;

    //Contexto para este ViewHodler
    private Context context;

    /***
     * Constructoro del ViewHolder
     * @param itemView           View principal de este ViewHolder
     * @param context            Contexto de este ViewHolder
     * */
    public ComplementoViewHolder(View itemView, Context context) {
        super(itemView);
        this.nombreComplemento = itemView.findViewById(R.id.nombreComplemento);
        this.precioComplemento = itemView.findViewById(R.id.precioComplemento);
        this.tiempoFacturacionComplemento = itemView.findViewById(R.id.tiempoFacturacionComplemento);
        this.promoComplemento = itemView.findViewById(R.id.promoComplemento);
        this.imagenComplemento = itemView.findViewById(R.id.imagenComplemento);
        this.backgroundImage = itemView.findViewById(R.id.backgroundImage);
        this.descripcionComplemento = itemView.findViewById(R.id.descripcionComplemento);
        this.card = itemView.findViewById(R.id.card);
        this.expand_colaps = itemView.findViewById(R.id.expand_colaps);
        this.vistaDetalle = itemView.findViewById(R.id.vistaDetalle);
        this.botonAgregar = itemView.findViewById(R.id.botonAgregar);
        this.quitarComplementto = itemView.findViewById(R.id.quitarComplemento);
        this.boton_colaps = itemView.findViewById(R.id.boton_colaps);
        this.checked = itemView.findViewById(R.id.checked);
        this.promo = itemView.findViewById(R.id.promo);
        this.context = context;
    }

    /***
     * Metodo principal para que se cargen los datos de este ViewHolder
     * @param complemento            Compelemento con la informacion a mostrar
     * @param recyclerView           RecyclerView que mostrara todos los VewHolder
     * @param pos                    Posicion donde se encuentra este VieHolder
     * */
    public void loadComplemento(final Complementos complemento, final RecyclerView recyclerView, final int pos) {
        //final para ver si el complemento es NFL
        final boolean isForNFL = complemento.getNombreComercial().toLowerCase().contains("nfl");

        //Se carga el nombre del complemento
        nombreComplemento.setText(complemento.getNombreComercial());

        //Se carga el precio del complemento
        precioComplemento.setText("$" + String.format("%.2f", Double.parseDouble(complemento.getPrecio())));

        //Le ponemos el tiempo que dura la facturacion
        tiempoFacturacionComplemento.setText(isForNFL ? " durante 3 meses" : " al mes" );

        //Establecemos el color de texto del para este complemento
        precioComplemento.setTextColor(Color.parseColor(complemento.getColorTexto()));
        tiempoFacturacionComplemento.setTextColor(Color.parseColor(complemento.getColorTexto()));

        //Invisible la vista que muestra la descripcion
        vistaDetalle.setVisibility(View.GONE);

        //Le establecemos la imagen de arrowdown a la imagen
        expand_colaps.setImageResource(R.drawable.arrowdown);

        //Metodo para mostrar las imagenes del complemento
        try {
            //Se valida si esta la imagen de la cabinita para mostrarla o solo la imagen por default
            if(complemento.getImageComplemento() != null &&
                    !complemento.getImageComplemento().equals("")){
                Picasso.with(context).
                        load(complemento.getImageComplemento()).
                        placeholder(R.drawable.loader).
                        into(imagenComplemento);
            }else{
                imagenComplemento.setImageResource(R.drawable.logoizzi);
            }

            //Se valida si esta la imagen de fondo de la cabinita para mostrarla o solo la imagen por default
            if(complemento.getBackgroundImage() != null &&
                    !complemento.getBackgroundImage().equals("")){
                Picasso.with(context).
                        load(complemento.getBackgroundImage()).
                        placeholder(R.drawable.fondo_complemetto).
                        into(backgroundImage);
            }else{
                backgroundImage.setImageResource(R.drawable.fondo_complemetto);
            }
        }catch (Exception error){
        }

        //Se asigna la descripcion del complemento
        descripcionComplemento.setText(complemento.getDescription());

        /**Si la promocion del complemento es null se cambia a GONE el texto como tal
         * y se establece el color de la promocion**/
        if(complemento.getPromo() == null || complemento.getPromo().length() == 0 || complemento.getPromo().equals("null") ){
            promo.setVisibility(View.GONE);
        }else{
            promo.setText(complemento.getPromo());
            promo.setVisibility(View.VISIBLE);
            promo.setTextColor(Color.parseColor(complemento.getColorPromo()));
        }

        /***
         *OnClick listener para el boton de despligue o contraido de la descripcion del complemento
         ***/
        boton_colaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Valida si la vistaDetalle esta visible o no
                if(vistaDetalle.getVisibility() == View.GONE){
                    expand_colaps.setImageResource(R.drawable.arrowup);
                    vistaDetalle.setVisibility(View.VISIBLE);
                }else{
                    expand_colaps.setImageResource(R.drawable.arrowdown);
                    vistaDetalle.setVisibility(View.GONE);
                }
            }
        });

        /***
         * Validacion por si el complemento actual ya esta selecionado
         * ****/
        if(complemento.isSelected()){
            checked.setVisibility(View.VISIBLE);
            botonAgregar.setVisibility(View.GONE);
            quitarComplementto.setVisibility(View.VISIBLE);
        }else{
            checked.setVisibility(View.INVISIBLE);
            botonAgregar.setVisibility(View.VISIBLE);
            quitarComplementto.setVisibility(View.GONE);
        }

        /***
         * La promocion del complemento nunca se muestra en esta vista
         */
        promoComplemento.setVisibility(View.GONE);

        /***
         * Se le establece el color del texto a la flecha de despliegue
         * */
        expand_colaps.setColorFilter(Color.parseColor(complemento.getColorTexto()));
    }
}
