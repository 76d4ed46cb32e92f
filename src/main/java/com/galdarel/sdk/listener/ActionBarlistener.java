/*
 * Callback for a bar change, given an int direction value.
 */
package com.galdarel.sdk.listener;

/**
 * 操作栏监听器。
 */
public interface ActionBarlistener {
    void changeBar(int barDirection);
}
