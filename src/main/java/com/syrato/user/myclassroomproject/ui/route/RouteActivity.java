/*
 * Opens a map on the destination read from the intent extras, then takes the device's position
 * from the last GPS fix or else from one requested update. It asks the directions service for a
 * route between the two points. The request and the parsing run on an io thread through RxJava,
 * and the points come back on the main thread as one polyline; a failure shows its message in a
 * toast. onLocationChanged draws on googleMap, so the location is first read in onMapReady, once
 * the map exists. onDestroy drops both the location listener and the pending request.
 */
package com.syrato.user.myclassroomproject.ui.route;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.util.ErrorUtil;
import com.syrato.user.myclassroomproject.util.MapDataParser;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the route from the device's location to the place in the extras (latitude, longitude,
 * user_name, address). The location permission is asked for by the screen that opens this one.
 */
@SuppressLint("MissingPermission")
public class RouteActivity extends AppCompatActivity implements OnMapReadyCallback, LocationListener {

    private LatLng destination;
    private GoogleMap googleMap;
    private LocationManager locationManager;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        // Missing extras fall back to 0, which puts the destination at latitude 0, longitude 0.
        destination = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        ((TextView) findViewById(R.id.route_user_name)).setText(getIntent().getStringExtra("user_name"));
        ((TextView) findViewById(R.id.route_address)).setText(getIntent().getStringExtra("address"));
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.addMarker(new MarkerOptions().position(destination));
        // Centres the map at zoom 14 on the destination before any route is known.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destination, 14));
        // Only the GPS provider is read; network locations are not used here.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Without a known location the route waits for the first fix.
        if (location != null) {
            onLocationChanged(location);
        } else {
            // Asks for one update only; the null looper means the calling thread's looper, which
            // here is the main thread, since onMapReady runs there.
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The query appends origin and destination as latitude,longitude pairs to the base URL
        // from resources; e.g. a position of 52.1, 21.0 gives origin=52.1,21.0.
        String url = getString(R.string.directions_url)
                + "?origin=" + location.getLatitude() + "," + location.getLongitude()
                + "&destination=" + destination.latitude + "," + destination.longitude;
        // Each call stores its subscription in disposable, replacing any earlier one, and
        // onDestroy disposes whatever is stored.
        disposable = Single.fromCallable(() -> loadRoute(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(points -> googleMap.addPolyline(new PolylineOptions()
                                .addAll(points)
                                .color(ContextCompat.getColor(this, R.color.colorPrimary))),
                        e -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show());
    }

    /** The points of the directions answer, every leg of every route in order. */
    private static List<LatLng> loadRoute(String url) throws Exception {
        // try-with-resources closes the response, and with it the body, on every path, including
        // the throw below.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-success status becomes an IOException whose message ErrorUtil reads from
                // the body, and that message reaches the error callback and its toast.
                throw new IOException(ErrorUtil.getErrorMessage(response.body()));
            }
            List<LatLng> points = new ArrayList<>();
            // MapDataParser gives one list per path, each a list of maps holding lat and lng as
            // strings; the paths are appended one after another, and parseDouble throws on a
            // missing key, which fails the whole Single.
            for (List<HashMap<String, String>> path : new MapDataParser().parse(new JSONObject(response.body().string()))) {
                for (HashMap<String, String> point : path) {
                    points.add(new LatLng(Double.parseDouble(point.get("lat")), Double.parseDouble(point.get("lng"))));
                }
            }
            return points;
        }
    }

    /**
     * These three callbacks are required by LocationListener, and provider changes need no action
     * here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        // Also removes the single-update request if no fix has come yet, so it cannot call back
        // into a destroyed activity.
        locationManager.removeUpdates(this);
        if (disposable != null) {
            // Disposing keeps a late result from drawing on the map or showing a toast after the
            // screen is gone.
            disposable.dispose();
        }
        super.onDestroy();
    }
}
