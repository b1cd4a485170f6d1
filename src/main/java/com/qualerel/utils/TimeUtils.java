package com.qualerel.utils;

public class TimeUtils {


    private static final String LESS_THEN_10_HOUR_FORMAT = "%d:%02d:%02d";
    private static final String MORE_THEN_10_HOUR_FORMAT = "%02d:%02d:%02d";
    private static final String MINUTE_FORMAT = "%d:%02d";
    private static final String LESS_THEN_HOUR_FORMAT = "%02d:%02d";

    /**
     * Converts secs to the format "hh:mm:ss". Below one hour the format is
     * "mm:ss" with a leading zero dropped, e.g. 01:01 becomes "1:01"
     *
     * @param time duration in seconds
     * @return formatted duration
     */
    public static String secsToHoursMinuteSecsFormat(int time) {

        // Example: 3725 splits into hour 1, minutes 2 and seconds 5, giving "01:02:05".
        int hour = time / 3600;
        time -= hour * 3600;
        int minutes = time / 60;
        time -= minutes * 60;
        int seconds = time;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minutes, seconds);
        }

        String dateFormatted = String.format("%02d:%02d", minutes, seconds);
        // Below one hour only one leading zero is dropped: 65 becomes "1:05" and 5 becomes "0:05".
        if (dateFormatted.startsWith("0")) {
            dateFormatted = dateFormatted.substring(1);
        }

        return dateFormatted;
    }

    /**
     * Converts secs to the format "hh:mm:ss", always with hours
     *
     * @param time duration in seconds
     * @return format 00:00:00
     */
    public static String secsToFullFormat(int time) {

        int hour = time / 3600;
        time -= hour * 3600;
        int minutes = time / 60;
        time -= minutes * 60;
        int seconds = time;


        return String.format("%02d:%02d:%02d", hour, minutes, seconds);
    }

    /**
     * The width depends on the range. Up to 600 gives "m:ss" (600 becomes "10:00"). Below 3600
     * gives "mm:ss", up to 36000 gives "h:mm:ss" and up to 3600000 gives "hh:mm:ss".
     */
    public static String formatToUse(int time) {

        int hour = time / 3600;
        int rest = time - hour * 3600;
        int minutes = rest / 60;
        int seconds = rest - minutes * 60;


        if (time <= 600) {
            return String.format(MINUTE_FORMAT, minutes, seconds);
        } else if (time < 3600) {
            return String.format(LESS_THEN_HOUR_FORMAT, minutes, seconds);
        } else if (time <= 36000) {
            return String.format(LESS_THEN_10_HOUR_FORMAT, hour, minutes, seconds);
        } else if (time <= 3600000) {
            return String.format(MORE_THEN_10_HOUR_FORMAT, hour, minutes, seconds);
        } else {
            // Durations above 3600000 seconds return null, and callers must handle that.
            return null;
        }
    }
}
