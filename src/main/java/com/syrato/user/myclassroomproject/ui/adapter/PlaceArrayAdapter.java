/*
 * Feeds an AutoCompleteTextView with place predictions. The filter's worker thread asks the Places
 * GeoDataApi about the typed text and blocks until it answers; the UI thread then swaps the result
 * into resultList. getCount and getItem read resultList rather than ArrayAdapter's own storage, so
 * items change only through the filter. The GoogleApiClient is set after construction and may be
 * null.
 */
package com.syrato.user.myclassroomproject.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Address suggestions for an AutoCompleteTextView, asked from Places as the user types. Without a
 * connected client there are no suggestions.
 */
public class PlaceArrayAdapter extends ArrayAdapter<PlaceArrayAdapter.PlaceAutocomplete> implements Filterable {

    /**
     * Longest wait for one prediction request before await gives up.
     */
    private static final long TIMEOUT_SECONDS = 60;

    private final LatLngBounds bounds;
    private final AutocompleteFilter placeFilter;
    private GoogleApiClient googleApiClient;
    /**
     * Replaced whole by publishResults on the UI thread, never edited in place.
     */
    private List<PlaceAutocomplete> resultList = new ArrayList<>();

    public PlaceArrayAdapter(Context context, int resource, LatLngBounds bounds, AutocompleteFilter filter) {
        super(context, resource);
        this.bounds = bounds;
        this.placeFilter = filter;
    }

    public void setGoogleApiClient(GoogleApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public PlaceAutocomplete getItem(int position) {
        return resultList.get(position);
    }

    /** Runs on the filter's worker thread, so it may wait for the answer. */
    private List<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        List<PlaceAutocomplete> predictions = new ArrayList<>();
        // Copied to a local so that a setGoogleApiClient call from another thread cannot swap it
        // between the null check and the request.
        GoogleApiClient client = googleApiClient;
        if (client == null) {
            return predictions;
        }
        AutocompletePredictionBuffer buffer = Places.GeoDataApi
                .getAutocompletePredictions(client, constraint.toString(), bounds, placeFilter)
                .await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // On a failed or timed-out request the list stays empty, but the buffer is still released
        // below.
        if (buffer.getStatus().isSuccess()) {
            for (AutocompletePrediction prediction : buffer) {
                // Passing null to getFullText applies no styling to the matched text.
                predictions.add(new PlaceAutocomplete(prediction.getPlaceId(), prediction.getFullText(null)));
            }
        }
        // The buffer must be released after reading, whatever its status, or its data stays held.
        buffer.release();
        return predictions;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint yields an empty list without calling Places.
                List<PlaceAutocomplete> predictions = constraint == null
                        ? new ArrayList<>() : getPredictions(constraint);
                FilterResults results = new FilterResults();
                results.values = predictions;
                results.count = predictions.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                resultList = (List<PlaceAutocomplete>) results.values;
                // Zero results report the data as invalid rather than changed, telling the list
                // there is nothing to show.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /** One suggestion: the place's id and the text shown (and put in the field when picked). */
    public class PlaceAutocomplete {

        public CharSequence placeId;
        public CharSequence description;

        PlaceAutocomplete(CharSequence placeId, CharSequence description) {
            this.placeId = placeId;
            this.description = description;
        }

        @Override
        public String toString() {
            // AutoCompleteTextView turns a picked item into text through toString, so description
            // must be non-null.
            return description.toString();
        }
    }
}
