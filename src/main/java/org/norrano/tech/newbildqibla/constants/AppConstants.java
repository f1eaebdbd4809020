/*
 * Holds shared integer ids, sound-mode values, request codes and intent-extra keys as compile-time
 * constants. The three sound modes are 0 for off, 1 for vibrate only and 2 for on.
 */
package org.norrano.tech.newbildqibla.constants;

public class AppConstants {
    public static final int PRAYER_ONE_ID = 1;
    public static final int PRAYER_TWO_ID = 2;
    public static final int PRAYER_THREE_ID = 3;
    public static final int PRAYER_FOUR_ID = 4;
    public static final int PRAYER_FIVE_ID = 5;
    public static final int PRAYER_SIX_ID = 6;

    public static final int KEY_SOUND_OFF = 0;
    public static final int KEY_SOUND_VIBRATE_ONLY = 1;
    public static final int KEY_SOUND_ON = 2;

    /**
     * The request codes, including the ADV, ALARM and reset ones below, are all different numbers,
     * so none can be mistaken for another; a new code should take an unused value.
     */
    public static final int REQ_CODE_PRAYER_ONE = 1;
    public static final int REQ_CODE_PRAYER_TWO = 2;
    public static final int REQ_CODE_PRAYER_THREE = 3;
    public static final int REQ_CODE_PRAYER_FOUR = 4;
    public static final int REQ_CODE_PRAYER_FIVE = 5;
    public static final int REQ_CODE_PRAYER_SIX = 6;
    public static final int REQ_CODE_PRAYER_ONE_ALARM = 100;

    public static final int REQ_CODE_PRAYER_ONE_ADV = 10;
    public static final int REQ_CODE_PRAYER_THREE_ADV = 30;
    public static final int REQ_CODE_PRAYER_FOUR_ADV = 40;
    public static final int REQ_CODE_PRAYER_FIVE_ADV = 55;
    public static final int REQ_CODE_PRAYER_SIX_ADV = 66;

    public static final int REQ_CODE_RESET_ALL_ALARMS = 99;
    public static final int REQ_CODE_RESET_ALL_ALARMS_EVERY_HOUR = 101;


    // --------- INTENT EXTRAS CONSTANTS

    public static final String INTENT_SOUND_MODE = "soundmode";
    /**
     * An extra is read back only by its exact string, so sender and reader must both use these
     * constants; the string value, not the constant name, is what travels in the intent.
     */
    public static final String INTENT_SOUND_FILE = "sounttype";
    public static final String INTENT_DOWN_TITLE = "downTitle";
    public static final String INTENT_SALAH_NAME_UP = "salahNameUp";
    public static final String INTENT_PRAYER_ID = "prayerID";

    public static final String INTENT_ADS_DOWNLOADED = "INTENT_ADS_DOWNLOADED";
    public static final String AD_SHOWN_ID = "AD_SHOWN_ID";


    public static final String INTENT_WEB_URL = "INTENT_WEB_URL";
    public static final String INTENT_WEB_TITLE = "INTENT_WEB_TITLE";

    public static final String INTENT_REQUEST_CODE = "requestCode";

    // -------- NOTIFICATIONS ID's
    public static final int SOUND_ADVANCE_NOTIFICATION = 10000;

    public static final String API_ADS_PAGINATION = "API_ADS_PAGINATION";

}
