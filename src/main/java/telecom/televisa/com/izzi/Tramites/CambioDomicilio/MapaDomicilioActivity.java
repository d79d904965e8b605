/*
 * Lets the user pick the new address on a map. The camera starts at the geocoded postal code
 * stored in the CambioDomicilioModel. Each time the camera settles, its center is reverse-geocoded
 * on a background executor, and actualizarDireccion accepts it only if its postal code equals the
 * model's cp. An accepted point fills direccion, latitude and longitude in the model, a rejected
 * or failed one clears them, and siguiente forwards the model to ReferenciaDomicilioActivity only
 * while direccion is set. mMap is assigned in onMapReady, and the location permission is requested
 * only from there, so the permission callback finds the map already set.
 */
package telecom.televisa.com.izzi.Tramites.CambioDomicilio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import telecom.televisa.com.izzi.R;

public class MapaDomicilioActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the request made in
     * onMapReady.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE  =1;
    /**
     * Set only when Play services are available; actualizarDireccion uses it for its toast.
     */
    private Context mContext;
    private View mapView;
    private CambioDomicilioModel domicilioModel;
    private TextView direccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_domicilio);

        TextView title = (TextView) findViewById(R.id.h_title);
        title.setText("Cambio de domicilio");
        ImageView menu = (ImageView) findViewById(R.id.show_menu);
        menu.setImageResource(R.drawable.regresar);
        menu.setColorFilter(Color.BLACK);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.hcontainer);
        container.setBackgroundColor(getResources().getColor(R.color.izzi_amarillo));
        title.setTextColor(Color.BLACK);

        // Same "DOMICILIO" extra contract as the other steps. The cp read from the model drives
        // both the initial camera position and the acceptance check.
        domicilioModel = ( CambioDomicilioModel ) getIntent().getExtras().getSerializable( "DOMICILIO" );
        direccion = (TextView) findViewById(R.id.direccion);

        // Without Play services the map is never requested, so onMapReady does not run and no
        // location can be chosen. The error dialog is shown with request code 10, and any failure
        // to show it is swallowed.
        int resp=GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if(resp== ConnectionResult.SUCCESS){
            SupportMapFragment mapFragment =
                    (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapView = mapFragment.getView();
            mapFragment.getMapAsync(this);
            mContext=this;
        }else{
            try {
                GooglePlayServicesUtil.getErrorDialog(resp, this, 10).show();
            }catch(Exception e){

            }
        }
    }


    public void siguiente(View v){
        // actualizarDireccion sets direccion only for a point inside the chosen postal code and
        // resets it to null on every other outcome, so an earlier valid point cannot pass after a
        // bad pan.
        if(domicilioModel.getDireccion() != null) {
            Intent intent = new Intent(this, ReferenciaDomicilioActivity.class);
            intent.putExtra("DOMICILIO", domicilioModel);
            startActivityForResult(intent, 100);
        }else{
            Toast.makeText(this, "Para continuar selecciona una ubicacion valida.", Toast.LENGTH_SHORT).show();
        }
    }

    public void showMenu(View view){
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100){
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK,new Intent());
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // setMyLocationEnabled needs a granted location permission, so the permission is
                // checked again before the call.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mMap.setMyLocationEnabled(true);
            }
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        // A minimum zoom of 15 matches the zoom of the initial camera move, so the user cannot
        // zoom out past it.
        mMap.setMinZoomPreference(15.0f);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }else{
            mMap.setMyLocationEnabled(true);
        }


        Geocoder geocod = new Geocoder(this);
        try {
            // Forward-geocodes the postal code plus the country and asks for at most two matches;
            // for example, cp "06700" queries "06700 México".
            final List<Address> addresses = geocod.getFromLocationName(domicilioModel.getCp() + " México", 2);

            if (addresses != null && !addresses.isEmpty()) {
                Address address = null;
                // Keeps the last match whose country code contains "MX".
                for (Address a: addresses){
                    if(a.getCountryCode().contains("MX")){
                        address = a;
                    }
                }
                if (addresses != null) {
                    double latitude = address.getLatitude();
                    double longitude = address.getLongitude();
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                }
            } else {
                Toast.makeText(this, "No se pudo obtener la información de ubicación", Toast.LENGTH_LONG ).show();
            }
        } catch (Exception ignored) {

        }


        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {
                // The target is read on the main thread, where GoogleMap must be accessed, and
                // captured for the background lookup.
                LatLng centro = mMap.getCameraPosition().target;
                // The lookup may go over the network, so it runs off the main thread, one pan after
                // another, and its answer is shown on the main thread.
                AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                    try {
                        List<Address> addresses = geocod.getFromLocation(centro.latitude, centro.longitude, 1);
                        // Results are posted back to the main thread because actualizarDireccion
                        // updates a view.
                        runOnUiThread(() -> {
                            try {
                                if(addresses != null && !addresses.isEmpty()) {
                                    Address address = addresses.get(0);
                                    System.out.println("asads");
                                    actualizarDireccion(address);
                                }else{
                                    // When no address is found for this point, the selection is
                                    // cleared, so siguiente will refuse to continue.
                                    actualizarDireccion(null);
                                    Toast.makeText(getApplicationContext(), "Unable to geocode zipcode", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                actualizarDireccion(null);
                            }
                        });
                    } catch (Exception e) {
                        // A lookup error, such as having no network, clears the selection the same
                        // way.
                        runOnUiThread(() -> actualizarDireccion(null));
                    }
                });
            }

        });
    }

    /**
     * There are three outcomes. A null address shows "--" and clears direccion, latitude and
     * longitude. An address whose postal code equals the model's cp is accepted. Any other postal
     * code shows "Ubicación invalida", clears the same fields and shows a warning. Example: with
     * cp "06700", a center resolving to postal code "06700" stores its first address line and
     * coordinates as strings, while one resolving to "06600" is rejected.
     */
    public void actualizarDireccion(Address address){
        if(address == null){
            direccion.setText("--");
            domicilioModel.setDireccion(null);
            domicilioModel.setLatitud(null);
            domicilioModel.setLongitud(null);
        }else {
            // An address without a postal code makes this line throw; the caller's catch then
            // calls this method with null.
            if (address.getPostalCode().equals(domicilioModel.getCp())) {
                direccion.setText(address.getAddressLine(0));
                domicilioModel.setDireccion(address.getAddressLine(0));
                domicilioModel.setLatitud(String.valueOf(address.getLatitude()));
                domicilioModel.setLongitud(String.valueOf(address.getLongitude()));
            } else {
                direccion.setText("Ubicación invalida");
                domicilioModel.setDireccion(null);
                domicilioModel.setLatitud(null);
                domicilioModel.setLongitud(null);
                Toast.makeText(mContext, "Selecciona la ubicación dentro del codigo postal que seleccionaste.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
