package com.zalvolin.cdh.fzsfrz.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvolin.cdh.projectbase.util.BitmapTool;

/**
 * Header that the home list's XRefreshView pulls down; its height is how far to pull to refresh.
 */
public class CustomRefreshHeader extends TextView {

    public CustomRefreshHeader(Context context) {
        super(context);
        // Both paddings count toward the header height and so toward the pull distance.
        int padding = BitmapTool.dp2px(context, 16);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
