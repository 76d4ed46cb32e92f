package com.youth.banner;

/** Stand-in for the youth banner library's BannerConfig: the style and gravity constants the app passes. */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
