package org.norrano.tech.newbildqibla.models;

import android.net.Uri;

/**
 * One row of the sound list: its name, the android.resource URI of its sound and whether it is
 * the chosen one.
 */
public class SoundModel {
    private String soundName;
    private String soundUri;
    private boolean selected;

    public SoundModel(String soundName, String soundUri) {
        this.soundName = soundName;
        this.soundUri = soundUri;
    }

    public String getSoundName() {
        return soundName;
    }

    public Uri getSoundUri() {
        return soundUri == null ? null : Uri.parse(soundUri);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
