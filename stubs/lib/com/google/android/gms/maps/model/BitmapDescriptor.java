/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps is served only for AndroidX
 * here): the image of a marker; the app only declares a field of this type.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private BitmapDescriptor() {
    }
}
