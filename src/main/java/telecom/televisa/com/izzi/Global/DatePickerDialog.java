/*
 * Dialog that lets the user pick one day or a range of days, from one year back up to tomorrow,
 * with today preselected. Confirm turns the selection into text, either a single dd/MM/yyyy date
 * or the first and last dates joined by a dash. It then passes that text to delegate and closes,
 * while cancel only closes. The caller must assign delegate before the confirm button can be
 * tapped.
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

import androidx.fragment.app.DialogFragment;

import com.wisnu.datetimerangepickerandroid.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import telecom.televisa.com.izzi.R;

public class DatePickerDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Called without a null check when confirm is tapped.
     */
    public DatePickerDialogDelegate delegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only makes the window transparent; the layout is supplied by onCreateDialog.
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(d);
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_picker_view, null);

        Date today = new Date();

        // nextYear holds today plus one day, used as the picker's upper bound.
        Calendar nextYear = Calendar.getInstance();
        nextYear.setTime(today);
        nextYear.add(Calendar.DATE, 1);
        Date tomorroy = nextYear.getTime();

        Calendar lastYear = Calendar.getInstance();
        // Lower bound: exactly one year before now.
        lastYear.add(Calendar.YEAR, -1);

        CalendarPickerView calendar = (CalendarPickerView) v.findViewById(R.id.calendarPicker);
        // Range mode lets a selection span several days; today is preselected, so confirming at
        // once yields today's date alone.
        calendar.init(lastYear.getTime(), tomorroy)
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDate(new Date());

        Button cancel = (Button) v.findViewById(R.id.cancelar);
        Button confirm = (Button) v.findViewById(R.id.confirmar);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog.this.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Date> dates = calendar.getSelectedDates();

                // One selected date gives a single formatted date; more gives the first and last
                // entries as start and end, so a three-day selection yields first - third.
                if (dates.size() == 1) {
                    // SimpleDateFormat uses the device's default locale and time zone.
                    SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
                    DatePickerDialog.this.delegate.onDidSelectConfirmar(format2.format(dates.get(0)));
                } else {
                    SimpleDateFormat format2 = new SimpleDateFormat("dd/MM/yyyy");
                    DatePickerDialog.this.delegate.onDidSelectConfirmar(format2.format(dates.get(0)) + " - " + format2.format(dates.get(dates.size() - 1)));
                }

                DatePickerDialog.this.dismiss();
            }
        });

        builder.setView(v);
        AlertDialog dialog = builder.create();
        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * The buttons use their own listeners set in onCreateDialog, so this method is left empty.
     */
    @Override
    public void onClick(View view) {

    }

    public interface DatePickerDialogDelegate {
        void onDidSelectConfirmar(String dates);
    }
}
