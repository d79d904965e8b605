package com.wisnu.datetimerangepickerandroid;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// Stand-in for date-time-range-picker-android's CalendarPickerView: a month grid (with "<" and ">" to change
// month) of the days from the minimum date up to, not including, the maximum date. A tap selects a day; in RANGE
// mode a second tap on a later day selects the range between them, and a third tap starts again.
public class CalendarPickerView extends LinearLayout {
    private static final int SELECTED = Color.rgb(0, 150, 214);

    public enum SelectionMode { SINGLE, RANGE }

    private final TextView title;
    /**
     * Month titles are always in Spanish (Mexico) here, whatever the device locale, while the
     * library's init(min, max) formats with the default locale.
     */
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", new Locale("es", "MX"));
    private final List<Date> taps = new ArrayList<>();
    private final Calendar month = Calendar.getInstance();
    private Date min = new Date(0), max = new Date(Long.MAX_VALUE);
    private SelectionMode mode = SelectionMode.SINGLE;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        cell(header, "<", null).setOnClickListener(v -> showMonth(-1));
        title = cell(header, "", null);
        cell(header, ">", null).setOnClickListener(v -> showMonth(1));
        addView(header);
    }

    public FluentInitializer init(Date minDate, Date maxDate) {
        min = startOfDay(minDate);
        max = startOfDay(maxDate);
        taps.clear();
        month.setTime(min);
        showMonth(0);
        return new FluentInitializer();
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>(taps);
        if (taps.size() == 2) {
            dates.remove(1);
            Calendar day = Calendar.getInstance();
            day.setTime(taps.get(0));
            for (day.add(Calendar.DATE, 1); !day.getTime().after(taps.get(1)); day.add(Calendar.DATE, 1)) {
                dates.add(day.getTime());
            }
        }
        return dates;
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode selectionMode) {
            mode = selectionMode;
            return this;
        }

        /**
         * Takes any date, even one outside min to max, whereas the library rejects such a date
         * with an IllegalArgumentException.
         */
        public FluentInitializer withSelectedDate(Date date) {
            taps.clear();
            taps.add(startOfDay(date));
            month.setTime(date);
            showMonth(0);
            return this;
        }
    }

    private void tap(Date day) {
        if (mode != SelectionMode.RANGE || taps.size() != 1 || day.before(taps.get(0))) {
            taps.clear();
        }
        taps.add(day);
        showMonth(0);
    }

    /** Redraws the grid for the month `step` months from the one shown, if that month holds selectable days. */
    private void showMonth(int step) {
        Calendar day = (Calendar) month.clone();
        day.add(Calendar.MONTH, step);
        day.set(Calendar.DAY_OF_MONTH, 1);
        Calendar next = (Calendar) day.clone();
        next.add(Calendar.MONTH, 1);
        if (step != 0 && (!next.getTime().after(min) || !day.getTime().before(max))) {
            return;
        }
        month.setTime(startOfDay(day.getTime()));
        title.setText(monthFormat.format(month.getTime()));
        removeViews(1, getChildCount() - 1);
        LinearLayout week = new LinearLayout(getContext());
        for (String name : new String[]{"D", "L", "M", "M", "J", "V", "S"}) {
            cell(week, name, null);
        }
        addView(week);
        day.setTime(month.getTime());
        // Weeks always start on Sunday under fixed Spanish initials, whereas the library takes the
        // first weekday and the day names from its locale.
        day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        List<Date> selected = getSelectedDates();
        while (day.before(next)) {
            week = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
                boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                boolean selectable = inMonth && !day.getTime().before(min) && day.getTime().before(max);
                TextView cell = cell(week, inMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "", selectable ? day.getTime() : null);
                if (!selectable) {
                    cell.setTextColor(Color.LTGRAY);
                } else if (selected.contains(day.getTime())) {
                    cell.setTextColor(Color.WHITE);
                    cell.setBackgroundColor(SELECTED);
                }
            }
            addView(week);
        }
    }

    private TextView cell(LinearLayout row, String text, final Date day) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        if (day != null) {
            cell.setOnClickListener(v -> tap(day));
        }
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private static Date startOfDay(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }
}
