package com.zalvolin.cdh.projectbase.util;

/**
 * Number formatting for prices and counts.
 */
public class Util {

    /**
     * Drops the ".0" of a whole number: 3.0 gives "3", 2.5 gives "2.5".
     */
    public static String doubleTrans(double d) {
        // True only for whole values that fit a long. NaN fails the test and prints as "NaN".
        if (d == (long) d) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * Two decimals: 6 gives "6.00".
     */
    public static String doubleTwo(double d) {
        // Uses the default locale, so some locales give a comma, as in "6,00".
        return String.format("%.2f", d);
    }

    /**
     * Rounds to the nearest whole number, so 20 * 0.8 gives 16 despite floating-point error.
     */
    public static int doubleToInt(double d) {
        return (int) Math.round(d);
    }
}
