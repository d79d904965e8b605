/*
 * Sends Wi-Fi configuration commands to the backend over Volley and returns each JSON result or
 * parsed error to the delegate with the caller's request code. sendCommandWifi builds the body and
 * hands it to sendRequestPOST, which shows a loading dialog before queuing and hides it in either
 * callback before notifying the delegate. The loader is reference-counted through pendingLoaders,
 * so overlapping requests share one dialog until the last one finishes.
 */
package minotia.telecom.com.ws.IZZIRequester;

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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import telecom.televisa.com.izzi.Global.DialogLoader;
import telecom.televisa.com.izzi.R;

import minotia.telecom.com.model.NetworkModel;
import minotia.telecom.com.util.Constantes;
import minotia.telecom.com.util.Util;
import minotia.telecom.com.ws.Volley.VolleySingleton;

public class IZZIRequester {


    public interface IzziWxVolleyDelegate {
        public void onSuccessRequest(JSONObject response, int requestCode);
        public void onFailureRequest(ErrorNetwork error, int requestCode);
    }


    private Activity activity;
    private IzziWxVolleyDelegate delegate;
    private Dialog loadingOverlay;
    private ProgressDialog progressDialog;
    private DialogLoader dialog;
    /**
     * Number of requests waiting on the DialogLoader; showDialogV2 and hideDialogV2 change it and
     * must be called in matched pairs.
     */
    private int pendingLoaders;

    /**
     * Base endpoint; the service path is appended by plain concatenation with no separator added.
     */
    private static final String URL = Constantes.endpoint;


    public IZZIRequester(Activity activity, IzziWxVolleyDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }


    /**
     * The eight base fields are always sent. The network name and password are added only for band
     * steering or categoria 1, 2 or 3, and password2 and friendsAndFamily are added only for band
     * steering, so categoria 4 without band steering sends just the base fields. A JSONException
     * propagates before any loader or request starts.
     */
    public void sendCommandWifi(NetworkModel networkModel, int requestCode,boolean isBandSteering)throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("comando", networkModel.newComando);
        jsonBody.put("numeroCuenta", networkModel.newNumeroCuenta);
        jsonBody.put("mac", networkModel.newMac);
        jsonBody.put("value", networkModel.newValue);
        jsonBody.put("banda", networkModel.newBanda);
        jsonBody.put("idModem",networkModel.newIdModem);
        jsonBody.put("bandSteering", networkModel.newBandSteering);
        jsonBody.put("dualBand", networkModel.newDualBand);

