package org.norrano.tech.newbildqibla;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Small helpers shared by the tests.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Polls the condition for up to ten seconds; Retrofit answers on OkHttp's thread.
     */
    static boolean waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.call();
    }

    /**
     * Makes the default time zone one in which the wall clock now reads the given time of day.
     */
    static void setLocalTimeOfDay(int hour, int minute) {
        long day = 24 * 60 * 60 * 1000L;
        long utcTimeOfDay = System.currentTimeMillis() % day;
        long offset = ((hour * 60 + minute) * 60 * 1000L - utcTimeOfDay) % day;
        if (offset < -day / 2) {
            offset += day;
        } else if (offset >= day / 2) {
            offset -= day;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "TEST"));
    }

    static Object field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
