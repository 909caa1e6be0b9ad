package com.syrato.user.myclassroomproject;

import android.location.Address;
import android.location.Geocoder;
import android.widget.AutoCompleteTextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Gives the platform geocoder a few known places, since the app asks it by name with a fresh
 * Geocoder each time.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

    private static final Map<String, Address> PLACES = new HashMap<>();

    public static void addPlace(String name, double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, name);
        PLACES.put(name, address);
    }

    /** Types into an address field the way a user does and picks the first suggestion. */
    public static void pickFirstSuggestion(AutoCompleteTextView address, String typed) {
        address.requestFocus();
        address.setText(typed);
        AppTestSupport.waitFor(() -> address.getAdapter().getCount() > 0);
        address.showDropDown();
        AppTestSupport.waitFor(address::isPopupShowing);
        address.setListSelection(0);
        address.performCompletion();
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Map.Entry<String, Address> place : PLACES.entrySet()) {
            if (place.getKey().toLowerCase(Locale.US).contains(locationName.toLowerCase(Locale.US))
                    && found.size() < maxResults) {
                found.add(place.getValue());
            }
        }
        return found;
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
    }
}
