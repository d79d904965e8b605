package telecom.televisa.com.izzi.Complementos.ViewHolders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Complementos.Modelos.Complementos;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.util.UtilsLT;

/****
 * VIewHolder de complemento actual
 ****/
public class ComplementoActualViewHolder extends RecyclerView.ViewHolder{

    //View para el titulo del complemento
    private TextView titulo;

    //View para el mensaje que se muestra cuando no hay complementos
    private TextView no_hay_complementos;

    //Lista de los complementos
    private ListView listView;

    //Contexto de este viewHolder
    private Context context;

    /***
     * Constructor de este ViewHolder
     * @param itemView             View principal de este VIewHolder
     * @param context              Context que sera renderizado este VIewHolder
     * */
    public ComplementoActualViewHolder(View itemView, Context context) {
        super(itemView);
        this.no_hay_complementos = itemView.findViewById(R.id.no_hay_complementos);
        this.titulo = itemView.findViewById(R.id.titulo);
        this.listView = itemView.findViewById(R.id.listViewComplementos);
        this.context = context;
    }

    /****
     * Metodo principal para inicilizar este ViewHolder y mostrar su informacion
     * @param complementos             lista de complementos
     * @param typo                     tipo de complementos que se estaran mostrando
     * */
    public void lodaComplementoActual(ArrayList<Complementos> complementos,int typo){

        // 0 means video and 2 means multimedia. Any other value, including 1, is treated as
        // internet.
        if(typo == 0){
            //Por si se estan mostrando complementos de video
            no_hay_complementos.setText("Actualmente no cuentas con complementos de video");
            titulo.setText("Complementos de video");
        }else if(typo == 2){
            //Por si se estan mostrando complementos multimedia
            no_hay_complementos.setText("Actualmente no cuentas con servicios multimedia");
            titulo.setText("Servicios multimedia");
        }else{
            //Por si se estan mostrando complementos de internet
            no_hay_complementos.setText("Actualmente no cuentas con complementos de internet");
            titulo.setText("Complementos de internet");
        }

        //Se valida si los complementos para esta categoria estan vacios
        if(complementos.size() ==  0){
            no_hay_complementos.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            no_hay_complementos.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        //Le asignamos el adaptador al listView lleno con los complementos del tipo que viene
        listView.setAdapter(new ComplementoActualListAdapter(complementos,context));

        //Funcion para redimencionar el listView y mostrar todos los complementos
        UtilsLT utilsLT = new UtilsLT();
        // This runs after setAdapter so the resize works with the new rows.
        utilsLT.redimencionarListView(listView);
    }

    /****
     * Adaptador la lista de complementos actuales
     * */
    public class ComplementoActualListAdapter extends BaseAdapter {
        //Los complentos que se mostraran en este listView
        private ArrayList<Complementos> complementos;

        //Contexto del renderizado de estos complementos
        private Context context;

        public ComplementoActualListAdapter(ArrayList<Complementos> complementos, Context context) {
            // The list is not copied, so later changes to the caller's list change what this
            // adapter returns.
            this.complementos = complementos;
            this.context = context;
        }

        @Override
        public int getCount() {
            return complementos.size();
        }

        @Override
        public Object getItem(int position) {
            return complementos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so it does not stay with an item when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            /****
             * Metodo principal donde le asignamos el nombre comercial al xml de
             * este complemento
             * */
            View view = LayoutInflater.from(context).inflate(R.layout.xml_complementos_actuales_list, parent, false);

            TextView nombreComplemento = view.findViewById(R.id.nombreComplemento);

            nombreComplemento.setText(complementos.get(position).getNombreComercial());

            return view;
        }
    }
}
