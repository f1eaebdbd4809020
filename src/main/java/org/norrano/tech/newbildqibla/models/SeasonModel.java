package org.norrano.tech.newbildqibla.models;

/**
 * One row of the season list: its name and whether it is the chosen one.
 */
public class SeasonModel {
    private String name;
    private boolean checked;

    public SeasonModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
