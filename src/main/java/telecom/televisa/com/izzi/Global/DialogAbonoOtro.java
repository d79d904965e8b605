/*
 * Asks for a custom payment amount for an Abono handed over by DialogAbono. On accept, validaAbono
 * checks the typed text and writes a valid amount into that same Abono. The shared delegate then
 * receives it through onDidSelectAbono, while cancel reports didPressCancelAbono. setDelegate must
 * run before the dialog is shown, since both buttons use the delegate and abono it stores.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;

public class DialogAbonoOtro extends DialogFragment implements View.OnClickListener{

    private DialogAbono.DialogAbonoDelegate delegate;

    private Button cancelar;
    private Button aceptar;
    private EditText abonoText;

    /**
     * The same instance DialogAbono passed in; setValor changes it in place, so whoever holds it
     * sees the typed amount.
     */
    private Abono abono;

    public void setDelegate(DialogAbono.DialogAbonoDelegate delegate, Abono abono){
        this.delegate = delegate;
        this.abono = abono;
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
        View view = inflater.inflate(R.layout.dialog_abono_otro,null);

        cancelar = (Button) view.findViewById(R.id.buttonCancelar);
        aceptar = (Button) view.findViewById(R.id.buttonAceptar);

        cancelar.setOnClickListener(this);
        aceptar.setOnClickListener(this);

        abonoText = (EditText) view.findViewById(R.id.abonoCantidad);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onClick(View view) {
            // The dialog stays open while validation fails, so the amount can be corrected.
            if (view == cancelar) {
                dismiss();
                delegate.didPressCancelAbono();
            } else if(view == aceptar){
                if(validaAbono()){
                    dismiss();
                    delegate.onDidSelectAbono(abono);
                }
            }
    }


    /**
     * Stores the amount and returns true only for whole numbers from 1 to 20000; each failure
     * shows a toast and returns false.
     */
    public boolean validaAbono(){

        if(abonoText.getText().toString().isEmpty()){
            Toast.makeText(getContext(), "Ingresa un monto",Toast.LENGTH_SHORT).show();
            return false;
        }

        try{
            // Integer.valueOf rejects decimals, letters and values beyond int range with
            // NumberFormatException, caught below, so "150.5" or "abc" get the same prompt as
            // empty text.
            int abonoInt = Integer.valueOf(abonoText.getText().toString());

            // Both bounds are inclusive: "20000" is accepted, while "0", "-5" and "20001" get the
            // range message.
            if(abonoInt > 0 && abonoInt <=20000){
                abono.setValor(abonoInt);
                return true;
            }else{
                Toast.makeText(getContext(), "El monto tiene que ser de 1 hasta 20,000 pesos.",Toast.LENGTH_SHORT).show();
                return false;

            }
        }catch (Exception e){
            Toast.makeText(getContext(), "Ingresa un monto",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

}
