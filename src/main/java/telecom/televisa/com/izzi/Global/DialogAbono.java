/*
 * Offers a fixed list of three payment options, tracks the tapped one as the selection and reports
 * the result through DialogAbonoDelegate. Accept hands the selection straight to onDidSelectAbono.
 * When the option isOther(), accept instead closes this dialog and opens DialogAbonoOtro with the
 * same delegate and Abono, so the amount can be typed there. Cancel dismisses and calls
 * didPressCancelAbono.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;
import minotia.telecom.com.util.UtilsLT;

public class DialogAbono  extends DialogFragment implements View.OnClickListener{

    /**
     * Current selection; it starts as the first option and changes on each row tap.
     */
    private Abono abono;

    private AbonoAdapter abonoAdapter;

    /**
     * Must be set through setDelegate before a button is pressed; if it is null, the exception
     * inside onClick only dismisses the dialog.
     */
    private DialogAbonoDelegate delegate;

    private Button cancelar;
    private Button aceptar;

    public interface DialogAbonoDelegate{
        public void onDidSelectAbono(Abono abono);
        public void didPressCancelAbono();
    }

    public void setDelegate(DialogAbonoDelegate delegate){
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(d);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_abono_lista,null);

        // The options are rebuilt each time the dialog is created, and abono is reset to the first
        // one.
        ArrayList<Abono> abonos = new ArrayList<>();

        abonos.add(new Abono(true,"Extensor Wifi RE200 $500","Extensor Wifi RE200",500,false, false,
                R.drawable.extensor1));
        abonos.add(new Abono(false,"Extensor Wifi AV1000 KIT $1200","Extensor Wifi AV1000",1200,false,true,
                R.drawable.extensor2));
        abonos.add(new Abono(false,"Mesh Deco M5 $4190","Mesh Deco M5",4190,false,true,
                R.drawable.extensor3));

        abono = abonos.get(0);

        ListView listview = (ListView) view.findViewById(R.id.listView);
        abonoAdapter = new AbonoAdapter(abonos,getContext());
        listview.setAdapter(abonoAdapter);


        cancelar = (Button) view.findViewById(R.id.buttonCancelar);
        aceptar = (Button) view.findViewById(R.id.buttonAceptar);

        cancelar.setOnClickListener(this);
        aceptar.setOnClickListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                abono = abonos.get(i);

                // Inside the loop the loop variable shadows the abono field; after the loop, abono
                // again names the field set from abonos.get(i), so only the tapped option ends up
                // selected.
                for (Abono abono : abonos){
                    abono.setSelected(false);
                }

                abono.setSelected(true);

                // Redraws the rows so the adapter shows the new selection state.
                abonoAdapter.notifyDataSetChanged();
            }
        });

        UtilsLT lt = new UtilsLT();
        lt.redimencionarListView(listview);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Each branch dismisses before calling out, so the delegate runs while this dialog is closing.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view == cancelar) {
                dismiss();
                delegate.didPressCancelAbono();
            }else if(view == aceptar){
                // An isOther() option is passed on unchanged; DialogAbonoOtro sets its value
                // before it reaches onDidSelectAbono.
                if (abono.isOther()) {
                    dismiss();
                    DialogAbonoOtro dialog = new DialogAbonoOtro();

                    dialog.setDelegate(delegate,abono);

                    // Without a FragmentManager the second dialog is not shown and neither
                    // delegate method is called.
                    if (getFragmentManager() != null)
                        dialog.show(getFragmentManager(), "mensaje2322");

                } else {
                    dismiss();
                    delegate.onDidSelectAbono(abono);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null delegate or abono, ends with the dialog dismissed and
            // nothing reported.
            dismiss();
        }

    }
}
