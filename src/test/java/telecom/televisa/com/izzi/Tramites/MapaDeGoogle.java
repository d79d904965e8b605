/*
 * Robolectric shadows for SupportMapFragment.getMapAsync and
 * GooglePlayServicesUtil.isGooglePlayServicesAvailable. One dynamic proxy answers for the map, its
 * UI settings and the camera-update factory, all routed to responder. Each fragment's shadow keeps
 * its own map, last camera position and idle listener, so a move made through the map is what
 * getCameraPosition returns later. Callbacks are posted to the main looper, so they run only when
 * the test idles it.
 */
package telecom.televisa.com.izzi.Tramites;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The device's Google Play services and map renderer for SupportMapFragment: Play services are
 * there, and the fragment's map draws nothing but keeps its camera where it was last moved; once
 * a move settles, the map tells its camera-idle listener.
 */
@Implements(SupportMapFragment.class)
public class MapaDeGoogle {

    private GoogleMap mapa;
    private CameraPosition posicion;
    private zzp alQuieto;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // The map is built once per fragment; later calls reuse it, so the camera position
        // survives repeated getMapAsync calls.
        if (mapa == null) {
            Object renderizador = Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IGoogleMapDelegate.class, IUiSettingsDelegate.class, ICameraUpdateFactoryDelegate.class}, this::responder);
            // Passing the proxy to CameraUpdateFactory.zza lets the test's newLatLngZoom calls
            // reach responder's newLatLngZoom case.
            CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) renderizador);
            mapa = new GoogleMap((IGoogleMapDelegate) renderizador);
        }
        // Posting instead of calling inline means onMapReady runs only when the test idles the
        // main looper.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mapa));
    }

    private Object responder(Object renderizador, Method metodo, Object[] args) {
        switch (metodo.getName()) {
            case "getUiSettings":
                // The proxy also implements IUiSettingsDelegate, so it returns itself and settings
                // calls fall to the default case.
                return renderizador;
            case "newLatLngZoom":
                // Zoom comes from the call, as 15 from CambioDomicilioTest.mover; tilt and bearing
                // are 0.
                return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], (float) args[1], 0, 0));
            case "moveCamera":
                posicion = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                // The idle listener is told on the next looper idle, not during moveCamera.
                new Handler(Looper.getMainLooper()).post(this::quieta);
                return null;
            case "getCameraPosition":
                // Null until the first moveCamera.
                return posicion;
            case "setOnCameraIdleListener":
                alQuieto = (zzp) args[0];
                return null;
            default:
                return null;
        }
    }

    private void quieta() {
        try {
            if (alQuieto != null) {
                alQuieto.zzb();
            }
        } catch (RemoteException e) {
            // quieta runs as a posted Runnable, which cannot throw a checked exception, so it is
            // wrapped.
            throw new IllegalStateException(e);
        }
    }

    /** Play services as the device has them: up to date, unless a test says otherwise. */
    @Implements(GooglePlayServicesUtil.class)
    public static class Disponibles {

        /**
         * Static, so a test that changes it must restore SUCCESS itself.
         */
        static int estado = ConnectionResult.SUCCESS;

        @Implementation
        protected static int isGooglePlayServicesAvailable(Context contexto) {
            return estado;
        }
    }
}
