package com.zalvolin.cdh.projectbase.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates in the server's "yyyy-MM-dd HH:mm:ss" form.
 */
public class DateUtil {

    /**
     * Today as "yyyy-MM-dd", so it changes at midnight.
     */
    public static String getCurrDate() {
        // A new format on each call, since SimpleDateFormat is not thread-safe; it uses the device
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Shortens a server time to its date, e.g. "2018-03-15 10:20:30" gives "2018-03-15"; text in
     * another form is returned as it is.
     */
    public static String getDate(String serverTime) {
        // With a ParsePosition, parse returns null on bad text instead of throwing.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serverTime, new ParsePosition(0));
        return date == null ? serverTime : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Reads the date part of "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; null if the text starts with
     * no such date.
     */
    public static Date StringToDate(String str) {
        // Only the leading date is read; any time after it is left unparsed.
        return new SimpleDateFormat("yyyy-MM-dd").parse(str, new ParsePosition(0));
    }
}
