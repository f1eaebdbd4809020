package org.norrano.tech.newbildqibla.utilities;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.norrano.tech.newbildqibla.Utils;
import org.norrano.tech.newbildqibla.constants.PrefsConstant;

/**
 * Today's prayer times for the chosen city and season. The times are computed for Jerusalem on
 * the winter clock (UTC+2), moved one hour later in summer, and moved by the city's minutes from
 * Jerusalem. Every getter returns a new Calendar, so callers may change it freely.
 */
public class PrayerTimeManager {

    private static final double JERUSALEM_LATITUDE = 31.7767;
    private static final double JERUSALEM_LONGITUDE = 35.2345;
    private static final TimeZone WINTER_CLOCK = TimeZone.getTimeZone("GMT+02:00");

    /**
     * Minutes after Jerusalem for each entry of Utils.getCitiesList(), in the same order: four
     * minutes a degree of longitude west of Jerusalem, then the six fixed shifts that the last
     * names state.
     */
    private static final int[] CITY_OFFSET_MINUTES = {
            0, -1, 0, 1, -1, 1, 1, 1, 1, 1,
            1, 1, 0, 1, 1, 1, 1, 1, 0, 0,
            -1, 2, 1, 2, 1, 0, 1, 1, 4, 1,
            4, 0, 2, 4, 0, 0, 2, -1, -1, 0,
            1, 1, 1, 1, 3, 1, 1, 1, 1, 1,
            0, 2, 0, -1, -2, -3, 1, 2, 3};

    private static PrayerTimeManager instance;

    public static PrayerTimeManager getInstance() {
        if (instance == null)
            instance = new PrayerTimeManager();
        return instance;
    }

    public Calendar getPrayerOneTime() {
        return getPrayerTime(getPrayerTimes().fajr);
    }

    public Calendar getPrayerTwoTime() {
        return getPrayerTime(getPrayerTimes().sunrise);
    }

    public Calendar getPrayerThreeTime() {
        return getPrayerTime(getPrayerTimes().dhuhr);
    }

    public Calendar getPrayerFourTime() {
        return getPrayerTime(getPrayerTimes().asr);
    }

    public Calendar getPrayerFiveTime() {
        return getPrayerTime(getPrayerTimes().maghrib);
    }

    public Calendar getPrayerSixTime() {
        return getPrayerTime(getPrayerTimes().isha);
    }

    public Calendar getPrayerOneAdvanceAlarmTime() {
        return getAdvanceTime(getPrayerOneTime());
    }

    public Calendar getPrayerThreeAdvanceAlarmTime() {
        return getAdvanceTime(getPrayerThreeTime());
    }

    public Calendar getPrayerFourAdvanceAlarmTime() {
        return getAdvanceTime(getPrayerFourTime());
    }

    public Calendar getPrayerFiveAdvanceAlarmTime() {
        return getAdvanceTime(getPrayerFiveTime());
    }

    public Calendar getPrayerSixAdvanceAlarmTime() {
        return getAdvanceTime(getPrayerSixTime());
    }

    /**
     * 00:00 of tomorrow.
     */
    public Calendar getMidnightAlarmTime() {
        Calendar calendar = getToday();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * An hour from now.
     */
    public Calendar getAfterHourAlarmTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar;
    }

    private PrayerTimes getPrayerTimes() {
        Calendar today = Calendar.getInstance();
        DateComponents date = new DateComponents(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        CalculationParameters parameters = CalculationMethod.EGYPTIAN.getParameters();
        parameters.madhab = Madhab.SHAFI;
        return new PrayerTimes(new Coordinates(JERUSALEM_LATITUDE, JERUSALEM_LONGITUDE), date, parameters);
    }

    /**
     * Today at the winter-clock time of the given moment, plus the season's hour and the city's
     * minutes.
     */
    private Calendar getPrayerTime(Date time) {
        Calendar winterClock = Calendar.getInstance(WINTER_CLOCK);
        winterClock.setTime(time);
        Calendar calendar = getToday();
        calendar.set(Calendar.HOUR_OF_DAY, winterClock.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, winterClock.get(Calendar.MINUTE));
        if (AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_SEASON) == 1) {
            calendar.add(Calendar.MINUTE, 60);
        }
        int city = Utils.getCityPositionByName(AppSharedPreference.getStringSharedPrefrence(PrefsConstant.SETTING_LOCATION_NAME));
        calendar.add(Calendar.MINUTE, CITY_OFFSET_MINUTES[city]);
        return calendar;
    }

    private Calendar getAdvanceTime(Calendar prayerTime) {
        prayerTime.add(Calendar.MINUTE, -AppSharedPreference.getIntegerSharedPrefrence(PrefsConstant.SETTING_ADVANCE_NOTIFICATION_TIME));
        return prayerTime;
    }

    private Calendar getToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
