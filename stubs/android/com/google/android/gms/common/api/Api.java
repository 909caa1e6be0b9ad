// Stand-in for Google Play services' Api: keeps what it is given; no Google service is involved.
package com.google.android.gms.common.api;

/** Names an API a GoogleApiClient is built with (e.g. Places.GEO_DATA_API). */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
