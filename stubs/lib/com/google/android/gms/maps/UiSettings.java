/*
 * Stand-in for Google Maps' UiSettings (play-services-maps is served only for AndroidX here): the
 * map's own buttons, which this map does not draw; the switches are accepted and ignored.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
