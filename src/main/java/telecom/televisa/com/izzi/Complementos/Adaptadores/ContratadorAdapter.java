/*
 * Drives a RecyclerView for picking add-ons, with five fixed rows followed by one row per add-on
 * that can be contracted. Position 0 shows the current package, 1 to 3 show the contracted
 * television, internet and IPTV lists, and 4 is a header. Tapping an add-on row first checks its
 * requirements against complementosActuales. If any requirement is missing, a dialog lists what is
 * needed; otherwise the add-on's selection flag flips, every row is redrawn and the delegate is
 * told. Selection lives on the Complementos objects themselves, which getComplementosSelected
 * reads and vaciaCarrito clears.
 */
package telecom.televisa.com.izzi.Complementos.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Complementos.Modelos.Complementos;
import telecom.televisa.com.izzi.Complementos.Modelos.ExtRequired;
import telecom.televisa.com.izzi.Complementos.Modelos.PaquetePrincipal;
import telecom.televisa.com.izzi.Complementos.ViewHolders.ComplementoActualViewHolder;
import telecom.televisa.com.izzi.Complementos.ViewHolders.ComplementoViewHolder;
import telecom.televisa.com.izzi.Complementos.ViewHolders.ComplementosHeaderViewHolder;
import telecom.televisa.com.izzi.Complementos.ViewHolders.ServicioActualViewHolder;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

