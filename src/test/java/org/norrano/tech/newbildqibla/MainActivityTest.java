/*
 * Drives MainActivity under Robolectric and checks what starting it and each menu entry does.
 * start builds and resumes the activity, then drains the main looper so that work posted during
 * creation has run before any assertion. openDialog clicks a menu item, drains the looper again
 * and fetches the dialog fragment by tag. alarmRequestCodes and broadcastReceivers read back what
 * was scheduled on AlarmManager and which explicit broadcasts were sent. Screens opened by intent
 * are then built as separate activities, because Robolectric records a started activity without
 * launching it.
 */
package org.norrano.tech.newbildqibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.AlarmClock;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrano.tech.newbildqibla.fragments.CompassFragment;
import org.norrano.tech.newbildqibla.models.SeasonModel;
import org.norrano.tech.newbildqibla.receivers.AdsFetchReceiver;
import org.norrano.tech.newbildqibla.receivers.AnalyticsUpdateReceiver;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;
import org.norrano.tech.newbildqibla.utilities.PrayerTimeManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The app's start from the launcher and every screen and setting its menu opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new instance for each test, so this holds the zone from before that test
     * changes it.
     */
    private final TimeZone defaultTimeZone = TimeZone.getDefault();
    private App app;

    @Before
    public void setUp() {
        app = App.getInstance();
        // every sound "plays" for ten seconds on the stand-in device
        ShadowMediaPlayer.setMediaInfoProvider((DataSource dataSource) -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Every test starts the activity with a compass sensor reported and location access
        // already granted.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Restores the zone and removes the remote-config path, so the next test starts from the
        // defaults.
        TimeZone.setDefault(defaultTimeZone);
        System.clearProperty("remote.config.file");
    }

    private MainActivity start() {
        // setup runs create, start and resume and makes the activity visible; the idle then runs
        // the tasks those callbacks posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private DialogFragment openDialog(MainActivity activity, int menuItem, String tag) {
        shadowOf(activity).clickMenuItem(menuItem);
        // Idling lets the fragment transaction commit; the lookup returns null if the tag does not
        // match.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Set<Integer> alarmRequestCodes() {
        Set<Integer> codes = new HashSet<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each alarm is identified by its PendingIntent's request code, and the set collapses
            // duplicates.
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        return codes;
    }

    private Set<String> broadcastReceivers() {
        Set<String> receivers = new HashSet<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only explicit broadcasts name a component; implicit ones, such as the widget update,
            // are skipped.
            if (intent.getComponent() != null) {
                receivers.add(intent.getComponent().getClassName());
            }
        }
        return receivers;
    }

    @Test
    public void startShowsTheCompassSchedulesAlarmsClearsNotificationsAndFetchesAds() {
        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A leftover notification on an arbitrary channel, which start must remove.
        notificationManager.notify(7, new Notification.Builder(app, "old").setSmallIcon(R.mipmap.ic_qibla18_not).build());

        MainActivity activity = start();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CompassFragment);
        // 99 fires at the midnight alarm time, 101 schedules everything again when it fires, and
        // 1500 is the widget alarm.
        assertTrue(alarmRequestCodes().containsAll(Arrays.asList(99, 101, 1500)));
        assertTrue(shadowOf(notificationManager).getAllNotifications().isEmpty());
        // Both ad receivers are reached by explicit broadcast when a network is available.
        assertTrue(broadcastReceivers().contains(AdsFetchReceiver.class.getName()));
        assertTrue(broadcastReceivers().contains(AnalyticsUpdateReceiver.class.getName()));
    }

    @Test
    public void startWithoutANetworkSendsNoAdBroadcasts() {
        // A null active network means no connection, and then neither ad broadcast may be sent.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        assertTrue(broadcastReceivers().isEmpty());
    }

    @Test
    public void soundListPreviewsOneSoundAtATimeAndSavesTheChoice() {
        DialogFragment dialog = openDialog(start(), R.id.action_sound, "sound");
        ListView list = dialog.getView().findViewById(R.id.lvSounds);
        // Eight rows. Child indexes match adapter positions because the short list is laid out
        // from the top.
        assertEquals(8, list.getAdapter().getCount());

        ImageView firstPlay = list.getChildAt(1).findViewById(R.id.ivPlayPause);
        ImageView secondPlay = list.getChildAt(2).findViewById(R.id.ivPlayPause);
        firstPlay.performClick();
        // Play swaps its icon to pause. Pressing another row's play must restore the first row's
        // play icon, so only one preview runs at a time.
        assertEquals(R.drawable.ic_pause_button, shadowOf(firstPlay.getDrawable()).getCreatedFromResId());
        secondPlay.performClick();
        assertEquals(R.drawable.ic_play_button, shadowOf(firstPlay.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_pause_button, shadowOf(secondPlay.getDrawable()).getCreatedFromResId());

        list.getChildAt(3).findViewById(R.id.rbSound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The choice is saved as the row position in string form, here "3", and picking it closes
        // the dialog.
        assertEquals("3", AppSharedPreference.getStringSharedPrefrence("SETTING_SOUND_SAVED"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void seasonListSavesTheChosenSeason() {
        DialogFragment dialog = openDialog(start(), R.id.action_season, "season");
        ListView list = dialog.getView().findViewById(R.id.lvSeason);
        list.getChildAt(1).findViewById(R.id.rbWeather).performClick();
        // idleFor moves the looper clock 300 ms ahead, so work posted with a delay in that range
        // also runs; a plain idle would leave it queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Row 1 stores 1 in summerTimesaverINT, the value that moves every prayer time one hour
        // later.
        assertEquals(1, AppSharedPreference.getIntegerSharedPrefrence("summerTimesaverINT"));
        assertFalse(dialog.isAdded());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is the widget refresh, sent as an implicit action limited to this
        // package.
        Intent widgetUpdate = sent.get(sent.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, widgetUpdate.getAction());
        assertEquals(app.getPackageName(), widgetUpdate.getPackage());
    }

    @Test
    public void serverSyncTakesTheSeasonFromRemoteConfig() throws Exception {
        File config = File.createTempFile("remote-config", ".json");
        config.deleteOnExit();
        // The remote config is read from the file this property names, so the test decides what
        // the sync sees.
        System.setProperty("remote.config.file", config.getPath());
        try (FileWriter writer = new FileWriter(config)) {
            writer.write("{\"isWinter\": false}");
        }
        DialogFragment dialog = openDialog(start(), R.id.action_season, "season");
        SwitchCompat serverSync = dialog.getView().findViewById(R.id.switchServerSync);
        ListView list = dialog.getView().findViewById(R.id.lvSeason);

        // Turning sync on reads isWinter; false means summer, so 1 is stored and row 1 is checked.
        serverSync.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppSharedPreference.getIntegerSharedPrefrence("summerTimesaverINT"));
        assertTrue(((SeasonModel) list.getAdapter().getItem(1)).isChecked());
        assertFalse(((SeasonModel) list.getAdapter().getItem(0)).isChecked());

        try (FileWriter writer = new FileWriter(config)) {
            writer.write("{\"isWinter\": true}");
        }
        // A CompoundButton calls its listener only when its state changes, so the switch goes off
        // first and the second true fetches again. isWinter true then stores 0 and checks row 0.
        serverSync.setChecked(false);
        serverSync.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppSharedPreference.getIntegerSharedPrefrence("summerTimesaverINT"));
        assertTrue(((SeasonModel) list.getAdapter().getItem(0)).isChecked());
    }

    @Test
    public void fajrAlarmAsksTheClockAppOnlyWithTheSwitchOn() {
        MainActivity activity = start();
        DialogFragment dialog = openDialog(activity, R.id.action_fajr_alarm, "fajr_alarm");
        Button set = dialog.getView().findViewById(R.id.btnSet);
        // With the alarm switch off, Set only shows a toast and sends nothing to the clock app.
        set.performClick();
        assertEquals(app.getString(R.string.please_enable_alarm_switch), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((SwitchCompat) dialog.getView().findViewById(R.id.switchBeforeAlarm)).setChecked(true);
        dialog.getView().findViewById(R.id.rbBefore).performClick();
        TimePicker timePicker = dialog.getView().findViewById(R.id.timePicker);
        // 1 h 15 min before Fajr is 75 minutes, so a Fajr at 04:30 asks the clock app for 03:15.
        timePicker.setHour(1);
        timePicker.setMinute(15);
        set.performClick();
        Calendar expected = PrayerTimeManager.getInstance().getPrayerOneTime();
        expected.add(Calendar.MINUTE, -75);
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        assertEquals(expected.get(Calendar.HOUR_OF_DAY), alarm.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(expected.get(Calendar.MINUTE), alarm.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));

        // Delete asks the clock app to dismiss the alarm, found by its message title.
        dialog.getView().findViewById(R.id.btnDelete).performClick();
        Intent dismiss = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_DISMISS_ALARM, dismiss.getAction());
        assertEquals(app.getString(R.string.prayer_one_alarm_clock_title), dismiss.getStringExtra(AlarmClock.EXTRA_MESSAGE));
    }

    @Test
    public void iqamaBarsSaveTheirMinutes() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_iqama);
        // Only the started intent is recorded, so the screen is built below on its own.
        assertEquals(iqama.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        iqama activity = Robolectric.buildActivity(iqama.class).setup().get();
        SeekBar fajr = activity.findViewById(R.id.seekBar1);
        // 25 minutes is the Fajr iqama value before anything is saved.
        assertEquals(25, fajr.getProgress());
        fajr.setProgress(30);
        // setProgress does not call onStopTrackingTouch, so the listener is called by hand; that
        // call shows the value and saves it in rami_prefs.
        shadowOf(fajr).getOnSeekBarChangeListener().onStopTrackingTouch(fajr);
        assertEquals("30", ((TextView) activity.findViewById(R.id.tvValueiqama_fajer)).getText().toString());
        assertEquals(30, app.getSharedPreferences("rami_prefs", Context.MODE_PRIVATE).getInt("fajer_iqama", 0));
        // A new instance reads the saved 30 back into the bar.
        assertEquals(30, ((SeekBar) Robolectric.buildActivity(iqama.class).setup().get().findViewById(R.id.seekBar1)).getProgress());
    }

    @Test
    public void azkarPlaysPausesWhereItWasAndRewinds() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_azkar);
        assertEquals(azkar.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ActivityController<azkar> controller = Robolectric.buildActivity(azkar.class).setup();
        azkar activity = controller.get();
        activity.findViewById(R.id.fab).performClick();
        assertTrue(activity.mPlayer.isPlaying());
        // Each sound reports ten seconds of length, so idling 3000 ms moves playback to about 3000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        activity.findViewById(R.id.fab).performClick();
        assertFalse(activity.mPlayer.isPlaying());
        SharedPreferences saved = app.getSharedPreferences("mediaplayer", Context.MODE_PRIVATE);
        // Pausing stores the position under "length", within 100 ms.
        assertEquals(3000, saved.getInt("length", 0), 100);

        activity.findViewById(R.id.fab).performClick();
        assertTrue(activity.mPlayer.isPlaying());
        // Play resumes from the stored position.
        assertEquals(3000, activity.mPlayer.getCurrentPosition(), 100);
        activity.findViewById(R.id.fab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // fab2 rewinds to 0 while playing.
        assertEquals(0, activity.mPlayer.getCurrentPosition(), 100);

        // Rewound while paused, play starts from the beginning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.findViewById(R.id.fab).performClick();
        activity.findViewById(R.id.fab2).performClick();
        activity.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.mPlayer.getCurrentPosition(), 100);

        controller.pause().stop().destroy();
        // Destroying the activity releases the player, which leaves it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mPlayer).getState());
    }

    @Test
    public void soundModesAreSavedPerPrayer() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_sound_mode);
        assertEquals(settingSound.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        settingSound activity = Robolectric.buildActivity(settingSound.class).setup().get();
        RadioGroup zuhr = activity.findViewById(R.id.radioGroup2);
        ((RadioButton) zuhr.getChildAt(0)).performClick();
        RadioGroup isha = activity.findViewById(R.id.radioGroup5);
        ((RadioButton) isha.getChildAt(1)).performClick();
        // Each group saves the index of its checked child: Zuhr's first button stores 0 and Isha's
        // second stores 1. The alarm for prayer n+1 reads INDEX n as its sound mode.
        assertEquals(0, AppSharedPreference.getIntegerSharedPrefrence("SAVED_RADIO_BUTTON_INDEX2"));
        assertEquals(1, AppSharedPreference.getIntegerSharedPrefrence("SAVED_RADIO_BUTTON_INDEX5"));

        settingSound again = Robolectric.buildActivity(settingSound.class).setup().get();
        RadioGroup restored = again.findViewById(R.id.radioGroup2);
        // A fresh screen checks the saved child again.
        assertEquals(restored.getChildAt(0).getId(), restored.getCheckedRadioButtonId());
    }

    @Test
    public void choosingACitySavesItAndThePrayerTimesFollow() {
        // Zuhr for the default location, read before any city is chosen.
        long jerusalem = PrayerTimeManager.getInstance().getPrayerThreeTime().getTimeInMillis();
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_city);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists every entry of Utils.getCitiesList.
        assertEquals(Utils.getCitiesList().size(), dialog.getListView().getAdapter().getCount());
        int position = Utils.getCitiesList().indexOf("بعد القدس بـ 3د");
        // The item click goes to the row with this entry's position.
        dialog.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("بعد القدس بـ 3د", AppSharedPreference.getStringSharedPrefrence("SETTING_LOCATION_NAME"));
        // This entry moves Zuhr 3 minutes later, that is jerusalem + 180000 ms.
        assertEquals(jerusalem + 3 * 60000, PrayerTimeManager.getInstance().getPrayerThreeTime().getTimeInMillis());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void advanceReminderChoiceSavesBothSettingsAndSchedulesTheReminders() {
        TestSupport.setLocalTimeOfDay(8, 0);
        MainActivity activity = start();
        // Reminders are off by default, so code 30 is absent after start.
        assertFalse(alarmRequestCodes().contains(30));
        shadowOf(activity).clickMenuItem(R.id.action_advance_notification);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 2 turns reminders on at 10 minutes ahead, and the reminder alarms 30, 40, 55 and 66,
        // all after 08:00, are scheduled.
        dialog.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppSharedPreference.getBooleanSharedPrefrence("SETTING_ADVANCE_NOTIFICATION"));
        assertEquals(10, AppSharedPreference.getIntegerSharedPrefrence("SETTING_ADVANCE_NOTIFICATION_TIME"));
        assertTrue(alarmRequestCodes().containsAll(Arrays.asList(30, 40, 55, 66)));

        shadowOf(activity).clickMenuItem(R.id.action_advance_notification);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Row 0 turns reminders off and cancels them at once, with no idle needed.
        assertFalse(AppSharedPreference.getBooleanSharedPrefrence("SETTING_ADVANCE_NOTIFICATION"));
        assertFalse(alarmRequestCodes().contains(30));
    }
}
