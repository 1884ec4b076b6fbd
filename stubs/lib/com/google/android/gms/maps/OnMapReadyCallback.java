/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps is served only for AndroidX
 * here): receives the map from SupportMapFragment.getMapAsync.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
