/*
 * Drives MainActivity under Robolectric to check the qibla screens. setUp registers an
 * accelerometer and a magnetometer and turns GPS on. Each test then grants or withholds location
 * permission, may plant a last known fix at Jerusalem, and starts the activity through start(),
 * which chooses whether the phone reports a compass. readCompass feeds a matching pair of sensor
 * events for a chosen heading, and the compass test reads the fragment's private results through
 * TestSupport.field. The permission and location-off flows are checked through dialogs, toasts,
 * permission requests and started intents, and the map flow reads back the GoogleMap that the map
 * view hands out.
 */
package org.norrano.tech.newbildqibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrano.tech.newbildqibla.fragments.CompassFragment;
import org.norrano.tech.newbildqibla.fragments.CompassToMapFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The qibla compass and the qibla map, started from MainActivity on a phone with or without a
 * compass.
 */
@RunWith(RobolectricTestRunner.class)
public class QiblaTest {
    /**
     * Fine location comes first: the tests expect it as the first requested permission and use
     * LOCATION[0] for the rationale flag.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Application app;
    private LocationManager locationManager;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Registering both sensors lets the activity find an accelerometer and a magnetic sensor,
        // and sendSensorEventToListeners later reaches whatever listeners the app registers for
        // them.
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
        // GPS starts enabled, and locationOffOffersTheLocationSettings turns it and the network
        // provider off to reach the settings dialog.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * These are the same coordinates the map test expects for the user marker. From here the
     * bearing to Mecca is about 157 degrees, the value the compass test checks.
     */
    private static Location jerusalem(String provider) {
        Location location = new Location(provider);
        location.setLatitude(31.7767);
        location.setLongitude(35.2345);
        return location;
    }

    private MainActivity start(boolean compass) {
        // The compass feature flag picks the screen: true gives the CompassFragment, and false
        // gives the CompassToMapFragment, as compassOf and the map test expect.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, compass);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the main looper runs work posted during setup, such as the getMapAsync
        // callback, so its results exist before a test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static CompassFragment compassOf(MainActivity activity) {
        // The cast makes a test fail with ClassCastException if the container holds the map
        // fragment instead.
        return (CompassFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A phone lying flat, its top pointing the given number of degrees east of magnetic north. */
    private void readCompass(double heading) {
        double north = Math.toRadians(heading);
        // Gravity along +z means the screen faces up. The field has a 20-unit horizontal part
        // pointing north and a -40 part pointing down. North in device axes lies the heading's
        // number of degrees counter-clockwise from the top, so for 90 the field is (-20, 0, -40):
        // north is to the left and the top faces east. Both events are sent so the app has a fresh
        // pair to compute azimuth from.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0, 0, 9.81f}).build());
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[]{(float) (-20 * Math.sin(north)), (float) (20 * Math.cos(north)), -40}).build());
    }

