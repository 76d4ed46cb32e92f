package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate IM SDK: client options (the defaults are used).
 */
public class EMOptions {
}
