/*
 * Shows a hybrid map with one marker at the user's last known position and one at Mecca, joined by
 * a straight black line. findViews drives the MapView by hand, forwarding onCreate and onResume to
 * it, and onDestroyView forwards onDestroy. Drawing happens in the getMapAsync callback. It needs
 * a location permission and a last known location from the passive provider; without both, the map
 * stays empty. Mecca's coordinates come from LocationValues and are read by addMarker and
 * drawLine.
 */
package org.norrano.tech.newbildqibla.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.norrano.tech.newbildqibla.App;
import org.norrano.tech.newbildqibla.LocationValues;
import org.norrano.tech.newbildqibla.R;

public class CompassToMapFragment extends Fragment {
    // Mecca latitude & longitude
    private LatLng meccaPoints;
    // google map
    private GoogleMap map;
    //map View
    private MapView mapView;
    // user location location lat & lng
    private LatLng userLocationLatLng;
    // mecca location class
    private LocationValues loc;
    // location manager class which manages GPS sensor
    LocationManager locationManager;
    // object which store user location info
    private Location userLocation;

    public CompassToMapFragment() {
        //empty constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compass_to_map, container, false);
        findViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // MapView needs its host's lifecycle calls forwarded; this pairs with the onCreate and
        // onResume calls made in findViews.
        mapView.onDestroy();
    }

    private void findViews(View view, Bundle savedInstanceState) {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        mapView = view.findViewById(R.id.map);
        // The saved state is handed to the MapView so it can restore itself. It is resumed at once
        // because this fragment forwards no onResume of its own.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                // Either fine or coarse permission is enough; without either, the callback only
                // sets the map type and draws nothing.
                if (ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The passive provider only reports locations already obtained through other
                    // requests and starts no fix of its own; a null result leaves the map without
                    // markers.
                    userLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    if (userLocation != null) {
                        userLocationLatLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocationLatLng, 1));
                        map.getUiSettings().setZoomControlsEnabled(true);
                        // clear removes markers and lines from any earlier callback before the two
                        // markers and the line are added again. The zoom-1 camera move above is
                        // replaced by the zoom-15 move below.
                        map.clear();
                        // Add a marker for each location
                        addMarker();
                        // Draw a line between each set of locations
                        drawLine();
                        // move camera
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(userLocationLatLng, 15));
                    }
                }
            }
        });

        loc = new LocationValues(getActivity());
        // addMarker and drawLine position their items with meccaPoints, so it must be set before
        // the map callback draws.
        meccaPoints = loc.getMeccaPoints();

        try {
            // A failure to initialise the maps library is only logged and does not stop the
            // fragment.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            Log.e("Address Map", "Could not initialize google play", e);
        }
    }

    private void addMarker() {
        MarkerOptions mecca_marker = new MarkerOptions().position(meccaPoints);
        map.addMarker(mecca_marker).setTitle("Mecca");

        MarkerOptions my_location_marker = new MarkerOptions().position(userLocationLatLng);
        map.addMarker(my_location_marker).setTitle("My location");
    }

    private void drawLine() {
        map.addPolyline(new PolylineOptions()
                .add(meccaPoints, userLocationLatLng)
                .width(5)
                .color(Color.BLACK));
    }

    /**
     * Builds bounds from the user's position alone and animates the camera to fit them, with
     * padding of 42% of the screen width on each side. On a 1080-pixel-wide screen that is (int)
     * 453.6 = 453 pixels.
     */
    private void zoomToFitAllMarkersOnMap() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(userLocationLatLng);
        LatLngBounds bounds = builder.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (width * 0.42); // offset from edges of the map
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
        map.animateCamera(cu);
    }
}
