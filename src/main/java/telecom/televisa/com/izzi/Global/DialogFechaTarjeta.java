/*
 * Shows a card's expiry month, year and card type in three spinners, each holding the single entry
 * loadData builds from the public mesSelected, anoSelected and cardSelected fields. The caller
 * sets those fields and calls loadData with a delegate before showing the dialog, because
 * onCreateDialog binds the spinners to the lists loadData fills. The name field is hidden, and OK
 * dismisses the dialog and calls onDidPressOKDialogFecha. It extends the framework
 * android.app.DialogFragment, not the androidx one.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.PickerModel;
import minotia.telecom.com.util.SpinnerAdapter;

public class DialogFechaTarjeta extends DialogFragment implements View.OnClickListener {

    private Spinner spinnerMes;
    private Spinner spinnerAno;

    private Spinner spinnerCard;

    /**
     * Hidden in onCreateDialog and not made visible anywhere in this class.
     */
    private LinearLayout contenedorNombre;

    private EditText nombre;

    private ArrayList<PickerModel> dataMes = new ArrayList<>();

    private ArrayList<PickerModel> dataAno=new ArrayList<>();

    private ArrayList<PickerModel> dataCard = new ArrayList<>();

    private Button botonAceptar;

    private DialogoFechaTarjetaDelegate delegate;

    public interface DialogoFechaTarjetaDelegate{
        public void onDidPressOKDialogFecha();
    }

    /**
     * Must be set before loadData: mesSelected is shown as given, anoSelected must be a two-digit
     * year and cardSelected a key of the card-name map.
     */
    public String mesSelected;
    public String anoSelected;

    public String cardSelected;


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
        View view = inflater.inflate(R.layout.xml_dialog_fecha_tarjeta,null);


        spinnerMes = view.findViewById(R.id.pickerMes);
        spinnerAno =  view.findViewById(R.id.pickerAno);

        spinnerCard =  view.findViewById(R.id.pickerCard);

        contenedorNombre =  view.findViewById(R.id.contenedorNombre);

        nombre = view.findViewById(R.id.nombre);

        botonAceptar = view.findViewById(R.id.buttonOK);

        // The adapters wrap the same lists loadData fills, so their contents depend on loadData
        // having run first.
        SpinnerAdapter adapter1 = new SpinnerAdapter(getActivity(), dataMes, false);
        SpinnerAdapter adapter2 = new SpinnerAdapter(getActivity(), dataAno, false);
        SpinnerAdapter adapter3 = new SpinnerAdapter(getActivity(), dataCard, false);

        spinnerMes.setAdapter(adapter1);
        spinnerAno.setAdapter(adapter2);

        spinnerCard.setAdapter(adapter3);

        contenedorNombre.setVisibility(View.GONE);

        // Called after the adapters are attached to the spinners.
        setHeightSpinner();

        botonAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Removing the listener first makes a second quick tap do nothing, so the
                    // delegate is called at most once.
                    botonAceptar.setOnClickListener(null);
                } catch (Exception e) {
                }

                try {
                    // A null delegate, left when loadData was not called, throws after dismiss and
                    // is swallowed by the catch.
                    dismiss();
                    delegate.onDidPressOKDialogFecha();
                } catch (Exception e) {
                }
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    // Limita por reflexión la altura del desplegable de los spinners de mes y año
    public void setHeightSpinner(){
        try
        {
            // Reads the Spinner's private mPopup field. The cast to ListPopupWindow succeeds only
            // in dropdown mode, and any of the caught errors leaves the default popup height.
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            ListPopupWindow popupWindowAno = (ListPopupWindow) popup.get(spinnerAno);
            ListPopupWindow popupWindowmes = (ListPopupWindow) popup.get(spinnerMes);

            // Passed to ListPopupWindow.setHeight, so the value is in pixels, not dp; the card
            // spinner keeps its default height.
            int height = 500;

            popupWindowAno.setHeight(height);
            popupWindowmes.setHeight(height);
        }
        catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e)
        {

        }
    }


    /**
     * Clears and refills the three lists, so a second call replaces the entries instead of
     * appending; a year that "yy" cannot parse throws ParseException to the caller.
     */
    public void loadData(DialogoFechaTarjetaDelegate delegate) throws ParseException {
        this.delegate = delegate;

        dataCard.clear();
        dataAno.clear();
        dataMes.clear();

        dataMes.add(new PickerModel(0,mesSelected,mesSelected));

        final String inputFormatYear = "yy";
        final String outputFormatYear = "yyyy";

        // Parsing with "yy" places two digits in the century window SimpleDateFormat uses, 80
        // years back to 20 ahead of now, so "27" becomes 2027 and "yyyy" then prints "2027".
        SimpleDateFormat inputFormatYearObject = new SimpleDateFormat(inputFormatYear);
        Date dateObject = inputFormatYearObject.parse(anoSelected);

        SimpleDateFormat outputFormatYearObject = new SimpleDateFormat(outputFormatYear);
        String formattedDate = outputFormatYearObject.format(dateObject);

        dataAno.add(new PickerModel(0,anoSelected,formattedDate));

        // Maps card keys to display labels; a cardSelected other than VISA, MASTERCARD or AMEX
        // yields a null label.
        Map<String, String> cardsType = new HashMap<>();
        cardsType.put("VISA","VISA");
        cardsType.put("MASTERCARD","MASTER CARD");
        cardsType.put("AMEX","AMERICAN EXPRESS");

        dataCard.add(new PickerModel(R.drawable.addcard,cardSelected,cardsType.get(cardSelected)));
    }

    @Override
    public void onClick(View view) {

    }
}
