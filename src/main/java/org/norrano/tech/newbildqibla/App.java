package org.norrano.tech.newbildqibla;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.norrano.tech.newbildqibla.constants.PrefsConstant;
import org.norrano.tech.newbildqibla.db.AppDatabase;
import org.norrano.tech.newbildqibla.listener.ConfirmationListener;
import org.norrano.tech.newbildqibla.utilities.AppSharedPreference;

/**
 * The application: holds the instance that static helpers use instead of a Context, the ads
 * database and a second database of the same schema for ad analytics, so that replacing the ads
 * never wipes unsent analytics and an upload never wipes the ads.
 */
public class App extends Application {
    private static App instance;
    private AppDatabase appDB;
    private AppDatabase appAnalyticsDB;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The receivers read and write these on the main thread.
        appDB = Room.databaseBuilder(this, AppDatabase.class, "ads.db").allowMainThreadQueries().build();
        appAnalyticsDB = Room.databaseBuilder(this, AppDatabase.class, "ads_analytics.db").allowMainThreadQueries().build();
    }

    public AppDatabase getAppDB() {
        return appDB;
    }

    public AppDatabase getAppAnalyticsDB() {
        return appAnalyticsDB;
    }

    public FirebaseRemoteConfig getFireBaseRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    /**
     * Fetches and activates the remote config. With server sync on, the season follows isWinter:
     * 0 (winter) when it is true, 1 (summer) otherwise. The listener, if any, hears yes on success
     * and no on failure.
     */
    public void setupRemoteConfig(final ConfirmationListener listener) {
        getFireBaseRemoteConfig().fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    if (AppSharedPreference.getBooleanSharedPrefrence(PrefsConstant.SETTING_SERVER_SYNC)) {
                        AppSharedPreference.setIntegerSharedPrefrence(PrefsConstant.SETTING_SEASON, getFireBaseRemoteConfig().getBoolean("isWinter") ? 0 : 1);
                    }
                    if (listener != null) {
                        listener.onYesClick(null);
                    }
                } else if (listener != null) {
                    listener.onNoClick(null);
                }
            }
        });
    }
}
