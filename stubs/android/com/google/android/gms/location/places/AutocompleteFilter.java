// Stand-in for Google Play services' AutocompleteFilter: keeps what it is given; no Google service is involved.
package com.google.android.gms.location.places;

/** Only named in signatures: the app passes null, so no filter is applied. */
public final class AutocompleteFilter {
}
