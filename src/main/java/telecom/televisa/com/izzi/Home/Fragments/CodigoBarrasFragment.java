/*
 * Shows the user's payment barcode. initViews decrypts the stored barcode text, prints it and
 * renders it as a CODE_128 image, and a button opens the list of payment places. getCurrentUser
 * separately rebuilds a Usuario from the local database tables. It attaches the latest dual-band
 * record, the payments, the associated accounts and the split extra-charge lists.
 */
package telecom.televisa.com.izzi.Home.Fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.activeandroid.query.Select;
import com.google.zxing.BarcodeFormat;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.MenuOpciones.PagoEstablecimientosActivity;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Cuentas;
import minotia.telecom.com.model.DualBand;
import minotia.telecom.com.model.PagosList;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.CodeBarGenerator;
import minotia.telecom.com.util.Utils;

public class CodigoBarrasFragment extends Fragment {
    private static final int WHITE = 0x00FFFFFF;
    private static final int BLACK = 0xFFB1B1B1;
    NumberFormat baseFormat = NumberFormat.getCurrencyInstance(new Locale("es","MX"));

    /**
     * Always uses English day and month names whatever the device locale; zzzz gives the full
     * time-zone name.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.ENGLISH);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_codigo_barras, container, false);
        initViews(view);
        new HashMap<String, String>().put("ns_category", "Codigo de barras");
        Utils.sendEventView(getContext(),"CODIGO_BARRAS");
        return view;
    }

    public void initViews(View view){

        view.findViewById(R.id.showLugares).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLugares();
            }
        });
        // The user comes from the application, not from getCurrentUser below. If it is null, the
        // barcode block throws inside its try and the text and image are left unset.
        Usuario usuario = ((IzziMovilApplication)getActivity().getApplication()).getCurrentUser();
        ((TextView)view.findViewById(R.id.h_title)).setText("Mi código de barras");
        ((ImageView)view.findViewById(R.id.show_menu)).setImageResource(R.drawable.menu);
        ((ImageView)view.findViewById(R.id.show_menu)).setVisibility(View.INVISIBLE);
        ((ImageView)view.findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        view.findViewById(R.id.hcontainer).setBackgroundColor(getResources().getColor(R.color.izzi_header));
        ((TextView)view.findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        try{
            // The stored barcode is encrypted; a decryption failure also ends in the catch.
            String codetext = AES.decrypt(usuario.getBarcode());

            ((TextView)view.findViewById(R.id.codetext)).setText(codetext);

        // Renders the text as a 600x300 pixel CODE_128 bitmap.
        Bitmap bitmap = CodeBarGenerator.encodeAsBitmap(codetext, BarcodeFormat.CODE_128, 600, 300);

        ((ImageView)view.findViewById(R.id.codebar)).setImageBitmap(bitmap);}
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showLugares(){

        // The application context serves as the Intent source; only the target class matters here.
        startActivity(new Intent(getActivity().getApplication(), PagoEstablecimientosActivity.class));

    }

    /**
     * Reads the first stored Usuario, or returns null when the table is empty.
     */
    public  Usuario getCurrentUser(){

            List<Usuario> usuarios = new Select().from(Usuario.class).execute();
            if(usuarios!=null && usuarios.size()>0){
                Usuario user = usuarios.get(0);
                List<DualBand> dualBands = new Select().from(DualBand.class).execute();
                try{
                    // Uses the last DualBand row. With no rows, get(-1) throws and an empty
                    // DualBand is set instead, so this field is never left unset.
                    user.setDualBand(dualBands.get(dualBands.size()-1));
                }
                catch (Exception e){
                    user.setDualBand(new DualBand());
                }
                user.setPagos(new Select().from(PagosList.class).execute());

                user.setCuentasAsociadas(new Select().from(Cuentas.class).execute());
                if(user.isExtrasTelefono()){
                    // Extra charge keys are stored as one string joined by "##", e.g. "A##B" gives
                    // [A, B]. split drops trailing empty parts, so "A##" gives [A], while "" gives
                    // one empty entry.
                    String [] cveCargos = user.getExtraTelefono().split("##");
                    List<String> cargosAsociados = new ArrayList<>();
                    for (int i = 0; i < cveCargos.length; i++) {
                        cargosAsociados.add(cveCargos[i]);
                    }
                    user.setDataExtrasTelefono(cargosAsociados);
                }

                if(user.isExtrasInternet()){
                    String [] cveCargos = user.getExtraInternet().split("##");
                    List<String> cargosAsociados = new ArrayList<>();
                    for (int i = 0; i < cveCargos.length; i++) {
                        cargosAsociados.add(cveCargos[i]);
                    }
                    user.setDataExtrasInternet(cargosAsociados);
                }

                if(user.isExtrasVideo()){
                    String [] cveCargos = user.getExtraVideo().split("##");
                    List<String> cargosAsociados = new ArrayList<>();
                    for (int i = 0; i < cveCargos.length; i++) {
                        cargosAsociados.add(cveCargos[i]);
                    }
                    user.setDataExtrasVideo(cargosAsociados);
                }

                return user;
            }else return null;

    }

}
