package com.ipaynow.plugin.view;

/**
 * Stand-in for the iPayNow pay plugin: the loading indicator shown while paying (nothing is shown
 * here, the answer comes at once).
 */
public class IpaynowLoading {
}
