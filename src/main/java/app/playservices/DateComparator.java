package app.playservices;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Orders dates by calendar day only, ignoring the time of day.
 */
public class DateComparator {

    /**
     * this method compare two Calendar(day) object.
     * @param date1 day1
     * @param date2 day2
     * @return  less than zero if date1 < date2,greater than zero if date1 > date2 and 0 when date are equal.
     */
    public static int compareDays(Calendar date1, Calendar date2) {
        int date1Val;
        int date2Val;

        // Only the first field that differs, year then month then day, is subtracted, so only the
        // sign of the result is meaningful.
        if(date1.get(Calendar.YEAR) != date2.get(Calendar.YEAR)) {
            date1Val = date1.get(Calendar.YEAR);
            date2Val = date2.get(Calendar.YEAR);
        } else {
            if(date1.get(Calendar.MONTH) != date2.get(Calendar.MONTH)) {
                date1Val = date1.get(Calendar.MONTH);
                date2Val = date2.get(Calendar.MONTH);
            } else {
                date1Val = date1.get(Calendar.DAY_OF_MONTH);
                date2Val = date2.get(Calendar.DAY_OF_MONTH);
            }
        }
        return date1Val - date2Val;
    }

    /**
     * this method compare two Date object,deleting the HH:mm:ss of.
     * @param date1 date1
     * @param date2 date2
     * @return less than zero if date1 < date2,greater than zero if date1 > date2 and 0 when date are equal.
     */
    public static int compareDates(Date date1, Date date2) {
        // Both calendars use the default time zone, so the day boundaries are local ones.
        GregorianCalendar d1 = new GregorianCalendar();
        d1.setTime(date1);
        GregorianCalendar d2 = new GregorianCalendar();
        d2.setTime(date2);
        return compareDays(d1, d2);
    }
}
