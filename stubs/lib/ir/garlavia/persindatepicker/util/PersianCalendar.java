/*
 * Stand-in for ir.garlavia.persindatepicker's PersianCalendar (not served by any registry here):
 * a GregorianCalendar (an instant in the default time zone) that also reads and sets its date in
 * the Persian (Solar Hijri) calendar. ir.huri.jcal.JalaliCalendar does the conversion.
 */
package ir.garlavia.persindatepicker.util;

import java.util.GregorianCalendar;
import java.util.Locale;

import ir.huri.jcal.JalaliCalendar;

public class PersianCalendar extends GregorianCalendar {

    /** Now. */
    public PersianCalendar() {
        super();
    }

    public PersianCalendar(long millis) {
        super();
        setTimeInMillis(millis);
    }

    private JalaliCalendar jalali() {
        return new JalaliCalendar(new GregorianCalendar(get(YEAR), get(MONTH), get(DAY_OF_MONTH)));
    }

    public int getPersianYear() {
        return jalali().getYear();
    }

    /** 1 (Farvardin) to 12 (Esfand). */
    public int getPersianMonth() {
        return jalali().getMonth();
    }

    public int getPersianDay() {
        return jalali().getDay();
    }

    /** "yyyy/MM/dd", zero-padded, e.g. "1402/03/07", so that dates sort as strings. */
    public String getPersianShortDate() {
        JalaliCalendar j = jalali();
        return String.format(Locale.US, "%04d/%02d/%02d", j.getYear(), j.getMonth(), j.getDay());
    }

    /** "yyyy/MM/dd HH:mm", e.g. "1402/03/07 14:05". */
    public String getPersianShortDateTime() {
        return getPersianShortDate()
                + String.format(Locale.US, " %02d:%02d", get(HOUR_OF_DAY), get(MINUTE));
    }

    /** Moves to that Persian date, keeping the time of day. */
    public void setPersianDate(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > new JalaliCalendar(year, month, 1).getMonthLength()) {
            throw new IllegalArgumentException("no Persian date " + year + "/" + month + "/" + day);
        }
        GregorianCalendar g = new JalaliCalendar(year, month, day).toGregorian();
        set(g.get(YEAR), g.get(MONTH), g.get(DAY_OF_MONTH));
    }
}