        if(isBandSteering || networkModel.categoria==1 || networkModel.categoria==2 || networkModel.categoria==3) {

            jsonBody.put("nombreRed", networkModel.newNombreRed);
            jsonBody.put("password", networkModel.newPassword);
            if(isBandSteering){
                jsonBody.put("password2", networkModel.newPassword2G);
                jsonBody.put("friendsAndFamily", networkModel.friendsAndFamily);
            }
        }
        sendRequestPOST("wifi-manager/v2/update", jsonBody,requestCode);
    }

    /**
     * The loader is hidden before the delegate runs, so a delegate that starts another request
     * reopens it through the counter.
     */
    private void sendRequestPOST(String servicio, JSONObject json, final int requestCode) {
        showDialogV2();
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                URL+servicio, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideDialogV2();

                        delegate.onSuccessRequest(response,requestCode);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialogV2();
                // Errors reach the delegate after conversion by ErrorNetwork.parseErrornetwork,
                // with the same request code as on success.
                delegate.onFailureRequest(ErrorNetwork.parseErrornetwork(error),requestCode);


            }
        });
        VolleySingleton.getInstance(activity).addToRequestQueue(jsonRequest);
    }


    private void showDialog() {
        loadingOverlay = new Dialog(activity, android.R.style.Theme_Translucent);
        loadingOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingOverlay.setCancelable(true);
        loadingOverlay.setContentView(R.layout.loading);
        WindowManager.LayoutParams lp = loadingOverlay.getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        loadingOverlay.getWindow().setAttributes(lp);
        loadingOverlay.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        loadingOverlay.show();

        LinearLayout c1 = loadingOverlay.findViewById(R.id.cuadro1);
        LinearLayout c2 = loadingOverlay.findViewById(R.id.cuadro2);
        LinearLayout c3 = loadingOverlay.findViewById(R.id.cuadro3);
        LinearLayout c4 = loadingOverlay.findViewById(R.id.cuadro4);
        AnimationSet aC1 = new AnimationSet(true);
        AnimationSet aC2 = new AnimationSet(true);
        AnimationSet aC3 = new AnimationSet(true);
        AnimationSet aC4 = new AnimationSet(true);
        // Each square first slides 100dp over 500 ms: cuadro1 down, cuadro2 up, cuadro3 right and
        // cuadro4 left. From 700 ms on, each spins about its centre every 2000 ms without end, and
        // fillAfter keeps the moved position.
        RotateAnimation rotate1 = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        RotateAnimation rotate2 = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        RotateAnimation rotate3 = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        RotateAnimation rotate4 = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setDuration(2000);
        rotate1.setRepeatCount(Animation.INFINITE);
        rotate2.setDuration(2000);
        rotate2.setRepeatCount(Animation.INFINITE);
        rotate3.setRepeatCount(Animation.INFINITE);
        rotate4.setRepeatCount(Animation.INFINITE);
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

        TranslateAnimation a1 = new TranslateAnimation(0, 0, 0, Util.INSTANCE.dpToPx(activity,100));
        a1.setDuration(500);
        a1.setFillAfter(true);
        TranslateAnimation a2 = new TranslateAnimation(0, 0, 0, -Util.INSTANCE.dpToPx(activity,100));
        TranslateAnimation a3 = new TranslateAnimation(0, Util.INSTANCE.dpToPx(activity,100), 0, 0);
        TranslateAnimation a4 = new TranslateAnimation(0, -Util.INSTANCE.dpToPx(activity,100), 0, 0);


        a2.setDuration(500);
        a2.setFillAfter(true);
        a3.setDuration(500);
        a3.setFillAfter(true);
        a4.setDuration(500);
        a4.setFillAfter(true);
        aC1.addAnimation(a1);
        aC2.addAnimation(a2);
        aC3.addAnimation(a3);
        aC4.addAnimation(a4);

        aC1.addAnimation(rotate1);
        aC2.addAnimation(rotate2);
        aC3.addAnimation(rotate3);
        aC4.addAnimation(rotate4);

        c1.startAnimation(aC1);
        c2.startAnimation(aC2);
        c3.startAnimation(aC3);
        c4.startAnimation(aC4);

    }

    private void hideDialog() {
        try {
            // Any exception, including a NullPointerException when no overlay was ever shown, is
            // ignored.
            loadingOverlay.dismiss();
        } catch (Exception e) {

        }
    }

    private void showDialogV2() {
        // Only the first of overlapping requests shows the loader; two requests raise the count to
        // 1 and then 2 but show one dialog.
        if (pendingLoaders++ > 0) return;
        try {
            dialog = new DialogLoader();
            dialog.setCancelable(false);
            // An exception while showing is swallowed, and the counter stays raised so the
            // matching hide still balances it.
            dialog.show(activity.getFragmentManager(), "");
        } catch (Exception ex) {
        }
    }

    private void hideDialogV2() {
        // The dialog is dismissed only when the count returns to 0. In the two-request example,
        // the first response lowers it to 1 and returns, and the second lowers it to 0 and
        // dismisses.
        if (--pendingLoaders > 0) return;
        try {
            // Any exception from dismiss, such as after an earlier show failed, is swallowed.
            dialog.dismiss();
        } catch (Exception ex) {
        }
    }

}
