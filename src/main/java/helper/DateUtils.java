/*
 * Tells whether a millisecond timestamp falls on today's calendar day, by comparing year and day
 * of year in the default time zone.
 */
package helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

    public static final int DEFAULT_FLAGS = 0;

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        new SimpleDateFormat("yyyyMMdd");
    }


    public static boolean isSameDay(Long date) {
        Calendar nowdate = Calendar.getInstance();
        Calendar mdate = Calendar.getInstance();
        // A null date throws NullPointerException when it is unboxed to long.
        mdate.setTimeInMillis(date);
        if (mdate.get(Calendar.YEAR) == nowdate.get(Calendar.YEAR)) {
            return nowdate.get(Calendar.DAY_OF_YEAR)
                    - mdate.get(Calendar.DAY_OF_YEAR) == 0;
        }
        return false;
    }
}
