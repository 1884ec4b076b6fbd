/*
 * Stand-in for saman.zamani's PersianDateFormat (not served by any registry here): prints a
 * PersianDate's Persian date by a pattern whose letters are Y (year), m / n (month with / without
 * a leading zero), d / j (day with / without a leading zero); other characters are copied. E.g.
 * "Y/m/d" gives "1400/01/01" for 21 March 2021.
 */
package saman.zamani.persiandate;

import java.util.Locale;

import ir.huri.jcal.JalaliCalendar;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        JalaliCalendar j = date.toJalali();
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'Y': out.append(j.getYear()); break;
                case 'm': out.append(String.format(Locale.US, "%02d", j.getMonth())); break;
                case 'n': out.append(j.getMonth()); break;
                case 'd': out.append(String.format(Locale.US, "%02d", j.getDay())); break;
                case 'j': out.append(j.getDay()); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
