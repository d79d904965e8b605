/*
 * Reads the device's last known position, asks the server for nearby hotspots with it and the RPT
 * extra, and lists each hotspot's name and address. The hotspots list is shared by the list
 * adapter and the tap handler, so a row's position indexes the same map that supplies the
 * coordinates for the geo: link. Location is read only after the fine-location permission is
 * granted, either at start or from the permission reply.
 */
package telecom.televisa.com.izzi.Hostpot;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import telecom.televisa.com.izzi.R;

import minotia.telecom.com.ws.MITRequester.ErrorNetwork;
import minotia.telecom.com.ws.Requester.GeneralRequester;

/**
 * The izzi WiFi hotspots closest to the user's location; a tap shows the hotspot in the device's
 * map app. Started with the account's RPT in the extra "RPT".
 */
public class HostpostMapActivity extends AppCompatActivity implements GeneralRequester.GeneralRequesterDelegate {

    /**
     * Each map holds the four strings of one hotspot; rows are appended in reply order.
     */
    private final ArrayList<HashMap<String, String>> hotspots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hostpost_map);
        ((TextView) findViewById(R.id.h_title)).setText("izzi WiFi");
        ListView lista = findViewById(R.id.lista);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> hotspot = hotspots.get(position);
                String punto = hotspot.get("latitude") + "," + hotspot.get("longitude");
                try {
                    // For latitude 19.4, longitude -99.1 and name "Plaza Sur" this opens
                    // geo:19.4,-99.1?q=19.4,-99.1(Plaza%20Sur), a pin labelled with the name. With
                    // no map app, startActivity throws and the toast shows.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + punto + "?q=" + punto + "(" + Uri.encode(hotspot.get("name")) + ")")));
                } catch (Exception e) {
                    Toast.makeText(HostpostMapActivity.this, "No hay una aplicación de mapas.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            buscarHotspots();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked and only the first result counts; a denial leaves the
        // list empty and shows a hint.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            buscarHotspots();
        } else {
            Toast.makeText(this, "Permite el acceso a tu ubicación para ver los hotspots cercanos.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both callers reach this only with the permission already granted, which is what the
     * suppressed lint check would otherwise flag.
     */
    @SuppressWarnings("MissingPermission")
    private void buscarHotspots() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // No new fix is requested: the GPS cached position is preferred, then the network's. If
        // neither has one, nothing is searched.
        Location ubicacion = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (ubicacion == null) {
            ubicacion = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (ubicacion == null) {
            Toast.makeText(this, "No fue posible obtener tu ubicación.", Toast.LENGTH_LONG).show();
            return;
        }
        // A missing RPT extra is passed on as null; the callbacks ignore request code 0.
        new GeneralRequester(this, this).getHotspots(ubicacion.getLatitude(), ubicacion.getLongitude(), getIntent().getStringExtra("RPT"), 0);
    }

    public void showMenu(View v) {
        finish();
    }

    @Override
    public void onSuccessRequest(JSONObject response, int id) {
        try {
            // {"response": [{"name", "address", "latitude", "longitude"}, ...]}, closest first
            JSONArray lista = response.getJSONArray("response");
            for (int i = 0; i < lista.length(); i++) {
                JSONObject hotspot = lista.getJSONObject(i);
                HashMap<String, String> fila = new HashMap<>();
                // Every field is read as a string. A hotspot missing one throws, and the rows
                // before it stay in the list but no adapter is set.
                fila.put("name", hotspot.getString("name"));
                fila.put("address", hotspot.getString("address"));
                fila.put("latitude", hotspot.getString("latitude"));
                fila.put("longitude", hotspot.getString("longitude"));
                hotspots.add(fila);
            }
            ((ListView) findViewById(R.id.lista)).setAdapter(new SimpleAdapter(this, hotspots, android.R.layout.simple_list_item_2,
                    new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2}));
        } catch (Exception e) {
            Toast.makeText(this, "Error inesperado, intente más tarde.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A network failure only shows the message; the list stays as it was.
     */
    @Override
    public void onFailureRequest(ErrorNetwork errorNetwork, int id) {
        Toast.makeText(this, errorNetwork.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
