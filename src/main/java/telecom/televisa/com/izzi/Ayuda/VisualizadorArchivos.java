/*
 * Displays one file named by the intent extra "filename". Paths ending in .pdf are copied on a
 * background thread into the app's private files folder and then shown. Any other value is loaded
 * into the WebView, and downloads it starts go through the system DownloadManager into the public
 * Downloads folder. The onComplete receiver looks up each finished download and passes the saved
 * file to loadPDF, which picks the PDF or image viewer by extension, or closes the activity. The
 * loadingOverlay dialog is shown while a copy or page load runs and dismissed when it ends, and
 * fromAWSPDF decides how download file names are derived.
 */
package telecom.televisa.com.izzi.Ayuda;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.util.Util;

/**
 * All three viewers share one layout and start hidden. At most one is made visible, either by
 * loadPDF or by MyWebClient when a page finishes loading.
 */
public class VisualizadorArchivos extends AppCompatActivity {

    private WebView webView;
    private PDFView pdfView;
    private ImageView imageView;
    /**
     * Created once in onCreate and reused by every show and dismiss call. Dismiss calls are
     * wrapped in try blocks so that a dialog which is not showing does not stop the code that
     * follows.
     */
    private Dialog loadingOverlay;
    /**
     * Obtained in onCreate and used both to enqueue requests and to look up their status when
     * onComplete fires.
     */
    private DownloadManager dm;
    /**
     * Set from the "AWS" intent extra before any page loads. When false, a download's name is the
     * last URL segment; when true, it is taken from the Content-Disposition header.
     */
    private boolean fromAWSPDF = false;

