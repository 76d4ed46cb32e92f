package com.zalvolin.cdh.fzsfrz.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zalvolin.cdh.projectbase.util.BitmapTool;

/**
 * Footer of the home list's XRefreshView, shown only while loading more is enabled.
 */
public class CustomRefreshFooter extends TextView {

    public CustomRefreshFooter(Context context) {
        super(context);
        // 16dp top and bottom; at density 2 that is 32px each, rounded by dp2px.
        int padding = BitmapTool.dp2px(context, 16);
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER);
        setText("加载更多");
    }
}
