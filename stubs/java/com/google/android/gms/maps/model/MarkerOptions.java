// Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Maps SDK for Android).
// This is a small stand-in written for this project, not the real library.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
