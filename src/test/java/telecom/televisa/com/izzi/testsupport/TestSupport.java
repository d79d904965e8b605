/*
 * Two shared test helpers: one starts the backend.Backend server once for the whole JVM, and the
 * other drains the main looper while it polls a condition against a deadline.
 */
package telecom.televisa.com.izzi.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Helpers for every part's tests: the stand-in backend and waiting on the network.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts stubs/backend once per JVM. Robolectric loads test classes once per sandbox, so the
     * server is loaded through the system class loader: one server and one store for the whole run.
     */
    public static void startBackend() {
        try {
            // The system class loader gives the one Backend class that all sandboxes share.
            // iniciar is static, hence the null target, and it returns at once when the server is
            // already running.
            ClassLoader.getSystemClassLoader().loadClass("backend.Backend").getMethod("iniciar").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The stand-in backend did not start", e);
        }
    }

    /**
     * Idles the main looper until the condition holds (Volley answers on the main looper), or fails
     * after timeoutMs.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so even a timeoutMs of 0 gives the
            // condition one try after one idle.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met within " + timeoutMs + " ms");
            }
            Thread.sleep(20);
        }
    }
}
