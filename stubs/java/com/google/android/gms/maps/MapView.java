// Stand-in for com.google.android.gms.maps.MapView (Google Maps SDK for Android).
// This is a small stand-in written for this project, not the real library: it renders no map,
// only a plain light-blue background, and holds one GoogleMap that records what the app draws.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final int BACKGROUND_COLOR = 0xFFB3E5FC;

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(BACKGROUND_COLOR);
    }

    // Lifecycle calls: nothing to do in the stand-in.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /**
     * Posts the callback to the main thread, so it runs after the caller returns, and hands it
     * this view's single GoogleMap.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * Not part of the real API: it exists for reading back what the app drew. Returns the same
     * GoogleMap that getMapAsync hands out.
     */
    public GoogleMap getMap() {
        return map;
    }
}
