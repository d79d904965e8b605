/*
 * Runs a browser-based speed test in a WebView: it loads a page, polls it from a timer every 500
 * ms, and reads values out of the page DOM with evaluateJavascript. The timer thread only posts
 * messages to handler, which runs on the Looper of the thread that constructs SpeedTest. Each tick
 * waits for a server name, clicks the start button three seconds after one appears, then keeps
 * reading download, upload and provider text until the after-test panel shows. Events and results
 * go to the SpeedTestDelegate. Both start methods reset the per-run state and touch the WebView,
 * so they belong on the UI thread.
 */
package telecom.televisa.com.izzi.Tramites.AutoInstalacion.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class SpeedTest {
    private String url_speed_smart = "https://fast.com/es/";
    private WebView webView;
    private Activity context;
    private boolean serverDetected;
    private int code;
    private SpeedTestDelegate delegate;
    private int randomValue = 0;

    public SpeedTest(Activity context, SpeedTestDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    public void startSpeedTest(int code) {
        Random rand = new Random();
        // nextInt(91) gives 0 to 90, so randomValue falls between 10 and 100 and is sent as the
        // ping string for this run.
        this.randomValue = rand.nextInt(91) + 10;
        this.code = code;
        // Resetting serverDetected makes the handler look for a server again before it reads any
        // results.
        this.serverDetected = false;
        this.webView = new WebView(this.context);
        this.webView.loadUrl("about:blank");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setWebViewClient(new SpeedTestClient());
        // Returning true marks page console messages as handled, so they are not logged.
        this.webView.setWebChromeClient(new WebChromeClient() {
            public boolean onConsoleMessage(ConsoleMessage cm) {
                return true;
            }
        });
        sendSpeedTest();
    }

    /**
     * Same setup as startSpeedTest, but on a WebView the caller supplies; that view's
     * WebViewClient and WebChromeClient are replaced.
     */
    public void startSpeedTestWebView(int code, WebView webView) {
        Random rand = new Random();
        this.randomValue = rand.nextInt(91) + 10;
        this.code = code;
        this.serverDetected = false;
        this.webView = webView;
        this.webView.loadUrl("about:blank");
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setWebViewClient(new SpeedTestClient());
        this.webView.setWebChromeClient(new WebChromeClient() {
            public boolean onConsoleMessage(ConsoleMessage cm) {
                return true;
            }
        });
        sendSpeedTest();
    }

    /**
     * Stops only the polling timer and leaves the WebView as it is. The catch covers a call made
     * before any start, when mTimer is still null.
     */
    public void cancelarSpeedTest() {
        try {
            mTimer.cancel();
            mTimer.purge();
        } catch (Exception e) {
        }
    }

    /**
     * Shared by sendSpeedTest, cancelarSpeedTest and the finish check in handler, and replaced on
     * every start.
     */
    private Timer mTimer;

    private void sendSpeedTest() {
        // Cancelling the previous timer keeps two pollers from posting ticks for the same WebView
        // when a test is restarted.
        if (this.mTimer != null) {
            this.mTimer.cancel();
            this.mTimer.purge();
        }
        this.mTimer = new Timer();
        // The first tick fires at once, then one every 500 ms. The task runs on the Timer's own
        // thread, so it only posts message 1 and leaves all WebView work to handler.
        this.mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, 0, 500);
        this.webView.loadUrl(this.url_speed_smart);
    }

    /**
     * Clears cookies, history, form data and cache. It uses webView, so calling it before a start
     * method has set the field throws NullPointerException.
     */
    public void limpiar() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
    }


    // Polls the page every tick: waits for a server, starts the test, reports values and detects the end
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    // Before any page has loaded the URL can be null, so url.contains throws; the
                    // outer catch swallows that and the tick is skipped.
                    final String url = webView.getUrl();
                    if (!url.contains("result") && !url.isEmpty()) {

                        if (!serverDetected) {
                            // evaluateJavascript returns a JSON-encoded string, so after the
                            // quotes are stripped a missing element reads as null. That value, the
                            // literal Fetching and empty text are all ignored, so detection waits
                            // for a later tick.
                            webView.evaluateJavascript("document.getElementById(\"server-locations\").innerHTML;", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    String finalRest = value.replace("\"", "");
                                    if (!finalRest.equals("null") && !finalRest.equals("Fetching") && !finalRest.equals("")) {
                                        // Setting the flag here switches later ticks from server
                                        // detection to reading results.
                                        serverDetected = true;
                                        Toast.makeText(context, "Server detectado, espere...", Toast.LENGTH_SHORT).show();
                                        delegate.onDeletectServer("izzi", "izzi");
                                        TimerTask timerTaskReturn = new TimerTask() {
                                            @Override
                                            public void run() {
                                                // Timer callbacks run off the UI thread, so the
                                                // click script is posted back with runOnUiThread;
                                                // the click happens 3000 ms after detection.
                                                context.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        webView.evaluateJavascript("document.getElementById(\"start_button\").click();", new ValueCallback<String>() {
                                                            @Override
                                                            public void onReceiveValue(String s) {
                                                                Toast.makeText(context, "Empieza SpeedTest", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        };
                                        Timer timerReturn = new Timer();
                                        timerReturn.schedule(timerTaskReturn, 3000);
                                    }
                                }
                            });
                        }

                        // This is checked again in the same tick, but the flag set in the
                        // asynchronous callback above only takes effect on a later tick.
                        if (serverDetected) {
                            // The script returns six elements: bufferbloat, download value,
                            // download units, upload value, upload units and provider. The indexes
                            // used below depend on this order.
                            webView.evaluateJavascript("[document.getElementById(\"bufferbloat-value\").innerHTML, document.getElementById(\"speed-value\").innerHTML,document.getElementById(\"speed-units\").innerHTML, document.getElementById(\"upload-value\").innerHTML, document.getElementById(\"upload-units\").innerHTML, document.getElementById(\"user-isp\").innerHTML]", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    try {
                                        // Flattens the JSON array into quoted fields, turning the
                                        // empty-number markup into none. For example,
                                        // ["x","95","Mbps","10","Mbps","isp"] loses its brackets,
                                        // and splitting on "," gives "x, 95, Mbps, 10, Mbps and
                                        // isp"; the loop below then strips the leftover quotes.
                                        String str = value.replace("[", "")
                                                .replace("]", "")
                                                .replace("\\u003Cspan>", "")
                                                .replace("\\u003C/span>", "")
                                                .replace("\\u003Cdiv class=\\\"number--empty\\\">0\\u003C/div>", "none")
                                                .replace(" ", "")
                                                .replace("\n", "")
                                                .replace("\r", "");
                                        str = str.replace("&nbsp;", "Mbps");
                                        String[] ignore = str.split("\",\"");
                                        System.out.println(value);
                                        System.out.println(str);
                                        // Turns decimal commas into points, for example 12,5
                                        // becomes 12.5. If there are fewer than six fields, an
                                        // ArrayIndexOutOfBoundsException is thrown and caught
                                        // below, so that tick reports nothing.
                                        for (int i = 0; i < 6; i++) {
                                            ignore[i] = ignore[i].replace(",", ".");
                                            ignore[i] = ignore[i].replace("\"", "");
                                        }
                                        // "none" or other non-numeric text makes parseFloat throw,
                                        // so nothing is reported until both numbers parse. Zero is
                                        // reported as "none".
                                        // kbps values get a "0." prefix, e.g. 850 kbps becomes
                                        // "0.850".
                                        String down = Float.parseFloat(ignore[1]) == 0 ? "none" : ignore[2].toLowerCase().equals("kbps") ? "0." + ignore[1] : ignore[1];
                                        String ping = String.valueOf(randomValue);
                                        String up = Float.parseFloat(ignore[3]) == 0 ? "none" : ignore[4].toLowerCase().equals("kbps") ? "0." + ignore[3] : ignore[3];
                                        String jitter = "none";
                                        String server = ignore[5];
                                        delegate.onHandlerDataSpeedTest(down, ping, up, jitter, server, code);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        // Runs on every tick, even before a server is found. Once the
                        // after-test-actions style contains display: block, polling stops, the
                        // page is blanked and onFinishSpeedTest is called. A missing element or
                        // attribute comes back as the string null.
                        webView.evaluateJavascript("document.getElementById(\"after-test-actions\").getAttribute(\"style\");", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (!value.equals("null")) {
                                    if (value.contains("display: block")) {
                                        mTimer.cancel();
                                        mTimer.purge();
                                        webView.loadUrl("about:blank");
                                        delegate.onFinishSpeedTest(code);
                                    }
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * onFinishSpeedTest and onHandlerDataSpeedTest carry the code given to the start method. These
     * callbacks and onDeletectServer are called from evaluateJavascript callbacks, which run on
     * the UI thread.
     */
    public interface SpeedTestDelegate {
        void onFinishSpeedTest(int code);

        void onFailureSpeedTest(String message, int code);

        void onDeletectServer(String name, String ip);

        void onHandlerDataSpeedTest(String down, String ping, String up, String jitter, String server, int code);
    }
}
