package com.hyphenate;

/**
 * Stand-in for the Hyphenate IM SDK: told when the client is connected or disconnected.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
