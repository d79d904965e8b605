package telecom.televisa.com.izzi.Pagos;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziActivity;
import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Global.DialogAbono;
import telecom.televisa.com.izzi.Global.DialogFechaTarjeta;
import telecom.televisa.com.izzi.Global.DialogPagoMIT;
import telecom.televisa.com.izzi.Global.IzziDialogOK;
import telecom.televisa.com.izzi.Global.MesesSinInteresesDialog;
import telecom.televisa.com.izzi.Home.UserActivity;
import telecom.televisa.com.izzi.Inicio.BtfLanding;
import telecom.televisa.com.izzi.Inicio.MainActivity;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.Abono;
import minotia.telecom.com.model.MesesIntereses;
import minotia.telecom.com.model.Token;
import minotia.telecom.com.model.Usuario;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.PagoTarjetaItemAdapter;
import minotia.telecom.com.util.PagosTarjetaAdapter;
import minotia.telecom.com.util.Utils;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.MITRequester.MITRequester;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * Each listener and dialog delegate interface it implements has its callbacks below, so network
 * replies, list taps and dialog buttons all flow back into this one object and its shared fields.
 */
public class PagosMainActivity extends IzziActivity implements MITRequester.IzziWxVolleyDelegate, PagoTarjetaItemAdapter.PagoTarjetasItemAdapterDelegate, PagosTarjetaAdapter.PagosTarjetaAdapterDelegate, DialogPagoMIT.DialogoPagoMITDelegate, DialogFechaTarjeta.DialogoFechaTarjetaDelegate, GeneralRequester.GeneralRequesterDelegate, DialogAbono.DialogAbonoDelegate, MesesSinInteresesDialog.MesesSinInteresesDialogDelegate {

    /* Adaptadores
        Pagos Tarjeta Item
        Pagos Tarjeta Adapter
    */

    /*
    MITRequester.
        Listar tarjetas.
        Borrar Tarjeta.
        Pagar.
        Pago Recurrente.

    Factura.
        El monto de la factura actual.v
        si esta o no en bloqueo.
        si esta en pago anticipado
        Monto a pagar.

     */

