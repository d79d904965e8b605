/*
 * Camera screen that captures one receipt photo. A tap on the capture button calls `takePicture`.
 * The listener turns the result into a bitmap of at most 1024 by 1024 and stores it as a base64
 * JPEG through `UtilsTramites.guardaFotoTomada`, then returns `RESULT_OK`. The caller reads the
 * photo back with `getFotoTomada`, not from the result intent. Leaving through the header button
 * returns no result.
 */
package telecom.televisa.com.izzi.Tramites.AclaracionSaldo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;

import telecom.televisa.com.izzi.R;
import telecom.televisa.com.izzi.Tramites.UtilsTramites;

import minotia.telecom.com.util.Utils;

public class EscaneaComprobanteActivity extends AppCompatActivity {
    CameraView camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escanea_comprobante);

        ((TextView)findViewById(R.id.h_title)).setText("Escanea tu comprobante");
        ((ImageView)findViewById(R.id.show_menu)).setImageResource(R.drawable.regresar);
        ((ImageView)findViewById(R.id.show_menu)).setColorFilter(Color.argb(255, 255, 255, 255));
        ((RelativeLayout)findViewById(R.id.hcontainer)).setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        ((TextView)findViewById(R.id.h_title)).setTextColor(Color.WHITE);

        camera = findViewById(R.id.camera);
        // Binding the camera to the activity lifecycle lets the library open and close it as the
        // screen resumes and pauses.
        camera.setLifecycleOwner(this);
        camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                // The bitmap is delivered later through the callback, so saving and finishing
                // happen there, not right after capture.
                result.toBitmap(1024,1024, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        // The photo travels to the caller only through `UtilsTramites` storage.
                        // This must run before `finish` so the caller's `onActivityResult` can
                        // read it.
                        UtilsTramites.guardaFotoTomada(EscaneaComprobanteActivity.this, Utils.bitmapToBase64JPG(bitmap));
                        // The launching intent is reused as result data. The caller looks only at
                        // the request and result codes.
                        Intent response = getIntent();
                        setResult(Activity.RESULT_OK, response);
                        camera.close();
                        finish();
                    }
                });
            }

            // Only still pictures are taken, so video results are ignored.
            @Override
            public void onVideoTaken(VideoResult result) {

            }
        });
    }

    public void takePhoto(View button){
        camera.takePicture();
    }

    /**
     * No result is set, so the caller receives `RESULT_CANCELED` and adds no photo.
     */
    public void showMenu(View button){
        camera.close();
        finish();
    }
}
