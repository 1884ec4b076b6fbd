/*
 * Stand-in for Google Maps' Marker (play-services-maps is served only for AndroidX here): a pin on
 * the map at a position. Its anchor and info window only matter to a real map's rendering, so they
 * are accepted and ignored.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setAnchor(float anchorU, float anchorV) {
    }

    public void showInfoWindow() {
    }
}
