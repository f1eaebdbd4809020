/*
 * Shows a compass dial that turns with the device heading and an arrow pointing toward the Kaaba.
 * fetchGPS computes the great-circle bearing from the current position to the Kaaba once and keeps
 * it in finalResult. After that, each azimuth from Compass rotates the dial by the negated heading
 * and the arrow by the bearing minus the heading. onCreateView must find both images before
 * setupCompass runs, because fetchGPS changes the arrow's visibility. Location permission is
 * requested after setup: a grant rebuilds the compass, and a refusal closes the activity.
 */
package org.norrano.tech.newbildqibla.fragments;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.norrano.tech.newbildqibla.R;
import org.norrano.tech.newbildqibla.permissionhandlerlibrary.PermissionHelper;
import org.norrano.tech.newbildqibla.sensors.Compass;
import org.norrano.tech.newbildqibla.sensors.GPSTracker;

public class CompassFragment extends Fragment {

    private ImageView imageDial;
    /**
     * Last heading passed to adjustDial, in degrees; it is the start angle of the next dial
     * rotation, so each animation continues from where the previous one stopped.
     */
    private float currentAzimuth;
    private Compass compass;
    /**
     * Bearing to the Kaaba in degrees clockwise from north, from 0 up to but not including 360. It
     * stays 0 until fetchGPS gets a usable fix, and 0 keeps the arrow hidden in adjustArrow.
     */
    private float finalResult;
    private ImageView arrowViewQiblat;

    //Permission
    PermissionHelper permissionHelper;

    //Location
    GPSTracker gps;

    SharedPreferences prefs ;

    public CompassFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // permission helper
        permissionHelper = new PermissionHelper(this);

        //initialize GPS
        gps = new GPSTracker(getContext());

        prefs = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);

        // Keeps the screen awake; the flag is added to the activity's window, not to this
        // fragment's view, and nothing here clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStart() {
        super.onStart();
        // compass is created in onCreateView, so these null checks skip starting and stopping the
        // sensor when setupCompass has not run.
        if (compass != null) {
            compass.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (compass != null) {
            compass.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (compass != null) {
            compass.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (compass != null) {
            compass.stop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_compass, container, false);

        imageDial = view.findViewById(R.id.imgBg);
        arrowViewQiblat = view.findViewById(R.id.imgQiblaDirTip);
        arrowViewQiblat.setVisibility(View.INVISIBLE);
        arrowViewQiblat.setVisibility(View.GONE);
        // setupCompass runs only after arrowViewQiblat is found, because fetchGPS sets its
        // visibility. Permissions are requested after the compass exists.
        setupCompass();
        requestPermissions();
        return view;
    }


    /**
     * Reads the position, then makes a new Compass whose listener turns the dial first and the
     * arrow second for each reported azimuth. A permission grant calls this again, which replaces
     * the earlier Compass object.
     */
    private void setupCompass() {
        fetchGPS();
        compass = new Compass(getContext());
        Compass.CompassListener cl = new Compass.CompassListener() {
            @Override
            public void onNewAzimuth(float azimuth) {
                adjustDial(azimuth);
                adjustArrow(azimuth);
            }
        };
        compass.setListener(cl);

    }

    /**
     * Creates a fresh GPSTracker. When it can give a location, the Kaaba bearing is stored in
     * finalResult. Otherwise the tracker's settings prompt is shown and the arrow is hidden.
     */
    public void fetchGPS() {

        // fetching GPS params
        gps = new GPSTracker(getContext());
        if (gps.canGetLocation()) {
            double la = gps.getLatitude();
            double lo = gps.getLongitude();
            // A position within 0.001 degrees of both latitude 0 and longitude 0 is treated as no
            // usable fix, so the arrow is hidden and finalResult keeps its previous value.
            if (Math.abs(la) < 0.001 && Math.abs(lo) < 0.001) {
                arrowViewQiblat.setVisibility(View.INVISIBLE);
                arrowViewQiblat.setVisibility(View.GONE);
            } else {
                // initial bearing from the user's position to the Kaaba
                double kaabaLat = Math.toRadians(21.422487);
                double latitude = Math.toRadians(la);
                double longitudeDifference = Math.toRadians(39.826206 - lo);
                double y = Math.sin(longitudeDifference) * Math.cos(kaabaLat);
                double x = Math.cos(latitude) * Math.sin(kaabaLat) - Math.sin(latitude) * Math.cos(kaabaLat) * Math.cos(longitudeDifference);
                // atan2 gives -180 to 180 degrees, and adding 360 then taking the remainder maps
                // that to 0..360, so -90 becomes 270. Example: a user at latitude 0 on the Kaaba's
                // meridian gets longitudeDifference 0, y 0 and x = sin(kaabaLat) > 0, so the
                // bearing is 0, due north.
                finalResult = (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
                arrowViewQiblat.setVisibility(View.VISIBLE);
            }
        } else {
            gps.showSettingsAlert();
            arrowViewQiblat.setVisibility(View.INVISIBLE);
            arrowViewQiblat.setVisibility(View.GONE);
        }
    }

    public void adjustDial(float azimuth) {
        // The dial turns by minus the heading around its centre, so its north mark keeps facing
        // north; a heading of 90 (east) leaves the dial turned -90 degrees.
        Animation an = new RotateAnimation(-currentAzimuth, -azimuth,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        currentAzimuth = azimuth;

        an.setDuration(500);
        an.setRepeatCount(0);
        // fillAfter holds the end angle after the 500 ms animation instead of snapping the image
        // back to its layout rotation.
        an.setFillAfter(true);

        imageDial.startAnimation(an);
    }

    public void adjustArrow(float azimuth) {
        float qiblaD=finalResult + (-currentAzimuth);
        // The arrow ends at the bearing minus the heading, relative to the top of the device: with
        // finalResult 292 and azimuth 90 it is drawn at 202 degrees.
        Animation an = new RotateAnimation(qiblaD, finalResult - azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentAzimuth = azimuth;
        an.setDuration(500);
        an.setRepeatCount(0);
        an.setFillAfter(true);
        arrowViewQiblat.startAnimation(an);
        // The arrow shows only for a strictly positive bearing, so an unset finalResult of 0, or
        // an exact due-north bearing, hides it on every azimuth update.
        if (finalResult > 0.0f) {
            arrowViewQiblat.setVisibility(View.VISIBLE);
        } else {
            arrowViewQiblat.setVisibility(View.INVISIBLE);
            arrowViewQiblat.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for fine and coarse location through PermissionHelper. On a grant, the compass is
     * rebuilt so fetchGPS can read a position. On a denial, a toast is shown and the activity
     * finishes. On never-ask-again, the activity finishes and the app's settings screen is opened.
     */
    private void requestPermissions() {
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .setDialogPositiveButtonColor(android.R.color.holo_orange_dark)
                .onSuccess(new Runnable() {
                    @Override
                    public void run() {
                        setupCompass();
                    }
                })
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), R.string.toast_location_permission_required, Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                })
                .onNeverAskAgain(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                        permissionHelper.startApplicationSettingsActivity();
                    }
                })
                .run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer on to permissionHelper, the object holding the callbacks
        // registered in requestPermissions.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
