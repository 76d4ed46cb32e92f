/*
 * Holds the permission name string used for push message broadcasts.
 */
package com.zalvolin.cdh.fzsfrz;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.galdarel.freedoll.permission.JPUSH_MESSAGE";
    }
}
