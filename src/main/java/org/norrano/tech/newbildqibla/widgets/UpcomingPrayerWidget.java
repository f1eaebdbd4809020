/*
 * Shows the first of today's six prayer times that is still ahead in every placed widget. onUpdate
 * reads the six times from the shared PrayerTimeManager and scans them in day order. It writes one
 * name and one HH:mm time into a single RemoteViews that each given widget id receives. onReceive
 * turns an update broadcast that carries no ids into an update of all placed instances. onDisabled
 * stops the AppWidgetAlarm once the last instance is gone.
 */
package org.norrano.tech.newbildqibla.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.norrano.tech.newbildqibla.R;
import org.norrano.tech.newbildqibla.utilities.PrayerTimeManager;

/**
 * Home-screen widget showing the name and time of the next of today's six prayers, or Fajr once
 * Isha has passed.
 */
public class UpcomingPrayerWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The widget alarm's update names no widget ids, so every placed widget is updated.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                && !intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The ids come from the manager for this provider's ComponentName, so with no widget
            // placed the array is empty and nothing is updated.
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, UpcomingPrayerWidget.class)));
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        PrayerTimeManager prayerTimeManager = PrayerTimeManager.getInstance();
        Calendar[] times = {prayerTimeManager.getPrayerOneTime(), prayerTimeManager.getPrayerTwoTime(),
                prayerTimeManager.getPrayerThreeTime(), prayerTimeManager.getPrayerFourTime(),
                prayerTimeManager.getPrayerFiveTime(), prayerTimeManager.getPrayerSixTime()};
        // Kept index-aligned with times, so names[i] labels times[i].
        int[] names = {R.string.time_for_Fajr_prayer_begins, R.string.sunrise, R.string.noon_prayer_time,
                R.string.afternoon_prayer_time, R.string.maghrib_prayer_time, R.string.evening_prayer_time};
        // Stays 0 when no time is after now, so after Isha the widget shows index 0 and the value
        // of times[0].
        int next = 0;
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < times.length; i++) {
            // after is strict, so a time equal to now counts as passed. At 08:00 Fajr and sunrise
            // are past, and Zuhr at index 2 is chosen.
            if (times[i].after(now)) {
                next = i;
                break;
            }
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_upcoming_prayer);
        views.setTextViewText(R.id.tvWidgetPrayerName, context.getString(names[next]));
        views.setTextViewText(R.id.tvWidgetPrayerTime, new SimpleDateFormat("HH:mm", Locale.getDefault()).format(times[next].getTime()));
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // With no widget left, the alarm that triggers these updates has nothing to refresh.
        new AppWidgetAlarm(context).stopAlarm();
    }
}
