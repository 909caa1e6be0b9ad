/*
 * Checks the zip-code flow from SplashActivity to WelcomeActivity and on to WelcomeMapActivity.
 * checkArea types a zip and confirms it, then returns the welcome screen, so a test can either
 * follow to the next activity or check that none started. Tests cover student counts built from
 * children in the store, the first-user text for an empty area, zips refused without a request, a
 * server error's message, the map for a found and an unknown zip, and destroying the screen during
 * two lookups.
 */
package com.syrato.user.myclassroomproject.ui.welcome;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;
import com.syrato.user.myclassroomproject.AppTestSupport;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.Child;
import com.syrato.user.myclassroomproject.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WelcomeTest extends AppTestSupport {

    private Activity zipCodeScreen() {
        // Fails early if the splash screen leads anywhere but the zip-code screen.
        Activity next = followNext(Robolectric.setupActivity(SplashActivity.class));
        assertTrue(next instanceof WelcomeActivity);
        return next;
    }

    private Activity checkArea(String zipCode) {
        Activity welcome = zipCodeScreen();
        type(welcome, R.id.enter_zip_code, zipCode);
        click(welcome, R.id.confirm_zip_code);
        return welcome;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GoogleMap map(Activity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.map_fragment)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    @Test
    public void areaWithStudentsShowsItsCounts() {
        User parent = server.store().createUser("ann@example.com", "secret", "Ann Lee", "12345");
        // Two children under a parent in 12345 give two students; nothing adds hosts or seats, so
        // those counts stay 0.
        server.store().addChild(parent, new Child());
        server.store().addChild(parent, new Child());

        Activity area = awaitNext(checkArea("12345"));

        assertTrue(area instanceof WelcomeMapActivity);
        assertEquals("- 2 Students", text(area, R.id.count_of_students));
        assertEquals("- 0 Host Families", text(area, R.id.count_of_host));
        assertEquals("- 0 Community Seats", text(area, R.id.count_of_community_seats));
        assertEquals(View.INVISIBLE, area.findViewById(R.id.tv_first_user).getVisibility());
    }

    @Test
    public void areaWithoutStudentsShowsTheFirstUserText() {
        Activity area = awaitNext(checkArea("54321"));

        assertEquals(View.VISIBLE, area.findViewById(R.id.tv_first_user).getVisibility());
        assertEquals(View.INVISIBLE, area.findViewById(R.id.count_of_students).getVisibility());
    }

    @Test
    public void malformedZipCodesAreRefusedOnTheSpot() {
        // The cases are a letter, an empty string and six digits; the toast is read with no wait,
        // so each must be refused during the click itself.
        for (String zipCode : new String[]{"12a4", "", "123456"}) {
            Activity welcome = checkArea(zipCode);
            assertEquals("Zip code not valid", lastToast());
            assertNull(followNext(welcome));
        }
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        server.stop();
        // The normal server is stopped, and every path on the same port answers 500 with an error
        // description that the app must show as a toast.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        failing.createContext("/", exchange -> {
            byte[] body = "{\"error\":{\"description\":\"Area lookup is down\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failing.start();
        try {
            Activity welcome = checkArea("12345");
            waitFor(() -> "Area lookup is down".equals(lastToast()));
            assertNull(followNext(welcome));
        } finally {
            failing.stop(0);
            // A new server is started on the port even when an assertion fails, so the shared
            // server field again points at a running one.
            server = stubserver.StubServer.start(PORT);
        }
    }

    @Test
    public void mapShowsTheAreaWhenTheZipCodeIsFound() {
        server.store().addChild(server.store().createUser("a@example.com", "pw", "A", "12345"), new Child());

        GoogleMap map = map(awaitNext(checkArea("12345")));

        assertTrue(map.getMapStyle().getJson().contains("stylers"));
        // For a found zip the map holds exactly one marker and a circle, centred on the same point
        // the camera targets.
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(42.81, -73.94), map.getMarkers().get(0).getPosition());
        assertEquals(1400, map.getCircles().get(0).getRadius(), 0);
        assertEquals(new LatLng(42.81, -73.94), map.getCameraTarget());
        assertEquals(12f, map.getMinZoomPreference(), 0);
    }

    @Test
    public void mapKeepsItsStyleWhenTheZipCodeIsUnknown() {
        GoogleMap map = map(awaitNext(checkArea("99999")));

        // Even an unknown zip opens the map screen; it shows a toast and keeps the style but draws
        // no marker or circle.
        assertEquals("Unable to geocode zipcode", lastToast());
        assertTrue(map.getMapStyle().getJson().contains("stylers"));
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getCircles().isEmpty());
    }

    @Test
    public void leavingWhileTwoLookupsRunEndsBoth() {
        assertEquals(Collections.emptyList(), crashesWhile(() -> {
            // Both lookups are started and the screen is destroyed while the store's lock is held.
            // Afterwards a full check must still reach the map screen, with no crash reported.
            synchronized (server.store()) {
                ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
                type(welcome.get(), R.id.enter_zip_code, "12345");
                click(welcome.get(), R.id.confirm_zip_code);
                click(welcome.get(), R.id.confirm_zip_code);
                welcome.pause().stop().destroy();
            }
            assertTrue(awaitNext(checkArea("12345")) instanceof WelcomeMapActivity);
        }));
    }
}
