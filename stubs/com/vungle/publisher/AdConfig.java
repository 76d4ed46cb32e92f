package com.vungle.publisher;

/**
 * Stand-in for the Vungle ads SDK: options for one ad play (none are set here).
 */
public class AdConfig {
}
