/*
 * Shows a promotional dialog with no remote image: one button closes it, the other closes it and
 * opens a campaign-tagged web page through an ACTION_VIEW intent. Apart from the layout and the
 * link, it follows the same steps as the other promotional dialog, including the transparent
 * window background set in both creation callbacks.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import telecom.televisa.com.izzi.R;

public class DialogIZZIMovilPapa extends DialogFragment {

    private DialogAbono.DialogAbonoDelegate delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is already set because onCreateDialog runs first; the transparent drawable
        // lets the layout's rounded shape show.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(back);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_izzimovi_papa,null);
        Button salir = view.findViewById(R.id.salir);
        Button contratar = view.findViewById(R.id.contratar);
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A failing dismiss is ignored so the close button cannot crash the screen.
                try{
                    dismiss();
                }catch (Exception e){

                }
            }
        });
        contratar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes first so the dialog is gone when the browser returns; the catch
                // swallows the error raised when nothing can handle the link.
                dismiss();
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile-shop.example/sp/emm/pf/pm?utm_source=app&utm_medium=PopUp&utm_campaign=mov_bts_2308&utm_content=btn_PopUp"));
                    startActivity(intent);
                }catch (Exception e){

                }
            }
        });
        builder.setView(view);


        AlertDialog dialog = builder.create();
        // The AlertDialog's own window is also cleared, otherwise its default frame would be drawn
        // around the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
