/*
 * Compares PrayerTimeManager's six daily times with the adhan library's own result for Jerusalem.
 * It then checks the offsets the settings add, the alarms PrayerAlarmsManager schedules, the
 * notifications PrayerNotificationReceiver posts, and the widget. Alarms are read back from
 * Robolectric's AlarmManager and keyed by request code: 1 to 6 for the six times, 10, 30, 40, 55
 * and 66 for reminders, 99 at midnight, 100 for the Fajr clock request, 101 to reschedule and 1500
 * for the widget. Preferences are set right before each call, since a changed value shows up in
 * the next computed time.
 */
package org.norrano.tech.newbildqibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;
import android.widget.TextView;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrano.tech.newbildqibla.receivers.PrayerNotificationReceiver;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;
import org.norrano.tech.newbildqibla.utilities.PrayerAlarmsManager;
import org.norrano.tech.newbildqibla.utilities.PrayerTimeManager;
import org.norrano.tech.newbildqibla.widgets.AppWidgetAlarm;
import org.norrano.tech.newbildqibla.widgets.UpcomingPrayerWidget;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Today's prayer times, the alarms scheduled from them, the notifications they post and the
 * upcoming-prayer widget. The wall clock is put at 08:00, after Fajr and sunrise, before Dhuhr.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
    private final TimeZone defaultTimeZone = TimeZone.getDefault();
    /**
     * PrayerTimeManager is a singleton, so this is the same instance the app code uses.
     */
    private final PrayerTimeManager times = PrayerTimeManager.getInstance();
    private App app;
    private AlarmManager alarmManager;

    @Before
    public void setUp() {
        TestSupport.setLocalTimeOfDay(8, 0);
        app = App.getInstance();
        alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultTimeZone);
    }

    /** Today's times for Jerusalem as the library gives them, as HH:mm on the winter clock. */
    private static String[] jerusalemWinterTimes() {
        Calendar today = Calendar.getInstance();
        // Egyptian method, with the Shafi madhab for Asr, at Jerusalem's coordinates.
        CalculationParameters parameters = CalculationMethod.EGYPTIAN.getParameters();
        parameters.madhab = Madhab.SHAFI;
        PrayerTimes prayerTimes = new PrayerTimes(new Coordinates(31.7767, 35.2345),
                new DateComponents(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), parameters);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // A fixed GMT+02:00 zone gives the winter clock with no summer hour. The comparison below
        // holds while the default zone reads the same wall time.
        format.setTimeZone(TimeZone.getTimeZone("GMT+02:00"));
        String[] result = new String[6];
        Date[] dates = {prayerTimes.fajr, prayerTimes.sunrise, prayerTimes.dhuhr, prayerTimes.asr, prayerTimes.maghrib, prayerTimes.isha};
        for (int i = 0; i < 6; i++) {
            result[i] = format.format(dates[i]);
        }
        return result;
    }

    private Calendar[] sixTimes() {
        return new Calendar[]{times.getPrayerOneTime(), times.getPrayerTwoTime(), times.getPrayerThreeTime(),
                times.getPrayerFourTime(), times.getPrayerFiveTime(), times.getPrayerSixTime()};
    }

    private Map<Integer, ScheduledAlarm> alarmsByRequestCode() {
        Map<Integer, ScheduledAlarm> alarms = new HashMap<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            alarms.put(shadowOf(alarm.operation).getRequestCode(), alarm);
        }
        return alarms;
    }

    private static Intent intentOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void sixTimesAreTodaysForJerusalemOnTheWinterClock() {
        String[] expected = jerusalemWinterTimes();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Calendar[] actual = sixTimes();
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], format.format(actual[i].getTime()));
            // Each time must also fall on today's day of the year.
            assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), actual[i].get(Calendar.DAY_OF_YEAR));
        }
    }

    @Test
    public void summerHourAndCityOffsetShiftTheTimes() {
        long winter = times.getPrayerThreeTime().getTimeInMillis();
        AppSharedPreference.setIntegerSharedPrefrence("summerTimesaverINT", 1);
        // summerTimesaverINT 1 adds one hour, 3600000 ms. Setting it back to 0 keeps the city
        // checks relative to winter.
        assertEquals(winter + 60 * 60000, times.getPrayerThreeTime().getTimeInMillis());
        AppSharedPreference.setIntegerSharedPrefrence("summerTimesaverINT", 0);

        AppSharedPreference.setStringSharedPrefrence("SETTING_LOCATION_NAME", "بعد القدس بـ 3د");
        // City entries shift by whole minutes: +3 gives +180000 ms and −2 gives −120000 ms.
        assertEquals(winter + 3 * 60000, times.getPrayerThreeTime().getTimeInMillis());
        AppSharedPreference.setStringSharedPrefrence("SETTING_LOCATION_NAME", "قبل القدس بـ 2د");
        assertEquals(winter - 2 * 60000, times.getPrayerThreeTime().getTimeInMillis());
        // Gaza lies about three quarters of a degree west of Jerusalem
        AppSharedPreference.setStringSharedPrefrence("SETTING_LOCATION_NAME", "غزه");
        assertEquals(winter + 3 * 60000, times.getPrayerThreeTime().getTimeInMillis());
    }

    @Test
    public void advanceMidnightAndAfterHourTimes() {
        AppSharedPreference.setIntegerSharedPrefrence("SETTING_ADVANCE_NOTIFICATION_TIME", 15);
        // A reminder lies its minutes before the prayer: with 15, a prayer at 15:00 gets its
        // reminder at 14:45, 900000 ms earlier.
        assertEquals(times.getPrayerFourTime().getTimeInMillis() - 15 * 60000, times.getPrayerFourAdvanceAlarmTime().getTimeInMillis());
        assertEquals(times.getPrayerOneTime().getTimeInMillis() - 15 * 60000, times.getPrayerOneAdvanceAlarmTime().getTimeInMillis());

        Calendar midnight = times.getMidnightAlarmTime();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), midnight.get(Calendar.DAY_OF_YEAR));
        // Hour plus minute is 0 only when both are 0, so the time is exactly midnight.
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY) + midnight.get(Calendar.MINUTE));
        long inAnHour = times.getAfterHourAlarmTime().getTimeInMillis() - System.currentTimeMillis();
        // Allows 5 s between the call and the clock read.
        assertTrue(Math.abs(inAnHour - 60 * 60000) < 5000);
    }

    @Test
    public void alarmsAreSetForThePrayersAheadWithTheirSoundModes() {
        AppSharedPreference.setStringSharedPrefrence("SETTING_SOUND_SAVED", "4");
        AppSharedPreference.setIntegerSharedPrefrence("SAVED_RADIO_BUTTON_INDEX2", 1);
        AppSharedPreference.setIntegerSharedPrefrence("SAVED_RADIO_BUTTON_INDEX3", 0);
        AppSharedPreference.setIntegerSharedPrefrence("SAVED_RADIO_BUTTON_INDEX4", 2);
        AppSharedPreference.setBooleanSharedPrefrence("SETTING_ADVANCE_NOTIFICATION", true);
        AppSharedPreference.setIntegerSharedPrefrence("SETTING_ADVANCE_NOTIFICATION_TIME", 10);

        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(app);

        Map<Integer, ScheduledAlarm> alarms = alarmsByRequestCode();
        // Fajr, sunrise and the Fajr reminder are past at 08:00
        for (int code : new int[]{1, 2, 10}) {
            assertFalse("alarm " + code, alarms.containsKey(code));
        }
        for (int code : new int[]{3, 4, 5, 6, 30, 40, 55, 66, 99, 101, 1500}) {
            assertTrue("alarm " + code, alarms.containsKey(code));
        }
        Intent zuhr = intentOf(alarms.get(3));
        // Zuhr's alarm fires exactly at Zuhr and carries its name, prayerID 3, the saved sound "4"
        // as an int, and INDEX2 as its sound mode.
        assertEquals(times.getPrayerThreeTime().getTimeInMillis(), alarms.get(3).getTriggerAtMs());
        assertEquals(app.getString(R.string.noon_prayer_time), zuhr.getStringExtra("salahNameUp"));
        assertEquals(3, zuhr.getIntExtra("prayerID", 0));
        assertEquals(4, zuhr.getIntExtra("sounttype", 0));
        assertEquals(1, zuhr.getIntExtra("soundmode", -1));
        // INDEX3 feeds the Asr alarm, code 4, so prayer n+1 takes index n.
        assertEquals(0, intentOf(alarms.get(4)).getIntExtra("soundmode", -1));
        assertEquals(times.getPrayerFiveAdvanceAlarmTime().getTimeInMillis(), alarms.get(55).getTriggerAtMs());
        // Reminders carry sounttype 10000 instead of the chosen sound.
        assertEquals(10000, intentOf(alarms.get(55)).getIntExtra("sounttype", 0));
        assertEquals(times.getMidnightAlarmTime().getTimeInMillis(), alarms.get(99).getTriggerAtMs());

        // a changed sound and sound mode reach the alarm already set
        AppSharedPreference.setStringSharedPrefrence("SETTING_SOUND_SAVED", "6");
        AppSharedPreference.setIntegerSharedPrefrence("SAVED_RADIO_BUTTON_INDEX2", 2);
        // Setting again replaces the alarm with the same request code, so its intent now carries 6
        // and 2.
        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(app);
        zuhr = intentOf(alarmsByRequestCode().get(3));
        assertEquals(6, zuhr.getIntExtra("sounttype", 0));
        assertEquals(2, zuhr.getIntExtra("soundmode", -1));

        // reminders only while enabled with a time
        AppSharedPreference.setIntegerSharedPrefrence("SETTING_ADVANCE_NOTIFICATION_TIME", 0);
        // A time of 0 removes all four reminders even though SETTING_ADVANCE_NOTIFICATION is still
        // true.
        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(app);
        for (int code : new int[]{30, 40, 55, 66}) {
            assertFalse("alarm " + code, alarmsByRequestCode().containsKey(code));
        }
    }

    @Test
    public void fajrAlarmClockRequestIsScheduledAtMidnightWithTheOffsetTime() throws Exception {
        AppSharedPreference.setBooleanSharedPrefrence("SETTING_SWITCH_PRAYER_ONE_ALARM", true);
        AppSharedPreference.setBooleanSharedPrefrence("SETTING_PRAYER_ONE_BEFORE", true);
        AppSharedPreference.setIntegerSharedPrefrence("SETTING_PRAYER_ONE_TIME_MINUTE", 30);

        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(app);

        ScheduledAlarm alarm = alarmsByRequestCode().get(100);
        Calendar expected = times.getPrayerOneTime();
        // 30 minutes before Fajr: a Fajr at 04:30 makes the intent ask for 04:00.
        expected.add(Calendar.MINUTE, -30);
        Intent intent = intentOf(alarm);
        assertEquals(AlarmClock.ACTION_SET_ALARM, intent.getAction());
        assertEquals(expected.get(Calendar.HOUR_OF_DAY), intent.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(expected.get(Calendar.MINUTE), intent.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        // The request fires at the midnight alarm time, not at the Fajr time.
        assertEquals(times.getMidnightAlarmTime().getTimeInMillis(), alarm.getTriggerAtMs());
        // Sending it starts an activity, so the PendingIntent wraps an activity intent rather than
        // a broadcast.
        alarm.operation.send();
        assertEquals(AlarmClock.ACTION_SET_ALARM, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void firedAlarmPostsItsNotificationAndResetAlarmSchedulesAgain() throws Exception {
        AppSharedPreference.setStringSharedPrefrence("SETTING_SOUND_SAVED", "3");
        // INDEX4 is the sound mode of prayer five, Maghrib.
        AppSharedPreference.setIntegerSharedPrefrence("SAVED_RADIO_BUTTON_INDEX4", 2);
        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(app);
        Map<Integer, ScheduledAlarm> alarms = alarmsByRequestCode();

        // Firing code 5 posts notification id 5, titled for Maghrib.
        alarms.get(5).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getNotification(5);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.maghrib_prayer_time), notification.extras.getString(Notification.EXTRA_TITLE));
        // Sound mode 2 with sound "3" lands on channel "6", whose sound is the raw resource tefel.
        assertEquals("6", notification.getChannelId());
        assertTrue(notificationManager.getNotificationChannel("6").getSound().toString().endsWith("/raw/tefel"));

        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Every alarm is cancelled first, so only firing 101 can bring them back.
            alarmManager.cancel(alarm.operation);
        }
        alarms.get(101).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Every code scheduled before must be scheduled again.
        assertTrue(alarmsByRequestCode().keySet().containsAll(alarms.keySet()));
    }

    @Test
    public void channelFollowsSoundModePrayerAndSound() {
        // soundmode, prayerID, sounttype -> channel
        int[][] cases = {{2, 4, 0, 2}, {2, 4, 7, 10}, {2, 2, 3, 13}, {2, 1, 10000, 11}, {2, 1, 42, 12},
                {0, 4, 3, 14}, {1, 4, 3, 14}, {5, 4, 3, 12}};
        // Each row reads soundmode, prayerID, sounttype and the expected channel. With mode 2 and
        // prayer 4, sound 0 gives channel 2 and sound 7 gives 10. Prayer 2 with sound 3 gives 13.
        // Prayer 1 gives 11 for the reminder sound 10000 and 12 for 42. Modes 0 and 1 give 14, and
        // mode 5 gives 12.
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < cases.length; i++) {
            // Each case uses request code 200 + i, which becomes its notification id, so a later
            // case does not overwrite an earlier one.
            Intent intent = new Intent(app, PrayerNotificationReceiver.class)
                    .putExtra("salahNameUp", "title").putExtra("downTitle", "text")
                    .putExtra("soundmode", cases[i][0]).putExtra("prayerID", cases[i][1])
                    .putExtra("sounttype", cases[i][2]).putExtra("requestCode", 200 + i);
            new PrayerNotificationReceiver().onReceive(app, intent);
            assertEquals("case " + i, String.valueOf(cases[i][3]), shadowOf(notificationManager).getNotification(200 + i).getChannelId());
        }
    }

    @Test
    public void widgetShowsTheNextPrayerAndItsRemovalStopsTheWidgetAlarm() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(app);
        // Places one widget of this provider with the given layout and returns its id.
        int id = shadowOf(appWidgetManager).createWidget(UpcomingPrayerWidget.class, R.layout.widget_upcoming_prayer);
        // the widget alarm's update names no ids
        new UpcomingPrayerWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        // At 08:00 Fajr and sunrise are past, so the widget must show Zuhr.
        View view = shadowOf(appWidgetManager).getViewFor(id);
        assertEquals(app.getString(R.string.noon_prayer_time), ((TextView) view.findViewById(R.id.tvWidgetPrayerName)).getText().toString());
        assertEquals(new SimpleDateFormat("HH:mm").format(times.getPrayerThreeTime().getTime()),
                ((TextView) view.findViewById(R.id.tvWidgetPrayerTime)).getText().toString());

        new AppWidgetAlarm(app).startAlarm();
        assertTrue(alarmsByRequestCode().containsKey(1500));
        // Calls onDisabled as the framework does when the last widget goes, and code 1500 must
        // then be cancelled.
        shadowOf(appWidgetManager).getAppWidgetProviderFor(id).onDisabled(app);
        assertFalse(alarmsByRequestCode().containsKey(1500));
    }
}
