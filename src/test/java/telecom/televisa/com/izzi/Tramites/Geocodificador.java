/*
 * Shadows android.location.Geocoder with a static map from names to Address objects, filled by
 * tests through lugar. A name lookup returns the one address stored under that exact name. A point
 * lookup returns the stored addresses whose coordinates equal the point, up to maximo of them.
 * Robolectric's resetter clears the map between tests.
 */
package telecom.televisa.com.izzi.Tramites;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's geocoder: it knows only the places a test gives it, each found by its name and,
 * the other way, by its own point.
 */
@Implements(Geocoder.class)
public class Geocodificador {

    /**
     * Keeps insertion order, so point lookups return matches in the order they were added; a name
     * added twice keeps the later address.
     */
    private static final Map<String, Address> LUGARES = new LinkedHashMap<>();

    static void lugar(String nombre, Address lugar) {
        LUGARES.put(nombre, lugar);
    }

    @Implementation
    protected List<Address> getFromLocationName(String nombre, int maximo) {
        // At most one address is ever returned for a name, and an unknown name gives an empty
        // list.
        return LUGARES.containsKey(nombre) ? List.of(LUGARES.get(nombre)) : List.of();
    }

    @Implementation
    protected List<Address> getFromLocation(double latitud, double longitud, int maximo) {
        List<Address> hallados = new ArrayList<>();
        for (Address lugar : LUGARES.values()) {
            // Coordinates are compared with exact double equality, so a point differing in any
            // digit finds nothing.
            if (hallados.size() < maximo && lugar.getLatitude() == latitud && lugar.getLongitude() == longitud) {
                hallados.add(lugar);
            }
        }
        return hallados;
    }

    @Resetter
    public static void reset() {
        LUGARES.clear();
    }
}
