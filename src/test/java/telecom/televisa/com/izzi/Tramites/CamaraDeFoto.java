/*
 * Shadows android.hardware.Camera so that takePicture answers at once with a JPEG, which the
 * screens under test receive as a photographed receipt. The picture is a 120 by 160 white bitmap
 * with a single black line across it.
 */
package telecom.televisa.com.izzi.Tramites;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The device camera for CameraView's engine: a back camera whose picture is a JPEG of a receipt
 * (a light page with a dark line of text).
 */
@Implements(Camera.class)
public class CamaraDeFoto extends ShadowCamera {

    /**
     * The real Camera this shadow belongs to, handed back to the JPEG callback.
     */
    @RealObject
    private Camera camara;

    @Implementation
    protected void takePicture(Camera.ShutterCallback obturador, Camera.PictureCallback crudo, Camera.PictureCallback vista, Camera.PictureCallback jpeg) {
        Bitmap recibo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        recibo.eraseColor(Color.WHITE);
        // Row 40, from column 10 to 109, is the dark line of text.
        for (int x = 10; x < 110; x++) {
            recibo.setPixel(x, 40, Color.BLACK);
        }
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        recibo.compress(Bitmap.CompressFormat.JPEG, 90, salida);
        // The shutter callback is optional, and only the JPEG callback gets a picture; the raw and
        // postview callbacks are never called.
        if (obturador != null) {
            obturador.onShutter();
        }
        jpeg.onPictureTaken(salida.toByteArray(), camara);
    }
}
