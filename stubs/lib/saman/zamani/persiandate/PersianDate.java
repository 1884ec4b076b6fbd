/*
 * Stand-in for saman.zamani's PersianDate (not served by any registry here): a day, today unless
 * its Gregorian year, month (1-12) and day are set; PersianDateFormat prints it in the Persian
 * (Solar Hijri) calendar, converted by ir.huri.jcal.JalaliCalendar.
 */
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ir.huri.jcal.JalaliCalendar;

public class PersianDate {
    private int grgYear;
    private int grgMonth;
    private int grgDay;

    public PersianDate() {
        Calendar now = Calendar.getInstance();
        grgYear = now.get(Calendar.YEAR);
        grgMonth = now.get(Calendar.MONTH) + 1;
        grgDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setGrgYear(int year) {
        grgYear = year;
    }

    /** 1 (January) to 12. */
    public void setGrgMonth(int month) {
        grgMonth = month;
    }

    public void setGrgDay(int day) {
        grgDay = day;
    }

    JalaliCalendar toJalali() {
        return new JalaliCalendar(new GregorianCalendar(grgYear, grgMonth - 1, grgDay));
    }
}
