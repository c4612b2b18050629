package kr.co.evvavel.fanlive.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class Dday {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static Dday instance = null;

    public static synchronized Dday getInstance() {
        if (instance == null) {
            instance = new Dday();
        }
        return instance;
    }

    /**
     * Days from the given date (month 1-12) to today: negative before that day, 0 on it, positive
     * after it. Both dates are counted as UTC midnights, so daylight saving can't shift the count.
     */
    public int caldate(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        long todayMillis = date.getTimeInMillis();
        date.clear();
        date.set(year, month - 1, day);
        return (int) ((todayMillis - date.getTimeInMillis()) / DAY_MILLIS);
    }
}
