// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps SDK for Android).
// This is a small stand-in written for this project, not the real library: a marker only
// records what the app set on it.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}
