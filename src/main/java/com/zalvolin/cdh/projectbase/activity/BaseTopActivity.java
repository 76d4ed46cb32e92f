/*
 * Base activity that finds the BaseTitleBar in its layout and passes title and right-button
 * settings on to it.
 */
package com.zalvolin.cdh.projectbase.activity;

import android.view.View;

import com.zalvolin.cdh.projectbase.R;
import com.zalvolin.cdh.projectbase.widget.BaseTitleBar;

public abstract class BaseTopActivity extends BaseFragmentActivity {
    protected BaseTitleBar titleBar;

    /**
     * Call this after the layout is set, or findViewById finds no title bar.
     */
    protected void initTopBar(String title) {
        titleBar = (BaseTitleBar) findViewById(R.id.baseTitleBar);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    /**
     * Does nothing unless initTopBar found a title bar.
     */
    protected void setRightTextButton(String text, View.OnClickListener clicker) {
        if (titleBar != null) {
            titleBar.setRightTextButton(text, clicker);
        }
    }

    protected void setRightImageButton(int resId, View.OnClickListener clicker) {
        if (titleBar != null) {
            titleBar.setRightImageButton(resId, clicker);
        }
    }
}
