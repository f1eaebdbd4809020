// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config).
// This is a small stand-in written for this project, not the real library: instead of fetching
// from Firebase it reads a local JSON object file. The file's path is the system property
// "remote.config.file" (default "stubs/remote-config.json", relative to the working directory).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final String FILE_PROPERTY = "remote.config.file";
    private static final String DEFAULT_FILE = "stubs/remote-config.json";

    private static FirebaseRemoteConfig instance;

    // Active values, kept as strings as the real Remote Config does.
    private Map<String, String> activeValues = new HashMap<String, String>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads the file and makes its values active. The task is already complete: its result is
     * true when the active values changed; if the file can't be read or parsed the task fails
     * with that exception and the old values stay active.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        Map<String, String> fetched = new HashMap<String, String>();
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fetched.put(key, String.valueOf(json.get(key)));
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(activeValues);
        activeValues = fetched;
        return Tasks.forResult(changed);
    }

    /** The active value as a boolean: true only for JSON true or the string "true". */
    public synchronized boolean getBoolean(String key) {
        return "true".equalsIgnoreCase(activeValues.get(key));
    }
}
