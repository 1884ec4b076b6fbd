/*
 * Computes either whole elapsed years or an adjusted day count between two dates and returns the
 * result as a string, falling back to "0" on any exception.
 */
package com.belritro.mobilebargh.Utility.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDifferentExample {

    /**
     * Parses both strings as yyyy-MM-dd and subtracts date1 from date2. Whole days are divided by
     * 365 and truncated, so 730 days apart gives "2", 729 gives "1", and a reversed order gives a
     * negative count.
     */
    public static String DateDifferentExample(String date1,String date2) {

        String finalResult = "0";
        //milliseconds
        long different;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date firstDate = simpleDateFormat.parse(date1);
            Date secondDate = simpleDateFormat.parse(date2);

            different = secondDate.getTime() - firstDate.getTime();

            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            long elapsedDays = different / daysInMilli;
            different = different % daysInMilli;

            long elapsedHours = different / hoursInMilli;
            different = different % hoursInMilli;

            long elapsedMinutes = different / minutesInMilli;
            different = different % minutesInMilli;

            long elapsedSeconds = different / secondsInMilli;

            int year = (int) (elapsedDays/365);

            //////////////////for years
            finalResult = ""+year;

        } catch (Exception e) {
            // Unparsable input, including null, ends up here.
            finalResult = "0";
            e.printStackTrace();
        }

        return finalResult;

    }

    /**
     * Unlike the other overload, this one subtracts date2 from date1, both in milliseconds, and
     * returns the whole-day count plus 4: a ten-day difference gives "14". A null argument throws
     * on unboxing and yields "0".
     */
    public static String DateDifferentExample(Long date1,Long date2) {

        String finalResult = "0";

        try {


            // 3600 * 24 * 1000 is 86,400,000 ms per day, which fits in an int; the quotient is
            // computed as a long, then cast to int.
            int different = (int) ((date1 - date2) / (3600 * 24 * 1000));

            System.out.print(different + " days, ");

            int year = (int) (different/365);

            int mon =  (int) ((different%365)/12);
            finalResult = ""+(different+4);
        } catch (Exception e) {
            finalResult = "0";
            e.printStackTrace();
        }

        return finalResult;

    }


}
