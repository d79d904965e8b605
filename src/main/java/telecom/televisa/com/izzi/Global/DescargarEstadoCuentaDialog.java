/*
 * Shows a dialog listing twelve recent account statement months and opens the chosen month's PDF.
 * On creation it requests the current month's statement. The first reply, success or failure, only
 * decides whether the current month heads the list; initListEdc then fills three parallel lists
 * and binds them to the ListView through MesesAdapterDownload. Tapping a row sends the same
 * request for that month, and a later success reads the statement URL and hands it to
 * VisualizadorArchivos before dismissing. Every request uses operation 0, so the firstTimeEdc flag
 * alone tells the first reply apart from a row reply.
 */
package telecom.televisa.com.izzi.Global;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Ayuda.VisualizadorArchivos;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.util.UtilsLT;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class DescargarEstadoCuentaDialog extends DialogFragment  implements View.OnClickListener, GeneralRequester.GeneralRequesterDelegate {

    private AlertDialog.Builder builder;

    private GeneralRequester requester;

    private ListView listView;

    /**
     * Spanish month name plus four-digit year in lower case, newest first; index i here matches
     * index i of anios and mesesTmp.
     */
    private ArrayList<String> meses = new ArrayList<>();

    /**
     * Four-digit years as strings, parallel to meses; rows cut them to two digits before sending.
     */
    private ArrayList<String> anios = new ArrayList<>();

    /**
     * True until the first request replies; both reply callbacks clear it before building the
     * list, so initListEdc runs once and does not append a second set of months.
     */
    private boolean firstTimeEdc = true;
    /**
     * Set only when the first reply is a success; it makes initListEdc include the current month.
     */
    private boolean firstEdcAvailable = false;

    private Usuario info = null;

    /**
     * Two-digit month numbers, "01" to "12", parallel to meses and sent as the month parameter
     * when a row is tapped.
     */
    private ArrayList<String> mesesTmp = new ArrayList<>();


    /**
     * Runs after onCreateDialog, so getDialog() already returns the AlertDialog built there, and
     * its window background is set transparent again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(d);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.xml_dialog_descargar_estado_cuenta,null);

        requester = new GeneralRequester(getActivity(), this);

        listView = v.findViewById(R.id.listView);

        // The current user's access_token authorizes both the first request and the row requests.
        info = ((IzziMovilApplication) getActivity().getApplication()).getCurrentUser();

        // "MM yy" gives two-digit month and year separated by a space; in March of a year ending
        // in 25 it yields "03 25", which the two splits turn into "03" and "25".
        SimpleDateFormat sdf = new SimpleDateFormat("MM yy", new Locale("es", "ES"));
        Calendar calobj = Calendar.getInstance();

        String mesSeleccionado = sdf.format(calobj.getTime()).split(" ")[0];
        String yearSeleccionado = sdf.format(calobj.getTime()).split(" ")[1];

        // Consulta el estado de cuenta del mes actual para saber si ya está disponible
        requester.loadPDFEstatoCuenta(info.access_token,
                String.valueOf(mesSeleccionado),
                String.valueOf(yearSeleccionado),
                0);

        builder.setView(v);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Binds the three parallel lists to rows by position; it uses the outer dialog's requester and
     * getActivity(), so it depends on the dialog being attached.
     */
    class MesesAdapterDownload extends BaseAdapter{

        ArrayList<String> meses;

        ArrayList<String> anios;

        Context context;

        ArrayList<String> mesesTmp;

        public MesesAdapterDownload(ArrayList<String> meses, ArrayList<String> anios, ArrayList<String> mesesTmp, Context context) {
            this.meses = meses;
            this.anios = anios;
            this.context=context;
            this.mesesTmp = mesesTmp;
        }

        @Override
        public int getCount() {
            // The row count comes from meses alone, so anios and mesesTmp must hold at least as
            // many entries.
            return meses.size();
        }

        @Override
        public Object getItem(int position) {
            return meses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row on every call and attaches a click handler that captures the row
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.xml_item_mes_descarga,parent,false);
            ((TextView)view.findViewById(R.id.mes)).setText(meses.get(position));


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MM", new Locale("es", "ES"));

                    Utils.sendEventView(context, "DESCARGA_ESTADO_CUENTA");

                    Usuario info = ((IzziMovilApplication) getActivity().getApplication()).getCurrentUser();

                    // mesesTmp gives a month such as "03"; substring(2) drops the first two digits
                    // of the four-digit year, so the pair matches the "MM yy" form of the first
                    // request.
                    String mes = mesesTmp.get(position);
                    String anio = anios.get(position).substring(2);

                    // The reply arrives with firstTimeEdc already false, so onSuccessRequest opens
                    // the PDF or onFailureRequest shows the error.
                    requester.loadPDFEstatoCuenta(info.access_token,
                            mes,
                            anio,
                            0);
                }
            });


            return view;

        }
    }


    /**
     * The first reply counts as a success whatever its body, so it marks the current month as
     * available and builds the list without reading any URL.
     */
    @Override
    public void onSuccessRequest(JSONObject jsonObject, int operation) {
        String pdf = "";
        try {

            if(firstTimeEdc){
                firstTimeEdc = false;
                firstEdcAvailable = true;
                initListEdc();
                return;
            }

            // A missing response object or urlEstadoCuenta key throws JSONException, which shows a
            // toast and ends the callback.
            pdf = jsonObject.getJSONObject("response").getString("urlEstadoCuenta");
        } catch (Exception e) {
            Toast.makeText(getContext(), "No se pudo obtener el pdf, error en web services", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The URL goes to VisualizadorArchivos under the "filename" extra; dismiss runs only
            // after startActivity returns, and an exception here leaves the dialog open with no
            // message.
            Intent grafiaEstadoCuentaArchivo = new Intent(getActivity(), VisualizadorArchivos.class);
            grafiaEstadoCuentaArchivo.putExtra("filename", pdf);
            getActivity().startActivity(grafiaEstadoCuentaArchivo);
            dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * A failed first reply builds the list without the current month; a later failure shows the
     * network error text.
     */
    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int operation) {
        if(firstTimeEdc){
            firstTimeEdc = false;
            initListEdc();
        }else{
            Toast.makeText(getContext(), errorNetwork.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fills meses, mesesTmp and anios with twelve consecutive months ending at the current month
     * or the previous one, then binds the adapter.
     */
    private  void initListEdc(){
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", new Locale("es", "ES"));
        SimpleDateFormat dateformat = new SimpleDateFormat("MM", new Locale("es", "ES"));

        int limit = 0;
        int end = 0;

        // Si el mes actual ya está disponible se incluye en la lista
        if(firstEdcAvailable) {
            // When the current month is available, i runs from 11 down to 0, giving twelve months
            // that include it; otherwise i runs from 12 down to 1, giving twelve months that end
            // last month.
            limit = 11;
            end = -1;
        } else {
            limit = 12;
            end = 0;
        }

        // Each pass starts from now and subtracts i months. With March current and available, i=11
        // gives April of the previous year and i=0 gives March, so the lists grow oldest first.
        for (int i = limit; i  > end; i--){
            Date date = new Date();
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            instance.add(Calendar.MONTH, -i);
            meses.add(sdf.format(instance.getTime()).toLowerCase());
            mesesTmp.add(dateformat.format(instance.getTime()).toLowerCase());
            anios.add(String.valueOf(instance.get(Calendar.YEAR)));
        }

        // Reversing all three lists the same way keeps their indices aligned and puts the newest
        // month in the first row.
        Collections.reverse(anios);
        Collections.reverse(mesesTmp);
        Collections.reverse(meses);

        // The adapter stores references to these same lists, not copies.
        MesesAdapterDownload meAdapterDownload = new MesesAdapterDownload(meses,anios, mesesTmp, getContext());
        listView.setAdapter(meAdapterDownload);

        // redimencionarListView runs after the adapter is set, when the rows are already present.
        UtilsLT lt = new UtilsLT();
        lt.redimencionarListView(listView);

    }
}
