/*
 * Sends the account's card-token and payment calls to the REST endpoint through Volley, reporting
 * each result to a delegate along with the caller's requestCode. Each public method builds a
 * header map and, for writes, a JSON body whose card fields are AES-encrypted, then passes both to
 * sendRequest. sendRequest queues a JsonObjectRequest on one static queue and can show a shared
 * loader. On completion it hides that loader and calls onSuccessRequest, or onFailureRequest with
 * an ErrorNetwork. Responses whose body is a JSON array arrive wrapped under the key "array".
 */
package minotia.telecom.com.ws.MITRequester;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telecom.televisa.com.izzi.Global.DialogLoader;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.util.AES;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.util.Util;
import minotia.telecom.com.ws.Volley.HurlStack;

/**
 * The queue is static, but loaderCount and dialog belong to each instance, so two instances on one
 * screen each track their own loader.
 */
public class MITRequester {
    /**
     * Every request URL is this value followed directly by the service path, with no separator
     * added.
     */
    private static final String URL = Constantes.endpoint;
    /**
     * Sent as the "platform" header by every public method except getPromo, which sends no
     * headers.
     */
    private static final String PLATFORM = "MOBILE_MC";
    /**
     * Receives every response and error from the Volley callbacks, so it must be set by the time
     * any request completes.
     */
    private IzziWxVolleyDelegate delegate;
    /**
     * Supplies the fragment manager for the loader and, on the first request of the process, the
     * application context for the queue.
     */
    private Activity activity;
    /**
     * Loader shown while at least one loader-showing request is pending; created in showDialogV2
     * and dismissed in hideDialogV2.
     */
    private DialogLoader dialog;
    private Dialog loadingOverlay;
    private ProgressDialog progressDialog;
    /**
     * Pending requests that asked for the loader; it starts at 0, showDialogV2 raises it,
     * hideDialogV2 lowers it, and the loader is dismissed when it returns to 0.
     */
    private int loaderCount;
    /**
     * Static, so the queue is shared by all instances once sendRequest has built it.
     */
    private static RequestQueue requestQueue;
    /**
     * Sent as the "channel" header by the token and payment methods except getReference.
     */
    private static final String CANAL ="IZZI";

