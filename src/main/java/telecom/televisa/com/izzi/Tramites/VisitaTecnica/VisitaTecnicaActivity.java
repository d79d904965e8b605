/*
 * Shows a technical visit order passed in the launching Intent and offers confirm, cancel and
 * reschedule actions, each hidden unless the order allows it. Confirming asks in a dialog and
 * sends a confirmation request with code 0. Its success shows the server message and then closes
 * the screen. Cancel and reschedule open CancelarVisitaActivity or ReprogramacionVisitaActivity
 * with the same order under request code 100. A RESULT_OK from either one finishes this activity
 * too.
 */
package telecom.televisa.com.izzi.Tramites.VisitaTecnica;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.IzziDialogConfirmarVisitaTecnica;
import telecom.televisa.com.izzi.Global.IzziDialogExitoProceso;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class VisitaTecnicaActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate{

    private TextView ordenText, fechaText, horaText;
    private Orden orden;

    private RelativeLayout cancelar, validar, reprogramar;
    private GeneralRequester requester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visita_tecnica);
        requester = new GeneralRequester(this, this);
        ((TextView) findViewById(R.id.h_title)).setText("Visita técnica");
        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(Color.WHITE);
        ((RelativeLayout) findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_naranja));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        ordenText = findViewById(R.id.orden);
        fechaText = findViewById(R.id.fecha);
        horaText = findViewById(R.id.hora);
        cancelar = findViewById(R.id.cancelar);
        reprogramar = findViewById(R.id.reprogramar);
        validar = findViewById(R.id.validar);

        // The launching Intent must carry a serializable Orden under "ORDEN"; getExtras() is used
        // directly, with no null check.
        orden = (Orden) getIntent().getExtras().getSerializable("ORDEN");
        System.out.println(orden.toString());

        ordenText.setText(orden.getOrderNumber());
        // Shows only the text before the first space of the ship date; a null date leaves the
        // field empty.
        fechaText.setText(orden.getRequestShipDate() != null ? orden.getRequestShipDate().split(" ")[0] : "");
        horaText.setText(orden.getCvTimeSlot());

        // Each action is removed from the layout (GONE) when the order's matching flag is false.
        if(!orden.isCancelable()){
            cancelar.setVisibility(View.GONE);
        }
        if(!orden.isProgramable()){
            reprogramar.setVisibility(View.GONE);
        }
        if(!orden.isConfirmable()){
            validar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the order's current date and slot for review; only the Confirmar button sends the
     * request.
     */
    public void confirmar(View v){
        final IzziDialogConfirmarVisitaTecnica izziDialogConfirmarVisitaTecnica = new IzziDialogConfirmarVisitaTecnica();
        izziDialogConfirmarVisitaTecnica.setParameters(
                "Se confirmará tu Visita técnica con número <b>" + orden.getOrderNumber() + "</b>.",
                "Confirmar",
                "Cancelar",
                orden.getRequestShipDate().split(" ")[0],
                orden.getCvTimeSlot(),
                0,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        izziDialogConfirmarVisitaTecnica.dismiss();
                        Usuario usuario = ((IzziMovilApplication)getApplication()).getCurrentUser();
                        // Request code 0 is the only code this screen sends, and onSuccessRequest
                        // acts only on it.
                        requester.confirmarVisita(usuario.access_token, orden.getOrderNumber(), 0);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        izziDialogConfirmarVisitaTecnica.dismiss();
                    }
                },
                null
        );
        izziDialogConfirmarVisitaTecnica.setCancelable(false);
        izziDialogConfirmarVisitaTecnica.show(getSupportFragmentManager(), "asdsa");
    }

    public void cancelar(View v){
        Intent intent = new Intent(this, CancelarVisitaActivity.class);
        intent.putExtra("ORDEN",orden);
        // Code 100 is the value onActivityResult checks; ReprogramacionVisitaActivity returns
        // RESULT_OK after a successful reschedule.
        startActivityForResult(intent,100);
    }

    public void reprogramar(View v){
        Intent intent = new Intent(this, ReprogramacionVisitaActivity.class);
        intent.putExtra("ORDEN",orden);
        startActivityForResult(intent,100);
    }

    public void showMenu(View v){
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful cancel or reschedule closes this screen too, returning to the screen that
        // opened it; any other result keeps it open.
        if(requestCode == 100){
            if(resultCode == RESULT_OK){
                finish();
            }
        }
    }

    @Override
    public void onSuccessRequest(JSONObject json, int request) {

        if(request == 0){
            try {

                final IzziDialogExitoProceso izziDialogExitoProceso = new IzziDialogExitoProceso();
                izziDialogExitoProceso.setParameters(
                        json.getString("message").replace("confirmado", "<b>confirmado</b>"),
                        "Aceptar",
                        "",
                        0,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closing the success dialog also finishes the activity, since the
                                // confirm action is done.
                                izziDialogExitoProceso.dismiss();
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                izziDialogExitoProceso.dismiss();
                            }
                        }
                );
                izziDialogExitoProceso.setCancelable(false);
                izziDialogExitoProceso.show(getSupportFragmentManager(), "asd");
            }
            catch (Exception ex){
                // If the dialog cannot be built or shown, for example when the reply has no
                // "message" and getString throws, a fixed Toast is shown and the activity still
                // finishes.
                Toast.makeText(this, "Se ha confirmado exitosamente tu orden de Visita técnica", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


    @Override
    public void onFailureRequest(ErrorNetwork error, int request) {
        // Any failure shows the server's message in a non-cancelable dialog, with a Toast fallback
        // if the dialog cannot be shown.
        try {
            IzziDialogOK izziDialogOK = new IzziDialogOK();
            izziDialogOK.setParameters(error.getMessage());
            izziDialogOK.setCancelable(false);
            izziDialogOK.show(getSupportFragmentManager(), "asd");
        } catch (Exception e) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