    @Test
    public void compassPointsToTheQiblaAndTurnsTheDialWithEachReading() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, jerusalem(LocationManager.GPS_PROVIDER));
        MainActivity activity = start(true);
        CompassFragment compass = compassOf(activity);
        View arrow = activity.findViewById(R.id.imgQiblaDirTip);
        View dial = activity.findViewById(R.id.imgBg);

        assertEquals(View.VISIBLE, arrow.getVisibility());
        // finalResult, the bearing from the fix to Mecca, is already set once start returns,
        // before any sensor reading.
        assertEquals(157.0, (Float) TestSupport.field(compass, "finalResult"), 1.0);

        readCompass(90);
        assertEquals(90.0, (Float) TestSupport.field(compass, "currentAzimuth"), 0.5);
        Animation first = dial.getAnimation();
        assertNotNull(first);
        // The arrow's target angle is bearing minus heading: 157 - 90 = 67 degrees clockwise from
        // the phone's top. TestSupport.field looks only at fields declared by the object's own
        // class, so this expects a plain RotateAnimation.
        assertEquals(157.0 - 90.0, (Float) TestSupport.field(arrow.getAnimation(), "mToDegrees"), 1.0);
        readCompass(200);
        assertEquals(200.0, (Float) TestSupport.field(compass, "currentAzimuth"), 0.5);
        // A second reading at 200 must give the dial a new animation object rather than reuse the
        // first.
        assertNotSame(first, dial.getAnimation());
        assertEquals(View.VISIBLE, arrow.getVisibility());
    }

    @Test
    public void noFixKeepsTheArrowHidden() {
        shadowOf(app).grantPermissions(LOCATION);
        MainActivity activity = start(true);
        // Without a last known location there is no bearing, so the arrow stays gone even after a
        // sensor reading.
        readCompass(10);
        assertEquals(View.GONE, activity.findViewById(R.id.imgQiblaDirTip).getVisibility());
    }

    @Test
    public void locationOffOffersTheLocationSettings() {
        shadowOf(app).grantPermissions(LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = start(true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button listener runs through a message posted to the main looper, so the
        // looper is drained before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void grantedPermissionSetsTheCompassUpAgain() {
        // Permission is not granted here, so the arrow starts gone and the activity is expected to
        // ask for it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, jerusalem(LocationManager.GPS_PROVIDER));
        MainActivity activity = start(true);
        View arrow = activity.findViewById(R.id.imgQiblaDirTip);
        assertEquals(View.GONE, arrow.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // The grant is recorded on the application before the result is delivered, so the
        // permission state and the result array both say granted.
        shadowOf(app).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, arrow.getVisibility());
    }

    @Test
    public void rationaleDialogComesBeforeTheRequestWhenDue() {
        // With the rationale flag set for fine location, the test expects an explaining dialog and
        // no request until its positive button, tinted holo orange dark, is clicked.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        MainActivity activity = start(true);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getColor(android.R.color.holo_orange_dark), ok.getCurrentTextColor());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LOCATION[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void deniedPermissionToastsAndClosesOrOpensTheAppSettings() {
        MainActivity activity = start(true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // Denial while a rationale is still due should bring a toast and finish the activity.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(app.getString(R.string.toast_location_permission_required), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // Denial with no rationale due: a fresh activity is expected to finish and open the app's
        // details settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], false);
        MainActivity second = start(true);
        request = shadowOf(second).getLastRequestedPermission();
        second.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertTrue(second.isFinishing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void mapShowsMeccaTheUserAndABlackLineBetween() {
        shadowOf(app).grantPermissions(LOCATION);
        // Only the passive provider carries the fix here, and the map must still show the user at
        // Jerusalem.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, jerusalem(LocationManager.PASSIVE_PROVIDER));
        MainActivity activity = start(false);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CompassToMapFragment);

        // getMap returns the same GoogleMap that getMapAsync hands to the fragment, and the idle
        // in start has already run that callback.
        GoogleMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
        LatLng user = new LatLng(31.7767, 35.2345);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        // The test expects exactly two markers in this order: Mecca first, then the user.
        assertEquals(2, map.getMarkers().size());
        Marker mecca = map.getMarkers().get(0);
        assertEquals("Mecca", mecca.getTitle());
        assertEquals(new LatLng(21.422487, 39.826206), mecca.getPosition());
        assertEquals("My location", map.getMarkers().get(1).getTitle());
        assertEquals(user, map.getMarkers().get(1).getPosition());
        Polyline line = map.getPolylines().get(0);
        assertEquals(Color.BLACK, line.getColor());
        assertEquals(2, line.getPoints().size());
        assertEquals(user, map.getCameraTarget());
        // Target and zoom show the camera was moved by a fixed-zoom update on the user. A bounds
        // update would aim at the centre of the bounds and leave the zoom at its starting 0.
        assertEquals(15f, map.getCameraZoom(), 0f);
    }
}
