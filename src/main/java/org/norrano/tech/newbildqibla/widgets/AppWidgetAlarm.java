package org.norrano.tech.newbildqibla.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * This class is responsible for starting and stopping the alarm, which updates the widget periodically.
 */
public class AppWidgetAlarm {
    /**
     * Request code of the PendingIntent; startAlarm and stopAlarm must pass the same value or the
     * cancel will not find the alarm.
     */
    private final int ALARM_ID = 1500;
    private final int INTERVAL_MILLIS  = 10000; //After every 10 sec
    private Context mContext;

    public AppWidgetAlarm(Context context) {
        this.mContext = context;
    }


    /**
     * Sets up a repeating alarm which updates the widget every 10 seconds.
     */
    public void startAlarm() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, INTERVAL_MILLIS);
        Intent intent = new Intent();
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // The class name is built from the runtime package name, e.g. "org.norrano.tech.newbildqibla"
        // gives "org.norrano.tech.newbildqibla.widgets.UpcomingPrayerWidget".
        intent.setComponent(new ComponentName(mContext.getPackageName(), mContext.getPackageName() + ".widgets.UpcomingPrayerWidget"));

        PendingIntent pIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pIntent = PendingIntent.getBroadcast(mContext, ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            pIntent = PendingIntent.getBroadcast(mContext, ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Inexact repeating lets the system batch deliveries, so ticks may come later than
            // every 10 seconds; RTC does not wake a sleeping device.
            alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), INTERVAL_MILLIS, pIntent);
        }
    }

    /**
     * Cancels the alarm which updates the widget every so often.
     */
    public void stopAlarm() {
        // Must match the intent used in startAlarm so the same PendingIntent is cancelled
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // Intent flags are not compared when matching PendingIntents, so omitting the
        // stopped-packages flag still matches.
        intent.setComponent(new ComponentName(mContext.getPackageName(), mContext.getPackageName() + ".widgets.UpcomingPrayerWidget"));

        PendingIntent pIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pIntent = PendingIntent.getBroadcast(mContext, ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            pIntent = PendingIntent.getBroadcast(mContext, ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
    }
}
