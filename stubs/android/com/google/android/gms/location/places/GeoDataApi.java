// Stand-in for Google Play services' GeoDataApi: keeps what it is given; no Google service is involved.
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers from the platform's Geocoder. A prediction's place id is "index:query": the index of the
 * address among the geocoder's answers for the query, so getPlaceById asks again and takes that one.
 */
public final class GeoDataApi {
    private static final int MAX_RESULTS = 5;

    GeoDataApi() {
    }

    /** The geocoder takes no bias, so bounds are not used; the filter (null in the app) is not either. */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(
            GoogleApiClient client, String query, LatLngBounds bounds, AutocompleteFilter filter) {
        Context context = contextOf(client);
        return new PendingResult<AutocompletePredictionBuffer>() {
            @Override
            protected AutocompletePredictionBuffer compute() throws IOException {
                List<AutocompletePrediction> predictions = new ArrayList<>();
                List<Address> found = lookUp(context, query);
                for (int i = 0; i < found.size(); i++) {
                    predictions.add(new AutocompletePrediction(i + ":" + query, describe(found.get(i))));
                }
                return new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions);
            }

            @Override
            protected AutocompletePredictionBuffer failed(Status status) {
                return new AutocompletePredictionBuffer(status, Collections.emptyList());
            }
        };
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        Context context = contextOf(client);
        return new PendingResult<PlaceBuffer>() {
            @Override
            protected PlaceBuffer compute() throws IOException {
                List<Place> places = new ArrayList<>();
                for (String placeId : placeIds) {
                    int colon = placeId.indexOf(':');
                    // Unlike Google's stable place ids, each id is geocoded again here, so a
                    // changed answer can give another address or an ERROR.
                    int index = colon > 0 ? Integer.parseInt(placeId.substring(0, colon)) : -1;
                    List<Address> found = index >= 0 ? lookUp(context, placeId.substring(colon + 1)) : null;
                    if (found == null || index >= found.size()) {
                        return failed(new Status(CommonStatusCodes.ERROR, "no place for id " + placeId));
                    }
                    Address address = found.get(index);
                    places.add(new Place(new LatLng(address.getLatitude(), address.getLongitude()), describe(address)));
                }
                return new PlaceBuffer(new Status(CommonStatusCodes.SUCCESS), places);
            }

            @Override
            protected PlaceBuffer failed(Status status) {
                return new PlaceBuffer(status, Collections.emptyList());
            }
        };
    }

    private static Context contextOf(GoogleApiClient client) {
        if (!client.hasConnectedApi(Places.GEO_DATA_API)) {
            throw new IllegalStateException("GoogleApiClient is not connected with Places.GEO_DATA_API");
        }
        return client.getContext();
    }

    /** The geocoder's answers that have coordinates and some text to show. */
    private static List<Address> lookUp(Context context, String query) throws IOException {
        List<Address> usable = new ArrayList<>();
        List<Address> found = new Geocoder(context).getFromLocationName(query, MAX_RESULTS);
        if (found != null) {
            for (Address address : found) {
                if (address.hasLatitude() && address.hasLongitude() && describe(address) != null) {
                    usable.add(address);
                }
            }
        }
        return usable;
    }

    /** The address lines joined with ", ", or the feature name when there are none. */
    private static String describe(Address address) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        return text.length() > 0 ? text.toString() : address.getFeatureName();
    }
}
