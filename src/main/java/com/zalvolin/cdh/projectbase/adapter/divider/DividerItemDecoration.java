package com.zalvolin.cdh.projectbase.adapter.divider;

import android.content.Context;

/**
 * Divider between list rows, drawn with the theme's android:listDivider; orientation 1 is
 * vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    /**
     * The support class accepts only HORIZONTAL (0) or VERTICAL (1) and rejects any other value.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
