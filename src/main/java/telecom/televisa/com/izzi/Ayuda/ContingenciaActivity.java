/*
 * Shows a contact form for the signed-in user and sends it. onCreate styles the header, shows the
 * user's decrypted account number and builds a three-entry subject list. enviarForm checks the
 * comment and phone fields, decrypts the user's stored details and passes them, with the chosen
 * subject, to the GeneralRequester. The reply arrives in onSuccessRequest or onFailureRequest,
 * which report it in a dialog, or in a toast if that fails. llenaAsuntos sets asuntoItem to the
 * first subject, and list clicks change it.
 */
package telecom.televisa.com.izzi.Ayuda;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Ayuda.Adaptadores.ListaAsuntoAdapter;
import telecom.televisa.com.izzi.Ayuda.Modelo.AsuntoItem;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.util.UtilsLT;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class ContingenciaActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    private GeneralRequester requester;
    private Usuario info;

    private TextView noAccount, telefno;
    private EditText comentario;
    private ListaAsuntoAdapter adapter;
    private ArrayList<AsuntoItem> asuntoItems = new ArrayList<>();
    /**
     * Subject sent with the form. It is set before any click can happen, so enviarForm never sees
     * it null once onCreate has finished.
     */
    private AsuntoItem asuntoItem;
    private ScrollView scrollView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contingencia);
        // This activity implements the requester's delegate interface, so replies come back to the
        // two callbacks at the end of the class.
        requester = new GeneralRequester(this, this);
        info = ((IzziMovilApplication)  getApplication()).getCurrentUser();
        ((TextView) findViewById(R.id.h_title)).setText("Contacto");
        ((ImageView)findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView)findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout)findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView) findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        noAccount = findViewById(R.id.noAccount);
        comentario = findViewById(R.id.editText2);
        telefno = findViewById(R.id.noTelefono);
        scrollView = findViewById(R.id.scrollView);
        listView = findViewById(R.id.listView);
        // Keeps the list from taking focus inside the scroll view.
        listView.setFocusable(false);

        // If decryption throws, the error is swallowed and the field keeps its layout text.
        try {
            noAccount.setText(AES.decrypt(info.getCvNumberAccount()));
        } catch (Exception e) {}

        comentario.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Scrolls the form to its end when the comment box gains focus. Losing focus does
                // nothing.
                if (b){
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });

        llenaAsuntos();
    }

    public void llenaAsuntos() {
        asuntoItems.add(new AsuntoItem(true, "Soporte técnico"));
        asuntoItems.add(new AsuntoItem(false, "Aclaraciones"));
        asuntoItems.add(new AsuntoItem(false, "Otros"));

        adapter = new ListaAsuntoAdapter(asuntoItems, this);
        listView.setAdapter(adapter);
        // Runs after setAdapter so it resizes the list for the items just added.
        new UtilsLT().redimencionarListView(listView);
        // The default subject matches the one entry that was created selected.
        asuntoItem = asuntoItems.get(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                asuntoItem = asuntoItems.get(i);
                // Clears every flag before setting the clicked one, so exactly one subject stays
                // selected. notifyDataSetChanged then redraws the rows.
                for (AsuntoItem item : asuntoItems) {
                    item.setSelected(false);
                }
                asuntoItem.setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void enviarForm(View v){
        try {
            Utils.hideKeyboard(this);
            // Every decrypt runs before validation. If any of them throws, the outer catch
            // swallows the error and no dialog or request follows.
            String nombre = AES.decrypt(info.nombreContacto);
            String apPat = AES.decrypt(info.apellidoPaterno);
            String apMat = AES.decrypt(info.apellidoMaterno);
            String rpt = AES.decrypt(info.rpt);
            // Only a lowercase é is replaced before upper-casing. For example, "Soporte técnico"
            // becomes "SOPORTE TECNICO" and "Otros" becomes "OTROS".
            String asunto = asuntoItem.getTitulo().replace("é", "e").toUpperCase();
            String cuenta = AES.decrypt(info.getCvNumberAccount());
            String comentarioString = comentario.getText().toString();
            String tel = telefno.getText().toString();
            String correo = AES.decrypt(info.getCvEmail());
            // The empty check comes first. A phone such as "55123" (5 characters) then fails the
            // length rule, while any 10 or more characters pass.
            if (comentarioString.equals("") || tel.equals("")){
                IzziDialogOK dialogOK = new IzziDialogOK();
                dialogOK.setParameters("Llena todos los campos.");
                dialogOK.show(getSupportFragmentManager(), "mensaaje");
            }else if (tel.length() < 10){
                IzziDialogOK dialogOK = new IzziDialogOK();
                dialogOK.setParameters("Ingresa un teléfon valido.");
                dialogOK.show(getSupportFragmentManager(), "mensaaje");
            }else {
                // Tag 0 is passed and comes back unchanged in the callbacks.
                requester.contingenciaSendForm(nombre, apPat, apMat, correo, cuenta, rpt, tel, comentarioString, asunto, 0);
            }
        } catch (Exception e) {}
    }

    /**
     * Back arrow in the header. It closes the screen without sending anything.
     */
    public void showMenu(View view) {
        this.finish();
    }

    @Override
    public void onSuccessRequest(JSONObject data, int tag) {
        try {
            // The analytics event is sent before the reply is read. A failure here is ignored and
            // does not stop the dialog.
            Utils.sendEvent(this, "CONTINGENCIA_SUCCESS", AES.decrypt(info.getCvNumberAccount()));
        } catch (Exception e) {}
        try {
            // If the reply has no "message" key, getString throws. The catch then shows a fixed
            // toast and closes at once; otherwise the screen closes only when Aceptar is tapped.
            String message = data.getString("message");
            IzziDialogOK dialogOK = new IzziDialogOK();
            dialogOK.setParameters(message, "Aceptar", 17.0F, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            dialogOK.show(getSupportFragmentManager(), "mensaaje");
        } catch (Exception e) {
            Toast.makeText(this, "Caso regitrado exitósamente, un asesor se comunicará contigo.", Toast.LENGTH_LONG).show();
            this.finish();
        }

    }

    @Override
    public void onFailureRequest(ErrorNetwork error, int tag) {
        // If the dialog cannot be shown, the same error text falls back to a short toast, and the
        // form stays open.
        try {
            IzziDialogOK dialogOK = new IzziDialogOK();
            dialogOK.setParameters(error.getMessage());
            dialogOK.show(getSupportFragmentManager(), "erroorwq");
        } catch (Exception e) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
