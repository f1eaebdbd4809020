// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK for Android).
// This is a small stand-in written for this project, not the real library: it only holds where
// the update moves the camera. A newLatLngZoom update has a target and a zoom; a newLatLngBounds
// update has the centre of the bounds as target and NaN as zoom (the stand-in map keeps its
// current zoom, since it does not compute one from the view size).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public LatLng getTarget() {
        return target;
    }

    /** The requested zoom, or Float.NaN for a bounds update. */
    public float getZoom() {
        return zoom;
    }
}
