/*
 * Launches MainActivity once on a simulated 360 by 640 dp xhdpi phone with a compass, location
 * permission granted and a GPS fix at Jerusalem. It then waits up to ten seconds for the
 * activity's ad fetch to fill the app database's ad table. After draining the main looper it
 * prints how many ads were stored, draws the window's decor view into a bitmap with native
 * graphics and writes it as a PNG, printing the file's path. It asserts nothing, so it fails only
 * on an exception.
 */
package org.norrano.tech.newbildqibla;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app as its launcher does, on Robolectric as the device: a phone with a compass, its
 * location on at Jerusalem. With the stand-in ad server running, MainActivity's ad fetch reaches
 * it. Saves a picture of the main screen and prints its path. Not a test: run it by name
 * (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Log output goes to standard output so the app's log lines appear beside the printed
        // results.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location jerusalem = new Location(LocationManager.GPS_PROVIDER);
        jerusalem.setLatitude(31.7767);
        jerusalem.setLongitude(35.2345);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, jerusalem);
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));

        // setup() takes the activity through create, start, resume and a layout pass, which gives
        // the decor view the size used below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the ad fetch answers on OkHttp's thread
        long end = System.currentTimeMillis() + 10000;
        // This polls every 100 ms. If the table stays empty past the deadline, the run carries on
        // anyway and reports 0 ads.
        while (System.currentTimeMillis() < end && App.getInstance().getAppDB().daoAdItemAccess().getAllAdItems().isEmpty()) {
            Thread.sleep(100);
        }
        // Runs main-thread work posted by the fetch's response and by setup before counting and
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("ads stored from the ad server: " + App.getInstance().getAppDB().daoAdItemAccess().getAllAdItems().size());

        View decor = activity.getWindow().getDecorView();
        // At xhdpi one dp is two pixels, so the 360 by 640 dp screen gives a bitmap of about 720
        // by 1280 pixels. ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist.
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("main screen saved: " + file);
    }
}
