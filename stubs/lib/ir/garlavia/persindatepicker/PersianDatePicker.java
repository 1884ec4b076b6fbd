/*
 * Stand-in for ir.garlavia.persindatepicker's PersianDatePicker (not served by any registry here):
 * a view of three NumberPickers - day, month (by name) and year of the Persian calendar - starting
 * at today; the day range follows the month's length (Esfand has 30 days in leap years).
 */
package ir.garlavia.persindatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.garlavia.persindatepicker.util.PersianCalendar;
import ir.huri.jcal.JalaliCalendar;

public class PersianDatePicker extends LinearLayout {
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        PersianCalendar today = new PersianCalendar();
        String[] months = new String[12];
        for (int m = 1; m <= 12; m++) {
            months[m - 1] = new JalaliCalendar(1400, m, 1).getMonthString();
        }
        dayPicker = picker(1, 31, today.getPersianDay());
        monthPicker = picker(1, 12, today.getPersianMonth());
        monthPicker.setDisplayedValues(months);
        yearPicker = picker(today.getPersianYear() - 100, today.getPersianYear() + 10, today.getPersianYear());
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        monthPicker.setOnValueChangedListener(fitDays);
        yearPicker.setOnValueChangedListener(fitDays);
        fitDays();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void fitDays() {
        dayPicker.setMaxValue(new JalaliCalendar(yearPicker.getValue(), monthPicker.getValue(), 1).getMonthLength());
    }

    /** The date the pickers show, at the current time of day. */
    public PersianCalendar getDisplayPersianDate() {
        PersianCalendar date = new PersianCalendar();
        date.setPersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        return date;
    }
}