    /**
     * Receives every ACTION_DOWNLOAD_COMPLETE broadcast while registered. It queries dm with the
     * id carried in the broadcast and opens the file only when a row exists and its status is
     * successful.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Aquí ya ha terminado el proceso.
            try {
                loadingOverlay.dismiss();
            }catch(Exception e){

            }
            Bundle extras = intent.getExtras();
            DownloadManager.Query q = new DownloadManager.Query();
            // The id identifies which enqueued request finished, so a failed or unknown id never
            // reaches loadPDF.
            q.setFilterById(extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
            Cursor c = dm.query(q);
            // If dm has no row for this id, only the overlay dismissal below runs.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // En este punto ya tenemos el PDF en la carpeta de
                    // descargas.
                    // La siguiente línea nos entrega la URI local del archivo.
                    String path = c.getString(c
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // Esta línea convierte la URI local en un File
                    File file = new File(Uri.parse(path).getPath());
                    // Unregistering happens only on success, so after a failed download the
                    // receiver stays registered for later broadcasts.
                    unregisterReceiver(onComplete);
                    Toast.makeText(ctxt,
                            "Archivo guardado en carpeta de descargas.",
                            Toast.LENGTH_SHORT).show();
                    // loadPDF chooses the viewer by extension, so a saved .jpg from directDownload
                    // is shown as an image even though this path is named for PDFs.
                    loadPDF(file);
                }
            }
            try {
                loadingOverlay.dismiss();
            }catch (Exception e){

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualizador_archivos);

        Map<String, String> contexto = new HashMap<>();
        contexto.put("ns_category", "Visualizador de Archivos");
        //Define Header del Toolbar
        TextView textView= findViewById(R.id.h_title);
        textView.setText("Visualizador");
        ImageView menuIcon= findViewById(R.id.show_menu);
        menuIcon.setImageResource(R.drawable.regresar);
        menuIcon.setColorFilter(Color.argb(255,255,255,255));
        RelativeLayout container= findViewById(R.id.hcontainer);
        container.setBackgroundColor(getResources().getColor(R.color.izzi_azul));
        TextView title= findViewById(R.id.h_title);
        title.setTextColor(Color.WHITE);

        pdfView = findViewById(R.id.pdfView);
        webView = findViewById(R.id.webView);
        imageView = findViewById(R.id.imageView);

        // Views stay hidden until content is ready, so the loading overlay is the only thing the
        // user sees at first.
        pdfView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);

        // Translucent theme so the overlay covers the screen without an opaque window background.
        loadingOverlay = new Dialog(this, android.R.style.Theme_Translucent);

        dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Asked up front so that a later WebView download can be enqueued. If the permission is
        // still missing at download time, the listener asks again and skips that download.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100); // your request code
        }

        webView.setWebViewClient(new MyWebClient());
        // Wide viewport together with overview mode makes pages start zoomed out to fit the screen
        // width, and zoom controls let the user enlarge them.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Runs when a page in the WebView triggers a file download rather than a page load.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                if (ContextCompat.checkSelfPermission(VisualizadorArchivos.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(VisualizadorArchivos.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100); // your request code
                } else {
                    try {
                        DownloadManager.Request request = new DownloadManager.Request(
                                Uri.parse(url));
                        request.setMimeType(mimetype);
                        // The WebView's cookies and user agent are copied onto the request so
                        // DownloadManager fetches with the same session the page used.
                        String cookies = CookieManager.getInstance().getCookie(url);
                        request.addRequestHeader("cookie", cookies);
                        request.addRequestHeader("User-Agent", userAgent);
                        request.setDescription("Descargando estado de cuenta...");
                        String fileName;
                        // Example: a URL ending in "docs/EDO.PDF" splits to "EDO.PDF", becomes
                        // "EDO.pdf", and nombreDeArchivo leaves it unchanged.
                        if (!fromAWSPDF) {
                            String[] filePDFName = url.split("/");
                            fileName = filePDFName[filePDFName.length - 1];
                            fileName = fileName.replace(".PDF", ".pdf");
                            fileName = nombreDeArchivo(fileName);
                            request.setTitle(fileName);
                        } else {
                            //Extract filename from Content-Disposition
                            fileName = contentDisposition.split("filename=")[1];
                            fileName = fileName.replace("filename=", "").replace("\"", "").trim();
                            fileName = nombreDeArchivo(fileName);
                            request.setTitle(fileName);
                        }
                        //Habilitar notificación
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        //Carpeta local
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

                        dm.enqueue(request);
                        // Registered again for each enqueued download so the completion broadcast
                        // reaches onComplete.
                        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                        Toast.makeText(getApplicationContext(), "Descargando archivo", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Registers the completion receiver at start, so downloads finishing while this screen is
        // open are handled.
        try {
            registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            unregisterReceiver(onComplete);
        }

        // Any failure here, such as missing extras, is swallowed. The overlay may then stay up and
        // all viewers stay hidden.
        try {
            Bundle extras = getIntent().getExtras();
            String filepath = extras.getString("filename", "");

            // Must be read before any page can trigger the download listener, which checks it.
            fromAWSPDF = extras.getBoolean("AWS", false);
            // The overlay goes up before either branch. descargarPDF's UI callback or
            // onPageFinished takes it down.
            showLoader();
            // The check is case-insensitive, so "X.PDF" also takes the direct copy path.
            if (filepath.toLowerCase().endsWith(".pdf")) {
                descargarPDF(filepath);
            } else {
                webView.loadUrl(filepath);
            }
        }catch (Exception e){
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void showMenu(View v){
        finish();
    }

    /**
     * Keeps the text after the last '/' or '\\'. For "/docs/a.pdf", max(5, -1) + 1 = 6 gives
     * "a.pdf". With no separator, max(-1, -1) + 1 = 0 keeps the whole name. "." and ".." become
     * "_" and "__", so the result never names the current or parent directory. A null name throws.
     */
    private static String nombreDeArchivo(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    /**
     * Downloads a PDF to the app's files and shows it in the PDF viewer.
     */
    private void descargarPDF(final String url) {
        // Only the URI path is used, so a query string does not become part of the name. A URI
        // with no path makes nombreDeArchivo throw here on the calling thread.
        final File file = new File(getFilesDir(), nombreDeArchivo(Uri.parse(url).getPath()));
        new Thread(new Runnable() {
            public void run() {
                // Both streams close automatically, and the copy runs in 8192-byte chunks until
                // read returns -1 at end of stream.
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    // The partial file is removed on any failure, so loadPDF finds it missing,
                    // shows the "does not exist" message and closes.
                    file.delete();
                }
                // View changes must run on the main thread. This runs whether or not the copy
                // succeeded.
                runOnUiThread(new Runnable() {
                    public void run() {
                        loadingOverlay.dismiss();
                        loadPDF(file);
                    }
                });
            }
        }).start();
    }

