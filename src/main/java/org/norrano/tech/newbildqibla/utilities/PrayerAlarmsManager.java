/*
 * Schedules the app's prayer alerts with AlarmManager, using the times PrayerTimeManager computes.
 * setAllPrayerAlarms is the single public entry point: it stores the context and AlarmManager in
 * fields that every private method then reads, so it must run before any of them. It starts the
 * widget alarm and schedules two reset broadcasts to ResetAlarmsReceiver. It then schedules a
 * broadcast to PrayerNotificationReceiver for each of the six daily times still ahead, advance
 * alerts gated by settings for prayers one, three, four, five and six, and an alarm-clock request
 * for prayer one. Each request has its own request code, so a later run replaces the earlier
 * request under that code instead of adding a second one.
 */
package org.norrano.tech.newbildqibla.utilities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.AlarmClock;

import java.util.Calendar;

import org.norrano.tech.newbildqibla.R;
import org.norrano.tech.newbildqibla.constants.AppConstants;
import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.receivers.PrayerNotificationReceiver;
import org.norrano.tech.newbildqibla.receivers.ResetAlarmsReceiver;
import org.norrano.tech.newbildqibla.widgets.AppWidgetAlarm;

/**
 * Indicate and set all prayer time alarms for specific prayer.
 */
public class PrayerAlarmsManager {

    /**
     * Shared by every caller through getInstance and created on first use. Its alarmManager and
     * context fields therefore hold whatever the most recent setAllPrayerAlarms call stored.
     */
    static PrayerAlarmsManager instance;
    /**
     * Assigned only in setAllPrayerAlarms and read by every scheduling method below. Calling one
     * of those private methods before that assignment would dereference null.
     */
    AlarmManager alarmManager;
    /**
     * Context from the most recent setAllPrayerAlarms call. It is used to build intents, resolve
     * string resources and create the pending intents for every alarm.
     */
    private Context context;

    /**
     * @return class instance.
     */
    public static PrayerAlarmsManager getInstance() {
        // The first call creates the instance, and later calls return the same object, so state
        // stored by setAllPrayerAlarms is shared by all callers.
        if (instance == null)
            instance = new PrayerAlarmsManager();

        return instance;
    }

    /**
     * Get the selected notification sound.
     *
     * @return selected notification sound, or 0 if none is saved.
     */
    private static int getSelectedSoundFile() {
        // The chosen sound is saved as a string, and an empty string stands for no choice saved
        // yet.
        String currentSelectedNotificationSound = AppSharedPreference.getStringSharedPrefrence(PrefsConstant.SETTING_SOUND_SAVED);
        if (!currentSelectedNotificationSound.isEmpty()) {
            // A numeric string such as "3" gives 3. A value that is not a valid integer makes
            // parseInt throw NumberFormatException, which reaches the caller while the intent is
            // being built.
            return Integer.parseInt(currentSelectedNotificationSound);
        } else {
            return 0;
        }
    }

    /**
     * Set Prayer Alarms.
     *
     * @param context to be used to access to the application context.
     */
    public void setAllPrayerAlarms(Context context) {
        // Stored before anything else because the private methods take no parameters and read
        // context and alarmManager from these fields.
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The widget's own alarm is started on every call, independently of the prayer requests
        // scheduled below.
        new AppWidgetAlarm(context).startAlarm();

        // Both reset requests target ResetAlarmsReceiver, one at the after-hour time and one at
        // the midnight time. They use different request codes, so neither one replaces the other.
        setAllAlarmsAfterAnHour();
        setAllAlarmsAtMidnight();

        // 1 fajr
        setPrayerOneAlarm();

        // 2 sunrise
        setPrayerTwoAlarm();

        // 3 Zuhr
        setPrayerThreeAlarm();

        // 4 Asr
        setPrayerFourAlarm();

        // 5 Maghrib
        setPrayerFiveAlarm();

        // 6 Isha
        setPrayerSixAlarm();

        // Fajr before (depends on user input)
        setPrayerOneAdvanceAlarm();

        // zuhr before (depends on user input)
        setPrayerThreeAdvanceAlarm();

        // Asr before (depends on user input)
        setPrayerFourAdvanceAlarm();

        // Maghrib before (depends on user input)
        setPrayerFiveAdvanceAlarm();

        // Isha before (depends on user input)
        setPrayerSixAdvanceAlarm();

        // Alarm clock before or after fajr (depends on user input)
        setPrayerOneAlarmClockAlarm();
    }

