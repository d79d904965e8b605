/*
 * Keeps process-wide cooldown flags that callers read before allowing an action. Each disable
 * method sets its flag to false and schedules a one-shot task on a new daemon Timer that sets it
 * back to true later: changes after 30 s, restart after 120 s, scan after 5 s and technician scan
 * after 30 s. The getters report the current state, and the setters overwrite it directly without
 * touching pending timers. Flags are written by timer threads and read from callers' threads.
 */
package telecom.televisa.com.izzi.Global;

import static android.content.ContentValues.TAG;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class GlobalTimer {

    /**
     * The two messages differ only by the final period; the names refer to the 30 second and 2
     * minute waits.
     */
    public static final String MENSAJE_30_SEG="Espere unos minutos, su modem acaba de realizar un cambio.";
    public static final String MENSAJE_2_MINU="Espere unos minutos, su modem acaba de realizar un cambio";

    private static boolean isAvalibleChanges = true;
    private static boolean isAvalibleRestart = true;
    private static boolean isAvalibleToScan = true;
    private static boolean isAvalibleToScanTecnico = true;

    public static void disableUserInteraction(){
        isAvalibleChanges = false;
        Log.d(TAG, "GLOBAL TIMER: "+isAvalibleChanges);
        // A daemon Timer does not keep the process alive. Each call makes its own timer thread, so
        // calls at 0 s and 20 s leave the flag true again at 30 s, counted from the first call,
        // and the second task sets it true once more at 50 s.
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isAvalibleChanges = true;
                Log.d(TAG, "GLOBAL TIMER: "+isAvalibleChanges);
            }
        },30000);
    }

    public static void disableRestart(){
        isAvalibleRestart = false;
        Log.d(TAG, "GLOBAL TIMER: "+isAvalibleRestart);
        // 120000 ms gives a two-minute block on restarts.
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isAvalibleRestart = true;
                Log.d(TAG, "GLOBAL TIMER: "+isAvalibleRestart);
            }
        },120000);
    }

    public static void disableScan(){
        isAvalibleToScan = false;
        Log.d(TAG, "GLOBAL TIMER SCAN: "+isAvalibleToScan);
        // The shortest cooldown, 5000 ms between scans.
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isAvalibleToScan = true;
                Log.d(TAG, "GLOBAL TIMER SCAN: "+isAvalibleToScan);
            }
        },5000);
    }

    public static void disableScanTecnico(){
        isAvalibleToScanTecnico = false;
        Log.d(TAG, "GLOBAL TIMER SCAN TECNICO: "+isAvalibleToScanTecnico);
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                isAvalibleToScanTecnico = true;
                Log.d(TAG, "GLOBAL TIMER SCAN TECNICO: "+isAvalibleToScanTecnico);
            }
        },30000);
    }

    public static boolean isIsAvalibleChanges() {
        return isAvalibleChanges;
    }

    /**
     * Setting true ends a cooldown early, but a pending task still fires later. Setting false with
     * no pending task keeps the flag false until a disable method schedules a reset.
     */
    public static void setIsAvalibleChanges(boolean isAvalibleChanges) {
        GlobalTimer.isAvalibleChanges = isAvalibleChanges;
    }

    public static boolean isIsAvalibleRestart() {
        return isAvalibleRestart;
    }

    public static void setIsAvalibleRestart(boolean isAvalibleRestart) {
        GlobalTimer.isAvalibleRestart = isAvalibleRestart;
    }

    public static boolean isIsAvalibleToScan() {
        return isAvalibleToScan;
    }

    public static void setIsAvalibleToScan(boolean isAvalibleToScan) {
        GlobalTimer.isAvalibleToScan = isAvalibleToScan;
    }

    public static boolean isIsAvalibleToScanTecnico() {
        return isAvalibleToScanTecnico;
    }

    public static void setIsAvalibleToScanTecnico(boolean isAvalibleToScanTecnico) {
        GlobalTimer.isAvalibleToScanTecnico = isAvalibleToScanTecnico;
    }
}
