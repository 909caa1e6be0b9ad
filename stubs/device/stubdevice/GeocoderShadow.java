// Stand-in for the device's geocoding service, which a Robolectric run doesn't have: installed for
// every run by robolectric.properties, it answers the platform's Geocoder from places.txt beside it.
package stubdevice;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the known places whose text holds the name asked for, since the app asks it by name with a
 * fresh Geocoder each time.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

    private static final List<Address> PLACES = load();

    /** Each line of places.txt but comments: latitude, longitude, then the place's text. */
    private static List<Address> load() {
        List<Address> places = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GeocoderShadow.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.startsWith("#") || line.trim().isEmpty()) continue;
                String[] fields = line.split(" ", 3);
                Address address = new Address(Locale.US);
                address.setLatitude(Double.parseDouble(fields[0]));
                address.setLongitude(Double.parseDouble(fields[1]));
                address.setAddressLine(0, fields[2]);
                places.add(address);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return places;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            if (place.getAddressLine(0).toLowerCase(Locale.US).contains(locationName.toLowerCase(Locale.US))
                    && found.size() < maxResults) {
                found.add(place);
            }
        }
        return found;
    }
}
