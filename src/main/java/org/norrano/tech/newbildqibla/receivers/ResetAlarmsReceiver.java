/*
 * Calls PrayerAlarmsManager.setAllPrayerAlarms on each broadcast it receives, after logging the
 * receipt under the ###ALARMS tag.
 */
package org.norrano.tech.newbildqibla.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.norrano.tech.newbildqibla.utilities.PrayerAlarmsManager;

public class ResetAlarmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("###ALARMS", "RECEIVED");
        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(context);
    }
}
