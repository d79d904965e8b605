package telecom.televisa.com.izzi.Complementos.ViewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import telecom.televisa.com.izzi.Complementos.Modelos.PaquetePrincipal;
import telecom.televisa.com.izzi.R;

/*****
 * ViewHolder para la lista de paquetes actuales
 *****/
public class ServicioActualViewHolder extends RecyclerView.ViewHolder{

    //TextView para el nombre del paquete
    private TextView nombrePaquete;

    //TExtView para la descripcion del paquete
    private TextView descripcion;

    /***
     * Constructor del ViewHolder
     *
     * @param itemView                View principal de este ViewHolder
     * */
    public ServicioActualViewHolder(View itemView) {
        super(itemView);
        nombrePaquete = itemView.findViewById(R.id.nombrePaquete);
        descripcion = itemView.findViewById(R.id.descripcion);
    }

    /****
     * Metodo principal para poder cargar informacion en este VewHolder
     *
     * @param paquete                 Paquete del cual se mostrara la informacion
     * */
    public void loadPaquetesActuales(PaquetePrincipal paquete){

        //Le cargamos en nombre del paquete
        if(paquete.getNombreProducto() == null || paquete.getNombreProducto().equals("null")|| paquete.getNombreProducto().equals("")){
            nombrePaquete.setText("Producto no encontrado");
        }else{
            nombrePaquete.setText(paquete.getNombreProducto());
        }

        //Le cargamos la descripcion del paquete
        descripcion.setText(paquete.getDescripcion());

        //Se oculta la descripcion si viene vacia
        if(paquete.getDescripcion() == null || paquete.getDescripcion().length() == 0 || paquete.getDescripcion().equals("null")){
            descripcion.setVisibility(View.GONE);
        }else{
            descripcion.setVisibility(View.VISIBLE);
        }
    }
}
