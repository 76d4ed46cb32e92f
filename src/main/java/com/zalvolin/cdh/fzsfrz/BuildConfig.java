package com.zalvolin.cdh.fzsfrz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.galdarel.freedoll";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "freedoll";
    public static final int VERSION_CODE = 1020;
    public static final String VERSION_NAME = "1.0.2.0";
}
