// Stand-in for com.google.android.gms.maps.MapsInitializer (Google Maps SDK for Android).
// This is a small stand-in written for this project, not the real library: there is nothing to
// initialise, so it always reports success.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0 (ConnectionResult.SUCCESS). */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
