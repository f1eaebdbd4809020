// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Maps SDK for Android).
// This is a small stand-in written for this project, not the real library.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
