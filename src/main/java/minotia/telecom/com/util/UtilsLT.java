/*
 * Measures every row an adapter can build and writes their total height into the list's layout
 * params.
 */
package minotia.telecom.com.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import telecom.televisa.com.izzi.Complementos.Modelos.Complementos;

/**
 * Sizes a ListView that sits inside a scrolling parent to the full height of its rows.
 */
public class UtilsLT {

    public void redimencionarListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before layout the width is 0, so rows are then measured without a width limit.
        int ancho = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int alto = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter only so it can be measured.
            View item = adapter.getView(i, null, listView);
            item.measure(ancho, View.MeasureSpec.UNSPECIFIED);
            alto += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 100 px with 2 px dividers give 304, and an
        // empty adapter gives 0.
        params.height = alto + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public void redimencionarListViewBettaDisney(ListView listView, ArrayList<Complementos> complementos) {
        redimencionarListView(listView);
    }
}