    Usuario info;
    /**
     * Parses date strings written in java.util.Date.toString() layout, with English day and month
     * names; when this parse throws, onCreate falls back to a dd/MM/yyyy parse of the same string.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.ENGLISH);
    private RecyclerView recyclerView;
    private MITRequester mitRequester;
    /**
     * Set by didSelectDeleteCard and read by onDidPressConfirmDeleteToken once the user confirms,
     * so it has to survive while the confirmation dialog is open.
     */
    private Token tokenToDelete;
    /**
     * Sends the block check, early-payment check and paypal URL requests; requesterApoyo is a
     * separate instance used only for the support lookup, and both report back to this activity.
     */
    private GeneralRequester requester;
    private GeneralRequester requesterApoyo;
    private TextView btnPagar;
    /**
     * Filled in from the tag 10 response; while true, paying and adding a card show mensajeBloque
     * instead of going ahead. It starts false, so before that response arrives nothing is blocked.
     */
    private boolean bloqueo = false;
    private String mensajeBloque = "";
    private EditText nuevoMonto;
    private Button editarMonto;
    private Button aceptarMonto;
    private Button cancelarMonto;
    private Button deshacerMonto;
    /**
     * The same list object is handed to every PagosTarjetaAdapter built in loadTokens, so clearing
     * and refilling it here changes what the adapter shows; which card is selected is stored on
     * each Token.
     */
    private ArrayList<Token> tokens = new ArrayList<>();
    /**
     * True when the screen was opened to register a card for recurring charges rather than to pay.
     */
    private boolean forDomiciliacion = false;
    private LinearLayout contenedorResumenPago;
    private TextView mensajeDomicilia;
    /**
     * Taken from the tag 0 response and passed to the adapter; when true, didSelectOtroPago does
     * not request the recurring paypal URL again.
     */
    private boolean domiciliadoPaypal = false;
    /**
     * True when the screen was opened to pay a deposit amount chosen in DialogAbono instead of the
     * account balance.
     */
    private boolean forAbono = false;
    /**
     * When true, onCreate requires a stored login, and leaving the screen restarts UserActivity as
     * a fresh task.
     */
    private boolean FROM_PUSH;
    /**
     * Filled in by the tag 20 response and opened by apoyo().
     */
    private String url_contingencia = "";
    /**
     * The partial amount the user accepted; 0 means pay the full balance. validateNumber is the
     * only place that sets a non-zero value, and it only accepts values from 1 up to, but not
     * including, 13000.
     */
    private float montoAnticipado = 0f;
    /**
     * The "pay with another card" block; it is hidden in recurring mode, in deposit mode and while
     * a partial amount is in force.
     */
    private LinearLayout pagggarotratarjeta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagos_main);

        Map<String, String> params = new HashMap<>();
        params.put("ns_category", "Pagos");

        try {
            // getExtras() returns null when the intent carries no extras; the empty catch then
            // leaves the default false. The same pattern covers the next two flags.
            forDomiciliacion = getIntent().getExtras().getBoolean("DOMICILIA", false);
        } catch (Exception e) { }


        try {
            forAbono = getIntent().getExtras().getBoolean("ABONO", false);
        } catch (Exception e) { }

        try {
            FROM_PUSH = getIntent().getExtras().getBoolean("FROM_PUSH", false);
        } catch (Exception e) {

        }

        // When opened from a notification, the stored Usuario rows decide whether to go on: with
        // none, the login screen is started as a fresh task and onCreate returns before any view
        // is wired.
        if (FROM_PUSH) {
            List<Usuario> logins = new Select().from(Usuario
                    .class).execute();
            if (logins != null && logins.size() != 0)
            {



            } else {
                Intent logout_intent = new Intent(PagosMainActivity.this, MainActivity.class);
                logout_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(logout_intent);
                return;
            }
        }

        // Underlines the support link text shown in the apoyo view.
        SpannableString content = new SpannableString("da clic aqui");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        ((TextView) findViewById(R.id.apoyo)).setText(content);


        btnPagar = (TextView) findViewById(R.id.btnPagar);
        contenedorResumenPago = findViewById(R.id.contenedorResumenPago);
        mensajeDomicilia = findViewById(R.id.mensajeDomicilia);
        pagggarotratarjeta = findViewById(R.id.pagggarotratarjeta);
        nuevoMonto = findViewById(R.id.totalEdit);
        editarMonto = findViewById(R.id.editarMonto);
        aceptarMonto = findViewById(R.id.aceptarMonto);
        cancelarMonto = findViewById(R.id.cancelarMonto);
        deshacerMonto = findViewById(R.id.deshacerMonto);

        // Keeps the amount field in the form "$digits.digits" and feeds each edit into
        // validateNumber.
        nuevoMonto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String fecha = s.toString();
                // Empty text is skipped, so setText("") from the cancel, undo and accept handlers
                // never reaches validateNumber or changes montoAnticipado.
                if (!fecha.isEmpty()) {
                    // Drops everything but digits and dots, including the "$" added earlier; for
                    // example "$12a.5" becomes "12.5".
                    fecha = fecha.replaceAll("[^0-9.]", "");
                    String f1 = "$" + fecha;
                    // The listener is detached before setText and reattached afterwards; otherwise
                    // each setText, including those inside validateNumber, would fire
                    // afterTextChanged again and loop.
                    nuevoMonto.removeTextChangedListener(this);
                    nuevoMonto.setText(f1);
                    validateNumber(fecha);
                    // Moves the cursor to the end, since setText would otherwise leave it at the
                    // start while the user types.
                    nuevoMonto.setSelection(nuevoMonto.getText().length());
                    nuevoMonto.addTextChangedListener(this);
                }
            }
        });


        // All four amount buttons start hidden; editarMonto only appears after the tag 30
        // early-payment response.
        editarMonto.setVisibility(View.GONE);
        aceptarMonto.setVisibility(View.GONE);
        cancelarMonto.setVisibility(View.GONE);
        deshacerMonto.setVisibility(View.GONE);

        // Enters editing: enables and shows the amount field and swaps edit and undo for accept
        // and cancel.
        editarMonto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nuevoMonto.setEnabled(true);
                nuevoMonto.setVisibility(View.VISIBLE);
                editarMonto.setVisibility(View.GONE);
                deshacerMonto.setVisibility(View.GONE);
                aceptarMonto.setVisibility(View.VISIBLE);
                cancelarMonto.setVisibility(View.VISIBLE);

            }
        });

        // Accepting has three outcomes. An amount equal to the full balance is treated as a normal
        // full payment and the editor is reset. Any other positive amount switches the adapter
        // into early-payment mode, hides the other-card option and offers undo. Zero resets the
        // editor. With a balance of 500.00, entering 500 resets, while entering 200 keeps
        // montoAnticipado at 200.
        aceptarMonto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The float montoAnticipado is widened to double for the comparison. A missing
                    // balance counts as 0.00; if decrypting or parsing throws, the equality check
                    // is skipped and the positive-amount test below decides.
                    double montoFactura = Double.parseDouble(info.getCvLastBalance() != null ? AES.decrypt(info.getCvLastBalance()) : "0.00");

                    if (montoAnticipado == montoFactura) {
                        PagosTarjetaAdapter adapter = (PagosTarjetaAdapter) recyclerView.getAdapter();
                        adapter.forPagoAnticipado = false;
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.pagggarotratarjeta).setVisibility(View.VISIBLE);
                        nuevoMonto.setVisibility(View.GONE);
                        montoAnticipado = 0;
                        nuevoMonto.setText("");
                        nuevoMonto.setEnabled(false);
                        aceptarMonto.setVisibility(View.GONE);
                        cancelarMonto.setVisibility(View.GONE);
                        editarMonto.setVisibility(View.VISIBLE);
                        deshacerMonto.setVisibility(View.GONE);
                        return;
                    }

                } catch (Exception e) {

                }

                if (montoAnticipado > 0) {
                    PagosTarjetaAdapter adapter = (PagosTarjetaAdapter) recyclerView.getAdapter();
                    adapter.forPagoAnticipado = true;
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.pagggarotratarjeta).setVisibility(View.GONE);
                    nuevoMonto.setEnabled(false);
                    aceptarMonto.setVisibility(View.GONE);
                    cancelarMonto.setVisibility(View.GONE);
                    editarMonto.setVisibility(View.VISIBLE);
                    deshacerMonto.setVisibility(View.VISIBLE);
                } else {
                    PagosTarjetaAdapter adapter = (PagosTarjetaAdapter) recyclerView.getAdapter();
                    adapter.forPagoAnticipado = false;
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.pagggarotratarjeta).setVisibility(View.VISIBLE);
                    nuevoMonto.setVisibility(View.GONE);
                    montoAnticipado = 0;
                    nuevoMonto.setText("");
                    nuevoMonto.setEnabled(false);
                    aceptarMonto.setVisibility(View.GONE);
                    cancelarMonto.setVisibility(View.GONE);
                    editarMonto.setVisibility(View.VISIBLE);
                    deshacerMonto.setVisibility(View.GONE);
                }

            }
        });

        // Discards the typed amount and returns the adapter and the other-card option to
        // full-balance mode.
        cancelarMonto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PagosTarjetaAdapter adapter = (PagosTarjetaAdapter) recyclerView.getAdapter();
                adapter.forPagoAnticipado = false;
                adapter.notifyDataSetChanged();
                findViewById(R.id.pagggarotratarjeta).setVisibility(View.VISIBLE);
                editarMonto.setVisibility(View.VISIBLE);
                aceptarMonto.setVisibility(View.GONE);
                cancelarMonto.setVisibility(View.GONE);
                nuevoMonto.setVisibility(View.GONE);
                montoAnticipado = 0;
                nuevoMonto.setText("");
                nuevoMonto.setEnabled(false);
            }
        });

        // Undoes an accepted partial amount; the field stays disabled, and editarMonto stays
        // visible so a new amount can be entered.
        deshacerMonto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PagosTarjetaAdapter adapter = (PagosTarjetaAdapter) recyclerView.getAdapter();
                adapter.forPagoAnticipado = false;
                adapter.notifyDataSetChanged();
                findViewById(R.id.pagggarotratarjeta).setVisibility(View.VISIBLE);
                deshacerMonto.setVisibility(View.GONE);
                nuevoMonto.setVisibility(View.GONE);
                montoAnticipado = 0;
                nuevoMonto.setText("");
            }
        });

        // In recurring mode the summary is replaced by the recurring message and the other-card
        // option is hidden; each mode sends its own view event.
        if (forDomiciliacion) {
            btnPagar.setText("Domiciliar");
            contenedorResumenPago.setVisibility(View.GONE);
            mensajeDomicilia.setVisibility(View.VISIBLE);
            pagggarotratarjeta.setVisibility(View.GONE);
            Utils.sendEventView(this, "OPCIONES_PAGO");
        } else {
            btnPagar.setText("Pagar");
            contenedorResumenPago.setVisibility(View.VISIBLE);
            mensajeDomicilia.setVisibility(View.GONE);
            Utils.sendEventView(this, "PAGO_EN_LINEA");

            try {
                // The reminder dialog appears only in payment mode; a failure to show it is
                // ignored so the screen still loads.
                IzziDialogOK dialog = new IzziDialogOK();
                dialog.setParameters("Te recordamos que izzi nunca te contactará para solicitar, ni confirmar datos referentes a tu tarjeta de crédito y débito.");
                dialog.setCancelable(true);
                dialog.show(getSupportFragmentManager(), "dsasda");
            } catch (Exception e) {

            }
        }
        // The requesters are created here, so no request can be sent before this point.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewPago);
        this.mitRequester = new MITRequester(this, this);
        this.requester = new GeneralRequester(this, this);
        this.requesterApoyo = new GeneralRequester(this, this);

        ((TextView) findViewById(R.id.h_title)).setText("Pago en línea");
        if (forDomiciliacion) {
            ((TextView) findViewById(R.id.h_title)).setText("Opciones de pago");
        }
        // Deposit mode opens a notice that cannot be cancelled, and its Continuar button opens
        // DialogAbono; the choice made there comes back through onDidSelectAbono.
        if (forAbono) {
            findViewById(R.id.textoAbono).setVisibility(View.VISIBLE);
            findViewById(R.id.pagggarotratarjeta).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.h_title)).setText("Pago de extensores");
            IzziDialogOK dialog = new IzziDialogOK();
            dialog.setCancelable(false);
            dialog.setParameters("Estimado cliente:<br><br>El pago del extensor deberá realizarse antes de que el técnico inicie la instalación del equipo.", "Continuar", 18, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    DialogAbono dialogAbono = new DialogAbono();
                    dialogAbono.setCancelable(false);
                    dialogAbono.setDelegate(PagosMainActivity.this);
                    dialogAbono.show(getSupportFragmentManager(), "");
                }
            });
            dialog.show(getSupportFragmentManager(), "asd");
        }

        ((ImageView) findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        findViewById(R.id.hcontainer).setBackgroundResource(R.color.izzi_header);
        ((TextView) findViewById(R.id.h_title)).setTextColor(getResources().getColor(android.R.color.white));

        ((ImageView) findViewById(R.id.show_menu)).setColorFilter(getResources().getColor(android.R.color.white));

        LayoutInflater.from(this);

        // Without a current user the screen closes and opens BtfLanding, returning before any
        // field read from info below.
        if (((IzziMovilApplication) this.getApplication()).getCurrentUser() == null) {
            finish();
            startActivity(new Intent(getApplicationContext(), BtfLanding.class));
            return;
        }

        info = ((IzziMovilApplication) this.getApplication()).getCurrentUser();

        try {
            // A null stored balance shows as 0.0; for a decrypted "350.5" the label reads "$
            // 350.5", since the value goes through Double.toString.
            double montoFactura = Double.parseDouble(info.getCvLastBalance() != null ? AES.decrypt(info.getCvLastBalance()) : "0.00");
            String data2 = "$ " + montoFactura;
            String fecha = null;
            String suggested = null;

            if (info.getFechaLimite() != null) {
                // Both dates are stored encrypted; a null stays null and so selects the branches
                // below.
                suggested = AES.decrypt(info.getFechaLimite());
            }

            if (info.getFechaFactura() != null) {
                fecha = AES.decrypt(info.getFechaFactura());
            }

            ((TextView) this.findViewById(R.id.monto)).setText(data2);

            // Con fecha límite presente solo se recurre a la fecha de factura si la límite no es válida
            if (suggested != null) {
                // A due date of "" or "0" counts as absent. fechaText always shows the decrypted
                // getFechaLimit value; on the sdf path the month label comes from getMesFactura,
                // and on the dd/MM/yyyy path it is the parsed month name in es-MX, in upper case.
                if (!suggested.isEmpty() && !suggested.equals("0")) {
                    try {
                        Date dateSuggest = sdf.parse(suggested);
                        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", new Locale("es", "MX"));
                        SimpleDateFormat dfMes = new SimpleDateFormat("MMMMM", new Locale("es", "MX"));
                        ((TextView) findViewById(R.id.fechaText)).setText(AES.decrypt(info.getFechaLimit()));
                        ((TextView) findViewById(R.id.fechaTextMonth)).setText(AES.decrypt(info.getMesFactura()));
                        Calendar mydate = Calendar.getInstance();

                        long suggestKey = dateSuggest.getTime();
                        long actualkey = mydate.getTime().getTime();
                    } catch (Exception e) {

                        // If this second parse also throws, the exception reaches the outer catch,
                        // and the date labels keep what the layout or earlier steps set.
                        Date dateSuggest = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(suggested);
                        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", new Locale("es", "MX"));
                        SimpleDateFormat dfMes = new SimpleDateFormat("MMMM", new Locale("es", "MX"));
                        ((TextView) findViewById(R.id.fechaText)).setText(AES.decrypt(info.getFechaLimit()));
                        ((TextView) findViewById(R.id.fechaTextMonth)).setText(dfMes.format(dateSuggest).toUpperCase());
                        Calendar mydate = Calendar.getInstance();

                        long suggestKey = dateSuggest.getTime();
                        long actualkey = mydate.getTime().getTime();

                    }
                } else if (fecha != null && !fecha.isEmpty() && !fecha.equals("0")) {

                    try {

                        Date dateSuggest = sdf.parse(fecha);
                        ((TextView) findViewById(R.id.leyenda1Text)).setText("Fecha de facturación");
                        SimpleDateFormat df = new SimpleDateFormat("dd MMMMM yyyy", new Locale("es", "MX"));
                        ((TextView) findViewById(R.id.fechaText)).setText(AES.decrypt(info.getFechaLimit()));
                        SimpleDateFormat dfMes = new SimpleDateFormat("MMMMM", new Locale("es", "MX"));
                        ((TextView) findViewById(R.id.fechaTextMonth)).setText(AES.decrypt(info.getMesFactura()));
                        Calendar mydate = Calendar.getInstance();

                        long suggestKey = dateSuggest.getTime();
                        long actualkey = mydate.getTime().getTime();
                    } catch (Exception e) {
                        Date dateSuggest = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(fecha);
                        ((TextView) findViewById(R.id.leyenda1Text)).setText("Fecha de facturación");
                        SimpleDateFormat df = new SimpleDateFormat("dd MMMMM yyyy", new Locale("es", "MX"));
                        ((TextView) findViewById(R.id.fechaText)).setText(AES.decrypt(info.getFechaLimit()));
                        SimpleDateFormat dfMes = new SimpleDateFormat("MMMM", new Locale("es", "MX"));
                        ((TextView) findViewById(R.id.fechaTextMonth)).setText(dfMes.format(dateSuggest).toUpperCase());
                        Calendar mydate = Calendar.getInstance();

                        long suggestKey = dateSuggest.getTime();
                        long actualkey = mydate.getTime().getTime();
                    }
                }

            } else if (fecha != null && !fecha.isEmpty() && !fecha.equals("0")) {


                try {

                    Date dateSuggest = sdf.parse(fecha);
                    ((TextView) findViewById(R.id.leyenda1Text)).setText("Fecha de facturación");
                    SimpleDateFormat df = new SimpleDateFormat("dd MMMMM yyyy", new Locale("es", "MX"));
                    ((TextView) findViewById(R.id.fechaText)).setText(AES.decrypt(info.getFechaLimit()));
                    SimpleDateFormat dfMes = new SimpleDateFormat("MMMMM", new Locale("es", "MX"));
                    ((TextView) findViewById(R.id.fechaTextMonth)).setText(AES.decrypt(info.getMesFactura()));
                    Calendar mydate = Calendar.getInstance();

                    long suggestKey = dateSuggest.getTime();
                    long actualkey = mydate.getTime().getTime();
                } catch (Exception e) {
                    Date dateSuggest = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(fecha);
                    ((TextView) findViewById(R.id.leyenda1Text)).setText("Fecha de facturación");
                    SimpleDateFormat df = new SimpleDateFormat("dd MMMMM yyyy", new Locale("es", "MX"));
                    ((TextView) findViewById(R.id.fechaText)).setText(AES.decrypt(info.getFechaLimit()));
                    SimpleDateFormat dfMes = new SimpleDateFormat("MMMM", new Locale("es", "MX"));
                    ((TextView) findViewById(R.id.fechaTextMonth)).setText(dfMes.format(dateSuggest).toUpperCase());
                    Calendar mydate = Calendar.getInstance();

                    long suggestKey = dateSuggest.getTime();
                    long actualkey = mydate.getTime().getTime();
                }


            } else {
                ((TextView) findViewById(R.id.fechaText)).setText("No disponible");
            }


        } catch (Exception e) {

            try {

                e.printStackTrace();
            } catch (Exception e2) {
            }
        }

        try {
            // The four startup requests share one try block, so if decrypting the account number
            // throws, none of the remaining requests are sent. Their replies come back with tags
            // 6, 10, 20 and 30.
            mitRequester.getPromo(AES.decrypt(info.getCvNumberAccount()), 6);
            requester.getBloqueoPagos(AES.decrypt(info.getCvNumberAccount()), 10);
            requesterApoyo.apoyo(AES.decrypt(info.getCvNumberAccount()), 20);
            requester.pagoAnticipado(info.access_token, AES.decrypt(info.rpt), 30);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public String getToken() {
        // Reads "token_saved" from the "token" preferences file, giving "" when it has never been
        // written.
        SharedPreferences preferences = getSharedPreferences("token", 0);
        return preferences.getString("token_saved", "");

    }

    /**
     * The main button handler. In deposit mode it confirms the chosen deposit amount; in recurring
     * mode it registers the selected card; otherwise it confirms a payment of the balance or of
     * the accepted partial amount. Any exception is swallowed.
     */
    public void payAccount(View v) {
        try {

            if (forAbono) {
                // PAGO

                Token t = getSelectedCard();
                if (t != null) {

                    // A deposit needs both a selected card and an amount picked in DialogAbono.
                    if (abono == null) {
                        Toast.makeText(this, "Selecciona la cantidad a abonar.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    DialogPagoMIT pagoMIT = new DialogPagoMIT();
                    // Shows the last four characters of the token; Math.max keeps substring from
                    // going negative for tokens shorter than four, so "12" is shown whole and
                    // "abcd1234" as "1234".
                    pagoMIT.setMensajeConfirmAbono(String.valueOf(abono.getValor()), t.getToken().substring(Math.max(t.getToken().length() - 4, 0)), "Aceptar", "Cancelar", this, false);
                    pagoMIT.show(getFragmentManager(), "Tag");
                } else {
                    Toast.makeText(this, "Agrega una tarjeta para poder realizar un abono", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // An empty decrypted balance counts as 0. An accepted partial amount replaces the
            // balance, so a balance of 800 with montoAnticipado 300 pays 300.
            float f = Float.parseFloat(AES.decrypt(info.cvLastBalance).equals("") ? "0" : AES.decrypt(info.cvLastBalance));

            if (montoAnticipado > 0) {

                f = montoAnticipado;
            }


            // Nothing owed ends with the "al corriente" dialog, except in recurring mode, where a
            // card can be registered whatever the balance.
            if (f <= 0 && !forDomiciliacion) {
                DialogPagoMIT pagoMIT = new DialogPagoMIT();
                pagoMIT.setMensajeFinish("Estás al corriente gracias por tu pago", true, "", "OK", "", false, this);
                pagoMIT.show(getFragmentManager(), "tag3");
                return;
            }
            Token t = getSelectedCard();
            if (t != null) {

                if (forDomiciliacion) {

                    // The operation type "CR" marks a card that is already set up for recurring
                    // charges.
                    if (t.getOperationType().equals("CR")) {
                        Toast.makeText(this, "Esta tarjeta ya se encuentra domiciliada", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Logs the click under CLIC_EVENT with a pushed child key; any failure is
                    // ignored, so registration still goes ahead.
                    try {

                        Usuario user = ((IzziMovilApplication) this.getApplication()).getCurrentUser();
                        DatabaseReference mFirebaseDatabase = FirebaseDatabase.getInstance().getReference();
                        Map<String, String> params = new HashMap<>();
                        params.put("FECHA_DISPOSITIVO", new Date().toString());
                        params.put("SECCION", "DOMICILIAR");
                        params.put("NUMERO_CUENTA", AES.decrypt(user.cvNumberAccount));

                        mFirebaseDatabase.child("CLIC_EVENT").push().setValue(params);
                    } catch (Exception e) {

                    }


                    // The reply comes back as tag 4; both success and failure reload the card
                    // list.
                    mitRequester.putRecurrentToken(AES.decrypt(info.getCvNumberAccount()), getSelectedCard().getCardType(), getSelectedCard().getExpirationMonth(), getSelectedCard().getExpirationYear(), getSelectedCard().getToken(), 4);
                } else {


                    // The block check comes before the once-a-day check, and both apply only to
                    // payments, not to recurring registration.
                    if (bloqueo) {
                        pintaBloqueo();
                        return;
                    }
                    if (existePagoHoy()) {
                        return;
                    }

                    DialogPagoMIT pagoMIT = new DialogPagoMIT();
                    // Accepting this dialog leads to onDidPressConfimPayment and from there to the
                    // expiry-date dialog.
                    pagoMIT.setMensajeConfirm(String.valueOf(f), t.getToken().substring(Math.max(t.getToken().length() - 4, 0)), "Aceptar", "Cancelar", this, false);
                    pagoMIT.show(getFragmentManager(), "Tag");
                }
            } else {

                if (forDomiciliacion) {
                    Toast.makeText(this, "Agrega una tarjeta para poder realizar domiciliar", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Agrega una tarjeta para poder realizar el pago", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Pays the full balance with a card entered fresh in AddCardWPPActivity; montoAnticipado is
     * not applied on this path. Request code 666 makes onActivityResult close this screen when
     * that flow returns.
     */
    public void payAccountOtraTarjeta(View v) {
        try {

            float f = Float.parseFloat(AES.decrypt(info.cvLastBalance).equals("") ? "0" : AES.decrypt(info.cvLastBalance));

            if (f <= 0 && !forDomiciliacion) {
                DialogPagoMIT pagoMIT = new DialogPagoMIT();
                pagoMIT.setMensajeFinish("Estás al corriente gracias por tu pago", true, "", "OK", "", false, this);
                pagoMIT.show(getFragmentManager(), "tag3");
                return;
            }
            if (bloqueo) {
                pintaBloqueo();
                return;
            }

            Intent intent = new Intent(this, AddCardWPPActivity.class);
            intent.putExtra("forPay", true);
            startActivityForResult(intent, 666);


        } catch (Exception e) {

        }
    }

    /**
     * Compares the stored dd-MM-yyyy string with today's device date as plain text, so after a
     * recorded payment further payments are refused until the device date changes. A missing entry
     * or any exception returns false.
     */
    public boolean existePagoHoy() {
        try {

            SharedPreferences sharedPreferences = getSharedPreferences("PAGOS_BLOQUEO", MODE_PRIVATE);
            String lastDate = sharedPreferences.getString("FECHA_ULTIMO_PAGO", "");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            if (lastDate.equals("")) {
                return false;
            }

            if (lastDate.equals(dateFormat.format(new Date()))) {
                IzziDialogOK dialog = new IzziDialogOK();
                dialog.setParameters("Ya tienes un pago registrado el dia de hoy, por favor verifica tu saldo e intetalo nuevamente mañana.");
                dialog.show(getSupportFragmentManager(), "Mensaje Repetido");

                return true;
            }

        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Records today as a paid day without paying, so existePagoHoy will refuse a payment for the
     * rest of the day.
     */
    public void testPago(View v) {
        savePagoSharePreferences();
    }

    /**
     * Called after a successful payment (tags 2 and 3) outside deposit mode; apply() writes in the
     * background.
     */
    public void savePagoSharePreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("PAGOS_BLOQUEO", MODE_PRIVATE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("FECHA_ULTIMO_PAGO", dateFormat.format(new Date()));
        editor.apply();
    }

    /**
     * The header back arrow: returns RESULT_OK with the launching intent, and when opened from a
     * notification it also starts UserActivity as a fresh task.
     */
    @Override
    public void showMenu(View v) {
        setResult(RESULT_OK, getIntent());
        finish();
        if (FROM_PUSH) {
                Intent intent = new Intent(PagosMainActivity.this, UserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
        }

    }

    /**
     * Same exit as showMenu; onBackPressed also routes here.
     */
    public void closeView(View v) {
        setResult(RESULT_OK, getIntent());
        finish();
        if (FROM_PUSH) {
            Intent intent = new Intent(PagosMainActivity.this, UserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }


    /**
     * Asks for the account's stored cards with tag 0; onResume, a successful delete and every
     * recurring reply call it.
     */
    public void sendLoadTokens() {
        try {
            mitRequester.getTokens(AES.decrypt(info.getCvNumberAccount()), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A decryption failure is thrown to the caller; the reply comes back as tag 1.
     */
    public void sendDeleteToken(Token token) throws Exception {
        mitRequester.deleteToken(AES.decrypt(info.getCvNumberAccount()), token.getToken(), 1);
    }

    /**
     * Builds a new adapter on each call so it picks up the current recurring and paypal flags,
     * then switches between the no-card view and the choose-a-card message according to the list
     * size.
     */
    public void loadTokens() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        PagosTarjetaAdapter adapter = new PagosTarjetaAdapter(this, tokens, forDomiciliacion, domiciliadoPaypal);
        recyclerView.setAdapter(adapter);

        if (tokens.size() > 0) {
            findViewById(R.id.linarNoCard).setVisibility(View.GONE);
            findViewById(R.id.mensajeElije).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.linarNoCard).setVisibility(View.VISIBLE);
            findViewById(R.id.mensajeElije).setVisibility(View.GONE);
        }
    }

    /**
     * Clears every flag before setting one, so at most one card is selected at a time.
     */
    public void selectCard(Token token) {
        for (Token t : tokens) {
            t.setSelected(false);
        }
        token.setSelected(true);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns the first selected card, or null; callers treat null as "no card added".
     */
    public Token getSelectedCard() {
        for (Token t : tokens) {
            if (t.isSelected()) {
                return t;
            }
        }
        return null;
    }

    /**
     * Shows the re-enter-your-card notice only once per install: the flag is set to false after
     * the first call, whether or not the dialog could be shown.
     */
    void showPlolicy() {
        try {
            SharedPreferences prefs = getSharedPreferences("POLICY_PCI", MODE_PRIVATE);
            boolean showMessagePCI = prefs.getBoolean("showPCIMessage", true);

            if (showMessagePCI) {
                IzziDialogOK dialog = new IzziDialogOK();
                dialog.setCancelable(false);
                dialog.setParameters("Por motivos de seguridad, y con la finalidad de brindarte un mejor servicio, se te pide que vuelvas a ingresar tu metodo de pago.", "OK", 20);
                dialog.show(getSupportFragmentManager(), "mensaje");
            }


            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("showPCIMessage", false);
            editor.apply();

        } catch (
                Exception e) {

        }
    }

    /**
     * Opens the support URL from the tag 20 reply in whatever app handles ACTION_VIEW; any
     * exception is ignored.
     */
    public void apoyo(View view) {
        try {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url_contingencia));
            startActivity(browserIntent);

        } catch (Exception e) {

        }
    }

    /**
     * Reads response.promoActiva; missing keys throw to the caller, which ignores them.
     */
    public void pintaPromo(JSONObject jsonObject) throws Exception {
        if (jsonObject.getJSONObject("response").getBoolean("promoActiva")) {
            IzziDialogOK dialog = new IzziDialogOK();
            dialog.setParameters("", true);
            dialog.show(getSupportFragmentManager(), "asdasd");
        }
    }

    /**
     * Shows the server's block message, stored by the tag 10 reply.
     */
    public void pintaBloqueo() {
        IzziDialogOK dialog = new IzziDialogOK();
        dialog.setParameters(mensajeBloque, false);
        dialog.show(getSupportFragmentManager(), "asdasd");
    }

    /**
     * The support link is revealed only after the tag 20 reply supplies its URL.
     */
    public void showApoyo() {
        findViewById(R.id.cont_apoyo).setVisibility(View.VISIBLE);
    }

    /**
     * When isFinal is true, pressing OK also closes the screen; if the dialog cannot be shown, a
     * long toast carries the message instead and the same closing rule applies.
     */
    public void showApoyoResponse(String message, boolean isFinal) {

        try {

            IzziDialogOK dialog = new IzziDialogOK();
            dialog.setParameters(message, "OK", 17, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (isFinal) {
                        finish();
                        return;
                    }

                }
            });
            dialog.show(getSupportFragmentManager(), "sad");
        } catch (Exception e) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            if (isFinal) {
                finish();
            }
        }
    }

    /**
     * Only request code 666 (payment with a new card or deposit in installments) closes the
     * screen; request 0 from didselectAddCard falls through, and onResume reloads the cards.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 666) {
            finish();
        }

    }

    /**
     * Reloads the cards each time the screen comes back, which is how a newly added card appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendLoadTokens();
    }

    @Override
    public void onSuccessRequest(JSONObject response, int tag) {

        // Each case matches the tag passed when the request was sent.
        switch (tag) {
            case 0:
                try {
                    // Reset first so that a reply without domiciliacionPaypal counts as not
                    // registered; getBoolean then throws before the list is cleared, and the catch
                    // reloads whatever the list already held.
                    domiciliadoPaypal = false;
                    domiciliadoPaypal = response.getBoolean("domiciliacionPaypal");

                    tokens.clear();
                    // Token.parseToken appends into the shared list, so clearing it first prevents
                    // duplicates.
                    Token.parseToken(response, tokens);
                    Utils.animateView(recyclerView, 0);
                    loadTokens();
                } catch (Exception e) {

                    try {
                        e.printStackTrace();
                        loadTokens();
                    } catch (Exception e1) {

                    }
                }
                break;
            case 1:
                try {
                    sendLoadTokens();
                } catch (Exception e1) {

                }
                break;
            case 2:
                try {

                    Map<String, String> params = new HashMap<>();
                    params.put("ns_category", "Pago Exitoso");
                    // Folio and authorization arrive encrypted. Pressing OK on the result dialog
                    // calls onDidPressAcceptPayment, which closes the screen.
                    String text = "Folio: " + AES.decrypt(response.getString("paymentFolio")) + "\nAutorización: " + AES.decrypt(response.getString("paymentAuthorization"));
                    String message = AES.decrypt(response.getString("message"));
                    // Deposit payments do not record the day, so they never trigger the once-a-day
                    // block on balance payments.
                    if (!forAbono) {
                        savePagoSharePreferences();
                    }

                    DialogPagoMIT pagoMIT = new DialogPagoMIT();
                    pagoMIT.setMensajeFinish(message, true, text, "OK", "", false, this);
                    pagoMIT.show(getFragmentManager(), "tag2");
                } catch (Exception e) {

                }
                break;
            // Result of a retried payment (onDidPressReintentarPayment); handled like tag 2.
            case 3:
                try {

                    Map<String, String> params = new HashMap<>();
                    params.put("ns_category", "Pago Exitoso Reintento");

                    String text = "Folio: " + AES.decrypt(response.getString("paymentFolio")) + "\nAutorización: " + AES.decrypt(response.getString("paymentAuthorization"));
                    String message = AES.decrypt(response.getString("message"));
                    if (!forAbono) {
                        savePagoSharePreferences();
                    }
                    DialogPagoMIT pagoMIT = new DialogPagoMIT();
                    pagoMIT.setMensajeFinish(message, true, text, "OK", "", false, this);
                    pagoMIT.show(getFragmentManager(), "tag3");
                } catch (Exception e) {

                }
                break;

            case 4: {
                try {
                    sendLoadTokens();
                } catch (Exception e1) {

                }
                break;
            }
            case 6: {
                try {
                    // The promo dialog is suppressed in deposit mode.
                    if (!forAbono) {
                        pintaPromo(response);
                    }
                } catch (Exception e) {

                }
                break;
            }
            case 10: {
                try {

                    // The flag comes from response.bloqueoContraCargo and the text from the
                    // top-level "message"; any parse error leaves the account unblocked.
                    bloqueo = response.getJSONObject("response").getBoolean("bloqueoContraCargo");
                    mensajeBloque = response.getString("message");
                } catch (Exception e) {
                    try {

                        bloqueo = false;
                        mensajeBloque = "";
                    } catch (Exception e1) {

                    }

                }
                break;
            }
            // Tags 11 (pay) and 12 (register recurring) both carry a URL in "response" when code
            // is "200", and it opens in a custom tab; any other code shows the server message.
            case 11: {
                try {
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if (code.equals("200")) {
                        openCustomTab(response.getString("response"));
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    try {

                        Toast.makeText(this, "Ocurrio un error, intenta más tarde.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {

                    }
                }
                break;
            }
            case 12: {
                try {
                    String code = response.getString("code");
                    String message = response.getString("message");
                    if (code.equals("200")) {
                        openCustomTab(response.getString("response"));
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    try {

                        Toast.makeText(this, "Ocurrio un error, intenta más tarde.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e2) {

                    }
                }
                break;
            }
            case 20: {
                try {

                    // The support URL is at response.valor; a missing key leaves the support link
                    // hidden.
                    url_contingencia = response.getJSONObject("response").getString("valor");
                    showApoyo();
                } catch (Exception e) {

                }
                break;
            }
            // A support result is final, so OK closes the screen.
            case 21: {
                try {
                    showApoyoResponse(response.getString("response"), true);

                } catch (Exception e) {

                }
                break;
            }

            // Any successful reply enables partial payment; the body is not read.
            case 30: {
                try {
                    findViewById(R.id.framePagoParcial).setVisibility(View.VISIBLE);
                    editarMonto.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                break;
            }


        }
    }

    /**
     * Failure replies use the same tags as onSuccessRequest.
     */
    @Override
    public void onFailureRequest(ErrorNetwork error, final int tag) {
        switch (tag) {
            case 0:
                // A failed card list shows an empty list and thus the no-card view.
                domiciliadoPaypal = false;
                tokens.clear();
                loadTokens();
                break;
            case 1:
                loadTokens();
                break;
            case 2: {
                try {
                    // Codes "03" and "05" end with a single OK. Other codes show a Si/No dialog
                    // with the last flag true; the delegate method that re-sends the charge is
                    // onDidPressReintentarPayment with tag 3, and case 3 below always uses false,
                    // so a failed retry is not offered again.
                    if (error.getCode().equals("03") || error.getCode().equals("05")) {
                        DialogPagoMIT pagoMIT = new DialogPagoMIT();
                        pagoMIT.setMensajeFinish(error.getMessage(), true, "", "OK", "", false, this);
                        pagoMIT.show(getFragmentManager(), "tag2");
                    } else {

                        DialogPagoMIT pagoMIT = new DialogPagoMIT();
                        pagoMIT.setMensajeFinish(error.getMessage(), false, "", "Si", "No", true, this);
                        pagoMIT.show(getFragmentManager(), "tag2");
                    }
                } catch (Exception e) {

                }

            }
            break;
            case 3: {

                try {
                    if (error.getCode().equals("03") || error.getCode().equals("05")) {
                        DialogPagoMIT pagoMIT = new DialogPagoMIT();
                        pagoMIT.setMensajeFinish(error.getMessage(), true, "", "OK", "", false, this);
                        pagoMIT.show(getFragmentManager(), "tag2");
                    } else {

                        DialogPagoMIT pagoMIT = new DialogPagoMIT();
                        pagoMIT.setMensajeFinish(error.getMessage(), false, "", "OK", "", false, this);
                        pagoMIT.show(getFragmentManager(), "tag3");
                    }
                } catch (Exception e) {

                }

                try {

                    Map<String, String> params = new HashMap<>();
                    params.put("ns_category", "Pago Declinado");
                } catch (Exception e) {

                }
            }
            break;

            // The list is reloaded so it reflects the server state after a failed recurring
            // registration.
            case 4:

                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
                sendLoadTokens();
                break;
            case 10: {
                // If the block check fails, payments stay allowed.
                bloqueo = false;
                break;
            }
            // A support failure is not final, so the screen stays open.
            case 21: {
                showApoyoResponse(error.getMessage(), false);

            }
            break;

            case 11: {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
            break;
            case 12: {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
            break;


        }
    }

    @Override
    public void didSelectCard(Token token) {
        // Tap on a card row from the adapter.
        selectCard(token);
    }

    @Override
    public void didSelectDeleteCard(Token token) {
        // Kept until the user answers; the last argument true opens the confirm dialog for
        // deletion, and its confirmation arrives in onDidPressConfirmDeleteToken.
        this.tokenToDelete = token;
        try {
            DialogPagoMIT pagoMIT = new DialogPagoMIT();
            pagoMIT.setMensajeConfirm(AES.decrypt(info.cvLastBalance), tokenToDelete.getToken().substring(Math.max(tokenToDelete.getToken().length() - 4, 0)), "Aceptar", "Cancelar", this, true);
            pagoMIT.show(getFragmentManager(), "Tag");
        } catch (Exception e) {

        }
    }

    /**
     * Only the operation type "paypal" is handled. In payment mode it asks for a pay URL for the
     * full balance with tag 11, ignoring montoAnticipado; in recurring mode it asks for a
     * registration URL with amount 0 and tag 12, unless already registered. A balance of 350.5 is
     * sent as "350.5".
     */
    @Override
    public void didSelectOtroPago(Token otro) {

        try {

            if (otro.getOperationType().equals("paypal")) {

                double monto = Double.parseDouble(info.getCvLastBalance() != null ? AES.decrypt(info.getCvLastBalance()) : "0.00");

                if (monto <= 0 && !forDomiciliacion) {
                    DialogPagoMIT pagoMIT = new DialogPagoMIT();
                    pagoMIT.setMensajeFinish("Estás al corriente gracias por tu pago", true, "", "OK", "", false, this);
                    pagoMIT.show(getFragmentManager(), "tag3");
                    return;
                }
                // In recurring mode paypal registration is not stopped by the block.
                if (bloqueo && !forDomiciliacion) {
                    pintaBloqueo();
                    return;
                }

                if (!forDomiciliacion) {
                    requester.getURLPaypal(0, AES.decrypt(info.getRpt()), String.valueOf(monto), AES.decrypt(info.getCvNumberAccount()), 11);
                } else {

                    if (!domiciliadoPaypal) {
                        requester.getURLDomiciliarPaypal(0, AES.decrypt(info.getRpt()), String.valueOf(0), AES.decrypt(info.getCvNumberAccount()), 12);
                    }


                }
            }
        } catch (Exception e) {
            Toast.makeText(this, "Vuelve a intentarlo más tarde.", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Adding a card is refused while blocked; request code 0 lets the screen stay open, and
     * onResume shows the new card.
     */
    @Override
    public void didselectAddCard() {
        if (bloqueo) {
            pintaBloqueo();
            return;
        }

        Intent intent = new Intent(this, AddCardWPPActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Prefills the expiry-date dialog with the selected card's month, year and type; with no
     * selected card the null access throws and is only printed.
     */
    @Override
    public void onDidPressConfimPayment() {
        try {
            DialogFechaTarjeta dialogFechaTarjeta = new DialogFechaTarjeta();
            dialogFechaTarjeta.mesSelected = getSelectedCard().getExpirationMonth();
            dialogFechaTarjeta.anoSelected = getSelectedCard().getExpirationYear();
            dialogFechaTarjeta.cardSelected = getSelectedCard().getCardType();
            dialogFechaTarjeta.loadData(this);
            dialogFechaTarjeta.show(getFragmentManager(), "fafa");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-sends the charge with tag 3. In deposit mode it charges the abono value; otherwise it
     * uses the same amount rule as payAccount, with a null balance counting as 0.00.
     */
    @Override
    public void onDidPressReintentarPayment() {

        try {

            if (forAbono) {
                // The value goes through String.valueOf before parsing, so any numeric getValor
                // type becomes a double; the same holds in onDidPressOKDialogFecha.
                double monto = Double.parseDouble(String.valueOf(abono.getValor()));
                mitRequester.postPaymentV2(AES.decrypt(info.getCvNumberAccount()), monto, getSelectedCard().getCardType(), getSelectedCard().getExpirationMonth(), getSelectedCard().getExpirationYear(), getSelectedCard().getToken(), AES.decrypt(info.getRpt()), 2);

                return;
            }


            double monto = Double.parseDouble(info.getCvLastBalance() != null ? AES.decrypt(info.getCvLastBalance()) : "0.00");

            if (montoAnticipado > 0) {

                monto = montoAnticipado;
            }

            mitRequester.postPaymentV2(AES.decrypt(info.getCvNumberAccount()), monto, getSelectedCard().getCardType(), getSelectedCard().getExpirationMonth(), getSelectedCard().getExpirationYear(), getSelectedCard().getToken(), AES.decrypt(info.getRpt()), 3);
        } catch (Exception e) {

        }
    }

    /**
     * OK on a payment result dialog closes the screen.
     */
    @Override
    public void onDidPressAcceptPayment() {
        finish();
    }

    /**
     * Sends the delete for the token remembered by didSelectDeleteCard; success reloads the list
     * with tag 1 and failure redraws it.
     */
    @Override
    public void onDidPressConfirmDeleteToken() {
        try {
            sendDeleteToken(tokenToDelete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The final step of the dialog chain; it posts the charge with tag 2, charging the deposit in
     * deposit mode and otherwise the balance or accepted partial amount. Exceptions, such as no
     * selected card, are swallowed.
     */
    @Override
    public void onDidPressOKDialogFecha() {
        try {

            if (forAbono) {
                double monto = Double.parseDouble(String.valueOf(abono.getValor()));
                mitRequester.postPaymentV2(AES.decrypt(info.getCvNumberAccount()), monto, getSelectedCard().getCardType(), getSelectedCard().getExpirationMonth(), getSelectedCard().getExpirationYear(), getSelectedCard().getToken(), AES.decrypt(info.getRpt()), 2);
                return;
            }

            double monto = Double.parseDouble(info.getCvLastBalance() != null ? AES.decrypt(info.getCvLastBalance()) : "0.00");

            if (montoAnticipado > 0) {

                monto = montoAnticipado;
            }

            mitRequester.postPaymentV2(AES.decrypt(info.getCvNumberAccount()), monto, getSelectedCard().getCardType(), getSelectedCard().getExpirationMonth(), getSelectedCard().getExpirationYear(), getSelectedCard().getToken(), AES.decrypt(info.getRpt()), 2);
        } catch (Exception e) {

        }
    }

    @Override
    public void didPressCancelAbono() {
        finish();
    }

    /**
     * Set by onDidSelectAbono and null before; payAccount refuses a deposit payment while it is
     * null, and the posting methods read its value.
     */
    private Abono abono;

    /**
     * Stores the choice and shows its amount; an installment-eligible amount then opens the months
     * dialog, which cannot be cancelled.
     */
    @Override
    public void onDidSelectAbono(Abono abono) {
        this.abono = abono;
        ((TextView) findViewById(R.id.mensajeAbono)).setText("Estás apunto de pagar $" + abono.getValor());

        if (abono.isMsi()) {
            MesesSinInteresesDialog dialogAbono = new MesesSinInteresesDialog();
            dialogAbono.setDelegate(this);
            dialogAbono.setCancelable(false);
            dialogAbono.show(getSupportFragmentManager(), "asd");
        }

    }


    /***********************************
     //        Meses sin interes        //
     ***********************************/

    @Override
    public void didPressCancelMeses() {
        // Cancelling the months dialog leaves the screen.
        finish();
    }

    /**
     * Any months value other than "0" continues in AddCardWPPActivity with the deposit and months
     * as extras, and request 666 closes this screen when that flow returns; "0" keeps the user
     * here to pay with a stored card.
     */
    @Override
    public void onDidSelectMes(MesesIntereses meses) {
        if (!meses.getMeses().equals("0")) {
            Intent intent = new Intent(this, AddCardWPPActivity.class);
            intent.putExtra("forPay", true);
            intent.putExtra("forExtensiones", true);
            intent.putExtra("mesesIntereses", meses);
            intent.putExtra("abono", abono);
            startActivityForResult(intent, 666);
        }
    }


    /***********************************
     //        Fin Meses sin interes    //
     ***********************************/

    /***********************************
     //        Paypal                   //
     ***********************************/


    private CustomTabsSession session;
    /**
     * The browser package the custom tab service is bound to.
     */
    private static final String CHROME_PACKAGE = "com.android.chrome";

    /**
     * Closes with RESULT_CANCELED and an empty intent.
     */
    public void cerrarToPay() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Holds the most recent binding so onDestroy can unbind it.
     */
    private CustomTabsServiceConnection connection;

    /**
     * Binding is asynchronous while the tab launches right after bindCustomTabsService returns, so
     * the builder receives whatever session exists at that moment; it is still null on the first
     * call. The warmup and mayLaunchUrl in the callback prepare the client and its session for
     * later launches.
     */
    private void openCustomTab(final String url) {
        try {


            CustomTabsServiceConnection serviceConnection = new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                    // Warming up the client and hinting the URL lets the browser preload it.
                    client.warmup(0);

                    session = getSession(client);
                    session.mayLaunchUrl(Uri.parse(url), null, null);

                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    System.out.println("asasad");
                }
            };

            connection = serviceConnection;

            // The result is not checked; a failure to bind still lets the tab launch below.
            CustomTabsClient.bindCustomTabsService(PagosMainActivity.this, CHROME_PACKAGE, serviceConnection);


            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder(session).build();
            customTabsIntent.launchUrl(this, Uri.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null client gives a null session, which the builder accepts.
     */
    private CustomTabsSession getSession(CustomTabsClient customTabsClient) {

        if (customTabsClient != null) {
            return customTabsClient.newSession(new CustomTabsCallback());

        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Releases the custom tab binding; without it the bound service connection would remain
        // after the activity is destroyed.
        super.onDestroy();
        if (connection != null) {
            unbindService(connection);
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back button through the same exit as the header arrow.
        closeView(null);
    }


    /***********************************
     //        Fin Paypal               //
     ***********************************/


    private void validateNumber(String fecha) {
        // Reset first, so any input that ends up rejected or empty leaves the screen in
        // full-balance mode.
        montoAnticipado = 0;
        int posFirstDigit = fecha.indexOf('.');
        // Cuts to two decimals: in "12.345" the dot is at index 2, the length minus 2 is 4, which
        // is over 3, so the text becomes "12.34".
        if (posFirstDigit != -1 && (fecha.length() - posFirstDigit) > 3) {
            fecha = fecha.substring(0, (posFirstDigit + 3));
        }

        // Searches for a second dot after the first one and cuts there: "1.2.3" is first cut to
        // "1.2." and then to "1.2". With no dot at all, the search starts at index 0 and finds
        // nothing.
        posFirstDigit = fecha.indexOf('.', (posFirstDigit + 1));

        if (posFirstDigit != -1) {
            fecha = fecha.substring(0, (posFirstDigit));
        }

        // A lone dot, which ".." also reduces to, becomes "0" and is then rejected by the range
        // check.
        if (fecha.equals(".")) {
            fecha = "0";
        }

        if (!fecha.isEmpty()) {

            float valor = Float.parseFloat(fecha);

            // The accepted range is 1 up to, but not including, 13000: "0.5" and "13000" are
            // cleared with a toast, and "12999.99" is kept. The setText calls here run while
            // afterTextChanged has the watcher detached, so they do not re-enter it.
            if (valor < 1 || valor >= 13000) {
                Toast.makeText(this, "Ingrese un monto mínimo de $1 y menor a $13,000", Toast.LENGTH_SHORT).show();
                nuevoMonto.setText("");
            } else {
                montoAnticipado = Float.parseFloat(fecha);
                nuevoMonto.setText("$" + fecha);
            }
        } else {
            nuevoMonto.setText("");
        }

    }
}