    /**
     * set prayer one time
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerOneAlarm() {
        // Now is read once. A prayer time that is not strictly after it is skipped without
        // cancelling anything, so once today's time has passed this run leaves the code's earlier
        // request as it was.
        Calendar calendar = Calendar.getInstance();
        if (PrayerTimeManager.getInstance().getPrayerOneTime().after(calendar)) {
            // Explicit intent to PrayerNotificationReceiver. The title strings are resolved here,
            // so they carry the locale active when the alarm is scheduled, not when it fires.
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            String salahNameUp = context.getString(R.string.time_for_Fajr_prayer_begins);
            String downTitle = context.getString(R.string.palestine_timings);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, salahNameUp);
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, downTitle);
            // The sound is read each time alarms are scheduled, so a newly chosen sound reaches an
            // alarm only after the next scheduling run rebuilds its extras.
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, getSelectedSoundFile());
            // Prayer one reads the unsuffixed radio-button key for its sound mode. The prayer-one
            // advance alarm reads the same key, so both follow one setting.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_ONE_ID);
            // The request code also goes into the extras, so it can be read from the delivered
            // intent. The same constant serves as the getBroadcast request code, which keeps this
            // prayer's request apart from the others.
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_ONE);
            PendingIntent pendingIntent;
            // From API 23 FLAG_IMMUTABLE with FLAG_UPDATE_CURRENT, so a pending alarm takes the new
            // extras. Older versions use FLAG_UPDATE_CURRENT alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_ONE, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_ONE, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
           // From API 23, setExactAndAllowWhileIdle lets the wake-up alarm fire while the device
           // is idle. Older versions fall back to setExact, and both use wall-clock time with
           // RTC_WAKEUP.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               // Fires at the same prayer-one time that was checked against now above.
               alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerOneTime().getTimeInMillis(), pendingIntent);
           } else {
               alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerOneTime().getTimeInMillis(), pendingIntent);
           }
        }
    }

    /**
     * Set prayer two time
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerTwoAlarm() {
        Calendar calendar = Calendar.getInstance();
        // Sunrise follows the same pattern, with its own heading and sub-title strings.
        if (PrayerTimeManager.getInstance().getPrayerTwoTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            String salahNameUp = context.getString(R.string.sunrise);
            String downTitle = context.getString(R.string.duha_prayer_after);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, salahNameUp);
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, downTitle);
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, getSelectedSoundFile());
            // The sound mode for this time is stored under KEY_SAVED_RADIO_BUTTON_INDEX11,
            // separate from the keys used by the other five times.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX11));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_TWO_ID);
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_TWO);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Same flag choice as prayer one. FLAG_UPDATE_CURRENT makes an existing request
                // with this code take the new extras.
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_TWO, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_TWO, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Scheduled at the prayer-two time that passed the after-now check.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerTwoTime().getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerTwoTime().getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * Set prayer three time
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerThreeAlarm() {
        Calendar calendar = Calendar.getInstance();
        // Prayer three is scheduled only while its time is still ahead of now.
        if (PrayerTimeManager.getInstance().getPrayerThreeTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            String salahNameUp = context.getString(R.string.noon_prayer_time);
            String downTitle = context.getString(R.string.palestine_timings);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, salahNameUp);
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, downTitle);
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, getSelectedSoundFile());
            // Prayer three's sound mode uses KEY_SAVED_RADIO_BUTTON_INDEX2, which its advance
            // alarm reads as well.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX2));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_THREE_ID);
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_THREE);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This request code is unique to prayer three, so rescheduling updates this
                // request alone.
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_THREE, myIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_THREE, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerThreeTime().getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerThreeTime().getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * Set prayer four time
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerFourAlarm() {
        Calendar calendar = Calendar.getInstance();
        // Prayer four follows the same check, intent layout and scheduling as prayer three.
        if (PrayerTimeManager.getInstance().getPrayerFourTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            String salahNameUp = context.getString(R.string.afternoon_prayer_time);
            String downTitle = context.getString(R.string.palestine_timings);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, salahNameUp);
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, downTitle);
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, getSelectedSoundFile());
            // KEY_SAVED_RADIO_BUTTON_INDEX3 holds prayer four's sound mode and is shared with its
            // advance alarm.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX3));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_FOUR_ID);
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_FOUR);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_FOUR, myIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_FOUR, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The idle-permitting exact alarm is used from API 23, and setExact on older
                // versions.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerFourTime().getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerFourTime().getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * Set prayer five time
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerFiveAlarm() {
        Calendar calendar = Calendar.getInstance();
        // Prayer five is skipped once its time is no longer after now.
        if (PrayerTimeManager.getInstance().getPrayerFiveTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            String salahNameUp = context.getString(R.string.maghrib_prayer_time);
            String downTitle = context.getString(R.string.palestine_timings);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, salahNameUp);
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, downTitle);
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, getSelectedSoundFile());
            // KEY_SAVED_RADIO_BUTTON_INDEX4 holds prayer five's sound mode, shared with its
            // advance alarm.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX4));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_FIVE_ID);
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_FIVE);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_FIVE, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_FIVE, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Fires at the prayer-five time taken from PrayerTimeManager.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerFiveTime().getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerFiveTime().getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * Set prayer six time
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerSixAlarm() {
        Calendar calendar = Calendar.getInstance();
        // Prayer six is the last daily time set here, with the same past-time skip.
        if (PrayerTimeManager.getInstance().getPrayerSixTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            String salahNameUp = context.getString(R.string.evening_prayer_time);
            String downTitle = context.getString(R.string.palestine_timings);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, salahNameUp);
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, downTitle);
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, getSelectedSoundFile());
            // KEY_SAVED_RADIO_BUTTON_INDEX5 holds prayer six's sound mode, shared with its advance
            // alarm.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX5));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_SIX_ID);
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_SIX);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_SIX, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_SIX, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Scheduled exactly at the prayer-six time with a wake-up alarm.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerSixTime().getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerSixTime().getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * Set Advance Prayer Alarms
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerOneAdvanceAlarm() {
        Calendar calendar = Calendar.getInstance();
        // The advance time comes from PrayerTimeManager. If it is already past, this method
        // neither sets nor cancels, so a request made earlier under this code stays as it was.
        if (PrayerTimeManager.getInstance().getPrayerOneAdvanceAlarmTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, context.getString(R.string.advance_notification_prayer));
            // Advance alerts send an empty sub-title instead of a timings string.
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, "");
            // Advance alerts always play the fixed advance sound constant, not the sound the user
            // chose for the prayer itself.
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, AppConstants.SOUND_ADVANCE_NOTIFICATION);
            // Uses the same sound-mode key as the main prayer-one alarm.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_ONE_ID);
            // A distinct advance request code is needed because this intent carries the same
            // prayer id as the main prayer-one alarm. Reusing that alarm's code would replace it.
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_ONE_ADV);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_ONE_ADV, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_ONE_ADV, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Both conditions must hold to schedule: the advance switch is on and the saved lead
            // time is nonzero. With the switch on but a lead time of 0, the request is cancelled
            // instead.
            if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_SWITCH) &&
                    AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_TIME) != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerOneAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerOneAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                }
            } else {
                // Cancelling matches on the target receiver and request code, not the extras, so
                // it removes an advance request left by an earlier run.
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Set Advance Prayer Alarms
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerThreeAdvanceAlarm() {
        Calendar calendar = Calendar.getInstance();
        // The prayer-three advance alert runs the same checks as the prayer-one advance alert.
        if (PrayerTimeManager.getInstance().getPrayerThreeAdvanceAlarmTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, context.getString(R.string.advance_notification_prayer));
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, "");
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, AppConstants.SOUND_ADVANCE_NOTIFICATION);
            // Reads prayer three's sound-mode key, so the advance alert follows the prayer's own
            // setting.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX2));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_THREE_ID);
            // Prayer three's advance code keeps this request apart from its main alarm, which
            // carries the same prayer id.
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_THREE_ADV);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_THREE_ADV, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_THREE_ADV, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The same switch and nonzero lead-time settings govern every advance alert, so
            // turning them off cancels all of them on the next run.
            if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_SWITCH) &&
                    AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_TIME) != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerThreeAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerThreeAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                }

            } else {
                // Removes the prayer-three advance request when the advance settings are off or
                // zero.
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Set Advance Prayer Alarms
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerFourAdvanceAlarm() {
        Calendar calendar = Calendar.getInstance();
        // The prayer-four advance alert is built and gated the same way.
        if (PrayerTimeManager.getInstance().getPrayerFourAdvanceAlarmTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, context.getString(R.string.advance_notification_prayer));
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, "");
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, AppConstants.SOUND_ADVANCE_NOTIFICATION);
            // Reads prayer four's sound-mode key.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX3));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_FOUR_ID);
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_FOUR_ADV);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_FOUR_ADV, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_FOUR_ADV, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Sets the alert when the advance switch is on and the lead time is nonzero, otherwise
            // cancels it.
            if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_SWITCH) &&
                    AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_TIME) != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerFourAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerFourAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                }
            } else {
                // Removes the prayer-four advance request.
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Set Advance Prayer Alarms
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerFiveAdvanceAlarm() {
        Calendar calendar = Calendar.getInstance();
        // The prayer-five advance alert follows the same gate.
        if (PrayerTimeManager.getInstance().getPrayerFiveAdvanceAlarmTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, context.getString(R.string.advance_notification_prayer));
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, "");
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, AppConstants.SOUND_ADVANCE_NOTIFICATION);
            // Reads prayer five's sound-mode key.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX4));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_FIVE_ID);
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_FIVE_ADV);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_FIVE_ADV, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_FIVE_ADV, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The same switch and lead-time rule as the other advance alerts.
            if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_SWITCH) &&
                    AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_TIME) != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerFiveAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerFiveAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                }
            } else {
                // Removes the prayer-five advance request.
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Set Advance Prayer Alarms
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerSixAdvanceAlarm() {
        Calendar calendar = Calendar.getInstance();
        // The prayer-six advance alert is the last advance request built here.
        if (PrayerTimeManager.getInstance().getPrayerSixAdvanceAlarmTime().after(calendar)) {
            Intent myIntent = new Intent(context, PrayerNotificationReceiver.class);
            myIntent.putExtra(AppConstants.INTENT_SALAH_NAME_UP, context.getString(R.string.advance_notification_prayer));
            myIntent.putExtra(AppConstants.INTENT_DOWN_TITLE, "");
            myIntent.putExtra(AppConstants.INTENT_SOUND_FILE, AppConstants.SOUND_ADVANCE_NOTIFICATION);
            // Reads prayer six's sound-mode key.
            myIntent.putExtra(AppConstants.INTENT_SOUND_MODE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.KEY_SAVED_RADIO_BUTTON_INDEX5));
            myIntent.putExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_SIX_ID);
            myIntent.putExtra(AppConstants.INTENT_REQUEST_CODE, AppConstants.REQ_CODE_PRAYER_SIX_ADV);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_SIX_ADV, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_PRAYER_SIX_ADV, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Scheduled only while the advance switch is on and the lead time is nonzero.
            if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_SWITCH) &&
                    AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_TIME) != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerSixAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getPrayerSixAdvanceAlarmTime().getTimeInMillis(), pendingIntent);
                }
            } else {
                // Removes the prayer-six advance request.
                alarmManager.cancel(pendingIntent);
            }
        }
    }

    /**
     * Payer one alarm clock alarm
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setPrayerOneAlarmClockAlarm() {
        // When this switch is off, the request on code 100 is cancelled at the end.
        if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_SWITCH_PRAYER_ONE_ALARM)) {
            // The hour and minute offsets below are added directly to the calendar object returned
            // here, with no copy made in this method.
            Calendar calendar = PrayerTimeManager.getInstance().getPrayerOneTime();
            // When the before option is set, the saved hours and minutes are subtracted, otherwise
            // they are added. For example, prayer one at 04:30 with 1 hour 15 minutes before gives
            // 03:15, and after gives 05:45.
            if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_BEFORE_RB)) {
                calendar.add(Calendar.HOUR, -AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_HOUR));
                calendar.add(Calendar.MINUTE, -AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_MINUTE));
            } else {
                calendar.add(Calendar.HOUR, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_HOUR));
                calendar.add(Calendar.MINUTE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_MINUTE));
            }

            // The check compares day-of-month values only. For example, with prayer one at 00:20
            // on the 15th and 1 hour before, the result is 23:20 on the 14th. Since 14 is less
            // than 15, one day is added, giving 23:20 on the 15th.
            if (calendar.get(Calendar.DAY_OF_MONTH) < (Calendar.getInstance().get(Calendar.DAY_OF_MONTH))) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            // Implicit intent with ACTION_SET_ALARM and no component, so the device's clock app
            // that handles this action receives it.
            Intent myIntent = new Intent();
            myIntent.setAction(AlarmClock.ACTION_SET_ALARM);
            // EXTRA_SKIP_UI asks the clock app to create the alarm without showing its own screen.
            myIntent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
            myIntent.putExtra(AlarmClock.EXTRA_MESSAGE, context.getString(R.string.prayer_one_alarm_clock_title));
            // HOUR_OF_DAY gives 0 to 23, which matches the range the AlarmClock hour extra takes.
            // The date is not passed, only the hour and minute.
            myIntent.putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
            myIntent.putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE));
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 100 belongs to this alarm-clock request, which starts the clock
                // app's activity. Reusing it for the same intent elsewhere would replace this alarm.
                pendingIntent = PendingIntent.getActivity(context, AppConstants.REQ_CODE_PRAYER_ONE_ALARM, myIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, AppConstants.REQ_CODE_PRAYER_ONE_ALARM, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_SWITCH_PRAYER_ONE_ALARM)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // This request is scheduled at the midnight alarm time, not at the computed
                    // clock time. The computed time travels only as extras.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getMidnightAlarmTime().getTimeInMillis(), pendingIntent);
                } else {
                    // Before API 23, setExact is used for the same midnight time.
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getMidnightAlarmTime().getTimeInMillis(), pendingIntent);
                }
            } else {
                alarmManager.cancel(pendingIntent);
            }
        } else {
            // Matching ignores the extras, so the action and code find the request set earlier.
            alarmManager.cancel(PendingIntent.getActivity(context, AppConstants.REQ_CODE_PRAYER_ONE_ALARM, new Intent(AlarmClock.ACTION_SET_ALARM),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        }
    }

    /**
     * Set Reset Alarm At Mid Night
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setAllAlarmsAtMidnight() {
        Calendar calendar = Calendar.getInstance();
        // The midnight reset is scheduled only while its time is still ahead of now.
        if (PrayerTimeManager.getInstance().getMidnightAlarmTime().after(calendar)) {

            // No extras are set, so the request is identified only by its receiver and request
            // code.
            Intent myIntent = new Intent(context, ResetAlarmsReceiver.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later FLAG_IMMUTABLE is used alone. With no extras to refresh, an
                // existing matching request is returned unchanged.
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_RESET_ALL_ALARMS, myIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_RESET_ALL_ALARMS, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Exact wake-up alarm at the midnight time, idle-permitting from API 23.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getMidnightAlarmTime().getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getMidnightAlarmTime().getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * Set Reset Alarm After an Hour
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("NewApi")
    private void setAllAlarmsAfterAnHour() {
        Calendar calendar = Calendar.getInstance();
        // The after-hour reset is scheduled only if its time from PrayerTimeManager is still after
        // now.
        if (PrayerTimeManager.getInstance().getAfterHourAlarmTime().after(calendar)) {
            Intent myIntent = new Intent(context, ResetAlarmsReceiver.class);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This request code is separate from the midnight reset's, so both reset requests
                // can be pending together.
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_RESET_ALL_ALARMS_EVERY_HOUR, myIntent,PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, AppConstants.REQ_CODE_RESET_ALL_ALARMS_EVERY_HOUR, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Fires ResetAlarmsReceiver at the after-hour time, waking the device if needed.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getAfterHourAlarmTime().getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, PrayerTimeManager.getInstance().getAfterHourAlarmTime().getTimeInMillis(), pendingIntent);
            }
        }
    }
}
