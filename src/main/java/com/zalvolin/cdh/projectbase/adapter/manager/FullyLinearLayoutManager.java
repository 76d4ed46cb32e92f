package com.zalvolin.cdh.projectbase.adapter.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for lists inside a ScrollView or dialog: its auto-measure (on by default
 * since support 23.2) lays out every item when the height is wrap_content or unbounded, so the
 * RecyclerView wraps its full content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation is VERTICAL or HORIZONTAL; reverseLayout lays items out from the end.
     */
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
