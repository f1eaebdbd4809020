/*
 * Hosts the qibla screen and the settings menu. On first creation it puts the compass fragment in
 * the container when Utils.checkSensors passes, and the map fragment otherwise. On every creation
 * it re-arms all prayer alarms and clears notifications, and when online it broadcasts to the
 * receivers that fetch ads and upload ad analytics. Each menu choice swaps the map in, shows a
 * dialog fragment, starts another activity or opens one of the two inline choice dialogs; both of
 * those save a preference and then re-arm the alarms so the new setting takes effect.
 */
package org.norrano.tech.newbildqibla;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.List;

import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.fragments.CompassFragment;
import org.norrano.tech.newbildqibla.fragments.CompassToMapFragment;
import org.norrano.tech.newbildqibla.fragments.PrayerOneAlarmDialogFragment;
import org.norrano.tech.newbildqibla.fragments.SeasonSelectionDialogFragment;
import org.norrano.tech.newbildqibla.fragments.SoundSelectionDialogFragment;
import org.norrano.tech.newbildqibla.receivers.AdsFetchReceiver;
import org.norrano.tech.newbildqibla.receivers.AnalyticsUpdateReceiver;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;
import org.norrano.tech.newbildqibla.utilities.PrayerAlarmsManager;

/**
 * The launcher: the qibla compass (the map where the device has no compass), and a menu that opens
 * every other screen and setting.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Minutes of the advance reminder, in the order of the advance_notification_options labels; 0
     * turns it off.
     */
    private static final int[] ADVANCE_NOTIFICATION_MINUTES = {0, 5, 10, 15, 20, 30};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Only on a fresh start: after a rotation the fragment manager restores the fragment
        // already in the container, and replacing it here would discard that fragment's state.
        if (savedInstanceState == null) {
            Fragment fragment = Utils.checkSensors(this) ? new CompassFragment() : new CompassToMapFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }

        // Runs on every creation, rotations included, so the alarms match the current city, season
        // and reminder settings.
        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(this);
        Utils.clearNotifications(this);
        // Both broadcasts need the network, so offline starts skip them until a later launch.
        if (Utils.isConnected()) {
            sendBroadcast(new Intent(this, AdsFetchReceiver.class));
            sendBroadcast(new Intent(this, AnalyticsUpdateReceiver.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_qibla_map) {
            // Added to the back stack so Back returns to the compass instead of leaving the
            // activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CompassToMapFragment())
                    .addToBackStack(null).commit();
        } else if (id == R.id.action_sound) {
            SoundSelectionDialogFragment.newInstance().show(getSupportFragmentManager(), "sound");
        } else if (id == R.id.action_season) {
            SeasonSelectionDialogFragment.newInstance().show(getSupportFragmentManager(), "season");
        } else if (id == R.id.action_fajr_alarm) {
            PrayerOneAlarmDialogFragment.newInstance().show(getSupportFragmentManager(), "fajr_alarm");
        } else if (id == R.id.action_iqama) {
            startActivity(new Intent(this, iqama.class));
        } else if (id == R.id.action_azkar) {
            startActivity(new Intent(this, azkar.class));
        } else if (id == R.id.action_sound_mode) {
            startActivity(new Intent(this, settingSound.class));
        } else if (id == R.id.action_city) {
            showCityDialog();
        } else if (id == R.id.action_advance_notification) {
            showAdvanceNotificationDialog();
        } else {
            // Items not listed here go to the default handling, whose result is returned as is;
            // every branch above consumes the click.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * The chosen city is saved by name; the prayer times and the ads request follow it.
     */
    private void showCityDialog() {
        final List<String> cities = Utils.getCitiesList();
        // Preselects the saved city by its position in the same list the dialog shows, so the
        // position lookup and the list must agree on order.
        int checked = Utils.getCityPositionByName(AppSharedPreference.getStringSharedPrefrence(PrefsConstant.SETTING_LOCATION_NAME));
        new AlertDialog.Builder(this)
                .setTitle(R.string.menu_city)
                .setSingleChoiceItems(cities.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppSharedPreference.setStringSharedPrefrence(PrefsConstant.SETTING_LOCATION_NAME, cities.get(which));
                        // Re-arms the alarms right after saving, since PrayerTimeManager shifts
                        // every prayer time by the saved city's minutes.
                        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(MainActivity.this);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showAdvanceNotificationDialog() {
        // Stays 0, the off row, when the reminder switch is off or the saved minutes match no
        // entry; for example a saved 15 with the switch on finds index 3.
        int checked = 0;
        if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_SWITCH)) {
            int minutes = AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_TIME);
            for (int i = 0; i < ADVANCE_NOTIFICATION_MINUTES.length; i++) {
                if (ADVANCE_NOTIFICATION_MINUTES[i] == minutes) {
                    checked = i;
                }
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.menu_advance_notification)
                .setSingleChoiceItems(R.array.advance_notification_options, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index, so the advance_notification_options labels and
                        // ADVANCE_NOTIFICATION_MINUTES must have the same length and order;
                        // picking row 2 saves 10 minutes with the switch on, while row 0 saves 0
                        // with it off.
                        int minutes = ADVANCE_NOTIFICATION_MINUTES[which];
                        AppSharedPreference.setBooleanSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_SWITCH, minutes != 0);
                        AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_TIME, minutes);
                        PrayerAlarmsManager.getInstance().setAllPrayerAlarms(MainActivity.this);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
