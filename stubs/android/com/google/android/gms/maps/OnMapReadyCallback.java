// Stand-in for Google Maps' OnMapReadyCallback: keeps what it is given, without rendering.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
