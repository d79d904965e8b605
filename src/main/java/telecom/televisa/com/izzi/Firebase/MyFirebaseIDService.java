/*
 * Handles instance-ID token refreshes: it reads the current token and passes it to
 * sendNewTokenToServer, which writes a fixed debug log line and nothing else.
 */
package telecom.televisa.com.izzi.Firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        FirebaseInstanceId.getInstance().getToken();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        sendNewTokenToServer(refreshedToken);
    }

    private void sendNewTokenToServer(String refreshedToken) {
        Log.d("FIREBASE: ", "sendNewTokenToServer: ");
    }
}
