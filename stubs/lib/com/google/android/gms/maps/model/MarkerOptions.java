/*
 * Stand-in for Google Maps' MarkerOptions (play-services-maps is served only for AndroidX here):
 * where GoogleMap.addMarker puts a marker.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
