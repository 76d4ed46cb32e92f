package com.galdarel.sdk.listener;

/**
 * Pop窗体回调
 */
public interface PopWindowInterface
{
    //关闭
    void closewindow();
    //返回键点击
    void backbuttonclick();
}