public class ContratadorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType maps positions 0 to 4 one-to-one onto the first five constants and every
     * later position onto TYPE_COMPLEMENTO.
     */
    public static final int TYPE_SERVICIO_ACTUAL = 0;
    public static final int TYPE_COMPLEMENTOS_VIDEO = 1;
    public static final int TYPE_COMPLEMENTOS_INTERNET = 2;
    public static final int TYPE_COMPLEMENTOS_IP_VIDEO = 3;
    public static final int TYPE_HEADER_COMPLEMENTOS = 4;
    public static final int TYPE_COMPLEMENTO = 5;

    private Context context;
    private PaquetePrincipal paquetePrincipal;
    /**
     * The lists are kept by reference. Selection flags set here live on the objects in
     * complementosAContratar, so any holder of that same list sees them.
     */
    private ArrayList<Complementos> complementosTelevisionContratados, complementosInternetContratados, complementosAContratar, complementosActuales, complementosiptvContratados;
    private FragmentManager fragmentManager;
    private ContratadorAdapterDelegate delegate;

    public ContratadorAdapter(PaquetePrincipal paquetePrincipal, ArrayList<Complementos> complementosTelevisionContratados, ArrayList<Complementos> complementosInternetContratados,
                              ArrayList<Complementos> complementosIPTVContratados, ArrayList<Complementos> complementosAContratar, ArrayList<Complementos> complementosActuales,
                              Context context, FragmentManager fragmentManager, ContratadorAdapterDelegate delegate){
        this.paquetePrincipal = paquetePrincipal;
        this.complementosTelevisionContratados = complementosTelevisionContratados;
        this.complementosInternetContratados = complementosInternetContratados;
        this.complementosAContratar = complementosAContratar;
        this.complementosActuales = complementosActuales;
        this.complementosiptvContratados = complementosIPTVContratados;
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.delegate = delegate;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Types 1 to 3 share one layout and holder class; they differ only in the list and index
        // that onBindViewHolder passes in.
        if(viewType == TYPE_SERVICIO_ACTUAL){
            View v = LayoutInflater.from(context).inflate(R.layout.xml_complemento_servicio_actual, viewGroup, false);
            return new ServicioActualViewHolder(v);
        }else if (viewType == TYPE_COMPLEMENTOS_VIDEO){
            View v = LayoutInflater.from(context).inflate(R.layout.xml_complementos_actuales, viewGroup, false);
            return new ComplementoActualViewHolder(v, context);
        }else if(viewType == TYPE_COMPLEMENTOS_INTERNET){
            View v = LayoutInflater.from(context).inflate(R.layout.xml_complementos_actuales, viewGroup, false);
            return new ComplementoActualViewHolder(v, context);
        }else if(viewType == TYPE_COMPLEMENTOS_IP_VIDEO){
            View v = LayoutInflater.from(context).inflate(R.layout.xml_complementos_actuales, viewGroup, false);
            return new ComplementoActualViewHolder(v, context);
        }else if(viewType == TYPE_HEADER_COMPLEMENTOS){
            View v = LayoutInflater.from(context).inflate(R.layout.xml_header_complementos, viewGroup, false);
            return new ComplementosHeaderViewHolder(v);
        }else{
            View v = LayoutInflater.from(context).inflate(R.layout.xml_complemento, viewGroup, false);
            return new ComplementoViewHolder(v, context);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // Binding switches on the position, not the view type, so each cast only holds while
        // getItemViewType assigns these same positions. Reordering rows means changing both
        // methods together.
        if(i == 0){
            ServicioActualViewHolder holder = (ServicioActualViewHolder)viewHolder;
            holder.loadPaquetesActuales(this.paquetePrincipal);

        } else if(i == 1){
            ComplementoActualViewHolder holder = (ComplementoActualViewHolder)viewHolder;
            // The second argument tells the three contracted-list rows apart: 0 here, 1 for
            // internet, 2 for IPTV.
            holder.lodaComplementoActual(this.complementosTelevisionContratados, 0);

        }else if(i == 2){

            ComplementoActualViewHolder holder = (ComplementoActualViewHolder)viewHolder;
            holder.lodaComplementoActual(this.complementosInternetContratados,1);

        }else if(i == 3){

            ComplementoActualViewHolder holder = (ComplementoActualViewHolder)viewHolder;
            holder.lodaComplementoActual(this.complementosiptvContratados, 2);

        }else if(i == 4){
            // The header needs no data; the cast only confirms the holder type.
            ComplementosHeaderViewHolder holder = (ComplementosHeaderViewHolder)viewHolder;
        }else{
            ComplementoViewHolder holder = (ComplementoViewHolder)viewHolder;
            // Add-on rows start after the five fixed rows. Position 5 maps to index 0, and
            // position 7 maps to index 2.
            holder.loadComplemento(this.complementosAContratar.get(i - 5), null, 0);
            // The listener captures the position i from bind time. It is replaced on every rebind,
            // and notifyDataSetChanged rebinds every row after each toggle.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An add-on with an unmet requirement cannot be selected; the user sees the
                    // list of requirements instead.
                    if(existDependencia(complementosAContratar.get(i - 5))){
                        try{
                            IzziDialogOK alertDialog = new IzziDialogOK();
                            alertDialog.setParameters(generateMessage(complementosAContratar.get(i - 5)));
                            alertDialog.show(fragmentManager, "asdas");
                        }catch(Exception E){
                            // If showing the dialog throws, the same message is shown as a long
                            // toast instead.
                            Toast.makeText(context, generateMessage(complementosAContratar.get(i - 5)), Toast.LENGTH_LONG).show();
                        }

                    }else{
                        // Flips the flag, redraws every row so the change shows, then lets the
                        // delegate react to the new selection.
                        complementosAContratar.get(i - 5).setSelected(!complementosAContratar.get(i - 5).isSelected());
                        notifyDataSetChanged();
                        delegate.onDidSelectComplemento();
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Five fixed rows come before the add-ons, so an empty complementosAContratar still gives
        // 5 items.
        return this.complementosAContratar.size() + 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_SERVICIO_ACTUAL;
        }else if(position == 1){
            return TYPE_COMPLEMENTOS_VIDEO;
        }else if(position == 2){
            return TYPE_COMPLEMENTOS_INTERNET;
        }else if(position == 3){
            return TYPE_COMPLEMENTOS_IP_VIDEO;
        }else if(position == 4){
            return TYPE_HEADER_COMPLEMENTOS;
        }else{
            return TYPE_COMPLEMENTO;
        }
    }


    /**
     * Returns a new list of the selected add-ons in list order; its elements are the same objects,
     * not copies.
     */
    public ArrayList<Complementos> getComplementosSelected(){
        ArrayList<Complementos> complementosSelected = new ArrayList<>();
        for(Complementos complemento: this.complementosAContratar){
            if(complemento.isSelected()){
                complementosSelected.add(complemento);
            }
        }

        return complementosSelected;
    }

    /**
     * Clears every selection, redraws all rows and notifies the delegate once, even when nothing
     * was selected.
     */
    public void vaciaCarrito(){
        for(Complementos complemento: this.complementosAContratar){
            if(complemento.isSelected()){
                complemento.setSelected(false);
            }
        }
        notifyDataSetChanged();
        delegate.onDidSelectComplemento();
    }

    /**
     * Returns true as soon as one required add-on is missing. Each ExtRequired name must equal the
     * commercial name of some active add-on. For example, requirements [A, B] with actives [A]
     * return true at B. Null or empty requirements return false.
     */
    public boolean existDependencia(Complementos complemento){
        if(complemento.getExtRequireds() != null && complemento.getExtRequireds().size() > 0){
            for(ExtRequired required: complemento.getExtRequireds()){
                boolean existe = false;

                // The scan keeps going after a match; only the flag matters.
                for(Complementos activos: this.complementosActuales){
                    if(activos.getNombreComercial().equals(required.getNombre())){
                        existe = true;
                    }
                }

                if(!existe){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds HTML for the dialog: the add-on's name in bold, then one bold line per requirement
     * name. The requirement list is iterated without a null check, so call this only after
     * existDependencia returned true, which implies a non-empty list.
     */
    public String generateMessage(Complementos complemento){
        String message = "Para poder contrar <b>" + complemento.getNombreComercial() + "</b> necesitas tener primero ya contratado:<br>";
        for(ExtRequired required: complemento.getExtRequireds()){
            message = message.concat("<br><b> - " + required.getNombre() + "</b>");
        }

        return message;
    }

    /**
     * Called after each selection toggle and after the cart is cleared.
     */
    public interface ContratadorAdapterDelegate{
        public void onDidSelectComplemento();
    }

}
