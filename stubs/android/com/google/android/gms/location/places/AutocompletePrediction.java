// Stand-in for Google Play services' AutocompletePrediction: keeps what it is given; no Google service is involved.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The matched-text style is not applied: the text comes back plain. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }
}
