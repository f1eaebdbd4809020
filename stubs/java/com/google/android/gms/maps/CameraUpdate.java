// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK for Android).
// This is a small stand-in written for this project, not the real library: it only holds what
// the update asks for. A newLatLngZoom update has a target and a zoom; a newLatLngBounds update
// has bounds, padding and a target at the centre of the bounds, and its zoom is NaN (the stand-in
// map keeps its current zoom, since it does not compute one from the view size).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    public LatLng getTarget() {
        return target;
    }

    /** The requested zoom, or Float.NaN for a bounds update. */
    public float getZoom() {
        return zoom;
    }

    /** The requested bounds, or null for a newLatLngZoom update. */
    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
