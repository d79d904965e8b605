/*
 * Turns the app's calls into HTTP requests on a shared Volley queue and routes each reply back to
 * a callback tagged with the caller's request id. Most public methods fill a JSON body and a
 * header map, then pass them with an Endpoint constant to one of the send methods, which differ
 * mainly in base URL, request class and retry policy. Replies reach the GeneralRequesterDelegate,
 * except those of request(), which reach the WebResponseDelegate set through
 * setDelegateServicioViejo. Every request sent with showLoader shares one loader dialog field, and
 * some methods rewrite an Endpoint's path before sending, which changes that enum constant for the
 * whole process.
 */
package minotia.telecom.com.ws.Requester;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import telecom.televisa.com.izzi.ActividadesUtils.IzziMovilApplication;
import telecom.televisa.com.izzi.Complementos.Modelos.Complementos;
import telecom.televisa.com.izzi.Global.DialogLoader;
import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.Equipo;
import telecom.televisa.com.izzi.Tramites.AutoInstalacion.Models.InstalacionEquipos;

import minotia.telecom.com.model.GenericIzziResponse;
import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.util.Util;
import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Volley.VolleySingleton;

public class GeneralRequester {
    /**
     * Passed as the requestCode to didFinishWithError when request() fails because no connection
     * could be made. The WebResponseDelegate can then tell that case (100) from the other
     * failures, which arrive with -1.
     */
    public final static int NO_INTERNET = 100;
    /**
     * Base addresses from Constantes that the send methods put in front of an Endpoint path by
     * plain concatenation: URL for sendRequest and request, URL_IZZI_API for sendRequestIZZIApi,
     * URL_IZZI_AWS for sendRequestAWS, URL_IZZI_OAUTH for sendRequestAWS2 and URL_KONGA for
     * sendRequestKONGA. Nothing inserts or strips a slash between base and path.
     */
    public static final String URL = Constantes.endpoint;
    public static final String URL_IZZI_API = Constantes.endpoint_izzi_api;
    public static final String URL_IZZI_OAUTH = Constantes.endpoint_oauth;
    public static final String URL_IZZI_AWS = Constantes.endpoint_aws;
    public static final String URL_KONGA = Constantes.endpoint_konga;
    /**
     * Default platform value sent by the payment methods. getWebPayPlusUrlTV appends "_PTV" to
     * make "MOBILE_MC_PTV", and getURLPaypal uses it unchanged for flow 0. CANAL is the channel
     * value that travels alongside it in every payment call that sets channel.
     */
    private final static String PLATFORM = "MOBILE_MC";
    private final static String CANAL = "IZZI";
    /**
     * Holds the loader created by showDialogV2, which every send method uses. loadingOverlay
     * belongs only to showDialog and hideDialog. The two are independent: hideDialogV2 never
     * touches loadingOverlay, and hideDialog never touches dialog.
     */
    private DialogLoader dialog;
    private Activity activity;
    /**
     * Receives the outcome of every send method except request(). The Volley listeners call it
     * without checking it first, so it must be set before any of those methods is used.
     */
    private GeneralRequesterDelegate delegate;
    private Dialog loadingOverlay;
    /**
     * Used only by request(), and set only through setDelegateServicioViejo. It must be in place
     * before a request() reply or error arrives, because the listeners call it directly.
     */
    private WebResponseDelegate delegateServicioViejo;

    /**
     * Keeps the activity as the context for the Volley queue, for the loader dialogs and for the
     * application and package lookups some methods make.
     */
    public GeneralRequester(Activity activity) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public GeneralRequester(GeneralRequesterDelegate delegate) {
        this.activity = new Activity();
        this.delegate = delegate;
    }

    /**
     * Sets both the context used for the queue and loaders and the delegate that the send methods
     * report to.
     */
    public GeneralRequester(Activity activity, GeneralRequesterDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    //region webpay

    public void getWebPayPlusUrl(String cuenta, String rpt, String importe, int idRequest) {
        // Asks for a WebPay Plus URL for account cuenta. Because sendRequest returns this map from
        // getHeaders, platform, channel, rpt and amount travel as HTTP headers of a GET with no
        // body, not as query parameters.
        Map<String, String> params = new HashMap<>();
        params.put("platform", PLATFORM);
        params.put("channel", CANAL);
        params.put("rpt", rpt);
        params.put("amount", importe);
        // The shared WEB_PAY_PLUS constant still holds the account from the previous call, so the
        // path is rebuilt from the fixed prefix each time. For example, cuenta "123" gives
        // "tokens-management/cards/mit/webpayplus/123". sendRequest copies the value into its URL
        // string at once, so a later rewrite does not affect a request already queued.
        Endpoint.WEB_PAY_PLUS.setValue("");
        Endpoint.WEB_PAY_PLUS.setValue("tokens-management/cards/mit/webpayplus/".concat(cuenta));
        sendRequest(Endpoint.WEB_PAY_PLUS, null, params, idRequest, true);

    }

    /**
     * Same path and headers as getWebPayPlusUrl, except that the platform header becomes
     * "MOBILE_MC_PTV".
     */
    public void getWebPayPlusUrlTV(String cuenta, String rpt, String importe, int idRequest) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", PLATFORM + "_PTV");
        params.put("channel", CANAL);
        params.put("rpt", rpt);
        params.put("amount", importe);
        Endpoint.WEB_PAY_PLUS.setValue("");
        Endpoint.WEB_PAY_PLUS.setValue("tokens-management/cards/mit/webpayplus/".concat(cuenta));
        sendRequest(Endpoint.WEB_PAY_PLUS, null, params, idRequest, true);
    }

