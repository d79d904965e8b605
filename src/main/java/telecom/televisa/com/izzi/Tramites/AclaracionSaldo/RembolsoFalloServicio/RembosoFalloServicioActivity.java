/*
 * Screen for requesting a refund after a service outage: the user picks the affected services, a
 * date and a comment, and the request is sent with request code 1. The available services come
 * from getPaqueteV2 with request code 0. Its reply sets isInternet, isTelefono and isTelevision
 * and calls loadProductos again so that only the matching service boxes are shown. Each box's
 * selection is kept only in the visibility of its check icon, which getServicioSeleccionados reads
 * back. The date arrives through DatePickerDialog's onDidSelectConfirmar, and a successful
 * submission shows a dialog that closes the screen.
 */
package telecom.televisa.com.izzi.Tramites.AclaracionSaldo.RembolsoFalloServicio;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.DatePickerDialog;
import telecom.televisa.com.izzi.Global.IzziDialogNoCobertura;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class RembosoFalloServicioActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate,DatePickerDialog.DatePickerDialogDelegate {

    private Usuario izziUser;
    private GeneralRequester requester;

    private FrameLayout frameTelefonia,frameTelevision,frameInternet;
    private LinearLayout linearInternet,linearTelefono,linearTelevision;
    private ImageView checkTelefono,checkTelevision,checkInternet;
    private TextView mensaje;
    /**
     * All false until the getPaqueteV2 reply is parsed, so the first loadProductos call hides
     * every box.
     */
    private boolean isInternet,isTelefono,isTelevision;
    /**
     * Null until a date is confirmed in the picker, and solicitarAjuste refuses to send without
     * it.
     */
    private String fechaSeleccionada;

    private EditText comentario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remboso_fallo_servicio);

        requester = new GeneralRequester(this,this);
        izziUser = ((IzziMovilApplication) getApplication()).getCurrentUser();

        frameTelefonia = (FrameLayout)findViewById(R.id.frameTelefonia);
        frameTelevision = (FrameLayout)findViewById(R.id.frameTelevision);
        frameInternet = (FrameLayout)findViewById(R.id.frameInternet);
        linearInternet = (LinearLayout)findViewById(R.id.internet);
        linearTelefono = (LinearLayout)findViewById(R.id.telefono);
        linearTelevision = (LinearLayout)findViewById(R.id.television);
        checkTelefono = (ImageView)findViewById(R.id.checkTelefono);
        checkTelevision = (ImageView)findViewById(R.id.checkTelevision);
        checkInternet = (ImageView)findViewById(R.id.checkInternet);

        // Every box starts unselected, with the wide pink border and a hidden check.
        linearInternet.setBackgroundDrawable(getResources().getDrawable(R.drawable.view_rounded_border_rosa));
        linearTelefono.setBackgroundDrawable(getResources().getDrawable(R.drawable.view_rounded_border_rosa));
        linearTelevision.setBackgroundDrawable(getResources().getDrawable(R.drawable.view_rounded_border_rosa));
        checkTelefono.setVisibility(View.INVISIBLE);
        checkTelevision.setVisibility(View.INVISIBLE);
        checkInternet.setVisibility(View.INVISIBLE);

        ((TextView) findViewById(R.id.h_title)).setText("Reembolso por falla de servicio");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        comentario = (EditText)findViewById(R.id.comentario);
        mensaje = (TextView)findViewById(R.id.textView66);

        // This first call runs with all flags false, so the screen shows zero services until it
        // runs again with the real flags.
        loadProductos();
        // Code 0 is the value onSuccessRequest and onFailureRequest use for this product query.
        requester.getPaqueteV2(izziUser.access_token, 0, true);
    }

    public void loadProductos(){
        // Counts the services the account has. For example, Internet and Televisión true with
        // Telefonía false gives 2 and the text "Detectamos que tienes 2 ordenes con este
        // servicio."
        int paquetesTotales = isTelevision ? 1 : 0;
        paquetesTotales = isTelefono ? paquetesTotales + 1 : paquetesTotales;
        paquetesTotales = isInternet ? paquetesTotales + 1 : paquetesTotales;
        mensaje.setText("Detectamos que tienes "+paquetesTotales+" ordenes con este servicio.");
        frameTelevision.setVisibility(isTelevision ? View.VISIBLE : View.GONE);
        frameTelefonia.setVisibility(isTelefono ? View.VISIBLE : View.GONE);
        frameInternet.setVisibility(isInternet ? View.VISIBLE : View.GONE);

        // Listeners are set anew on each call and replace the earlier ones, so calling
        // loadProductos twice still leaves one handler per box.
        frameInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is toggled first and the border is then chosen from its new state, so
                // the two always agree.
                checkInternet.setVisibility((checkInternet.getVisibility()==View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
                linearInternet.setBackgroundDrawable(getResources().getDrawable((checkInternet.getVisibility()==View.VISIBLE) ? R.drawable.view_rounded_border_rosa_small : R.drawable.view_rounded_border_rosa));
                Utils.hideKeyboard(RembosoFalloServicioActivity.this);

            }
        });
        frameTelefonia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTelefono.setVisibility((checkTelefono.getVisibility()==View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
                linearTelefono.setBackgroundDrawable(getResources().getDrawable((checkTelefono.getVisibility()==View.VISIBLE) ? R.drawable.view_rounded_border_rosa_small : R.drawable.view_rounded_border_rosa));
                Utils.hideKeyboard(RembosoFalloServicioActivity.this);
            }
        });

        frameTelevision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTelevision.setVisibility((checkTelevision.getVisibility()==View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
                linearTelevision.setBackgroundDrawable(getResources().getDrawable((checkTelevision.getVisibility()==View.VISIBLE) ? R.drawable.view_rounded_border_rosa_small : R.drawable.view_rounded_border_rosa));
                Utils.hideKeyboard(RembosoFalloServicioActivity.this);
            }
        });
    }

    public ArrayList<String> getServicioSeleccionados(){
        ArrayList<String> servicios = new ArrayList<>();
        // The check icons are the only record of the selection. For example, Internet and
        // Televisión checked give ["Internet", "Televisión"], always in this order.
        if(checkInternet.getVisibility()==View.VISIBLE) {
            servicios.add("Internet");
        }
        if(checkTelefono.getVisibility()==View.VISIBLE) {
            servicios.add("Telefonía");
        }
        if(checkTelevision.getVisibility()==View.VISIBLE) {
            servicios.add("Televisión");
        }
        return servicios;
    }

    public void abrirCalendario(View view){
        DatePickerDialog dialog = new DatePickerDialog();
        // The dialog is not cancelable, and the delegate is set before show so the confirmed date
        // reaches onDidSelectConfirmar.
        dialog.setCancelable(false);
        dialog.delegate = this;
        dialog.show(getSupportFragmentManager(),"saddsa");
    }

    public void solicitarAjuste(View view){
        Utils.hideKeyboard(this);
        // Needs at least one service, a non-empty date and a non-empty untrimmed comment. The
        // service list is rebuilt for the request from the same check icons.
        if(this.getServicioSeleccionados().size()>0 && fechaSeleccionada!=null && fechaSeleccionada.length()>0 && comentario.getText().toString().length()>0) {
            requester.enviarFalloServicio(izziUser.access_token,comentario.getText().toString(),fechaSeleccionada, this.getServicioSeleccionados(), 1);
        } else {
            Toast.makeText(this, "Para continuar, llena todos los campos", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the screen. onCreate turns the header's show_menu image into a back arrow.
     */
    public void showMenu(View v){
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject result, int requestCode) {
        if (requestCode == 0) {
            try {
                // A missing key or a non-boolean value throws, so loadProductos is skipped and the
                // screen closes.
                isInternet = result.getJSONObject("response").getBoolean("isInternet");
                isTelefono = result.getJSONObject("response").getBoolean("isTelefonia");
                isTelevision = result.getJSONObject("response").getBoolean("isTelevision");
                loadProductos();
            } catch (Exception e) {
                Toast.makeText(this, "Ocurrio un error, intenta más tarde", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode==1){
            try {
                // A reply without "message" throws and falls back to a toast, which still closes
                // the screen.
                String message = result.getString("message");
                IzziDialogOK dialogOK = new IzziDialogOK();
                // The dialog can't be dismissed, so Aceptar is the only way out, and it closes the
                // screen.
                dialogOK.setCancelable(false);
                dialogOK.setParameters(message, "Aceptar", 17, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                dialogOK.show(getSupportFragmentManager(), "");
            } catch(Exception e){
                Toast.makeText(this, "Información enviada correctamente.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int requestCode) {
        try {
            if (requestCode == 0) {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else if (requestCode == 1) {
                // Only a 409 gets the plain dialog with the server message, and other codes use
                // the cancelable IzziDialogNoCobertura. The form stays filled in either case.
                if (error.getCode().equals("409")) {
                    IzziDialogOK dialogOK = new IzziDialogOK();
                    dialogOK.setParameters(error.getMessage());
                    dialogOK.setCancelable(false);
                    dialogOK.show(getSupportFragmentManager(), "asd");
                } else {
                    IzziDialogNoCobertura dialog = new IzziDialogNoCobertura();
                    dialog.setMessage(error.getMessage());
                    dialog.setCancelable(true);
                    dialog.show(getSupportFragmentManager(), "asd");
                }
            }
        } catch(final Exception e){
            // Reached if the branches throw, for example when the error code is null.
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDidSelectConfirmar(String fecha)
    {
        // The date is stored as the picker gives it and also shown in the fecha field, with no
        // format check here.
        this.fechaSeleccionada = fecha;
        ((TextView)this.findViewById(R.id.fecha)).setText(fecha);
    }
}
