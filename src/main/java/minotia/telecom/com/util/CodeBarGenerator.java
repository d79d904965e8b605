/*
 * Turns text into a barcode image: zxing encodes it into a bit grid, and each set cell becomes a
 * black pixel and each clear one a white pixel.
 */
package minotia.telecom.com.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws a barcode (zxing) into a black-on-white Bitmap.
 */
public class CodeBarGenerator {

    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height);
        // The grid's own size is used, not the requested one, since the writer can return a
        // different size.
        int ancho = matrix.getWidth();
        int alto = matrix.getHeight();
        int[] pixels = new int[ancho * alto];
        for (int y = 0; y < alto; y++) {
            for (int x = 0; x < ancho; x++) {
                // Row-major order: with ancho 200, cell (5, 2) lands at index 405.
                pixels[y * ancho + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, ancho, 0, 0, ancho, alto);
        return bitmap;
    }
}