    /**
     * The caller picks the platform value. The promotion and ptv_ref headers are added to the same
     * WebPay Plus GET for the account in cuenta.
     */
    public void getWebPayPlusUrlTV2(String cuenta, String rpt, String importe, String plataforma, String promma, String ptvRef, int idRequest) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", plataforma);
        params.put("channel", CANAL);
        params.put("rpt", rpt);
        params.put("amount", importe);
        params.put("promotion", promma);
        params.put("ptv_ref", ptvRef);
        Endpoint.WEB_PAY_PLUS.setValue("");
        Endpoint.WEB_PAY_PLUS.setValue("tokens-management/cards/mit/webpayplus/".concat(cuenta));
        sendRequest(Endpoint.WEB_PAY_PLUS, null, params, idRequest, true);
    }

    /**
     * Same WebPay Plus request with the default platform, plus a promotion header that carries
     * extPrice.
     */
    public void getWebPayPlusUrlExtensiones(String cuenta, String rpt, String importe, String extPrice, int idRequest) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", PLATFORM);
        params.put("channel", CANAL);
        params.put("rpt", rpt);
        params.put("amount", importe);
        params.put("promotion", extPrice);
        Endpoint.WEB_PAY_PLUS.setValue("");
        Endpoint.WEB_PAY_PLUS.setValue("tokens-management/cards/mit/webpayplus/".concat(cuenta));
        sendRequest(Endpoint.WEB_PAY_PLUS, null, params, idRequest, true);
    }

    //endregion

    //region consulta bloqueo de contracargo

    public void getBloqueoPagos(final String accountNumber, int idRequest) {
        // Queries the chargeback block for an account through the query string, for example "1234"
        // giving "payment-management/bloqueo-contracargo?account=1234". The account is appended
        // exactly as given. The GET has no body, and the empty map means no extra headers are
        // sent.
        HashMap<String, String> params = new HashMap<>();
        Endpoint.GET_BLOQUEO_PLAGOS.setValue("");
        Endpoint.GET_BLOQUEO_PLAGOS.setValue("payment-management/bloqueo-contracargo?account=".concat(accountNumber));
        sendRequest(Endpoint.GET_BLOQUEO_PLAGOS, null, params, idRequest, true);
    }

    //endregion

    //region perfil Endpoints

    public void serviceResetPassword(String passActual, String newPass, String user, int idRequest) {
        try {
            // Goes through request() rather than a send method, so the reply reaches the
            // WebResponseDelegate with -1 as its endpoint argument, not the
            // GeneralRequesterDelegate. All three values are encrypted with AES.encrypt first, and
            // request() posts them as form fields. If encryption throws, nothing is sent, no
            // loader appears and no callback fires.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user", AES.encrypt(user));
            jsonObject.put("passactual", AES.encrypt(passActual));
            jsonObject.put("newpass", AES.encrypt(newPass));
            request(Endpoint.CHANGE_PASSWORD, jsonObject, SetPasswordResponse.class, 0);
        } catch (Exception e) {

        }
    }

    public void serviceUploadImage(String account, String email, String image, int idRequest) {
        try {
            // The account and email are encrypted, while the image string is sent as given.
            // String.class makes getType build GenericIzziResponse<String> for parsing the reply,
            // which goes to the WebResponseDelegate like any request() reply.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", AES.encrypt(account));
            jsonObject.put("user", AES.encrypt(email));
            jsonObject.put("img", image);
            request(Endpoint.UPLOAD_IMAGE, jsonObject, String.class, 0);
        } catch (Exception e) {
        }
    }

    //endregion

    //region estado de cuenta nuevo
    public void getEstadoCuenta(String token) {
        try {
            // Posts an empty JSON object ("{}") to ESTADO_CUENTA on the AWS base, with the session
            // token in the xx-izzi-A-token header. The request id is fixed at 0, so the delegate
            // must recognise this reply by id 0.
            Map<String, String> headers = new HashMap<>();
            JSONObject body = new JSONObject();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("Origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.ESTADO_CUENTA, body, headers, 0, true);
        } catch (Exception ex) {
        }
    }

    public void getEstadoCuentaHistorico(String token) {
        // Same call shape as getEstadoCuenta, sent to HISTORICO_CUENTA with the request id fixed
        // at 1.
        try {
            Map<String, String> headers = new HashMap<>();
            JSONObject body = new JSONObject();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("Origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.HISTORICO_CUENTA, body, headers, 1, true);
        } catch (Exception ex) {
        }
    }

    public void enviarEstadoCuentaMes(String noAccount, String month, String email) {
        // The account goes in plain while month and email are encrypted. The request id is fixed
        // at 3, so the reply cannot be told apart by id from enviarEstadoHistorico, which uses the
        // same endpoint and id.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("account", noAccount);
            jsonBody.put("month", AES.encrypt(month));
            jsonBody.put("email", AES.encrypt(email));
            sendRequest(Endpoint.ENVIAR_ESTADO_CUENTA, jsonBody, params, 3, true);
        } catch (Exception e) {

        }
    }

    public void enviarEstadoHistorico(String noAccount, String month, String email, String fecha) {
        // Builds the same body as enviarEstadoCuentaMes plus an encrypted fecha field, and posts
        // it to the same ENVIAR_ESTADO_CUENTA endpoint with the same fixed id 3.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("account", noAccount);
            jsonBody.put("month", AES.encrypt(month));
            jsonBody.put("email", AES.encrypt(email));
            jsonBody.put("fecha", AES.encrypt(fecha));
            sendRequest(Endpoint.ENVIAR_ESTADO_CUENTA, jsonBody, params, 3, true);
        } catch (Exception e) {

        }
    }
    //endregion

    //region preregistro

    public void sendPreregistro(String noContrato, String cp, String correo, String password, int idRequst) {
        // Posts the pre-registration fields as plain JSON strings, with no encryption, including
        // the password. No extra headers are sent.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("noContrato", noContrato);
            jsonBody.put("cp", cp);
            jsonBody.put("email", correo);
            jsonBody.put("password", password);
            sendRequest(Endpoint.ENVIA_PREREGISTRO, jsonBody, params, idRequst, true);
        } catch (Exception e) {

        }
    }

    //endregion

    //region PayPal

    public void getURLPaypal(int flow,  String rpt, String monto, String account, int idRequest) {
        try {

            // The PayPal metadata id comes from the application object, so
            // activity.getApplication() must be an IzziMovilApplication. If that cast or call
            // throws, the catch swallows it: nothing is sent and no callback fires.
            String mid = ((IzziMovilApplication) activity.getApplication()).getPaypalMetadataId();
            Map<String, String> params = new HashMap<>();
            String platform = "";
            // Maps flow to a platform value. For example, 0 gives "MOBILE_MC", 1 gives
            // "MOBILE_MC_EXTC", and any other value such as 2 or -1 falls to "MOBILE_MC_EQTEL".
            switch (flow) {
                case 0:
                    platform = PLATFORM;
                    break;
                case 1:
                    platform = "MOBILE_MC_EXTC";
                    break;
                default:
                    platform = "MOBILE_MC_EQTEL";
                    break;
            }

            // platform, channel, rpt and metadataid go out as headers, while amount and account
            // form the JSON body of the POST to GET_URL_PAYPAL.
            params.put("platform", platform);
            params.put("channel", CANAL);
            params.put("rpt", rpt);
            params.put("metadataid", mid);
            // Writes the metadata id and rpt to the debug log on every call.
            Log.d("MID", mid);
            Log.d("RPT", rpt);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", monto);
            jsonObject.put("account", account);
            sendRequest(Endpoint.GET_URL_PAYPAL, jsonObject, params, idRequest, true);
        } catch (Exception e) {
        }
    }

    public void getURLDomiciliarPaypal(int flow,  String rpt, String monto, String account, int idRequest) {
        try {
            // Builds exactly the same headers and body as getURLPaypal and posts them to the same
            // GET_URL_PAYPAL endpoint. It differs only in not writing the debug log lines.
            String mid = ((IzziMovilApplication) activity.getApplication()).getPaypalMetadataId();
            Map<String, String> params = new HashMap<>();
            String platform = "";
            switch (flow) {
                case 0:
                    platform = PLATFORM;
                    break;
                case 1:
                    platform = "MOBILE_MC_EXTC";
                    break;
                default:
                    platform = "MOBILE_MC_EQTEL";
                    break;
            }

            params.put("platform", platform);
            params.put("channel", CANAL);
            params.put("rpt", rpt);
            params.put("metadataid", mid);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", monto);
            jsonObject.put("account", account);
            sendRequest(Endpoint.GET_URL_PAYPAL, jsonObject, params, idRequest, true);
        } catch (Exception e) {
        }
    }

    //endregion

    //region cambio de correo

    public void sendCambioCorreo(String noContrato, String correo, String correoConfirmaron, int idRequest) {
        try {
            // The newEmail field takes correoConfirmaron and the oldEmail field takes correo.
            // Callers must pass the current address second and the confirmed new one third.
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("noContrato", noContrato);
            jsonBody.put("newEmail", correoConfirmaron);
            jsonBody.put("oldEmail", correo);

            sendRequest(Endpoint.CHANGE_CORREO, jsonBody, params, idRequest, true);
        } catch (Exception e) {

        }
    }

    //endregion

    //region paquete de contrata

    public void getPaquete(String noContrato, int idRequest) {
        try {
            HashMap<String, String> params = new HashMap<>();

            Endpoint.GET_PAQUETE.setValue("");
            Endpoint.GET_PAQUETE.setValue("producto?account=".concat(noContrato));
        } catch (Exception e) {

        }
    }

    public void getPaqueteV2(String token, int idRequest, boolean showLoader) {
        try {
            // POSTs to REFRESH_PAQUETE on the AWS base with a null body, so no body is sent. The
            // loader is shown only when showLoader is true, which lets background refreshes run
            // without blocking the screen.
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.REFRESH_PAQUETE, null, headers, idRequest, showLoader);
        } catch (Exception ex) {

        }
    }

    //endregion

    //region consulta informacion del modem
    public void getWifiInfo(String token, int idRequest, boolean showLoader) {
        try {
            // Only the session token header is sent, with no body, to WIFI_INFO on the IZZI API
            // base rather than the AWS base.
            Map<String, String> headers = new HashMap<>();
            headers.put("xx-izzi-A-token", token);
            this.sendRequestIZZIApi(Endpoint.WIFI_INFO, null, headers, idRequest, showLoader);
        } catch (Exception ex) {

        }
    }
    //endregion

    //region cambio

    public void getInfoAccount(String token, int idRequest, boolean showLoader) {
        try {
            // Account information request: a POST with no body to INFO_ACCOUNT on the AWS base,
            // carrying the token and origin headers. The loader is optional.
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.INFO_ACCOUNT, null, headers, idRequest, showLoader);
        } catch (Exception ex) {

        }

    }

    public void getInfoFactura(String token, int idRequest, boolean showLoader) {
        // Same call shape as getInfoAccount, sent to INFO_FACTURA.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.INFO_FACTURA, null, headers, idRequest, showLoader);
        } catch (Exception ex) {

        }
    }


    //endregion

    //region mistramites

    public void sendQueja(String token, String queja, String quienAtendio, String fecha, String hora, String descripcion, int idRequest) {
        try {
            // Sends a complaint as a JSON body to SEND_QUEJA. The token, Content-Type and origin
            // headers form the header set used by most AWS-bound methods below.
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("queja", queja);
            jsonObject.put("quienAtendio", quienAtendio);
            jsonObject.put("fecha", fecha);
            jsonObject.put("hora", hora);
            jsonObject.put("descripcion", descripcion);

            this.sendRequestAWS(Endpoint.SEND_QUEJA, jsonObject, headers, idRequest, true);
        } catch (Exception e) {

        }

    }

    public void sendPortabilidad(String token, String compania, String noCel, String nip, String activo, int idRequest) {
        // noCel is sent as telefonoPortar, the number to be ported, and activo as
        // telefonoServicio.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("compania", compania);
            jsonObject.put("telefonoPortar", noCel);
            jsonObject.put("nip", nip);
            jsonObject.put("telefonoServicio", activo);
            this.sendRequestAWS(Endpoint.SEND_PORTABILIDAD, jsonObject, headers, idRequest, true);

        } catch (Exception e) {

        }

    }

    public void sendCambioDomicilio(String token, String cp, String nDirccion, String nReferencia, ArrayList<String> uriList, String fecha, String hora, String latitud, String longitud, int idRequest) {
        // Each string in uriList is copied in order into the "comprobante" array. An empty list
        // sends an empty array. A null list throws inside the try, so nothing is sent and no
        // callback fires.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cp", cp);
            jsonObject.put("direccionNueva", nDirccion);
            jsonObject.put("referenciaCasa", nReferencia);
            jsonObject.put("fecha", fecha);
            jsonObject.put("hora", hora);
            jsonObject.put("latitud", latitud);
            jsonObject.put("longitud", longitud);

            JSONArray jsonArray = new JSONArray();
            for (String base64Image : uriList) {
                jsonArray.put(base64Image);
            }
            jsonObject.put("comprobante", jsonArray);
            this.sendRequestAWS(Endpoint.SEND_CAMBIO_DOMICILIO, jsonObject, headers, idRequest, true);

        } catch (Exception e) {

        }

    }

    public void validarCobertura(String token, String cp, int idRequest) {
        // The postal code travels only in the path, for example cp "01000" gives
        // "coverage/getCoverage/01000". The GET goes with a null body and no extra headers. The
        // replacement value has no leading slash, unlike the constant's initial value.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("cp", cp);
            Endpoint.SEND_CAMBIO_DOMICILIO_COBERTURA.setValue("");
            Endpoint.SEND_CAMBIO_DOMICILIO_COBERTURA.setValue("coverage/getCoverage/".concat(cp));
            sendRequest(Endpoint.SEND_CAMBIO_DOMICILIO_COBERTURA, null, params, idRequest, true);
        } catch (Exception e) {

        }

    }

    public void enviarRFC(String token, String rfc, String razonsocial, String regimenFiscal, String calle, String noExt, String noInt, String colonia, String municpio, String estado, String cp, String usoCFDi, ArrayList<String> uriList, int idRequest) {
        // Maps each tax field to its JSON key, for example usoCFDi to "cfdi" and municpio to
        // "municipio". The uriList strings are copied in order into "archivo".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rfc", rfc);
            jsonObject.put("razonSocial", razonsocial);
            jsonObject.put("regimenFiscal", regimenFiscal);
            jsonObject.put("calle", calle);
            jsonObject.put("numeroExt", noExt);
            jsonObject.put("numeroInt", noInt);
            jsonObject.put("colonia", colonia);
            jsonObject.put("municipio", municpio);
            jsonObject.put("estado", estado);
            jsonObject.put("cp", cp);
            jsonObject.put("cfdi", usoCFDi);
            JSONArray jsonArray = new JSONArray();
            for (String base64Image : uriList) {
                jsonArray.put(base64Image);
            }
            jsonObject.put("archivo", jsonArray);
            this.sendRequestAWS(Endpoint.SEND_RFC, jsonObject, headers, idRequest, true);
        } catch (Exception ex) {

        }

    }

    public void enviarFalloServicio(String token, String descripcion, String dias, ArrayList<String> uriList, int idRequest) {
        // dias is sent as "rangoDias" and descripcion as "detalles". The uriList strings go in
        // order under "servicioReportar".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rangoDias", dias);
            jsonObject.put("detalles", descripcion);
            JSONArray jsonArray = new JSONArray();
            for (String base64Image : uriList) {
                jsonArray.put(base64Image);
            }
            jsonObject.put("servicioReportar", jsonArray);
            this.sendRequestAWS(Endpoint.SEND_FALLA_SERVICIO, jsonObject, headers, idRequest, true);
        } catch (Exception e) {

        }
    }

    public void enviarCargoNoReconocido(String token, String desc, ArrayList<String> uriList, int idRequest) {
        // The reason goes under "motivo" and the uriList strings under "cargos". An empty list
        // sends an empty array.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("motivo", desc);
            JSONArray jsonArray = new JSONArray();
            for (String base64Image : uriList) {
                jsonArray.put(base64Image);
            }
            jsonObject.put("cargos", jsonArray);
            this.sendRequestAWS(Endpoint.SEND_CARGO_NO_RECONOCIDO, jsonObject, headers, idRequest, true);
        } catch (Exception e) {

        }
    }

    public void enviarPagoNoReflejado(String token, String lugarPago, String monto, String fecha, String hora, String referencia, String beneficiario, ArrayList<String> uriList, int idRequest) {
        // Sends the payment details as strings. The uriList strings go under the key "combrobante"
        // exactly as spelled there, which is the key the server receives.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("lugarPago", lugarPago);
            jsonObject.put("monto", monto);
            jsonObject.put("fecha", fecha);
            jsonObject.put("hora", hora);
            jsonObject.put("referencia", referencia);
            jsonObject.put("beneficiario", beneficiario);
            JSONArray jsonArray = new JSONArray();
            for (String base64Image : uriList) {
                jsonArray.put(base64Image);
            }
            jsonObject.put("combrobante", jsonArray);
            this.sendRequestAWS(Endpoint.SEND_PAGO_NO_REFLEJADO, jsonObject, headers, idRequest, true);
        } catch (Exception ex) {

        }
    }

    public void getOpcionesTramites(String token, int idReqest) {
        // POSTs to GET_OPCIONES_TRAMITES with no body, carrying the token and origin headers.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");


            this.sendRequestAWS(Endpoint.GET_OPCIONES_TRAMITES, null, headers, idReqest, true);
        } catch (Exception e) {

        }

    }

    public void obtenerOrdenesAbiertas(String token, int resquestId) {
        // Sends an empty JSON object as the body, so the server receives "{}" rather than no body.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonBody = new JSONObject();
            this.sendRequestAWS(Endpoint.GET_ORDEN_ABIERTA, jsonBody, headers, resquestId, true);
        } catch (Exception e) {
        }
    }

    public void validaOrden(String token, String orden4digits, int resquestId) {
        // Sends the four order digits under "orden4digits" for the server to check.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("orden4digits", orden4digits);
            this.sendRequestAWS(Endpoint.VALIDA_ORDEN, jsonBody, headers, resquestId, true);
        } catch (Exception e) {

        }
    }

    public void confirmarVisita(String token, String ordenNumber, int requestId) {
        // Confirms a technician visit for the order number sent as "orderNumber".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("orderNumber", ordenNumber);
            this.sendRequestAWS(Endpoint.SEND_CONFIRMACION_VISITA, jsonBody, headers, requestId, true);
        } catch (Exception e) {
        }
    }

    public void getHorariosDisponibles(String token, String ordernNumber, String fecha, int requestId) {
        // Asks for the open time slots of an order on the date given in fecha.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("orderNumber", ordernNumber);
            jsonBody.put("fecha", fecha);

            this.sendRequestAWS(Endpoint.GET_HORARIOS_DISPONIBLES, jsonBody, headers, requestId, true);
        } catch (Exception e) {
        }
    }

    public void reprogramarOrden(String token, String orderNUmber, String fecha, String hora, int requestId) {
        // The new date and time are sent with the order number as "fecha" and "hora".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("orderNumber", orderNUmber);
            jsonBody.put("fecha", fecha);
            jsonBody.put("hora", hora);
            this.sendRequestAWS(Endpoint.SEND_REPROGRAMACION, jsonBody, headers, requestId, true);
        } catch (Exception e) {
        }
    }

    public void cancelarOrden(String token, String ordernNumber, String motivo, int requestId) {
        // Cancels the visit of the given order, with the reason under "motivo".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("orderNumber", ordernNumber);
            jsonBody.put("motivo", motivo);
            this.sendRequestAWS(Endpoint.SEND_CANCELACION, jsonBody, headers, requestId, true);
        } catch (Exception e) {
        }
    }

    public void obtenerSeguimientos(String token, int requestId) {
        // Like obtenerOrdenesAbiertas, this posts an empty JSON object to fetch the case history.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonBody = new JSONObject();
            this.sendRequestAWS(Endpoint.GET_SEGUIMIENTOS, jsonBody, headers, requestId, true);
        } catch (Exception e) {
        }
    }

    public void validaCasoAbierto(String token, String tipoCaso, int requestId) {
        // Checks for an open case of the type sent under "businessCaseType".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("businessCaseType", tipoCaso);
            this.sendRequestAWS(Endpoint.VALIDA_CN_ABIERTO, jsonObject, headers, requestId, true);
        } catch (Exception e) {

        }
    }

    //endregion

    //complementos
    public void getPaqueteComplementos(String token, int idRequest) {
        try {
            // Fetches the add-on packages on offer with a body-less POST to
            // GET_PAQUETES_CONTRATAR.
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.GET_PAQUETES_CONTRATAR, null, headers, idRequest, true);
        } catch (Exception ex) {

        }

    }

    public void complementosComprar(ArrayList<Complementos> paquetes, String productoPrincipal, String token, String rpt, int requestID) {
        // Each Complementos becomes one object of eight fields, in list order. For example, two
        // selected packages give a two-element "complementosAContratar" array next to
        // productoPrincipal and rpt. Unlike compl_enviar_token, no isSelected filter is applied,
        // so the caller decides what goes in the list.
        try {
            JSONArray jsonArray = new JSONArray();
            for (Complementos paquete : paquetes) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("extId", paquete.getExtId());
                jsonObject.put("extServiceType", paquete.getExtServiceType());
                jsonObject.put("extTipo", paquete.getExtTipo());
                jsonObject.put("precio", paquete.getPrecio());
                jsonObject.put("promo", paquete.getPromo());
                jsonObject.put("nombreComercial", paquete.getNombreComercial());
                jsonObject.put("nombreSiebel", paquete.getNombreSiebel());
                jsonObject.put("description", paquete.getDescription());
                jsonArray.put(jsonObject);
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("xx-izzi-A-token", token);
            headers.put("Content-Type", "application/json");
            headers.put("origin", "IZZIAPP");
            JSONObject parmas = new JSONObject();
            parmas.put("complementosAContratar", jsonArray);
            parmas.put("productoPrincipal", productoPrincipal);
            parmas.put("rpt", rpt);
            sendRequestAWS(Endpoint.CONTRATAR, parmas, headers, requestID, true);
        } catch (Exception ex) {

        }

    }

    //end complementos

    // region whatsApp
    public void whatsAppEvent(String contrato, String correo, String nombre, String telefono, String rpt, String metodo, int idRequest) {
        try {
            // Posts the WhatsApp event fields as plain JSON to the general base URL, with no extra
            // headers.
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("contrato", contrato);
            jsonBody.put("correo", correo);
            jsonBody.put("nombre", nombre);
            jsonBody.put("telefono", telefono);
            jsonBody.put("rpt", rpt);
            jsonBody.put("metodo", metodo);
            sendRequest(Endpoint.WHATS_APP, jsonBody, params, idRequest, true);
        } catch (Exception e) {

        }

    }

    public void contingenciaSendForm(String nombre, String aPaterno, String aMaterno, String correo, String contrato, String rpt, String telefono, String mensaje, String asunto, int idRequest) {
        // The surname parts are sent as "paterno" and "materno" and the email as "email", together
        // with the contact message and subject.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("nombre", nombre);
            jsonBody.put("paterno", aPaterno);
            jsonBody.put("materno", aMaterno);
            jsonBody.put("email", correo);
            jsonBody.put("contrato", contrato);
            jsonBody.put("rpt", rpt);
            jsonBody.put("telefono", telefono);
            jsonBody.put("mensaje", mensaje);
            jsonBody.put("asunto", asunto);
            sendRequest(Endpoint.CONTINGENCIA, jsonBody, params, idRequest, true);
        } catch (Exception e) {

        }
    }

    // endregion

    public void getSplashVersion(int idRequest) {
        try {
            // Sent with showLoader false, so the splash screen never shows the loader dialog for
            // this check.
            HashMap<String, String> params = new HashMap<>();
            sendRequest(Endpoint.SPLASH_VERSION, null, params, idRequest, false);
        } catch (Exception e) {

        }

    }

    public void getSplashVersionAWS(int idRequest) {
        // The AWS variant is a GET with no body. The empty map is passed where headers go, so no
        // extra headers are sent.
        try {

            HashMap<String, String> params = new HashMap<>();
            sendRequestAWS(Endpoint.SPLASH_VERSION_AWS, null, params, idRequest, false);

        } catch (Exception e) {

        }
    }

    public void getEnableAlexaPopUp(String nCuenta, int idReqest) {
        // Sends the account number to the IZZI API base without a loader.
        try {

            HashMap<String, String> params = new HashMap<>();

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("numeroCuenta", nCuenta);
            sendRequestIZZIApi(Endpoint.ALEXA_POPUP, jsonBody, params, idReqest, false);
        } catch (Exception e) {

        }
    }

    public void getHotspots(double latitud, double longitud, String rpt, int idRequest) {
        // Latitude and longitude are stored as JSON numbers. JSONObject.put rejects NaN and
        // infinite doubles with a JSONException, which here is printed and leaves the request
        // unsent.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("latitude", latitud);
            jsonBody.put("longitude", longitud);
            jsonBody.put("rpt", rpt);
            sendRequest(Endpoint.GET_HOSTPOTS, jsonBody, params, idRequest, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loginizziAPI(String user, String pass, int idRequest, boolean showLoader) {
        try {

            Map<String, String> headers = new HashMap<>();
            // This content type goes with sendRequestAWS2, whose StringRequest encodes the params
            // map as form fields instead of a JSON body.
            headers.put("Content-Type", "application/x-www-form-urlencoded");

            Map<String, String> params = new HashMap<>();
            params.put("password", pass);
            params.put("username", user);
            params.put("grant_type", "password");
            params.put("scope", "read");

            // client_id and client_secret come from decrypting, with AES.decrypt, the strings that
            // the native methods getSaldo1 and getSaldo2 return. If decryption throws, the catch
            // swallows it and no login request is sent.
            params.put("client_id", AES.decrypt(getSaldo1()));
            params.put("client_secret", AES.decrypt(getSaldo2()));
            // Goes to LOGIN_OAUTH on the OAuth base. The reply text is parsed into a JSONObject
            // before it reaches the delegate.
            this.sendRequestAWS2(Endpoint.LOGIN_OAUTH, params, headers, idRequest, showLoader);
        } catch (Exception ex) {
        }
    }

    public void getEquiposVideo(String token, int idRequest, boolean showLoader) {
        // Unlike most methods here there is no try block, so any exception raised while building
        // or queuing the request reaches the caller.
        Map<String, String> headers = new HashMap<>();
        headers.put("xx-izzi-A-token", token);
        headers.put("Content-Type", "application/json");
        headers.put("origin", "IZZIAPP");
        JSONObject jsonObject = new JSONObject();
        this.sendRequestAWS(Endpoint.GET_EQUIPOS, jsonObject, headers, idRequest, showLoader);

    }

    public void getEquiposAdicionales(String input, String token, int idRequest, boolean showLoader) {
        // The equipos input travels as a header of a GET. The empty JSON object body is attached
        // to the request.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("equipos", input);
        headers.put("xx-izzi-A-token", token);
        JSONObject jBody = new JSONObject();
        this.sendRequestAWS(Endpoint.GET_EQUIPOS_ADICIONALES, jBody, headers, idRequest, showLoader);
    }

    public void getHotspotConfig(String uuid, String origin, String userName, String password, String refreshToken, String userClass, int idRequest) {
        // Collects the device's OS release and the app's version name along with the credentials
        // and FCM token. The hotspot configuration request is sent without a loader.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("genericId", uuid);
            jsonBody.put("origin", origin);
            jsonBody.put("userName", userName);
            jsonBody.put("password", password);
            jsonBody.put("tokenFCM", refreshToken);
            jsonBody.put("os_version", Build.VERSION.RELEASE);
            // Reading the package info needs a real application context from activity. Any
            // exception, for example a failed lookup, is swallowed, and then no request is sent.
            PackageInfo pInfo = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0);
            jsonBody.put("app_version", pInfo.versionName);
            jsonBody.put("user_class", userClass);
            sendRequest(Endpoint.GET_HOTSPOT_CONFGI, jsonBody, params, idRequest, false);
        } catch (Exception e) {
        }
    }

    public void updateUserClass(String genericId, String hash, String hash1, String userClass, int idRequest) {
        // hash and hash1 are sent as the "username" and "password" fields, next to generic_id and
        // user_class.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("generic_id", genericId);
            jsonBody.put("username", hash);
            jsonBody.put("password", hash1);
            jsonBody.put("user_class", userClass);
            sendRequest(Endpoint.UPDATE_USER_CLASS, jsonBody, params, idRequest, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region chat
    public void getTokensChat(String user, String pass, int idRequest) {
        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");

            Map<String, String> params = new HashMap<>();
            params.put("password", pass);
            params.put("username", user);
            params.put("grant_type", "password");
            params.put("scope", "read");

            params.put("client_id", AES.decrypt(getSaldo1()));
            params.put("client_secret", AES.decrypt(getSaldo2()));
            this.sendRequestAWS2(Endpoint.LOGIN_OAUTH, params, headers, idRequest, true);
        } catch (Exception ex) {
        }
    }

    //endregion

    public void getIzziMovileConfig(String token, int idRequest) {
        try {
            // Asks for the mobile-line status of the signed-in account with a body-less POST and
            // no loader.
            Map<String, String> headers = new HashMap<>();
            headers.put("xx-izzi-A-token", token);
            headers.put("Content-Type", "application/json");
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.IZZI_MOVILE, null, headers, idRequest, false);
        } catch (Exception ex) {

        }
    }

    public void getLugaresPago(int idRequest) {
        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            this.sendRequestAWS(Endpoint.LUGARES_PAGO, null, headers, idRequest, true);
        } catch (Exception e) {
        }
    }

    public void getCuentasAsociadas(String token, int idReqest, boolean showLoader) {
        // Lists the accounts related to the session. The caller chooses whether the loader shows.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("xx-izzi-A-token", token);
            headers.put("Content-Type", "application/json");
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.CUENTAS_ASOCIADAS, null, headers, idReqest, showLoader);
        } catch (Exception ex) {

        }
    }

    public void getLegales(int idRequest) {
        // Posts an empty JSON object to GET_LEGALES on the IZZI API base.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            sendRequestIZZIApi(Endpoint.GET_LEGALES, jsonBody, params, idRequest, true);
        } catch (Exception e) {
        }
    }

    public void validaExtensores(String rpt, int idRequest) {
        // Sends rpt to CONSULTA_EXT_WIIFI without a loader.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("rpt", rpt);
            sendRequestIZZIApi(Endpoint.CONSULTA_EXT_WIIFI, jsonBody, params, idRequest, false);
        } catch (Exception e) {
        }

    }

    public void getAppInfo(String version, int idRequest, boolean showLoader) {
        // Sends the installed version with a fixed origin of "ANDROID" for the server to validate.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("version", version);
            jsonBody.put("origin", "ANDROID");
            sendRequestIZZIApi(Endpoint.APP_VERSIONS, jsonBody, params, idRequest, showLoader);
        } catch (Exception e) {
        }
    }

    public void izziMovilPortalScript(Map<String, String> headers, int idRequest) {
        // The caller's header map is passed straight through as the request headers, with an empty
        // JSON body.
        try {
            JSONObject jBody = new JSONObject();
            this.sendRequestAWS(Endpoint.IZZI_MOVIL_PORTAL_AUTH, jBody, headers, idRequest, false);
        } catch (Exception ex) {

        }
    }

    public void saveIzzApiToken(Map<String, String> headers, String accestToken, String refreshToken, int idRequest) {
        // The caller supplies the headers. The access and refresh tokens go in the body. The
        // SAVE_IZZIAPI_TOKEN path starts with a slash, so the URL is URL_IZZI_API followed by
        // "/save-token".
        try {
            JSONObject jBody = new JSONObject();
            jBody.put("accessToken", accestToken);
            jBody.put("refreshToken", refreshToken);
            this.sendRequestIZZIApi(Endpoint.SAVE_IZZIAPI_TOKEN, jBody, headers, idRequest, false);
        } catch (Exception ex) {

        }
    }

    public void pagoAnticipado(String token, String rpt, int idRequest) {
        // Uses origin "IZZI" rather than "IZZIAPP". rpt goes as a header, and the POST has no
        // body.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZI");
            headers.put("rpt", rpt);
            this.sendRequestIZZIApi(Endpoint.PAGO_ANTICIPADO, null, headers, idRequest, false);
        } catch (Exception e) {
        }
    }

    public void apoyo(String noAccount, int idRequest) {
        // Sends the account number to APOYO on the general base URL with the loader shown.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("numeroCuenta", noAccount);
            sendRequest(Endpoint.APOYO, jsonBody, params, idRequest, true);
        } catch (Exception e) {
        }
    }

    public void registrarApoyo(String noContrato, String nombreCompleto, String email, int idRequest) {
        // Registers the customer's full name and email against the account number sent as
        // "numeroCuenta".
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("numeroCuenta", noContrato);
            jsonBody.put("nombreCliente", nombreCompleto);
            jsonBody.put("correo", email);
            sendRequest(Endpoint.REGISTRA_APOYO, jsonBody, params, idRequest, true);
        } catch (Exception e) {

        }

    }

    public void getQR(String ssid, String ssidPass, String token, int idRequest) {
        // Here the token goes in the body as "jwtToken" rather than in the xx-izzi-A-token header.
        // Only Content-Type is set as a header.
        try {

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            JSONObject jBody = new JSONObject();
            jBody.put("ssid", ssid);
            jBody.put("password", ssidPass);
            jBody.put("jwtToken", token);
            this.sendRequestAWS(Endpoint.QR, jBody, headers, idRequest, true);
        } catch (Exception e) {
        }
    }

    public void loadPDFEstatoCuenta(String token, String mes, String anio, int idRequest) {
        // Requests the account statement for one month, with month and year sent as the strings
        // "mes" and "anio".
        try {


            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jBody = new JSONObject();
            jBody.put("mes", mes);
            jBody.put("anio", anio);

            this.sendRequestAWS(Endpoint.GET_PDF_ESTADO_CUENTA, jBody, headers, idRequest, true);
        } catch (Exception e) {
        }
    }

    public void getDisneyStatus(String token, int idRequest) {
        // Queries Disney status through the IZZI API base, without a loader.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestIZZIApi(Endpoint.DISNEY_STATUS, null, headers, idRequest, false);
        } catch (Exception e) {
        }
    }

    public void getVixOrEdyeStatus(String token, int idRequest) {
        // Unlike the Disney status call, this status request goes to the AWS base.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.VIXOREDYE_STATUS, null, headers, idRequest, false);
        } catch (Exception e) {
        }
    }

    public void appleToken(String token, int idRequest) {

        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.APPLE_TOKEN, null, headers, idRequest, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void appleStatus(String token, int idRequest) {
        // APPLE_STATUS is a GET, so the request goes with no body. The loader stays hidden.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.APPLE_STATUS, null, headers, idRequest, false);
        } catch (Exception e) {
        }
    }

    public void getVixStatus(String token, int idRequest) {
        // Same header set as the other streaming status calls, sent to VIX_STATUS on the AWS base.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.VIX_STATUS, null, headers, idRequest, false);
        } catch (Exception e) {
        }
    }

    public void getTVStatus(String token, String rpt, int idReqest, boolean showLoader) {
        // rpt travels as a header. This request has the same path and headers as getTVPrecios, and
        // differs only in letting the caller choose the loader.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            headers.put("rpt", rpt);
            this.sendRequestAWS(Endpoint.VALIDATE_TV, null, headers, idReqest, showLoader);
        } catch (Exception e) {
        }
    }

    public void getTVOrdenes(String token, int idRequest) {
        // TV order information from the AWS base. getTVOrdenes2 asks the IZZI API base instead.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.TV_INFO_ORDEN, null, headers, idRequest, true);

        } catch (Exception e) {
        }
    }

    public void getTVOrdenes2(String token, int idRequest) {
        // Same headers as getTVOrdenes, but sent to TV_INFO_ORDEN_2 on the IZZI API base.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestIZZIApi(Endpoint.TV_INFO_ORDEN_2, null, headers, idRequest, true);

        } catch (Exception e) {
        }
    }

    public void getTVPrecios(String token, String rpt, int idReqest) {
        // Sends the same request as getTVStatus, to the same VALIDATE_TV path, with the loader
        // always shown.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            headers.put("rpt", rpt);
            this.sendRequestAWS(Endpoint.TV_INFO_PRECIOS, null, headers, idReqest, true);
        } catch (Exception e) {
        }
    }

    public void validacionPago(String token, String plataforma, String paymentReference, int requestID) {
        // VALIDATE_PAGO is a GET, so the platform, channel and payment reference all travel as
        // headers and no body is sent.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("platform", plataforma);
            headers.put("channel", CANAL);
            headers.put("reference", paymentReference);
            this.sendRequestIZZIApi(Endpoint.VALIDATE_PAGO, null, headers, requestID, true);
        } catch (Exception e) {

        }
    }

    public void cercoTecs(String token, int requestID) {
        // A GET with only the token and Content-Type headers.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            this.sendRequestIZZIApi(Endpoint.GET_CERCOS, null, headers, requestID, true);
        } catch (Exception e) {
        }
    }

    public void getInstalacionOrderInfo(String token, int requestID) {
        // Fetches the pending express-installation order. The loader is shown.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            this.sendRequestIZZIApi(Endpoint.GET_INSTALACION_INFO, null, headers, requestID, true);
        } catch (Exception e) {
        }
    }

    public void instalacionActivar(String token, InstalacionEquipos dataSend, int requestID) {
        // Copies each Equipo into an object of serialNumber, technology, deviceType and
        // serialMeec. The video and modem lists become separate arrays next to numeroOrden. An
        // empty list sends an empty array.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);

            JSONObject body = new JSONObject();
            body.put("numeroOrden", dataSend.getNumeroOrden());

            JSONArray videoEquipos = new JSONArray();
            for (Equipo equipo : dataSend.getEquiposVideo()) {
                JSONObject equipoItem = new JSONObject();
                equipoItem.put("serialNumber", equipo.getSerialNumber());
                equipoItem.put("technology", equipo.getTechnology());
                equipoItem.put("deviceType", equipo.getDeviceType());
                equipoItem.put("serialMeec", equipo.getSerialMeec());
                videoEquipos.put(equipoItem);
            }

            JSONArray modemEquipos = new JSONArray();
            for (Equipo equipo : dataSend.getEquiposModem()) {
                JSONObject equipoItem = new JSONObject();
                equipoItem.put("serialNumber", equipo.getSerialNumber());
                equipoItem.put("technology", equipo.getTechnology());
                equipoItem.put("deviceType", equipo.getDeviceType());
                equipoItem.put("serialMeec", equipo.getSerialMeec());
                modemEquipos.put(equipoItem);
            }

            body.put("equiposVideo", videoEquipos);
            body.put("equiposModem", modemEquipos);

            this.sendRequestIZZIApi(Endpoint.INSTALACION_ACTIVAR, body, headers, requestID, false);
        } catch (Exception e) {
        }
    }

    public void validaActivacion(String token, int requestID) {
        // Checks, without a loader, whether activation finished. The body-less POST carries only
        // the token and Content-Type.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            this.sendRequestIZZIApi(Endpoint.INSTALACION_VALIDAR_ACTIVACION, null, headers, requestID, false);
        } catch (Exception e) {
        }
    }

    public void actualizaSubEstatus(String token, String subEstatus, String numeroOrden, int requestID) {
        // Sends the new sub-status under "status" together with the order number.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            JSONObject body = new JSONObject();
            body.put("status", subEstatus);
            body.put("numeroOrden", numeroOrden);
            this.sendRequestIZZIApi(Endpoint.INSTALACION_ACTUALIZA_SUBSTATUS, body, headers, requestID, false);
        } catch (Exception e) {
        }
    }

    public void realizaHouseCheck(String token, InstalacionEquipos dataSend, int requestID) {
        // Builds the same equipment arrays as instalacionActivar and adds rpt and bk from
        // dataSend.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);

            JSONObject body = new JSONObject();
            body.put("numeroOrden", dataSend.getNumeroOrden());
            body.put("rpt", dataSend.getRpt());
            body.put("bk", dataSend.getBk());

            JSONArray videoEquipos = new JSONArray();
            for (Equipo equipo : dataSend.getEquiposVideo()) {
                JSONObject equipoItem = new JSONObject();
                equipoItem.put("serialNumber", equipo.getSerialNumber());
                equipoItem.put("technology", equipo.getTechnology());
                equipoItem.put("deviceType", equipo.getDeviceType());
                equipoItem.put("serialMeec", equipo.getSerialMeec());
                videoEquipos.put(equipoItem);
            }

            JSONArray modemEquipos = new JSONArray();
            for (Equipo equipo : dataSend.getEquiposModem()) {
                JSONObject equipoItem = new JSONObject();
                equipoItem.put("serialNumber", equipo.getSerialNumber());
                equipoItem.put("technology", equipo.getTechnology());
                equipoItem.put("deviceType", equipo.getDeviceType());
                equipoItem.put("serialMeec", equipo.getSerialMeec());
                modemEquipos.put(equipoItem);
            }

            body.put("equiposVideo", videoEquipos);
            body.put("equiposModem", modemEquipos);
            this.sendRequestIZZIApi(Endpoint.INSTALACION_HOUSE_CHECK, body, headers, requestID, false);
        } catch (Exception e) {
        }
    }

    public void validacionHouseCheck(String token, String houseCheckTag, InstalacionEquipos dataSend, int requestID, int intento) {
        // Adds the house-check id and the attempt number to the house-check body. intento goes as
        // a JSON number, so 2 is sent as 2, not "2".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);

            JSONObject body = new JSONObject();
            body.put("idHouseCheck", houseCheckTag);
            body.put("numeroOrden", dataSend.getNumeroOrden());
            body.put("rpt", dataSend.getRpt());
            body.put("bk", dataSend.getBk());
            body.put("intento", intento);
            JSONArray videoEquipos = new JSONArray();
            for (Equipo equipo : dataSend.getEquiposVideo()) {
                JSONObject equipoItem = new JSONObject();
                equipoItem.put("serialNumber", equipo.getSerialNumber());
                equipoItem.put("technology", equipo.getTechnology());
                equipoItem.put("deviceType", equipo.getDeviceType());
                equipoItem.put("serialMeec", equipo.getSerialMeec());
                videoEquipos.put(equipoItem);
            }

            JSONArray modemEquipos = new JSONArray();
            for (Equipo equipo : dataSend.getEquiposModem()) {
                JSONObject equipoItem = new JSONObject();
                equipoItem.put("serialNumber", equipo.getSerialNumber());
                equipoItem.put("technology", equipo.getTechnology());
                equipoItem.put("deviceType", equipo.getDeviceType());
                equipoItem.put("serialMeec", equipo.getSerialMeec());
                modemEquipos.put(equipoItem);
            }

            body.put("equiposVideo", videoEquipos);
            body.put("equiposModem", modemEquipos);
            this.sendRequestIZZIApi(Endpoint.INSTALACION_VALIDA_HOUSE_CHECK, body, headers, requestID, false);
        } catch (Exception e) {
        }
    }

    public void validaVideoCheck(String token, InstalacionEquipos dataSend, int requestID) {
        // Only the video equipment is sent, under "equiposVideo". There is no order number and no
        // modem array.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);


            JSONObject body = new JSONObject();


            JSONArray videoEquipos = new JSONArray();
            for (Equipo equipo : dataSend.getEquiposVideo()) {
                JSONObject equipoItem = new JSONObject();
                equipoItem.put("serialNumber", equipo.getSerialNumber());
                equipoItem.put("technology", equipo.getTechnology());
                equipoItem.put("deviceType", equipo.getDeviceType());
                equipoItem.put("serialMeec", equipo.getSerialMeec());
                videoEquipos.put(equipoItem);
            }


            body.put("equiposVideo", videoEquipos);
            this.sendRequestIZZIApi(Endpoint.INSTALACION_VALIDA_VIDEO_CHECK, body, headers, requestID, false);
        } catch (Exception e) {
        }
    }

    public void enviaCertificado(String token, String nombre, String subida, String bajada, String potencia, InstalacionEquipos dataSend, int requestID) {
        // Sends the certificate data (full name, upload and download speeds and signal level as
        // strings) together with the order number and both equipment arrays.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);

            JSONObject body = new JSONObject();
            body.put("numeroOrden", dataSend.getNumeroOrden());
            body.put("nombreCompleto", nombre);
            body.put("velocidadSubida", subida);
            body.put("velocidadBajada", bajada);
            body.put("potencia", potencia);


            JSONArray videoEquipos = new JSONArray();
            for (Equipo equipo : dataSend.getEquiposVideo()) {
                JSONObject equipoItem = new JSONObject();
                equipoItem.put("serialNumber", equipo.getSerialNumber());
                equipoItem.put("technology", equipo.getTechnology());
                equipoItem.put("deviceType", equipo.getDeviceType());
                equipoItem.put("serialMeec", equipo.getSerialMeec());
                videoEquipos.put(equipoItem);
            }

            JSONArray modemEquipos = new JSONArray();
            for (Equipo equipo : dataSend.getEquiposModem()) {
                JSONObject equipoItem = new JSONObject();
                equipoItem.put("serialNumber", equipo.getSerialNumber());
                equipoItem.put("technology", equipo.getTechnology());
                equipoItem.put("deviceType", equipo.getDeviceType());
                equipoItem.put("serialMeec", equipo.getSerialMeec());
                modemEquipos.put(equipoItem);
            }

            body.put("equiposVideo", videoEquipos);
            body.put("equiposModem", modemEquipos);
            this.sendRequestIZZIApi(Endpoint.INSTALACION_ENVIA_CERTIFICADO, body, headers, requestID, false);
        } catch (Exception e) {
        }
    }

    public void comprarTV(String token, String almacenID, String referenciaPago, String direccion, String folio, String numeroSerie, String razonSocial, String rfc, String tipoEntrega, String regimenFiscal, String cfdi, String correo, String telefono, int requestId) {
        // Maps each purchase field to its server key, for example almacenID to "almEntrega",
        // referenciaPago to "refPago" and cfdi to "usocfdi".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("almEntrega", almacenID);
            jsonObject.put("refPago", referenciaPago);
            jsonObject.put("direccion", direccion);
            jsonObject.put("folio", folio);
            jsonObject.put("numeroSerie", numeroSerie);
            jsonObject.put("razonSocial", razonSocial);
            jsonObject.put("rfc", rfc);
            jsonObject.put("tipoEntrega", tipoEntrega);
            jsonObject.put("regimenfiscal", regimenFiscal);
            jsonObject.put("usocfdi", cfdi);
            jsonObject.put("email", correo);
            jsonObject.put("telefono", telefono);
            this.sendRequestAWS(Endpoint.COMPRAR_TV, jsonObject, headers, requestId, true);

        } catch (Exception ex) {

        }
    }

    public void checkEnvioActivo(String token, String rpt, int requestId) {
        // Only the Content-Type header is sent, and rpt goes in the body.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rpt", rpt);
            this.sendRequestIZZIApi(Endpoint.CHECK_ENVIO_ACTIVO, jsonObject, headers, requestId, true);
        } catch (Exception e) {

        }

    }

    public void checkEstatusEnvio(String token, String origenLPC, int requestId) {
        // origenLPC is sent as "referenciaPedido" for the shipment tracking lookup.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("referenciaPedido", origenLPC);
            this.sendRequestIZZIApi(Endpoint.CHECK_STATUS_ENVIO, jsonObject, headers, requestId, true);
        } catch (Exception e) {

        }
    }

    public void sendSMSDisney(String token, String numero, String plan, int idReqeuest) {
        // The product field takes plan. The request goes to DISNEY_SMS on the IZZI API base with
        // the loader shown.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phoneNumber", "");
            jsonObject.put("product", plan);
            this.sendRequestIZZIApi(Endpoint.DISNEY_SMS, jsonObject, headers, idReqeuest, true);
        } catch (Exception e) {

        }

    }

    public void sendSMSVixOrEdye(String token, String contrato, String service, int idRequest) {
        // The product field takes service. The call goes to the AWS base, unlike its Disney
        // counterpart.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phoneNumber", "");
            jsonObject.put("product", service);
            this.sendRequestAWS(Endpoint.VIXOREDYE_SMS, jsonObject, headers, idRequest, true);
        } catch (Exception e) {
        }

    }

    public void getInfoNBA(String token, int requestId) {
        // Uses origin "IZZI", sending no body and showing no loader.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZI");
            this.sendRequestIZZIApi(Endpoint.INFO_NBA, null, headers, requestId, false);
        } catch (Exception ex) {

        }
    }

    public void getInfoNetflix(String token, int requestId) {
        // Fetches the Netflix account information without a loader, using origin "IZZI".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZI");
            this.sendRequestIZZIApi(Endpoint.INFO_NETFLIX, null, headers, requestId, false);
        } catch (Exception ex) {

        }
    }

    public void sendSMSNetflix(String accountToken, int requestId) {
        // Asks for the Netflix SMS code to be sent. The account token is the only credential.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", accountToken);
            headers.put("origin", "IZZI");
            this.sendRequestIZZIApi(Endpoint.SEND_SMS_NETFLIX, null, headers, requestId, true);
        } catch (Exception ex) {

        }
    }

    public void resendSMSNetflix(String accountToken, int requestId) {
        // Same headers as sendSMSNetflix, sent to RESEND_SMS_NETFLIX.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", accountToken);
            headers.put("origin", "IZZI");
            this.sendRequestIZZIApi(Endpoint.RESEND_SMS_NETFLIX, null, headers, requestId, true);
        } catch (Exception ex) {

        }
    }

    public void validaSMSNetflix(String accountToken, String smsCode, int requestId) {
        // The SMS code travels in a header named "token", alongside the account token in
        // xx-izzi-A-token.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", accountToken);
            headers.put("origin", "IZZI");
            headers.put("token", smsCode);
            this.sendRequestIZZIApi(Endpoint.VALIDATE_SMS_NETFLIX, null, headers, requestId, true);
        } catch (Exception ex) {

        }
    }

    public void getURLNetflix(String accountToken, int requestId) {
        // Requests the Netflix token with the same header set as the SMS calls.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", accountToken);
            headers.put("origin", "IZZI");
            this.sendRequestIZZIApi(Endpoint.GET_TOKEN_NETFLIX, null, headers, requestId, true);
        } catch (Exception ex) {

        }
    }

    public void disneyURLCuenta(String token, int requestID) {
        // Requests the Disney account URL with a body-less POST on the AWS base.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            this.sendRequestAWS(Endpoint.DISNEY_URL_CUENTA, null, headers, requestID, true);
        } catch (Exception e) {

        }
    }

    public void validateSMSDisney(String accessToken, String smsValidation, String product, int idRequest) {
        // Sends the SMS code and product in the body to DISNEY_SMS_VALIDATE on the IZZI API base.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", accessToken);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("smsCode", smsValidation);
            jsonObject.put("product", product);
            this.sendRequestIZZIApi(Endpoint.DISNEY_SMS_VALIDATE, jsonObject, headers, idRequest, true);
        } catch (Exception e) {

        }

    }

    public void validateSMSVixOrEdye(String accessToken, String smsValidation, String product, int idRequest) {
        // Same body as validateSMSDisney, sent to the AWS base.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", accessToken);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("smsCode", smsValidation);
            jsonObject.put("product", product);
            this.sendRequestAWS(Endpoint.VIXOREDYE_SMS_VALIDATE, jsonObject, headers, idRequest, true);
        } catch (Exception e) {

        }
    }

    public void saveUserPush(String token, String noCuenta, int idRequest) {
        // Saves the account for push notifications, with no loader.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("noCuenta", noCuenta);
            this.sendRequestAWS(Endpoint.SAVE_USER_PUSH, jsonObject, headers, idRequest, false);
        } catch (Exception ex) {

        }
    }

    public void saveFCMPush(String token, String noCuenta, String fcmToken, String shortUUID, int idRequest) {
        // Registers the device's FCM token with os "ANDROID", the account number and the short
        // device id under "idDispositivo".
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("origin", "IZZIAPP");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("so", "ANDROID");
            jsonObject.put("numeroCuenta", noCuenta);
            jsonObject.put("tokenFCM", fcmToken);
            jsonObject.put("idDispositivo", shortUUID);
            this.sendRequestAWS(Endpoint.SAVE_FCM_PUSH, jsonObject, headers, idRequest, false);
        } catch (Exception e) {

        }
    }

    public void validarPopup(String noCuenta, int idRequest) {
        // Sends no token header. The account number in the body is all the server receives.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("noCuenta", noCuenta);
            this.sendRequestAWS(Endpoint.VALIDATE_POPUP, jsonObject, headers, idRequest, false);
        } catch (Exception e) {

        }
    }

    public void validarCFDI(String noCuenta, int idRequest) {
        // Same shape as validarPopup, sent to VALIDATE_CFDI.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("noCuenta", noCuenta);
            this.sendRequestAWS(Endpoint.VALIDATE_CFDI, jsonObject, headers, idRequest, false);
        } catch (Exception ex) {
        }
    }

    public void loadImageModem(String modem, int idRequest) {
        // A GET with the modem model in the "model" header and no body.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("model", modem);
            this.sendRequestAWS(Endpoint.GET_IMAGEN_MODEM, null, headers, idRequest, false);
        } catch (Exception e) {

        }
    }

    public void getStatusMiTecnico(String token, String rpt, int idRequest) {
        // rpt is sent as a header, with an empty JSON object as the body.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("rpt", rpt);
            JSONObject jsonObject = new JSONObject();
            this.sendRequestIZZIApi(Endpoint.GET_STATUS_MITEC, jsonObject, headers, idRequest, false);

        } catch (Exception ex) {

        }
    }

    public void ventaTelefono(String token, String rpt, String price, int idRequest) {
        // The payment details travel as headers. The platform is fixed to "MOBILE_MC_EQTEL", the
        // value getURLPaypal uses for flows other than 0 and 1.
        try {


            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            headers.put("platform", "MOBILE_MC_EQTEL");
            headers.put("rpt", rpt);
            headers.put("channel", "IZZI");
            headers.put("amount", price);
            JSONObject jsonObject = new JSONObject();
            this.sendRequestIZZIApi(Endpoint.VENTA_TELEFONO, jsonObject, headers, idRequest, false);
        } catch (Exception ex) {

        }
    }

    public void vlocity(String token, int idRequest) {
        // Posts an empty JSON object with only the token and Content-Type headers.
        try {


            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            JSONObject jsonObject = new JSONObject();
            this.sendRequestIZZIApi(Endpoint.VLOCITY, jsonObject, headers, idRequest, false);
        } catch (Exception e) {

        }
    }

    public void operatorType(String token, int idRequest) {
        // Same request shape as vlocity, sent to OPERATOR_TYPE.
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("xx-izzi-A-token", token);
            JSONObject jsonObject = new JSONObject();
            this.sendRequestIZZIApi(Endpoint.OPERATOR_TYPE, jsonObject, headers, idRequest, false);

        } catch (Exception ex) {

        }
    }

    public void valida_contrato(String cp, String account, int idRequest) {
        // Sends the postal code and contract number to the general base URL for validation.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("postalCode", cp);
            jsonBody.put("numberContract", account);
            sendRequest(Endpoint.VALIDA_CONTRATO, jsonBody, params, idRequest, true);
        } catch (Exception e) {

        }
    }

    public void valida_sms_account(String account, String smsCode, int idRequest) {
        // Sends the contract number and the SMS code under "verificationCode".
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("numberContract", account);
            jsonBody.put("verificationCode", smsCode);
            sendRequest(Endpoint.VALIDA_SMS_ACCOUNT, jsonBody, params, idRequest, true);
        } catch (Exception e) {

        }
    }

    public void reenviar_sms_account(String account, int idRequest) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // Rewrites the shared REENVIAR_SMS_ACCOUNT constant so the account sits in the path,
            // for example "123" giving "registro/reenviar/codigo/123". The POST goes with no body,
            // and the constant keeps that value until the next call.
            Endpoint.REENVIAR_SMS_ACCOUNT.setValue("");
            Endpoint.REENVIAR_SMS_ACCOUNT.setValue("registro/reenviar/codigo/".concat(account));
            sendRequest(Endpoint.REENVIAR_SMS_ACCOUNT, null, params, idRequest, true);
        } catch (Exception e) {

        }

    }

    public void compl_enviar_token(String account, ArrayList<Complementos> complementosArrayList, int idRequest) {
        try {
            // Only Complementos with isSelected true are sent, each reduced to its two names. For
            // example, three items with one selected give a one-element "complements" array.
            HashMap<String, String> params = new HashMap<>();
            JSONArray arr = new JSONArray();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("numberContract", account);
            for (Complementos complementos : complementosArrayList) {
                if (complementos.isSelected()) {
                    JSONObject cObject = new JSONObject();
                    cObject.put("nombreComercial", complementos.getNombreComercial());
                    cObject.put("nombreSiebel", complementos.getNombreSiebel());
                    arr.put(cObject);
                }
            }
            jsonBody.put("complements", arr);
            sendRequest(Endpoint.COMPL_ENVIAR_TOKEN, jsonBody, params, idRequest, true);
        } catch (Exception e) {

        }
    }

    public void compl_verificar_token(String account, String token, int idRequest) {
        try {
            // Sends the contract number with the token the customer received, for checking.
            HashMap<String, String> params = new HashMap<>();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("numberContract", account);
            jsonBody.put("token", token);
            sendRequest(Endpoint.COMPL_VERIFICAR_TOKEN, jsonBody, params, idRequest, true);
        } catch (Exception e) {

        }

    }

    public void compl_reenviar_token(String account, ArrayList<Complementos> complementosArrayList, int idRequest) {
        // Builds the same body as compl_enviar_token, filtering by isSelected, and posts it to
        // COMPL_REENVIAR_TOKEN.
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONArray arr = new JSONArray();
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("numberContract", account);
            for (Complementos complementos : complementosArrayList) {
                if (complementos.isSelected()) {
                    JSONObject cObject = new JSONObject();
                    cObject.put("nombreComercial", complementos.getNombreComercial());
                    cObject.put("nombreSiebel", complementos.getNombreSiebel());
                    arr.put(cObject);
                }
            }
            jsonBody.put("complements", arr);
            sendRequest(Endpoint.COMPL_REENVIAR_TOKEN, jsonBody, params, idRequest, true);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a JSON request to the general base URL and reports the parsed JSON reply, or the
     * error, to delegate with the caller's idRequest unchanged. That id is what lets one delegate
     * serve many calls. Volley runs these listeners on the main thread.
     */
    public void sendRequest(Endpoint endpoint, JSONObject jsonObject, final Map<String, String> params, final int idRequest, final boolean showLoader) {
        if (showLoader)
            showDialogV2();

        // The endpoint's current value is read once here, so later setValue calls do not change
        // this request's URL.
        String url = URL + endpoint.getValue();


        JsonObjectRequest request = new JsonObjectRequest(
                endpoint.method,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The loader is hidden before the delegate runs. If the delegate starts
                        // another request with a loader, showDialogV2 stores a new dialog, and a
                        // hide after the callback would dismiss that new loader.
                        if (showLoader)
                            hideDialogV2();

                        delegate.onSuccessRequest(response, idRequest);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showLoader)
                            hideDialogV2();

                        // When logging is on, parseErrornetwork runs an extra time and its result
                        // is discarded. The delegate always gets the result of its own call below.
                        if (Constantes.LOG_ENABLED) {
                            ErrorNetwork.parseErrornetwork(error);
                        }

                        delegate.onFailureRequest(ErrorNetwork.parseErrornetwork(error), idRequest);
                    }
                }) {
            // The map the caller passed as params is returned as the headers, so its entries go
            // out as HTTP headers, not as query or body parameters.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return params;
            }
        };
        // The timeout is 600000 ms, ten minutes, with 0 retries, so a request is tried exactly
        // once. A failure or timeout reaches onErrorResponse without being sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Requests go to the shared VolleySingleton queue. The activity is the context handed to
        // Volley.
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Behaves exactly like sendRequest, but prefixes URL_IZZI_API. The headers, loader handling,
     * callbacks and single ten-minute attempt are the same.
     */
    public void sendRequestIZZIApi(Endpoint endpoint, JSONObject jsonObject, final Map<String, String> params, final int idRequest, final boolean showLoader) {
        if (showLoader)
            showDialogV2();


        String url = URL_IZZI_API + endpoint.getValue();


        JsonObjectRequest request = new JsonObjectRequest(
                endpoint.method,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (showLoader)
                            hideDialogV2();

                        delegate.onSuccessRequest(response, idRequest);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showLoader)
                            hideDialogV2();

                        if (Constantes.LOG_ENABLED) {
                            ErrorNetwork.parseErrornetwork(error);
                        }

                        delegate.onFailureRequest(ErrorNetwork.parseErrornetwork(error), idRequest);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the same shared VolleySingleton queue as the other send methods, with activity
        // as its context.
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Behaves like sendRequest with URL_IZZI_AWS as the base. Most account, order and product
     * calls here go through it.
     */
    public void sendRequestAWS(Endpoint endpoint, JSONObject jsonObject, final Map<String, String> params, final int idRequest, final boolean showLoader) {
        if (showLoader)
            showDialogV2();

        String url = URL_IZZI_AWS + endpoint.getValue();


        JsonObjectRequest request = new JsonObjectRequest(
                endpoint.method,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (showLoader)
                            hideDialogV2();

                        delegate.onSuccessRequest(response, idRequest);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showLoader)
                            hideDialogV2();

                        if (Constantes.LOG_ENABLED) {
                            ErrorNetwork.parseErrornetwork(error);
                        }

                        delegate.onFailureRequest(ErrorNetwork.parseErrornetwork(error), idRequest);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on the same shared VolleySingleton queue as the other send methods, with activity
        // as its context.
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }


    /**
     * Same flow as sendRequestAWS, but with a fixed base string in place of a Constantes value and
     * a different retry policy.
     */
    public void sendRequestAWSTest(Endpoint endpoint, JSONObject jsonObject, final Map<String, String> params, final int idRequest, final boolean showLoader) {
        if (showLoader)
            showDialogV2();

        String url = "https://dev.webapi.example/" + endpoint.getValue();


        JsonObjectRequest request = new JsonObjectRequest(
                endpoint.method,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (showLoader)
                            hideDialogV2();

                        delegate.onSuccessRequest(response, idRequest);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showLoader)
                            hideDialogV2();

                        if (Constantes.LOG_ENABLED) {
                            ErrorNetwork.parseErrornetwork(error);
                        }

                        delegate.onFailureRequest(ErrorNetwork.parseErrornetwork(error), idRequest);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return params;
            }
        };
        // 40000 ms with 1 retry. With DefaultRetryPolicy's backoff multiplier of 1 the timeout
        // doubles, so the second attempt waits 40000 + 40000 × 1 = 80000 ms before the error
        // listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Sends a form-encoded request to the OAuth base and converts the text reply into a JSONObject
     * for the delegate. parametros becomes the form body and header the headers.
     */
    public void sendRequestAWS2(Endpoint endpoint, final Map<String, String> parametros, final Map<String, String> header, final int idRequest, final boolean showloader) {
        if (showloader)
            showDialogV2();

        String url = URL_IZZI_OAUTH + endpoint.getValue();
        StringRequest request = new StringRequest(
                endpoint.method,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not a JSON object makes this throw. The caller then
                            // gets a failure with code "500" and a generic message, even though
                            // the HTTP call succeeded.
                            JSONObject jsonObject = new JSONObject(response);
                            if (showloader)
                                hideDialogV2();
                            delegate.onSuccessRequest(jsonObject, idRequest);
                        } catch (Exception e) {
                            if (showloader)
                                hideDialogV2();
                            delegate.onFailureRequest(new ErrorNetwork("500", "Ocurrio un error, intenta más tarde.."), idRequest);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showloader)
                            hideDialogV2();

                        if (Constantes.LOG_ENABLED) {
                            ErrorNetwork.parseErrornetwork(error);
                        }

                        delegate.onFailureRequest(ErrorNetwork.parseErrornetwork(error), idRequest);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parametros;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return header;
            }

        };

        // Same single ten-minute attempt as sendRequest.
        request.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(activity).addToRequestQueue(request);

    }


    /**
     * Behaves like sendRequest, but with the URL_KONGA base and the 40000 ms, one-retry policy.
     */
    public void sendRequestKONGA(Endpoint endpoint, JSONObject jsonObject, final Map<String, String> params, final int idRequest, final boolean showLoader) {
        if (showLoader)
            showDialogV2();


        String url = URL_KONGA + endpoint.getValue();


        JsonObjectRequest request = new JsonObjectRequest(
                endpoint.method,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (showLoader)
                            hideDialogV2();

                        delegate.onSuccessRequest(response, idRequest);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showLoader)
                            hideDialogV2();

                        if (Constantes.LOG_ENABLED) {
                            ErrorNetwork.parseErrornetwork(error);
                        }

                        delegate.onFailureRequest(ErrorNetwork.parseErrornetwork(error), idRequest);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return params;
            }
        };
        // Two attempts in all, the second with an 80000 ms timeout after the backoff doubles it.
        request.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Same flow as sendRequest, aimed at a fixed base string and using the 40000 ms, one-retry
     * policy.
     */
    public void sendRequestTest(Endpoint endpoint, JSONObject jsonObject, final Map<String, String> params, final int idRequest, final boolean showLoader) {
        if (showLoader)
            showDialogV2();

        String url = "http://192.168.0.2:8124/" + endpoint.getValue();


        JsonObjectRequest request = new JsonObjectRequest(
                endpoint.method,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (showLoader)
                            hideDialogV2();

                        delegate.onSuccessRequest(response, idRequest);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showLoader)
                            hideDialogV2();

                        if (Constantes.LOG_ENABLED) {
                            ErrorNetwork.parseErrornetwork(error);
                        }

                        delegate.onFailureRequest(ErrorNetwork.parseErrornetwork(error), idRequest);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }


    /**
     * Older path that posts the string fields of jsonrequest as a form and reports to
     * delegateServicioViejo, not to delegate. The idRequest argument is not passed to the
     * callbacks: success always reports -1 as the endpoint argument.
     */
    public void request(final Endpoint endpoint, final JSONObject jsonrequest, final Class responseObject, final int idRequest) {

        String url = URL + endpoint.getValue();
        Gson gson = new Gson();
        String data = gson.toJson(jsonrequest);

        // This path has no showLoader flag, so every call shows the loader.
        showDialogV2();

        StringRequest request = new StringRequest(
                endpoint.method,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hideDialogV2();

                        try {
                            // getType(responseObject) lets Gson fill the generic response field.
                            // For example, SetPasswordResponse.class parses the text as
                            // GenericIzziResponse<SetPasswordResponse>, and only its getResponse()
                            // reaches the delegate.
                            GenericIzziResponse genericIzziResponse = gson.fromJson(response, getType(responseObject));
                            delegateServicioViejo.didFInish(genericIzziResponse.getResponse(), -1);
                        } catch (Exception e) {
                            // If the text does not parse into that type, the raw response string
                            // is handed over instead. The delegate must therefore accept either
                            // the typed response or a String.
                            delegateServicioViejo.didFInish(response, -1);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideDialogV2();
                        // A failed connection reports the Endpoint itself as the error object,
                        // with code NO_INTERNET (100). Every other failure reports the server's
                        // reply body text, with code -1.
                        if (error instanceof NoConnectionError) {
                            delegateServicioViejo.didFinishWithError(endpoint, null, NO_INTERNET);
                        } else {
                            String jsonError = "";
                            try {
                                // networkResponse is null for errors with no reply, such as a
                                // timeout. The resulting exception is caught and printed, and the
                                // delegate then gets an empty error text.
                                jsonError = new String(error.networkResponse.data, "UTF-8");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            delegateServicioViejo.didFinishWithError(jsonError, null, -1);
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // only string values of the request body are sent as form params
                Map<String, String> map = new HashMap<>();
                try {
                    // For example, {"user":"abc","img":"xyz","n":5} becomes the form fields user
                    // and img only, because the number 5 is not a String. A null jsonrequest
                    // throws, is caught, and leaves an empty form.
                    Iterator<String> iterator = jsonrequest.keys();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        if (jsonrequest.get(key) instanceof String) {
                            map.put(key, jsonrequest.getString(key));
                        }
                    }
                } catch (Exception e) {
                }
                return map;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                600000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Builds the runtime type GenericIzziResponse<entity> that Gson needs, since a Class object
     * alone cannot express a generic type argument. Owner type null marks it as a top-level type.
     */
    Type getType(final Class<?> entity) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{entity};
            }

            @Override
            public Type getRawType() {
                return GenericIzziResponse.class;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Builds a translucent, title-less loader dialog whose four squares each slide 100 dp outward
     * and then spin. Only hideDialog dismisses it, and nothing else shares loadingOverlay.
     */
    private void showDialog() {
        loadingOverlay = new Dialog(activity, android.R.style.Theme_Translucent);
        loadingOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingOverlay.setCancelable(true);
        loadingOverlay.setContentView(R.layout.loading);
        WindowManager.LayoutParams wlmp = loadingOverlay.getWindow().getAttributes();
        // With the dim flag added below and a dim amount of 0.0, the screen behind the loader is
        // not darkened.
        wlmp.dimAmount = 0.0f;
        loadingOverlay.getWindow().setAttributes(wlmp);
        loadingOverlay.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingOverlay.show();

        // The four square views come from R.layout.loading. The dialog must already be shown so
        // these lookups find the inflated views.
        LinearLayout layoutcuad1 = loadingOverlay.findViewById(R.id.cuadro1);
        LinearLayout layoutcuad2 = loadingOverlay.findViewById(R.id.cuadro2);
        LinearLayout layoutcuad3 = loadingOverlay.findViewById(R.id.cuadro3);
        LinearLayout layoutcuad4 = loadingOverlay.findViewById(R.id.cuadro4);

        // Passing true makes every animation in a set use the set's interpolator.
        AnimationSet c1AS = new AnimationSet(true);
        AnimationSet c2AS = new AnimationSet(true);
        AnimationSet c3AS = new AnimationSet(true);
        AnimationSet c4AS = new AnimationSet(true);


        // Each rotation turns 0 to 360 degrees about the view's own centre, since 0.5 of its width
        // and height is the midpoint.
        Animation animRotate1 = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        Animation animRotate2 = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);


        Animation animRotate3 = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // animRotate4 is the same object as animRotate3, so the settings applied through
        // animRotate4 below set the same values on that one animation again.
        Animation animRotate4 = animRotate3;

        Animation animRotate5 = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);


        animRotate1.setDuration(2000);
        animRotate1.setRepeatCount(Animation.INFINITE);

        animRotate2.setDuration(2000);
        animRotate2.setRepeatCount(Animation.INFINITE);


        animRotate3.setRepeatCount(Animation.INFINITE);
        animRotate4.setRepeatCount(Animation.INFINITE);
        animRotate5.setRepeatCount(Animation.INFINITE);

        animRotate3.setDuration(2000);
        animRotate4.setDuration(2000);
        animRotate5.setDuration(2000);

        // The 700 ms offset lets the 500 ms slide finish before each square starts its 2000 ms
        // turns, which repeat without end.
        animRotate1.setStartOffset(700);
        animRotate2.setStartOffset(700);
        animRotate3.setStartOffset(700);
        animRotate4.setStartOffset(700);
        animRotate5.setStartOffset(700);

        animRotate1.setFillAfter(true);
        animRotate2.setFillAfter(true);
        animRotate3.setFillAfter(true);
        animRotate4.setFillAfter(true);
        animRotate5.setFillAfter(true);

        // Translate arguments run fromX, toX, fromY, toY. This one moves square 1 from 0 to +100
        // dp on the y axis, downward. The next three move square 2 up, square 3 right and square 4
        // left by the same 100 dp, converted to pixels for the screen's density.
        TranslateAnimation animacionReproducir = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, Util.INSTANCE.dpToPx(activity, 100));
        animacionReproducir.setDuration(500);
        animacionReproducir.setFillAfter(true);


        TranslateAnimation animacionPause = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -Util.INSTANCE.dpToPx(activity, 100));

        TranslateAnimation animacionStop = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, Util.INSTANCE.dpToPx(activity, 100),
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);

        TranslateAnimation animacionForward = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -Util.INSTANCE.dpToPx(activity, 100),
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);


        animacionPause.setDuration(500);
        animacionPause.setFillAfter(true);

        animacionStop.setDuration(500);
        animacionStop.setFillAfter(true);

        animacionForward.setDuration(500);
        animacionForward.setFillAfter(true);

        // Each square gets its own set, holding one slide followed by one rotation.
        c1AS.addAnimation(animacionReproducir);
        c2AS.addAnimation(animacionPause);
        c3AS.addAnimation(animacionStop);
        c4AS.addAnimation(animacionForward);

        c1AS.addAnimation(animRotate1);
        c2AS.addAnimation(animRotate2);
        c3AS.addAnimation(animRotate3);
        c4AS.addAnimation(animRotate5);

        layoutcuad1.startAnimation(c1AS);
        layoutcuad2.startAnimation(c2AS);
        layoutcuad3.startAnimation(c3AS);
        layoutcuad4.startAnimation(c4AS);

    }

    /**
     * Must be called before request() is used, because request() calls this delegate in both its
     * success and its error listeners.
     */
    public void setDelegateServicioViejo(WebResponseDelegate delegate) {
        this.delegateServicioViejo = delegate;
    }

    /**
     * Dismisses only the showDialog overlay. It does nothing when that overlay was never created
     * or is already hidden, and it swallows errors raised while dismissing.
     */
    private void hideDialog() {
        try {
            if (loadingOverlay != null)
                if (loadingOverlay.isShowing()) {
                    loadingOverlay.dismiss();
                }
        } catch (Exception ex) {
        }

    }

    /**
     * Only the latest DialogLoader is kept in dialog. A loader still showing is dismissed before
     * a new one replaces it, so each hide pairs with the most recent show, not with its own.
     * setCancelable(false) keeps the back key from closing it.
     * Failures to show, such as after the activity has saved its state, are swallowed so the
     * request still goes out.
     */
    private void showDialogV2() {
        // On the first call dialog is still null. The NullPointerException this causes inside
        // hideDialogV2 is caught there.
        hideDialogV2();
        try {
            dialog = new DialogLoader();
            dialog.setCancelable(false);
            dialog.show(activity.getFragmentManager(), "");
        } catch (Exception ex) {
        }
    }

    private void hideDialogV2() {
        try {
            // Also runs when dialog is null or already dismissed. Those failures are swallowed, so
            // hiding more than once does no harm.
            dialog.dismiss();
        } catch (Exception ex) {
        }
    }

    static {
        // Loads the native library "keys" when the class is first initialised. The native methods
        // below need it, and if it cannot be loaded, class initialisation fails.
        System.loadLibrary("keys");
    }
    /**
     * Native methods whose returned strings are passed to AES.decrypt to give the OAuth client_id
     * and client_secret.
     */
    public native String getSaldo1();

    public native String getSaldo2();

    /**
     * Each constant pairs a relative path with a Volley Request.Method value. The send method
     * chosen by the caller decides which base URL goes in front of the path.
     */
    public enum Endpoint {
        //region cambio de password
        CHANGE_PASSWORD("profile/update-password", Request.Method.POST),
        UPLOAD_IMAGE("profile/upload-image", Request.Method.POST),
        //endregion

        //region WebPay
        WEB_PAY_PLUS("tokens-management/cards/mit/webpayplus/", Request.Method.GET),
        /**
         * The constant's path gets the account appended at use, by plain concatenation after
         * "account=".
         */
        GET_PAQUETE("producto?account=", Request.Method.GET),
        //endregion

        //region estado de cuenta
        ESTADO_CUENTA_OLD("estado/actual", Request.Method.POST),
        ESTADO_CUENTA("izzi/ms/account/actual", Request.Method.POST),
        HISTORICO_CUENTA_OLD("estado/historial-pagos", Request.Method.POST),
        HISTORICO_CUENTA("izzi/ms/account/historialPagos", Request.Method.POST),
        ENVIAR_ESTADO_CUENTA("estado/send-email", Request.Method.POST),
        //endregion

        //region bloqueo de contra cargo
        GET_BLOQUEO_PLAGOS("payment-management/bloqueo-contracargo?account=", Request.Method.GET),
        //endregion

        //region modificar correo
        CHANGE_CORREO("profile/update-user-email", Request.Method.POST),
        //endregion

        //region whatsApp
        WHATS_APP("chats1/save-event-whatsapp", Request.Method.POST),
        CONTINGENCIA("chats1/inicident-contacta", Request.Method.POST),
        //endregion

        //region splash
        SPLASH_VERSION("splash/splashVersion", Request.Method.POST),
        SPLASH_VERSION_AWS("izzi/ms/utilities/splash-version", Request.Method.GET),
        //endregion

        //region alexa
        ALEXA_POPUP("utilities/alexa-promo-account", Request.Method.POST),
        //endregion

        //region HOT SPOT
        GET_HOTSPOT_CONFGI("hotSpot/hotspot-configuration", Request.Method.POST),
        //endregion

        //region IZZI-MOVILY
        LOGIN_IZZI("loginApp", Request.Method.POST),
        IZZI_MOVILE("izzi/ms/account/user-mobile-status", Request.Method.POST),
        //endregion

        //region payments
        LUGARES_PAGO("izzi/ms/utilities/payment-location", Request.Method.GET),
        //endregion

        //region legales
        GET_LEGALES("utilities/legales-izzi", Request.Method.POST),
        //endregion

        //region Hot Spot+
        GET_HOSTPOTS("hotSpot/closest-hotspot", Request.Method.POST),
        //endregion

        //region Video Manager Service

        GET_EQUIPOS("izzi/ms/video-manager/video/equipos-video", Request.Method.POST),
        GET_EQUIPOS_ADICIONALES("izzi/ms/utilities/equipos-extras", Request.Method.GET),

        //endregion

        //region Izzi oAuth
        LOGIN_KONGA("app/oauth/token", Request.Method.POST),
        //endregion

        LOGIN_OAUTH("oauth/token", Request.Method.POST),
        APP_VERSIONS("utilities/version-validate", Request.Method.POST),
        APOYO("contingencia/verificar", Request.Method.POST),
        REGISTRA_APOYO("celeste/registrar", Request.Method.POST),
        CONSULTA_EXT_WIIFI("utilities/extensoresWiFi", Request.Method.POST),

        //region Complementos
        REFRESH_PAQUETE("izzi/adp/producto/paquete-cliente", Request.Method.POST),
        GET_PAQUETES_CONTRATAR("izzi/adp/producto/complementos", Request.Method.POST),
        CONTRATAR("izzi/adp/producto/purchase", Request.Method.POST),
        //endregion Complementos

        //region Pre-Registro
        ENVIA_PREREGISTRO("registro/pre-registro", Request.Method.POST),
        //endregion

        // region Map Scripts
        IZZI_MOVIL_PORTAL_AUTH("izzi/ms/account/movil/auth-script", Request.Method.POST),
        // endregion

        //region infoModem
        WIFI_INFO("wiFi/modem-info", Request.Method.POST),
        QR("qr-manager/creator", Request.Method.POST),
        //endregion

        //region SaveToken Izzi Api
        SAVE_IZZIAPI_TOKEN("/save-token", Request.Method.POST),
        PAGO_ANTICIPADO("/account/validPagoAnticipado", Request.Method.POST),
        //endregion

        //region Tramites
        INFO_ACCOUNT("izzi/ms/account/info-account", Request.Method.POST),
        INFO_FACTURA("izzi/ms/account/info-factura", Request.Method.POST),
        CUENTAS_ASOCIADAS("izzi/ms/account/related-accounts", Request.Method.POST),
        GET_PDF_ESTADO_CUENTA("izzi/ms/edoCuenta/pdf/mes", Request.Method.POST),
        //endregion

        //region Disney Services
        DISNEY_STATUS("dpService/status", Request.Method.POST),
        DISNEY_SMS("dpService/send-activation-sms", Request.Method.POST),
        DISNEY_SMS_VALIDATE("dpService/url-activacion", Request.Method.POST),
        DISNEY_URL_CUENTA("izzi/adp/producto/disney-plus", Request.Method.POST),
        //endregion

        //region Vle & Vix

        VIXOREDYE_STATUS("izzi/adp/producto/dpuservices/serv/status", Request.Method.POST),
        VIXOREDYE_SMS("izzi/adp/producto/dpuservices/serv/sendCodeActivationSMS", Request.Method.POST),
        VIXOREDYE_SMS_VALIDATE("izzi/adp/producto/dpuservices/serv/urlActivation", Request.Method.POST),
        //endregion

        //region AppleStatus
        APPLE_STATUS("izzi/adp/producto/appletvplus", Request.Method.GET),
        APPLE_TOKEN("izzi/adp/producto/appletvplus/generateCouponAppleTV", Request.Method.POST),
        //endregion

        //region VixStatus
        VIX_STATUS("izzi/adp/producto/vix/status", Request.Method.POST),
        //endregion

        //region NBA
        INFO_NBA("nba/getInfoAccount", Request.Method.POST),
        // endregion

        //region Netflix

        INFO_NETFLIX("nfService/getInfoAccount", Request.Method.POST),
        SEND_SMS_NETFLIX("nfService/sendSMS", Request.Method.POST),
        RESEND_SMS_NETFLIX("nfService/resendSMS", Request.Method.POST),
        VALIDATE_SMS_NETFLIX("nfService/validateSMS", Request.Method.POST),
        GET_TOKEN_NETFLIX("nfService/getToken", Request.Method.POST),
        //endregion

        //region push notification

        SAVE_USER_PUSH("izzi/ms/push/manager/cuentas/save-data", Request.Method.POST),
        SAVE_FCM_PUSH("izzi/ms/push/manager/dispositivos/save-fcm", Request.Method.POST),
        //endregion

        //region pop-up

        VALIDATE_POPUP("izzi/ms/push/manager/popup/validation", Request.Method.POST),
        VALIDATE_CFDI("izzi/ms/push/manager/popup/cfdi", Request.Method.POST),


        //endregion

        //region preventa de tv

        VALIDATE_TV("izzi/ms/account/preventa-tv", Request.Method.POST),
        TV_INFO_ORDEN("izzi/ms/account/sold-tv", Request.Method.POST),
        TV_INFO_ORDEN_2("preventa-tv/payments", Request.Method.POST),
        TV_INFO_PRECIOS("izzi/ms/account/preventa-tv", Request.Method.POST),
        COMPRAR_TV("izzi/adp/producto/purchase/tv", Request.Method.POST),
        VALIDATE_PAGO("preventa-tv/status-payment", Request.Method.GET),
        GET_CERCOS("preventa-tv/cercotecs", Request.Method.GET),
        //endregion

        //region express

        GET_INSTALACION_INFO("express/getPendingOrder", Request.Method.POST),
        INSTALACION_ACTIVAR("express/activate", Request.Method.POST),
        INSTALACION_VALIDAR_ACTIVACION("express/validateActivation", Request.Method.POST),
        INSTALACION_ACTUALIZA_SUBSTATUS("express/updateStatus", Request.Method.POST),
        INSTALACION_HOUSE_CHECK("express/houseCheck", Request.Method.POST),
        INSTALACION_VALIDA_HOUSE_CHECK("express/validarHouseCheck", Request.Method.POST),
        INSTALACION_VALIDA_VIDEO_CHECK("express/validateVideoCheck", Request.Method.POST),
        INSTALACION_ENVIA_CERTIFICADO("express/sendCertificate", Request.Method.POST),

        //endregion

        // region seguimiento e imagenes
        CHECK_ENVIO_ACTIVO("preventa-tv/delivery", Request.Method.POST),
        CHECK_STATUS_ENVIO("preventa-tv/tracking", Request.Method.POST),
        GET_IMAGEN_MODEM("izzi/ms/utilities/modem-image", Request.Method.GET),
        //endregion

        //region mitecnico
        GET_STATUS_MITEC("technician/location-info", Request.Method.POST),
        VENTA_TELEFONO("mit-venta-telefono", Request.Method.POST),
        //endregion

        //region pagoplaypal

        GET_URL_PAYPAL("payment-management/paypal", Request.Method.POST),
        //endregion


        //region Tramites
        GET_OPCIONES_TRAMITES("solicitud/siebel/tramites/opciones", Request.Method.POST),
        SEND_PAGO_NO_REFLEJADO("solicitud/siebel/tramites/pago-no-reflejado", Request.Method.POST),
        SEND_CARGO_NO_RECONOCIDO("solicitud/siebel/tramites/cargo-no-reconocido", Request.Method.POST),
        SEND_FALLA_SERVICIO("solicitud/siebel/tramites/rembolso-falla-servicio", Request.Method.POST),
        SEND_RFC("solicitud/siebel/tramites/actualizar-rfc", Request.Method.POST),
        SEND_CAMBIO_DOMICILIO("solicitud/siebel/tramites/cambio-domicilio", Request.Method.POST),
        /**
         * validarCobertura replaces this value with "coverage/getCoverage/" followed by the postal
         * code, so the leading slash shown here is not used once that method has run.
         */
        SEND_CAMBIO_DOMICILIO_COBERTURA("/coverage/getCoverage/", Request.Method.GET),
        SEND_PORTABILIDAD("solicitud/siebel/tramites/portabilidad-activo", Request.Method.POST),
        GET_ORDEN_ABIERTA("solicitud/siebel/tramites/orden-abierta", Request.Method.POST),
        VALIDA_ORDEN("solicitud/siebel/tramites/valida-orden", Request.Method.POST),
        SEND_CONFIRMACION_VISITA("solicitud/siebel/tramites/confirmar-visita", Request.Method.POST),
        GET_HORARIOS_DISPONIBLES("solicitud/siebel/tramites/disponibilidad-horario", Request.Method.POST),
        SEND_REPROGRAMACION("solicitud/siebel/tramites/reprogramar-visita", Request.Method.POST),
        SEND_CANCELACION("solicitud/siebel/tramites/cancelar-visita", Request.Method.POST),
        SEND_QUEJA("solicitud/mistramites/tramites/queja", Request.Method.POST),
        GET_SEGUIMIENTOS("solicitud/siebel/tramites/historicCN", Request.Method.POST),
        VALIDA_CN_ABIERTO("solicitud/siebel/tramites/validateBusinessCase", Request.Method.POST),
        //endregion

        //region user class
        UPDATE_USER_CLASS("hotSpot/update-user-class", Request.Method.POST),
        //endregion

        //region angelCliente
        VLOCITY("vlocity/generateUrl", Request.Method.POST),
        OPERATOR_TYPE("vlocity/getOperatorType", Request.Method.POST),
        //endregion

        VALIDA_CONTRATO("registro/validar/contrato", Request.Method.POST),
        VALIDA_SMS_ACCOUNT("registro/verificar/codigo", Request.Method.POST),
        REENVIAR_SMS_ACCOUNT("registro/reenviar/codigo", Request.Method.POST),

        COMPL_ENVIAR_TOKEN("complementos/enviar/token", Request.Method.POST),
        COMPL_VERIFICAR_TOKEN("complementos/verificar/token", Request.Method.POST),
        COMPL_REENVIAR_TOKEN("complementos/reenviar/token", Request.Method.POST),
        ;

        /**
         * Public and mutable. Because enum constants exist once per process, setValue changes the
         * path for every requester and every later call until it is set again.
         */
        public String value;
        /**
         * A Volley Request.Method constant such as Request.Method.GET or Request.Method.POST,
         * passed directly to the request constructors.
         */
        public int method;

        Endpoint(String value, int method) {
            this.value = value;
            this.method = method;
        }

        public String getValue() {
            return value;
        }

        /**
         * Callers that put an id into the path rebuild the whole value from its prefix before
         * sending, since the previous call's value stays in place.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Callbacks for the send methods. requestID echoes the id the caller passed, so one delegate
     * can tell which call finished.
     */
    public interface GeneralRequesterDelegate {
        void onSuccessRequest(JSONObject response, int requestID);

        void onFailureRequest(ErrorNetwork error, int requestID);
    }

    /**
     * Callbacks used only by request(). didFInish gets the parsed response or the raw text, with
     * -1 as its second argument. didFinishWithError gets either the Endpoint with code NO_INTERNET
     * or the error body text with -1.
     */
    public interface WebResponseDelegate {
        public void didFInish(Object itemsResponse, Object endpoint);

        public void didFinishWithError(Object error, Object msg, int requestCode);

    }

}
