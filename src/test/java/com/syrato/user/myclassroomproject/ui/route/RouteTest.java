/*
 * Checks RouteActivity, opened with the destination, name and address extras, while fine-location
 * permission is granted and Robolectric's location manager supplies GPS fixes. map waits for the
 * SupportMapFragment's asynchronous callback, and assertRouteFromDeviceToHome checks that the
 * first polyline starts at the device fix and ends at HOME. One test sets a last known location
 * before opening. The other opens with none, sees no route, then simulates a fix.
 */
package com.syrato.user.myclassroomproject.ui.route;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RouteTest extends AppTestSupport {

    private static final LatLng DEVICE = new LatLng(40.7128, -74.006);
    private static final LatLng HOME = new LatLng(40.75, -73.99);

    private ShadowLocationManager locations;

    /**
     * Runs before each test, so the permission is already granted when an activity checks it; the
     * shadow is kept so tests can feed locations.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE));
    }

    /** Opens the route screen with the extras the profile and lesson screens give it. */
    private static Activity openRoute() {
        // Boxed Doubles pick putExtra's Serializable overload, so each coordinate is stored as a
        // Double object in the extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                .putExtra("latitude", Double.valueOf(HOME.latitude))
                .putExtra("longitude", Double.valueOf(HOME.longitude))
                .putExtra("user_name", "Ann Lee")
                .putExtra("address", "5 Main St, New York");
        return Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
    }

    private static GoogleMap map(Activity activity) {
        // A one-element array lets the lambda hand the map out; the callback may run later, so the
        // helper waits for it.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.map_fragment)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    private static Location fix(LatLng latLng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }

    private static void assertRouteFromDeviceToHome(GoogleMap map) {
        // The route appears asynchronously, and only its end points are compared, not the points
        // between them.
        waitFor(() -> !map.getPolylines().isEmpty());
        List<LatLng> points = map.getPolylines().get(0).getPoints();
        assertEquals(DEVICE, points.get(0));
        assertEquals(HOME, points.get(points.size() - 1));
    }

    @Test
    public void routeRunsFromTheDeviceToThePlace() {
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(DEVICE));

        Activity route = openRoute();
        GoogleMap map = map(route);

        assertRouteFromDeviceToHome(map);
        assertEquals(HOME, map.getMarkers().get(0).getPosition());
        assertEquals(HOME, map.getCameraTarget());
        // The content view's texts must be exactly the name and then the address, in that order.
        assertEquals(Arrays.asList("Ann Lee", "5 Main St, New York"), texts(route.findViewById(android.R.id.content)));
    }

    @Test
    public void withoutAKnownLocationTheRouteWaitsForTheFirstFix() {
        GoogleMap map = map(openRoute());
        assertTrue(map.getPolylines().isEmpty());

        // The empty check above shows no route before this simulated fix, so the route must come
        // from this fix.
        locations.simulateLocation(fix(DEVICE));

        assertRouteFromDeviceToHome(map);
    }
}
