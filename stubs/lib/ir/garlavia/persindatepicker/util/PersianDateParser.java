/*
 * Stand-in for ir.garlavia.persindatepicker's PersianDateParser (not served by any registry
 * here): reads a Persian "year/month/day" text, e.g. "1370/06/15", as a PersianCalendar at
 * midnight of that day.
 */
package ir.garlavia.persindatepicker.util;

import java.util.Calendar;

public class PersianDateParser {
    private final String text;

    public PersianDateParser(String text) {
        this.text = text;
    }

    /** Throws NumberFormatException or IllegalArgumentException for text that is no such date. */
    public PersianCalendar getPersianDate() {
        String[] parts = text.trim().split("/");
        if (parts.length != 3) {
            throw new IllegalArgumentException("not a year/month/day date: " + text);
        }
        PersianCalendar calendar = new PersianCalendar();
        calendar.setPersianDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
