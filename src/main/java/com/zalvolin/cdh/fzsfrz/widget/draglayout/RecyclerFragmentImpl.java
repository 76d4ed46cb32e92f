/*
 * Contract for a fragment that exposes its RecyclerView, scrolls to its first item and reports a
 * touch-delegation flag.
 */
package com.zalvolin.cdh.fzsfrz.widget.draglayout;

import android.support.v7.widget.RecyclerView;

public interface RecyclerFragmentImpl {
    public void scrollToFirstItem();

    public RecyclerView getRecyclerView();

    public boolean getShouldDelegateTouch();
}
