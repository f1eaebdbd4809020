/*
 * Dialog that sets or removes a clock-app alarm placed a chosen hours-and-minutes offset before or
 * after the first prayer time. The alarm switch, the before/after choice and the offset are kept
 * in AppSharedPreference. The switch and radio buttons save their values the moment they change,
 * but the picker's offset is saved only when Set is pressed. Set checks the switch, refreshes the
 * prayer alarms, computes the alarm time from PrayerTimeManager and hands it to the clock app with
 * ACTION_SET_ALARM. Delete dismisses that alarm by its label, the same string used when setting
 * it.
 */
package org.norrano.tech.newbildqibla.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import java.util.Calendar;

import org.norrano.tech.newbildqibla.App;
import org.norrano.tech.newbildqibla.R;
import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;
import org.norrano.tech.newbildqibla.utilities.PrayerAlarmsManager;
import org.norrano.tech.newbildqibla.utilities.PrayerTimeManager;

public class PrayerOneAlarmDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private SwitchCompat switchBeforeAlarm;
    private RadioButton rbBefore;
    private RadioButton rbAfter;
    Button btnSet;
    Button btnDelete;
    TimePicker timePicker;

    public static PrayerOneAlarmDialogFragment newInstance() {

        Bundle args = new Bundle();
        PrayerOneAlarmDialogFragment fragment = new PrayerOneAlarmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PrayerOneAlarmDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must be called before the dialog's content is set, which is why the
        // window is configured here, before the layout is inflated and returned.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().getWindow().setDimAmount(0.5f);
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        }
        View view = inflater.inflate(R.layout.fragment_prayer_one_alarm_dialog, container, false);
        findViews(view);
        return view;
    }

    private void findViews(View view) {
        switchBeforeAlarm = view.findViewById(R.id.switchBeforeAlarm);
        rbBefore = view.findViewById(R.id.rbBefore);
        rbAfter = view.findViewById(R.id.rbAfter);
        btnSet = view.findViewById(R.id.btnSet);
        btnDelete = view.findViewById(R.id.btnDelete);


        timePicker = view.findViewById(R.id.timePicker);
        // The picker holds an offset, not a clock time, so the 24-hour view lets hours 0 to 23 be
        // entered without an AM/PM field.
        timePicker.setIs24HourView(true);
        switchBeforeAlarm.setChecked(AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_SWITCH_PRAYER_ONE_ALARM));
        rbAfter.setChecked(AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_AFTER_RB));
        // Both radio buttons start unchecked if neither flag was ever saved. setBeforeOrAfterAlarm
        // then treats the offset as after, since only a saved before flag subtracts.
        rbBefore.setChecked(AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_BEFORE_RB));

        switchBeforeAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The switch state is saved at once, so validateSetAlarm sees it even if Set is
                // pressed with nothing else changed.
                AppSharedPreference.setBooleanSharedPrefrence(PrefsConstant.SETTING_SWITCH_PRAYER_ONE_ALARM,b);
            }
        });

        // Restores the last saved offset into the picker.
        setTime(AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_HOUR),AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_MINUTE));
        rbBefore.setOnClickListener(this);
        rbAfter.setOnClickListener(this);
        btnSet.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    public void deleteAlarm() {
        Intent i = new Intent(AlarmClock.ACTION_DISMISS_ALARM);
        // EXTRA_SKIP_UI asks the clock app to act without showing its own screen, and
        // FLAG_ACTIVITY_NEW_TASK lets the intent start in a task of its own.
        i.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Dismiss the alarm matching this label
        i.putExtra(AlarmClock.EXTRA_ALARM_SEARCH_MODE, AlarmClock.ALARM_SEARCH_MODE_LABEL);
        // This label must match the EXTRA_MESSAGE used in setBeforeOrAfterAlarm, or the label
        // search finds no alarm to dismiss.
        i.putExtra(AlarmClock.EXTRA_MESSAGE, getString(R.string.prayer_one_alarm_clock_title));

        startActivity(i);
    }

    // Set alarm before or after with time value
    private void setBeforeOrAfterAlarm() {
        // Every prayer alarm is refreshed first. When server sync is on, the season comes from
        // remote config: 0 is stored when isWinter is true and 1 when it is false, and 0 is the
        // first row in SeasonSelectionDialogFragment's list.
        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(getContext());
        if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_SERVER_SYNC)) {
            AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.SETTING_SEASON, (App.getInstance().getFireBaseRemoteConfig().getBoolean("isWinter") == false) ? 1 : 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The picker's hour and minute are saved before the calendar is read, so the offset
            // applied below is the one now on screen. getHour needs API 23, and older versions use
            // the deprecated getCurrentHour.
            AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_HOUR, timePicker.getHour());
            AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_MINUTE, timePicker.getMinute());
        } else {
            AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_HOUR, timePicker.getCurrentHour());
            AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_MINUTE, timePicker.getCurrentMinute());
        }

        Calendar calendar = PrayerTimeManager.getInstance().getPrayerOneTime();
        // Example: a prayer time of 05:10 with an offset of 0:30 gives 04:40 when before is saved,
        // and 05:40 otherwise.
        if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_BEFORE_RB)) {
            calendar.add(Calendar.HOUR, -AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_HOUR));
            calendar.add(Calendar.MINUTE, -AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_MINUTE));
        } else {
            calendar.add(Calendar.HOUR, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_HOUR));
            calendar.add(Calendar.MINUTE, AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_TIME_MINUTE));
        }
        // A before offset can push the time into the previous day, as 00:20 minus 0:30 gives 23:50
        // yesterday. A date number lower than today's moves it forward one day. Only the hour and
        // minute are passed to the clock app.
        if (calendar.get(Calendar.DATE) < Calendar.getInstance().get(Calendar.DATE)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(AlarmClock.ACTION_SET_ALARM);
        intent.putExtra(AlarmClock.EXTRA_SKIP_UI, true);
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, getString(R.string.prayer_one_alarm_clock_title));
        intent.putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY));
        intent.putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE));
        // The alarm intent is sent only while the fragment is attached to an activity.
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the dialog window to the full screen width and its content's height each time the
        // dialog resumes.
        Window window = getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    @Override
    public void onClick(View view) {
        // The radio buttons save complementary flags, so after either one is clicked exactly one
        // of before and after is stored as true.
        if (view == rbBefore) {
            AppSharedPreference.setBooleanSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_BEFORE_RB, true);
            AppSharedPreference.setBooleanSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_AFTER_RB, false);
        } else if (view == rbAfter) {
            AppSharedPreference.setBooleanSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_AFTER_RB, true);
            AppSharedPreference.setBooleanSharedPrefrence(PrefsConstant.SETTING_PRAYER_ONE_BEFORE_RB, false);
        } else if (view == btnSet) {
            // Set goes ahead only when the alarm switch is saved as on; Delete needs no such
            // check.
            if (validateSetAlarm()) {
                setBeforeOrAfterAlarm();
            }
        } else if (view == btnDelete) {
            deleteAlarm();
        }
    }

    private boolean validateSetAlarm() {
        if (!AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_SWITCH_PRAYER_ONE_ALARM)) {
            Toast.makeText(getContext(), R.string.please_enable_alarm_switch, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    private void setTime(int hour, int min) {
        // setHour and setMinute need API 23; older versions fall back to the deprecated
        // setCurrentHour and setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(hour);
            timePicker.setMinute(min);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(min);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
