/*
 * Lets the user pick an interest-free instalment plan from a spinner and reports the choice to a
 * delegate. onCreateDialog builds the view and the fixed options, the spinner listener keeps the
 * current choice in mesesIntereses, and onClick dismisses the dialog and then calls the delegate.
 * setDelegate must be called before any button is pressed.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.MesesIntereses;

public class MesesSinInteresesDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Receives the result; exactly one of its methods is called per button press, after dismiss.
     */
    public interface MesesSinInteresesDialogDelegate {
        void onDidSelectMes(MesesIntereses meses);

        void didPressCancelMeses();
    }

    /**
     * Last option reported by the spinner; it stays null until the spinner delivers a selection,
     * and accept passes whatever it holds.
     */
    private MesesIntereses mesesIntereses;
    private Button cancelar;
    private Button aceptar;
    private TextView pagodirect;

    private MesesSinInteresesDialogDelegate delegate;

    public void setDelegate(MesesSinInteresesDialogDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        // Clears the window background so the layout's own shape shows through; onCreateDialog
        // does the same on the AlertDialog it builds.
        getDialog().getWindow().setBackgroundDrawable(colorDrawable);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_meses, null);
        // Options are fixed here; the second argument is the month count as a string, e.g. "6" for
        // six months.
        final ArrayList<MesesIntereses> meses = new ArrayList<>();
        meses.add(new MesesIntereses("Pagar a 3 Meses sin intereses","3"));
        meses.add(new MesesIntereses("Pagar a 6 Meses sin intereses","6"));
        meses.add(new MesesIntereses("Pagar a 9 Meses sin intereses","9"));
        meses.add(new MesesIntereses("Pagar a 12 Meses sin intereses","12"));
        Spinner pickerAbono = (Spinner) view.findViewById(R.id.pickerAbono);
        pickerAbono.setAdapter(new MesesAdapter(meses, getContext()));
        cancelar = (Button) view.findViewById(R.id.btn_cancelar);
        aceptar = (Button) view.findViewById(R.id.btn_aceptar);
        pagodirect = (TextView) view.findViewById(R.id.pagodirect);
        cancelar.setOnClickListener(this);
        aceptar.setOnClickListener(this);
        pagodirect.setOnClickListener(this);

        pickerAbono.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list handed to the adapter, so the selected row and
                // the stored option always match.
                mesesIntereses = meses.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        builder.setView(view);
        AlertDialog is = builder.create();
        is.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return is;

    }


    @Override
    public void onClick(View v) {
        try {
            // Buttons are told apart by reference against the views stored in onCreateDialog.
            if (v == cancelar) {
                this.dismiss();
                delegate.didPressCancelMeses();
            } else if (v == aceptar) {
                this.dismiss();
                delegate.onDidSelectMes(mesesIntereses);
            }else if(v == pagodirect){
                this.dismiss();
                // Direct payment is reported as a selection with "0" months, not through
                // didPressCancelMeses.
                delegate.onDidSelectMes(new MesesIntereses("No aplicar meses sin intereses", "0"));
            }
        } catch (Exception e) {
            // Reached, for instance, when the delegate was never set; the dialog is still
            // dismissed but no result is delivered.
            this.dismiss();
        }
    }

    /**
     * Adapter over the fixed option list that shows each option's message.
     */
    class MesesAdapter extends BaseAdapter{

        private ArrayList<MesesIntereses> meses;
        private Context context;

        public MesesAdapter(ArrayList<MesesIntereses> meses, Context context) {
            this.meses = meses;
            this.context = context;
        }

        @Override
        public int getCount() {
            return meses.size();
        }

        @Override
        public Object getItem(int position) {
            return meses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0, so selection handling relies on position only.
            return 0;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Inflates a new row on each call instead of reusing v.
            v = LayoutInflater.from(context).inflate(R.layout.xml_picker_list_meses, parent, false);
            ((TextView) v.findViewById(R.id.texto)).setText(meses.get(position).getMensaje());
            return  v;
        }
    }
}
