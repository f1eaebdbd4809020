/*
 * Posts a prayer-time notification whose sound is chosen from the intent's extras. onReceive
 * builds raw-resource URIs and copies the extras into fields. createNotificationData then maps
 * sound mode, prayer id and sound index to a channel name, id and sound, and createNotification
 * builds and posts the notification. On Android O and later the sound belongs to the notification
 * channel, so each sound gets its own fixed channel id. Below O the sound is set on the
 * notification itself.
 */
package org.norrano.tech.newbildqibla.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.norrano.tech.newbildqibla.App;
import org.norrano.tech.newbildqibla.MainActivity;
import org.norrano.tech.newbildqibla.R;
import org.norrano.tech.newbildqibla.constants.AppConstants;

public class PrayerNotificationReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager;
    /**
     * Channel ids, each bound in createNotificationData to one sound. A channel's sound cannot
     * change after the channel is created, so reusing an id for another sound would keep the old
     * one.
     */
    private static final String NOTIFICATION_CHANNEL_ID_ONE = "1";
    private static final String NOTIFICATION_CHANNEL_ID_TWO = "2";
    private static final String NOTIFICATION_CHANNEL_ID_THREE = "3";
    private static final String NOTIFICATION_CHANNEL_ID_FOUR = "4";
    private static final String NOTIFICATION_CHANNEL_ID_FIVE = "5";
    private static final String NOTIFICATION_CHANNEL_ID_SIX = "6";
    private static final String NOTIFICATION_CHANNEL_ID_SEVEN = "7";
    private static final String NOTIFICATION_CHANNEL_ID_EIGHT = "8";
    private static final String NOTIFICATION_CHANNEL_ID_NINE = "9";
    private static final String NOTIFICATION_CHANNEL_ID_TEN = "10";
    private static final String NOTIFICATION_CHANNEL_ID_ELEVEN = "11";
    private static final String NOTIFICATION_CHANNEL_ID_TWELEVE = "12";
    private static final String NOTIFICATION_CHANNEL_ID_THIRTEEN = "13";
    private static final String NOTIFICATION_CHANNEL_ID_FOURTEEN = "14";
    private String notificationTitle;
    private String notificationText;
    /**
     * Index of the chosen sound: 0 to 7 in the list order of SoundSelectionDialogFragment, or
     * AppConstants.SOUND_ADVANCE_NOTIFICATION. Other values fall back to channel 12.
     */
    private int soundFile;
    /**
     * Used as the notification id, so a later broadcast with the same requestCode replaces the
     * earlier notification instead of adding another.
     */
    private int requestCode;
    private int soundMode;
    private int prayerID;


    private String fajeradan;
    private String s1;
    private String adzanmeka;
    private String qtami;
    private String tefel;
    private String aqsa;
    private String beeb;
    private String afasisba;
    private String abedhndi;
    private String advancenotificationaudio;
    private String birdtweetsound;
    private String silnt;

    @Override
    public void onReceive(Context context, Intent intent) {
        initSoundVariables(context);
        // Fetched on every broadcast and kept in a field because createNotification posts through
        // it.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each extra is read only when present. A missing one leaves its field as it was, which on
        // a new receiver is null or 0. The defaults passed to getIntExtra matter only when the
        // extra holds a non-int value.
        if (intent.hasExtra(AppConstants.INTENT_SALAH_NAME_UP)) {
            notificationTitle = intent.getStringExtra(AppConstants.INTENT_SALAH_NAME_UP);
        }
        if (intent.hasExtra(AppConstants.INTENT_DOWN_TITLE)) {
            notificationText = intent.getStringExtra(AppConstants.INTENT_DOWN_TITLE);
        }
        if (intent.hasExtra(AppConstants.INTENT_SOUND_FILE)) {
            soundFile = intent.getIntExtra(AppConstants.INTENT_SOUND_FILE, 0);
        }
        if (intent.hasExtra(AppConstants.INTENT_REQUEST_CODE)) {
            requestCode = intent.getIntExtra(AppConstants.INTENT_REQUEST_CODE, 0);
        }
        if (intent.hasExtra(AppConstants.INTENT_SOUND_MODE)) {
            soundMode = intent.getIntExtra(AppConstants.INTENT_SOUND_MODE, AppConstants.KEY_SOUND_ON);
        }
        if (intent.hasExtra(AppConstants.INTENT_PRAYER_ID)) {
            prayerID = intent.getIntExtra(AppConstants.INTENT_PRAYER_ID, AppConstants.PRAYER_ONE_ID);
        }
        createNotificationData(context);
    }

    /**
     * Builds android.resource URIs that name raw resources of this package, such as
     * ".../raw/aqsa". Uri.parse turns them into the sound source in createNotification.
     */
    private void initSoundVariables(Context context) {
        fajeradan = "android.resource://" + context.getOpPackageName() + "/raw/fajeradan";
        s1 = "android.resource://" + context.getOpPackageName() + "/raw/s1";
        adzanmeka = "android.resource://" + context.getOpPackageName() + "/raw/adzanmeka";
        qtami = "android.resource://" + context.getOpPackageName() + "/raw/qtami";
        tefel = "android.resource://" + context.getOpPackageName() + "/raw/tefel";
        aqsa = "android.resource://" + context.getOpPackageName() + "/raw/aqsa";
        beeb = "android.resource://" + context.getOpPackageName() + "/raw/beeb";
        afasisba = "android.resource://" + context.getOpPackageName() + "/raw/afasisba";
        abedhndi = "android.resource://" + context.getOpPackageName() + "/raw/abedhndi";
        advancenotificationaudio = "android.resource://" + context.getOpPackageName() + "/raw/advancenotificationaudio";
        birdtweetsound = "android.resource://" + context.getOpPackageName() + "/raw/birdtweetsound";
        silnt = "android.resource://" + context.getOpPackageName() + "/raw/silnt";

    }

    private void createNotificationData(Context context) {
        String channelID = null;
        String sound = null;
        String channelName = null;
        // Example: sound on, a prayer other than PRAYER_TWO_ID and soundFile 4 give the aqsa sound
        // on channel "7".
        if (soundMode == AppConstants.KEY_SOUND_ON) {
            // For PRAYER_TWO_ID the bird tweet sound on channel 13 is used whatever soundFile
            // holds.
            if (prayerID == AppConstants.PRAYER_TWO_ID) {
                channelName = context.getString(R.string.bird_tweets);
                sound = birdtweetsound;
                channelID = NOTIFICATION_CHANNEL_ID_THIRTEEN;
            } else {
                if (soundFile == 0) {
                    channelName = context.getString(R.string.one_takbeer);
                    sound = s1;
                    channelID = NOTIFICATION_CHANNEL_ID_TWO;
                } else if (soundFile == 1) {
                    channelName = context.getString(R.string.ears_of_mulla);
                    sound = adzanmeka;
                    channelID = NOTIFICATION_CHANNEL_ID_THREE;
                } else if (soundFile == 2) {
                    channelName = context.getString(R.string.peripatetic_tinctures);
                    sound = qtami;
                    channelID = NOTIFICATION_CHANNEL_ID_FIVE;
                } else if (soundFile == 3) {
                    channelName = context.getString(R.string.baby_zooms);
                    sound = tefel;
                    channelID = NOTIFICATION_CHANNEL_ID_SIX;
                } else if (soundFile == 4) {
                    channelName = context.getString(R.string.aqsa_tabkeer);
                    sound = aqsa;
                    channelID = NOTIFICATION_CHANNEL_ID_SEVEN;
                } else if (soundFile == 5) {
                    channelName = context.getString(R.string.beep_sound);
                    sound = beeb;
                    channelID = NOTIFICATION_CHANNEL_ID_EIGHT;
                } else if (soundFile == 6) {
                    channelName = context.getString(R.string.meshari_al_afsi);
                    sound = afasisba;
                    channelID = NOTIFICATION_CHANNEL_ID_NINE;
                } else if (soundFile == 7) {
                    channelName = context.getString(R.string.abdul_rahman_al_hindi);
                    sound = abedhndi;
                    channelID = NOTIFICATION_CHANNEL_ID_TEN;
                } else if (soundFile == AppConstants.SOUND_ADVANCE_NOTIFICATION) {
                    channelName = context.getString(R.string.advance_reminder_before_prayer_time);
                    sound = advancenotificationaudio;
                    channelID = NOTIFICATION_CHANNEL_ID_ELEVEN;
                } else {
                    channelName = context.getString(R.string.app_name);
                    sound = s1;
                    channelID = NOTIFICATION_CHANNEL_ID_TWELEVE;
                }
            }
        } else if (soundMode == AppConstants.KEY_SOUND_VIBRATE_ONLY || soundMode == AppConstants.KEY_SOUND_OFF) {
            channelName = context.getString(R.string.bird_tweets);
            sound = silnt;
            channelID = NOTIFICATION_CHANNEL_ID_FOURTEEN;
        } else {
            channelName = context.getString(R.string.app_name);
            sound = s1;
            channelID = NOTIFICATION_CHANNEL_ID_TWELEVE;
        }


        createNotification(context, channelName, channelID, sound);
    }

    private void createNotification(Context context, String channel_name, String channel_id, String path) {

        PendingIntent contentIntent;
        // From Android M the intent is marked immutable, and Android 12 and later require a
        // mutability flag. Every notification uses request code 1, so they all share one
        // PendingIntent that opens MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(context, 1, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 1, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built from the application context with the channel id chosen in
            // createNotificationData. Auto-cancel removes the notification once it is tapped.
            Notification.Builder mBuilder = new Notification.Builder(App.getInstance().getApplicationContext(), channel_id)
                    .setSmallIcon(R.mipmap.ic_qibla18_not)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setContentIntent(contentIntent);

            // Creating a channel whose id already exists does not change its sound or vibration.
            // These settings therefore take effect only the first time each id is created.
            NotificationChannel notificationChannel = new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_HIGH);
            AudioAttributes att = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
            notificationChannel.setSound(Uri.parse(path), att);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Pattern: wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
            // The channel is created before notify, because on Android O and later a notification
            // posted to a missing channel is not shown.
            notificationManager.notify(requestCode, mBuilder.build());

        } else {
            // Below Android O there are no channels, so priority and sound are set on the
            // notification itself, and this path sets no vibration pattern.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(App.getInstance().getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_qibla18_not)
                    .setContentTitle(notificationTitle)
                    .setContentText(notificationText)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSound(Uri.parse(path))
                    .setContentIntent(contentIntent);
            notificationManager.notify(requestCode, mBuilder.build());
        }
    }
}
