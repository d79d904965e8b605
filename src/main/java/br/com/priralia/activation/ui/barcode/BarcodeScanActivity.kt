/*
 * Shows a full-screen camera preview and hands every frame to one ZXing reader. onResume opens the
 * camera, and surfaceChanged starts the preview. onPause stops and releases the camera. The first
 * frame that decodes ends the activity.
 */
package br.com.priralia.activation.ui.barcode

import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/**
 * Shows the camera preview and decodes each frame until a barcode is read. The caller holds the
 * CAMERA permission; the code read goes back with result code 4 in the extra "scan_result".
 */
@Suppress("DEPRECATION")
class BarcodeScanActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {
    private var camera: Camera? = null
    private val reader = MultiFormatReader()
    private var surfaceHolder: SurfaceHolder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preview = SurfaceView(this)
        setContentView(preview)
        preview.holder.addCallback(this)
        surfaceHolder = preview.holder
    }

    override fun onResume() {
        super.onResume()
        camera = Camera.open()
        // After a pause the surface can still be valid, and then no surfaceChanged arrives, so the
        // preview is restarted here. The zeros are ignored.
        surfaceHolder?.takeIf { it.surface?.isValid == true }?.let { surfaceChanged(it, 0, 0, 0) }
    }

    override fun onPause() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {}

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        camera?.apply {
            stopPreview()
            setPreviewDisplay(holder)
            setPreviewCallback(this@BarcodeScanActivity)
            startPreview()
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = camera.parameters.previewSize
        // Reads only the luminance (Y) plane of the frame, over the full preview size, without
        // mirroring.
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val result = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            // A frame with no readable code just returns, and the next frame tries again. The
            // finally block still resets the reader first.
            return
        } finally {
            reader.reset()
        }
        // 4 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller must test for 4
        // itself.
        setResult(4, Intent().putExtra("scan_result", result.text))
        finish()
    }
}
