/*
 * Receives a broadcast whose userInfo bundle carries genericId, user and pass, and reads the saved
 * izzi_movil preference with a fixed default. The GeneralRequester delegate callbacks have empty
 * bodies.
 */
package telecom.televisa.com.izzi.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

public class NotificaMovilAlarm extends BroadcastReceiver implements GeneralRequester.GeneralRequesterDelegate {
    private GeneralRequester requester;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            new GeneralRequester(this);
            // If the intent has no userInfo bundle, args is null and the next line throws; the
            // catch ends the receive with no effect.
            Bundle args = intent.getBundleExtra("userInfo");
            String genericId = args.getString("genericId");
            String user = args.getString("user");
            String pass = args.getString("pass");
            SharedPreferences pref = context.getSharedPreferences("IZZI_MOVIL", Context.MODE_PRIVATE);
            String izzi_movil = pref.getString("izzi_movil", "izzi internet");

        } catch (Exception e) {
        }

    }

    @Override
    public void onSuccessRequest(JSONObject jsonObject, int operation) {
    }

    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int operation) {

    }
}
