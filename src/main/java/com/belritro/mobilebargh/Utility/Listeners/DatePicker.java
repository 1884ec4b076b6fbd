/*
 * Opens a dialog holding a Persian date picker when the bound view is clicked. On confirm, it
 * writes the chosen date as year/month/day into the TextView given to the constructor. A new
 * picker view is inflated on each click and captured by the positive-button listener, which reads
 * the displayed date only when that button is pressed. Once the dialog is shown, its title view is
 * switched to right-to-left layout.
 */
package com.belritro.mobilebargh.Utility.Listeners;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belritro.mobilebargh.R;

import ir.garlavia.persindatepicker.PersianDatePicker;
import ir.garlavia.persindatepicker.util.PersianCalendar;

/**
 * setLayoutDirection, used on the dialog title below, needs API level 17, which is the level this
 * annotation names.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class DatePicker implements View.OnClickListener {
    TextView mDateView;
    /**
     * The view must be a TextView, or the cast throws ClassCastException; it is the target that
     * receives the formatted date.
     */
    public DatePicker(View view){
        mDateView = (TextView) view;
    }
    @Override
    public void onClick(View view) {
        pickDate(view);
    }
    /**
     * The dialog is built from the clicked view's context, but the result always goes to
     * mDateView, which need not be the clicked view.
     */
    public void pickDate(View view) {
        final View persianDateView = LayoutInflater.from(view.getContext())
                .inflate(R.layout.dialog_fragment_persian_date, null, false);
        AlertDialog.Builder altdial = new AlertDialog.Builder(view.getContext());
        altdial.setIcon(android.R.drawable.ic_dialog_info);
        altdial.setView(persianDateView);
        altdial.setTitle(view.getContext().getResources().getText(R.string.dialog_select_date));
        altdial.setPositiveButton(view.getContext().getResources().getText(R.string.dialog_button_confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PersianDatePicker picker = (PersianDatePicker) persianDateView.findViewById(R.id.persianDate);
                PersianCalendar cal = picker.getDisplayPersianDate();
                String year = String.valueOf(cal.getPersianYear());
                // Day and month are left-padded to two digits, so month 3 and day 7 become "03"
                // and "07"; the year is written unpadded.
                String day = (cal.getPersianDay() <= 9 ? "0" + String.valueOf(cal.getPersianDay()) : String.valueOf(cal.getPersianDay()));
                String month = (cal.getPersianMonth() <= 9 ? "0" + String.valueOf(cal.getPersianMonth()) : String.valueOf(cal.getPersianMonth()));
                mDateView.setText(year + "/" + month + "/" + day);
            }
        });
        altdial.setNegativeButton(view.getContext().getResources().getText(R.string.dialog_button_return), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = altdial.create();
        alert.show();
        // The title view is looked up by the platform's own id name after show(), because the
        // dialog's content views are installed by then.
        int alertTitle = view.getContext().getResources().getIdentifier("alertTitle", "id", "android");
        TextView alertTitleChange = alert.findViewById(alertTitle);
        alertTitleChange.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
}
