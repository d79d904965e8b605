/*
 * Drives a shorter add-on picker with two fixed rows: the current package at position 0 and a
 * header at 1, followed by the add-ons. Each add-on row has separate add and remove buttons. The
 * add button matches requirements by ext id against the active add-ons and allows only one
 * selected add-on per ExtGrupo. The RecyclerView and the row position are handed to each add-on
 * holder when it is bound.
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
import telecom.televisa.com.izzi.Complementos.ViewHolders.ComplementoViewHolder;
import telecom.televisa.com.izzi.Complementos.ViewHolders.ComplementosHeaderViewHolder;
import telecom.televisa.com.izzi.Complementos.ViewHolders.ServicioActualViewHolder;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

public class ContratadorAdapter2  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_SERVICIO_ACTUAL = 0;
    /**
     * These keep the same values as in ContratadorAdapter, and getItemViewType returns only these
     * three.
     */
    public static final int TYPE_HEADER_COMPLEMENTOS = 4;
    public static final int TYPE_COMPLEMENTO = 5;

    private Context context;
    private PaquetePrincipal paquetePrincipal;
    private ArrayList<Complementos> complementosAContratar, complementosActuales;
    private FragmentManager fragmentManager;
    private ContratadorAdapterDelegate delegate;
    /**
     * Used only to pass to each ComplementoViewHolder together with its position.
     */
    private RecyclerView recyclerView;

    public ContratadorAdapter2(PaquetePrincipal paquetePrincipal, ArrayList<Complementos> complementosAContratar, ArrayList<Complementos> complementosActuales,
                             Context context, FragmentManager fragmentManager, ContratadorAdapterDelegate delegate, RecyclerView recyclerView){
        this.paquetePrincipal = paquetePrincipal;
        this.complementosAContratar = complementosAContratar;
        this.complementosActuales = complementosActuales;
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.delegate = delegate;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if(viewType == TYPE_SERVICIO_ACTUAL){
            View v = LayoutInflater.from(context).inflate(R.layout.xml_complemento_servicio_actual, viewGroup, false);
            return new ServicioActualViewHolder(v);
        } else if(viewType == TYPE_HEADER_COMPLEMENTOS){
            View v = LayoutInflater.from(context).inflate(R.layout.xml_header_complementos, viewGroup, false);
            return new ComplementosHeaderViewHolder(v);
        }else{
            View v = LayoutInflater.from(context).inflate(R.layout.xml_complemento_2, viewGroup, false);
            return new ComplementoViewHolder(v, context);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // As in getItemViewType: position 0 is the package, 1 is the header, and from 2 on each
        // row is the add-on at index i - 2.
        if(i == 0){
            ServicioActualViewHolder holder = (ServicioActualViewHolder)viewHolder;
            holder.loadPaquetesActuales(this.paquetePrincipal);

        } else if(i == 1){
            ComplementosHeaderViewHolder holder = (ComplementosHeaderViewHolder)viewHolder;
        }else{
            ComplementoViewHolder holder = (ComplementoViewHolder)viewHolder;
            // Position 2 maps to index 0. The holder also receives the RecyclerView and the
            // adapter position.
            holder.loadComplemento(this.complementosAContratar.get(i - 2), this.recyclerView, i);
            holder.botonAgregar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unmet requirements show the dialog and leave the selection unchanged.
                    if(existDependencia(complementosAContratar.get(i - 2))){
                        try{
                            IzziDialogOK alertDialog = new IzziDialogOK();
                            alertDialog.setParameters(generateMessage(complementosAContratar.get(i - 2)));
                            alertDialog.show(fragmentManager, "asdas");
                        }catch(Exception E){
                            Toast.makeText(context, generateMessage(complementosAContratar.get(i - 2)), Toast.LENGTH_LONG).show();
                        }

                    }else{
                        // Only one complement of the same group can be selected at a time
                        Complementos complemento = complementosAContratar.get(i - 2);
                        // Every add-on in the same ExtGrupo, this one included, is cleared before
                        // the toggle below. So for a grouped add-on the toggle always ends
                        // selected, and tapping add again keeps it selected. Ungrouped add-ons,
                        // including those whose group is the text "null", simply flip.
                        if (complemento.getExtGrupo() != null && !complemento.getExtGrupo().equals("null")) {
                            for (Complementos complementoGrupo : complementosAContratar) {
                                if (complementoGrupo.getExtGrupo() != null) {
                                    if (complementoGrupo.getExtGrupo().equals(complemento.getExtGrupo())) {
                                        complementoGrupo.setSelected(false);
                                    }
                                }
                            }
                        }
                        // Redraws all rows so deselected group members update too, then tells the
                        // delegate.
                        complementosAContratar.get(i - 2).setSelected(!complementosAContratar.get(i - 2).isSelected());
                        notifyDataSetChanged();
                        delegate.onDidSelectComplemento();
                    }
                }
            });

            // The remove button flips selection directly, with no requirement or group checks.
            holder.quitarComplementto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    complementosAContratar.get(i - 2).setSelected(!complementosAContratar.get(i - 2).isSelected());
                    notifyDataSetChanged();
                    delegate.onDidSelectComplemento();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows come before the add-ons, so an empty list still gives 2 items.
        return this.complementosAContratar.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return TYPE_SERVICIO_ACTUAL;
        }else if(position == 1){
            return TYPE_HEADER_COMPLEMENTOS;
        }else{
            return TYPE_COMPLEMENTO;
        }
    }


    /**
     * Selected add-ons in list order, as the same objects.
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
     * Requirements are matched by id here: each ExtRequired name is compared with an active
     * add-on's getExtId as a string. A required name "12" is met by an active add-on with ext id
     * 12. Returns true at the first unmet requirement, and false when none are required.
     */
    public boolean existDependencia(Complementos complemento){
        if(complemento.getExtRequireds() != null && complemento.getExtRequireds().size() > 0){
            for(ExtRequired required: complemento.getExtRequireds()){
                boolean existe = false;

                for(Complementos activos: this.complementosActuales){
                    if(String.valueOf(activos.getExtId()).equals(required.getNombre())){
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
     * Resolves each required id to a name by searching complementosAContratar, not the active
     * list. A required id with no matching entry adds no line. Integer.parseInt throws
     * NumberFormatException when a required name is not numeric.
     */
    public String generateMessage(Complementos complemento){
        String message = "Para poder contrar <b>" + complemento.getNombreComercial() + "</b> necesitas tener primero ya contratado:<br>";
        for(ExtRequired required: complemento.getExtRequireds()){
            for(Complementos c: this.complementosAContratar){
                if(c.getExtId() == Integer.parseInt(required.getNombre())){
                    message = message.concat("<br><b> - " + c.getNombreComercial() + "</b>");
                }
            }

        }

        return message;
    }

    /**
     * Called after each selection change from either button and after the cart is cleared.
     */
    public interface ContratadorAdapterDelegate{
        public void onDidSelectComplemento();
    }

}
