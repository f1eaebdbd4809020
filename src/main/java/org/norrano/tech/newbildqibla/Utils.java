/*
 * Holds static helpers shared across screens: a compass-feature check, a network check, a
 * notification reset and a fixed list of place names with a lookup of a name's position. The place
 * list lives in one static field that is filled on first request and then reused, so every caller
 * sees the same list instance and the same order. The notification reset reads and writes a
 * preference flag, so its channel deletion runs only on the first call that reaches it.
 */
package org.norrano.tech.newbildqibla;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;

public class Utils {
    /**
     * Filled lazily by getCitiesList. Its order fixes the positions returned by
     * getCityPositionByName, so inserting or reordering entries shifts every position already
     * handed out.
     */
    private static List<String> citiesList = new ArrayList<>();

    /**
     * Reports only whether the package manager declares the compass feature, without querying any
     * sensor. The debug log line is written only in the available branch.
     */
    public static boolean checkSensors(Context context) {
        boolean isSupported;
        PackageManager packageManager = context.getPackageManager();
        boolean isCompassAvailable = packageManager
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        if (!isCompassAvailable)
        {
            isSupported = false;
        } else {

            System.out.println(Log.d("checkSensors", "compass available."));

            isSupported = true;
        }

        return isSupported;
    }

    /**
     * Uses the application context from App.getInstance() rather than a caller's context. Returns
     * false when there is no active network, where getActiveNetworkInfo gives null, or when the
     * active one is not connected.
     */
    public static boolean isConnected() {
        ConnectivityManager currentManager = (ConnectivityManager) App.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = currentManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) return true;
        else return false;
    }

    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager == null){
            return;
        }
        // Every call cancels all of this app's shown notifications, even after the one-time
        // channel cleanup is done.
        notificationManager.cancelAll();

        // Old channels are deleted only once per install
        if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.IS_CLEARED_CHANNELS)) {
            return;
        }
        // Channel deletion needs API 26. On older devices the loop is skipped, but the flag below
        // is still set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Deletes the channels whose ids are the strings "0" through "9"; other ids are left
            // alone.
            for (int i = 0; i < 10; i++) {
                notificationManager.deleteNotificationChannel(String.valueOf(i));
            }
        }
        AppSharedPreference.setBooleanSharedPrefrence(PrefsConstant.IS_CLEARED_CHANNELS, true);

    }

    /**
     * Adds the entries only when the list is empty, so repeated calls return the same filled list
     * without duplicating it. The returned list is the shared field itself, not a copy.
     */
    public static List<String> getCitiesList(){
        if(citiesList.isEmpty()){
            citiesList.add("القدس");
            citiesList.add("البعينة نجيدات");
            citiesList.add("الناصرة");
            citiesList.add("اذنا");
            citiesList.add("اريحا");
            citiesList.add("الخليل");
            citiesList.add("الرملة");
            citiesList.add("الطيبة");
            citiesList.add("الطيرة");
            citiesList.add("الظاهريه");
            citiesList.add("اللد");
            citiesList.add("اللقية");
            citiesList.add("أم الفحم");
            citiesList.add("باقة الغربية");
            citiesList.add("بيت امر");
            citiesList.add("بيت امر");
            citiesList.add("بيت اولى");
            citiesList.add("بيت عوا");
            citiesList.add("بيت لحم");
            citiesList.add("بير المكسور");
            citiesList.add("بيسان");
            citiesList.add("بئر السبع");
            citiesList.add("تل السبع");
            citiesList.add("تل أبيب");
            citiesList.add("جسر الزرقاء");
            citiesList.add("جنين");
            citiesList.add("حوره");
            citiesList.add("حيفا");
            citiesList.add("خان يونس");
            citiesList.add("دورا");
            citiesList.add("دير البلح");
            citiesList.add("رام الله");
            citiesList.add("راهط");
            citiesList.add("رفح");
            citiesList.add("سخنين");
            citiesList.add("شفاعمرو");
            citiesList.add("شقيب السلام");
            citiesList.add("صفد");
            citiesList.add("طبريا");
            citiesList.add("طمرة");
            citiesList.add("طولكرم");
            citiesList.add("عاره");
            citiesList.add("عرعرة النقب");
            citiesList.add("عكا");
            citiesList.add("غزه");
            citiesList.add("قلقيلية");
            citiesList.add("قلنسوة");
            citiesList.add("كسيفة");
            citiesList.add("كفر قاسم");
            citiesList.add("مخيم الفوار");
            citiesList.add("نابلس");
            citiesList.add("يافا");
            citiesList.add("يطا");
            citiesList.add("قبل القدس بـ 1د");
            citiesList.add("قبل القدس بـ 2د");
            citiesList.add("قبل القدس بـ 3د");
            citiesList.add("بعد القدس بـ 1د");
            citiesList.add("بعد القدس بـ 2د");
            citiesList.add("بعد القدس بـ 3د");
        }
        return citiesList;
    }

    public static int getCityPositionByName(String cityName){
        if(citiesList.isEmpty()) {
            getCitiesList();
        }
        // indexOf returns the first match, or -1 for an absent name (including null), and -1 is
        // mapped to 0. So the third entry added yields 2, while an unknown name yields 0, the same
        // position as the first entry.
        if(getCitiesList().indexOf(cityName) == -1)
            return 0;
        return getCitiesList().indexOf(cityName);

    }

}