    /**
     * No network or UI work happens here; the queue is built lazily by sendRequest.
     */
    public MITRequester(Activity activity, IzziWxVolleyDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    /**
     * Obtener Referencia
     */
    public void getReference(String noAccount, final int requestCode) {
        /*Header*/
        HashMap<String, String> header = new HashMap<>();
        /*Header*/header.put("platform", PLATFORM);
        /*Request*/sendRequest(Request.Method.GET, "tokens-management/cards/mit/tokenizer/" + noAccount, null,
                header, requestCode, true);
    }

    /**
     * Obtener Tokens
     */
    public void getTokens(String noAccount, final int requestCode) {
        /*Header*/
        HashMap<String, String> header = new HashMap<>();
        /*Header*/header.put("platform", PLATFORM);
        /*Header*/header.put("channel", CANAL);
        /*Request*/sendRequest(Request.Method.GET, "tokens-management/cards/" + noAccount, null, header, requestCode, true);
    }

    /**
     * Elimina Tokens
     * token=encript(token)
     *
     * @throws Exception
     */
    public void deleteToken(String noAccount, String cardToken, final int requestCode) throws Exception {
        /*Header*/
        HashMap<String, String> header = new HashMap<>();
        /*Header*/header.put("platform", PLATFORM);
        /*Header*/header.put("channel", CANAL);
        /*JsonObject*/
        JSONObject jsonObject = new JSONObject();
        // The token travels in the DELETE body, encrypted by AES.encrypt; if encryption throws,
        // the exception leaves before sendRequest, so no loader is shown and no callback fires.
        jsonObject.put("token", AES.encrypt(cardToken));
        /*Request*/sendRequest(Request.Method.DELETE, "tokens-management/cards/" + noAccount, jsonObject, header, requestCode, true);
    }

    /**
     * Recibe Pago
     * cardType=encript(cardType)
     * expirationMonth=encript(MM)
     * expirationYear=encript(YY)
     * token=encript(token)
     *
     * @throws Exception
     */
    public void postPayment(String noAccount, double amount, String brandCode, String expMonth, String expYear, String cardToken, String name, final int requestCode) throws Exception {
        /*TiposTarjetas*/
        HashMap<String, String> cardType = new HashMap<>();
        /*TiposTarjetas*/cardType.put("VISA", "V/MC");
        /*TiposTarjetas*/cardType.put("MASTERCARD", "V/MC");
        /*TiposTarjetas*/cardType.put("AMEX", "AMEX");
                /*Header*/
        HashMap<String, String> header = new HashMap<>();
        /*Header*/header.put("platform", PLATFORM);
        /*Header*/header.put("channel", CANAL);
        /*Header*/header.put("rpt", name);
        /*JsonObject*/
        JSONObject jsonObject = new JSONObject();
        // The amount goes as a plain JSON number, while the four card fields below are each
        // AES-encrypted strings.
        jsonObject.put("amount", amount);
        jsonObject.put("cardType", AES.encrypt(brandCode));
        jsonObject.put("expirationMonth", AES.encrypt(expMonth));
        jsonObject.put("expirationYear", AES.encrypt(expYear));
        jsonObject.put("token", AES.encrypt(cardToken));
        /*Request*/sendRequest(Request.Method.POST, "payment-management/pagos/" + noAccount, jsonObject, header, requestCode, true);
    }
    /**
     * Recibe Pago
     * cardType=encript(cardType)
     * expirationMonth=encript(MM)
     * expirationYear=encript(YY)
     * token=encript(token)
     *
     * @throws Exception
     */
    public void postPaymentV2(String noAccount, double amount, String brandCode, String expMonth, String expYear, String cardToken, String name, final int requestCode) throws Exception {
        /*TiposTarjetas*/
        HashMap<String, String> cardType = new HashMap<>();
        /*TiposTarjetas*/cardType.put("VISA", "V/MC");
        /*TiposTarjetas*/cardType.put("MASTERCARD", "V/MC");
        /*TiposTarjetas*/cardType.put("AMEX", "AMEX");
        /*Header*/
        HashMap<String, String> header = new HashMap<>();
        /*Header*/header.put("platform", PLATFORM);
        /*Header*/header.put("channel", CANAL);
        /*Header*/header.put("rpt", name);
                /*JsonObject*/
        JSONObject jsonObject = new JSONObject();
        // Same headers and body as postPayment; only the path differs, with v2/ inserted before
        // the account number.
        jsonObject.put("amount", amount);
        jsonObject.put("cardType", AES.encrypt(brandCode));
        jsonObject.put("expirationMonth", AES.encrypt(expMonth));
        jsonObject.put("expirationYear", AES.encrypt(expYear));
        jsonObject.put("token", AES.encrypt(cardToken));
                /*Request*/sendRequest(Request.Method.POST, "payment-management/pagos/v2/" + noAccount, jsonObject, header, requestCode, true);
    }

    /**
     * Actualiza Token Tokens
     * cardType=encript(cardType)
     * expirationMonth=encript(MM)
     * expirationYear=encript(YY)
     * token=encript(cardToken)
     *
     * @throws Exception
     */
    public void putRecurrentToken(String noAccount, String brandCode, String expMonth, String expYear, String cardToken, final int requestCode) throws Exception {
        /*Header*/
        HashMap<String, String> header = new HashMap<>();
        /*Header*/header.put("platform", PLATFORM);
        /*Header*/header.put("channel", CANAL);

        /*JsonObject*/
        JSONObject jsonObject = new JSONObject();
        // Same encrypted card fields as a payment but with no amount, sent with PUT to the
        // account's recurrent path.
        jsonObject.put("cardType", AES.encrypt(brandCode));
        jsonObject.put("expirationMonth", AES.encrypt(expMonth));
        jsonObject.put("expirationYear", AES.encrypt(expYear));
        jsonObject.put("token", AES.encrypt(cardToken));
                /*Request*/sendRequest(Request.Method.PUT, "tokens-management/cards/" + noAccount + "/recurrent", jsonObject, header, requestCode, true);
    }
    /**
     * Domicilia Promoción
     */
    public void getPromo(String nuemeroCuenta, int requestCode) {
        // A failure while building the body is swallowed, so the delegate gets no callback in that
        // case.
        try {
            // Empty header map: this call carries neither platform nor channel.
            HashMap<String, String> header = new HashMap<>();
                        /*JsonObject*/
            JSONObject jsonObject = new JSONObject();
            // The request below passes showDialog false, so it neither shows the loader nor
            // changes loaderCount.
            jsonObject.put("numeroCuenta", nuemeroCuenta);
                        /*Request*/sendRequest(Request.Method.POST, "refresh/domicilia-promo", jsonObject, header, requestCode, false);
        } catch (Exception e) {
        }
    }

    /**
     * A null jsonObject, as the GET calls pass, makes Volley send no body. showDialog is captured
     * as final so hiding happens only for requests that showed, keeping loaderCount balanced.
     */
    private void sendRequest(int method, String service, JSONObject jsonObject, final Map<String, String> header, final int requestCode, final boolean showDialog) {
        if (showDialog)
            showDialogV2();

        /*Request*/
        JsonObjectRequest jsonRequest = new JsonObjectRequest(method, URL + service, jsonObject, new Response.Listener<JSONObject>() {
            // Each completed request undoes exactly one showDialogV2, on the success path here and
            // on the error path below, before the delegate runs.
            @Override
            public void onResponse(JSONObject response) {
                if (showDialog)
                    hideDialogV2();
                delegate.onSuccessRequest(response, requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (showDialog)
                    hideDialogV2();
                // Timeouts, connection failures and ParseErrors from parseNetworkResponse carry no
                // networkResponse, so they reach the delegate as code "0" with the default
                // message.
                delegate.onFailureRequest(ErrorNetwork.parseErrornetwork(error), requestCode);
            }
        })/*Request*/ {
            // Replaces the stock JsonObjectRequest parsing so that a top-level array body is also
            // accepted.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                /*Response*/
                try {
                    // The charset comes from the Content-Type header and defaults to UTF-8 when
                    // none is given.
                    String utf8String = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // Cache headers are passed on so that Volley's cache follows the server's
                    // caching rules.
                    return Response.success(new JSONObject(utf8String), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                } catch (JSONException je) {
                    // A JSON array body is wrapped into an object under "array"
                    try {
                        // The body is decoded the same way again; for example, [{"a":1}] becomes
                        // {"array":[{"a":1}]}.
                        String utf8String = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        JSONArray jsonArray = new JSONArray(utf8String);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("array", jsonArray);
                        return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        return Response.error(new ParseError(e));
                    } catch (JSONException je2) {
                        // When neither form parses, the error reports the JSONException from the
                        // object attempt, not the one from the array attempt.
                        return Response.error(new ParseError(je));
                    }
                }
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The same map built by the public method is returned on every call, including
                // retries.
                return header;  /*Headers*/
            }
        };
        // Each attempt times out after 40000 ms, using Volley's default retry count and backoff
        // multiplier.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue with the custom HurlStack is created on first use and shared by all requests.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext(), new HurlStack());
        // add only queues the request; the listeners run later, on Volley's delivery thread, which
        // by default is the main thread.
        requestQueue.add(jsonRequest);
    }


    private void showDialog() {
        loadingOverlay = new Dialog(activity, android.R.style.Theme_Translucent);
        loadingOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingOverlay.setCancelable(true);
        loadingOverlay.setContentView(R.layout.loading);
        WindowManager.LayoutParams wmlp = loadingOverlay.getWindow().getAttributes();
        wmlp.dimAmount = 0.0f;
        loadingOverlay.getWindow().setAttributes(wmlp);
        loadingOverlay.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingOverlay.show();

        LinearLayout lytCuadro1 = (LinearLayout) loadingOverlay.findViewById(R.id.cuadro1);
        LinearLayout lytCuadro2 = (LinearLayout) loadingOverlay.findViewById(R.id.cuadro2);
        LinearLayout lytCuadro3 = (LinearLayout) loadingOverlay.findViewById(R.id.cuadro3);
        LinearLayout lytCuadro4 = (LinearLayout) loadingOverlay.findViewById(R.id.cuadro4);

        AnimationSet animCuadro1 = new AnimationSet(true);
        AnimationSet animCuadro2 = new AnimationSet(true);
        AnimationSet animCuadro3 = new AnimationSet(true);
        AnimationSet animCuadro4 = new AnimationSet(true);

        Animation rotate1 = new RotateAnimation(0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        Animation rotate2 = new RotateAnimation(0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        Animation rotate3 = new RotateAnimation(0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        Animation rotate4 = new RotateAnimation(0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotate1.setDuration(2000);
        rotate1.setRepeatCount(Animation.INFINITE);  //Repeat animation indefinitely
        rotate2.setDuration(2000);
        rotate2.setRepeatCount(Animation.INFINITE);  //Repeat animation indefinitely
        rotate3.setRepeatCount(Animation.INFINITE);  //Repeat animation indefinitely
        rotate4.setRepeatCount(Animation.INFINITE);  //Repeat animation indefinitely
        rotate3.setDuration(2000);
        rotate4.setDuration(2000);

        rotate1.setStartOffset(700);
        rotate2.setStartOffset(700);
        rotate3.setStartOffset(700);
        rotate4.setStartOffset(700);

        rotate1.setFillAfter(true);
        rotate2.setFillAfter(true);
        rotate3.setFillAfter(true);
        rotate4.setFillAfter(true);

        TranslateAnimation transCuadro1 = new TranslateAnimation(0, 0,
                0, Util.INSTANCE.dpToPx(activity, 100));
        transCuadro1.setDuration(500);
        transCuadro1.setFillAfter(true);

        TranslateAnimation transCuadro2 = new TranslateAnimation(0, 0,
                0, -Util.INSTANCE.dpToPx(activity, 100));

        TranslateAnimation transCuadro3 = new TranslateAnimation(0, Util.INSTANCE.dpToPx(activity, 100),
                0, 0);
        TranslateAnimation transCuadro4 = new TranslateAnimation(0, -Util.INSTANCE.dpToPx(activity, 100),
                0, 0);

        transCuadro2.setDuration(500);
        transCuadro2.setFillAfter(true);

        transCuadro3.setDuration(500);
        transCuadro3.setFillAfter(true);
        transCuadro4.setDuration(500);
        transCuadro4.setFillAfter(true);

        animCuadro1.addAnimation(transCuadro1);
        animCuadro2.addAnimation(transCuadro2);
        animCuadro3.addAnimation(transCuadro3);
        animCuadro4.addAnimation(transCuadro4);
        animCuadro1.addAnimation(rotate1);
        animCuadro2.addAnimation(rotate2);
        animCuadro3.addAnimation(rotate3);
        animCuadro4.addAnimation(rotate4);



        lytCuadro1.startAnimation(animCuadro1);
        lytCuadro2.startAnimation(animCuadro2);
        lytCuadro3.startAnimation(animCuadro3);
        lytCuadro4.startAnimation(animCuadro4);

    }

    private void hideDialog() {
        try {
            if (loadingOverlay != null)
                if (loadingOverlay.isShowing())
                    loadingOverlay.dismiss();
        } catch (Exception ignore) {

        }
    }

    /**
     * Runs before the request is queued. For example, with two overlapping requests the first sees
     * 0, creates the loader and leaves the count at 1; the second sees 1, raises it to 2 and
     * returns.
     */
    private void showDialogV2() {
        try {
            // A new loader is created only when no other request is already showing one.
            if (loaderCount++ > 0)
                return;
            // Not cancelable, so the loader stays until the count reaches 0; it is shown through
            // the activity's fragment manager with an empty tag.
            dialog = new DialogLoader();
            dialog.setCancelable(false);
            // Any exception here is ignored, and the count has already been raised.
            dialog.show(activity.getFragmentManager(), "");
        } catch (Exception e) {

        }
    }

    /**
     * Continuing the example, the first response lowers the count to 1 and returns; the second
     * brings it to 0 and dismisses the loader.
     */
    private void hideDialogV2() {
        try {
            if (--loaderCount > 0)
                return;
            // If no loader was ever created, the exception from this call is ignored and the count
            // stays at 0.
            dialog.dismiss();
        } catch (Exception ignore) {

        }
    }

    /**
     * Implemented by the caller; requestCode is the value given to the public method, so one
     * delegate can tell concurrent responses apart.
     */
    public interface IzziWxVolleyDelegate {
        void onSuccessRequest(JSONObject response, int requestCode);

        /**
         * Receives the ErrorNetwork built by parseErrornetwork from the Volley error.
         */
        void onFailureRequest(ErrorNetwork response, int requestCode);
    }
}