    /**
     * Dispatches on the lower-cased path extension. A missing file or an unsupported extension
     * shows a toast and finishes the activity instead of showing a viewer.
     */
    public void loadPDF(File path) {
        if(path.exists()) {
            //Verificar si el archivo es formato PDF.
            if (path.getAbsolutePath().toLowerCase().endsWith(".pdf")) {
                pdfView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);

                pdfView.setBackgroundColor(Color.DKGRAY);
                // Renders pages vertically from page 0 with 10 dp gaps and no password, and draws
                // pages that fail to load in white.
                pdfView.fromFile(path)
                        .enableSwipe(true) // allows to block changing pages using swipe
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                        .spacing(10) // in dp
                        .invalidPageColor(Color.WHITE) // color of page that failed to load
                        .load();
            }

            //Verificar si el archivo es formato JPG/PNG para cargar una imagen.
            else if(path.getAbsolutePath().toLowerCase().endsWith(".jpg")||
                    path.getAbsolutePath().toLowerCase().endsWith(".jpeg")||
                    path.getAbsolutePath().toLowerCase().endsWith(".png")){
                pdfView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                // Decodes the whole file at full size. decodeFile returns null when it cannot
                // decode, which leaves the ImageView empty.
                Bitmap myBitmap = BitmapFactory.decodeFile(path.getAbsolutePath());
                imageView.setImageBitmap(myBitmap);
            } else{
                Toast.makeText(this, "Formato no soportado", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        else {
            Toast.makeText(this, "El archivo no existe, descargue nuevamente", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds the overlay's content and starts its four-square animation. requestWindowFeature must
     * come before setContentView, because the framework rejects it once content exists, and
     * onCreate is its only caller here.
     */
    public void showLoader(){
        loadingOverlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingOverlay.setCancelable(true);
        loadingOverlay.setContentView(R.layout.loading);
        WindowManager.LayoutParams wlmp = loadingOverlay.getWindow().getAttributes();
        // FLAG_DIM_BEHIND is set but with a dim amount of 0, so the screen behind is not darkened.
        wlmp.dimAmount = 0;
        loadingOverlay.getWindow().setAttributes(wlmp);
        loadingOverlay.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingOverlay.show();

        LinearLayout cuadro1 = loadingOverlay.findViewById(R.id.cuadro1);
        LinearLayout cuadro2 = loadingOverlay.findViewById(R.id.cuadro2);
        LinearLayout cuadro3 = loadingOverlay.findViewById(R.id.cuadro3);
        LinearLayout cuadro4 = loadingOverlay.findViewById(R.id.cuadro4);
        AnimationSet set1 = new AnimationSet(true);
        AnimationSet set2 = new AnimationSet(true);
        AnimationSet set3 = new AnimationSet(true);
        AnimationSet set4 = new AnimationSet(true);
        // Each square turns a full 360 degrees around its centre every 2000 ms, forever. The 700
        // ms start offset lets the 500 ms slide finish first, and fill-after keeps the final pose.
        Animation roatetAnim1 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation roatetAnim2 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation roatetAnim3 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        Animation roatetAnim4 = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        roatetAnim1.setDuration(2000);
        roatetAnim1.setRepeatCount(Animation.INFINITE);
        roatetAnim2.setDuration(2000);
        roatetAnim2.setRepeatCount(Animation.INFINITE);
        roatetAnim3.setRepeatCount(Animation.INFINITE);
        roatetAnim4.setRepeatCount(Animation.INFINITE);
        roatetAnim3.setDuration(2000);
        roatetAnim4.setDuration(2000);
        roatetAnim1.setStartOffset(700);
        roatetAnim2.setStartOffset(700);
        roatetAnim3.setStartOffset(700);
        roatetAnim4.setStartOffset(700);
        roatetAnim1.setFillAfter(true);
        roatetAnim2.setFillAfter(true);
        roatetAnim3.setFillAfter(true);
        roatetAnim4.setFillAfter(true);


        // Each square slides 100 dp, converted to pixels: cuadro1 down, cuadro2 up, cuadro3 right,
        // cuadro4 left.
        TranslateAnimation translateDown = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, Util.INSTANCE.dpToPx(this, 100)
        );
        translateDown.setDuration(500);
        translateDown.setFillAfter(true);
        TranslateAnimation translateUp = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, -Util.INSTANCE.dpToPx(this, 100)
        );

        TranslateAnimation translateRight = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,0,
                TranslateAnimation.ABSOLUTE, Util.INSTANCE.dpToPx(this, 100),
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0
        );
        TranslateAnimation translateLeft = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE,0,
                TranslateAnimation.ABSOLUTE, -Util.INSTANCE.dpToPx(this, 100),
                TranslateAnimation.ABSOLUTE, 0,
                TranslateAnimation.ABSOLUTE, 0
        );
        translateUp.setDuration(500);
        translateUp.setFillAfter(true);
        translateRight.setDuration(500);
        translateRight.setFillAfter(true);
        translateLeft.setDuration(500);
        translateLeft.setFillAfter(true);
        set1.addAnimation(translateDown);
        set2.addAnimation(translateUp);
        set3.addAnimation(translateRight);
        set4.addAnimation(translateLeft);
        set1.addAnimation(roatetAnim1);
        set2.addAnimation(roatetAnim2);
        set3.addAnimation(roatetAnim3);
        set4.addAnimation(roatetAnim4);
        cuadro1.startAnimation(set1);
        cuadro2.startAnimation(set2);
        cuadro3.startAnimation(set3);
        cuadro4.startAnimation(set4);
        loadingOverlay.show();
    }

    /**
     * Saves the URL with the WebView's cookies under one fixed name in Downloads, so repeated
     * calls reuse that name. onComplete dismisses the overlay and opens the result as an image,
     * because the name ends in .jpg.
     */
    public void directDownload(String url){
        loadingOverlay.show();
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(url));
        String cookies = CookieManager.getInstance().getCookie(url);
        request.addRequestHeader("cookie", cookies);
        String fileName = "izzi-image.jpg";
        request.setDescription("Descargando imagen...");
        request.setTitle(fileName);
        //Habilitar notificación
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //Carpeta local
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        dm.enqueue(request);
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Toast.makeText(getApplicationContext(), "Descargando archivo", Toast.LENGTH_LONG).show();
    }

    /**
     * Shows the overlay when a page starts loading. When the page finishes, it either reveals the
     * WebView or hands the URL to directDownload.
     */
    private class MyWebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                loadingOverlay.show();
            }catch(Exception e){

            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                loadingOverlay.dismiss();
                // Matched by lower-cased substring. A matching page is downloaded instead of
                // shown, and the WebView stays hidden.
                if (url.toLowerCase().contains("force_download") ||
                        url.toLowerCase().contains("cdnva.s1gateway.com/file/get/")) {
                    directDownload(url);
                }else{
                    webView.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){

            }
            // Exceptions above are swallowed so the superclass callback always runs.
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * Returning false keeps every link inside this WebView instead of passing it to another
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

}
