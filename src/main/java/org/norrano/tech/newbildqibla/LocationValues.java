package org.norrano.tech.newbildqibla;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

/**
 * Fixed places used by the qibla screens.
 */
public class LocationValues {

    public LocationValues(Context context) {
    }

    /**
     * The Kaaba, the same point that CompassFragment computes the bearing to.
     */
    public LatLng getMeccaPoints() {
        return new LatLng(21.422487, 39.826206);
    }
}
