/*
 * Callbacks for when something is shown and when it is hidden.
 */
package com.galdarel.sdk.listener;

/**
 * 显示状态监听器。
 */
public interface ShowListener {
    void onShow();

    void onHide();
}
