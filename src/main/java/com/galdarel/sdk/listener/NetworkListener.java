/*
 * Receives an incoming JSON string and returns a string in reply.
 */
package com.galdarel.sdk.listener;

/**
 * 网络监听器。
 */
public interface NetworkListener {

    String giveJson(String afferentJson);
}
