package com.zalvolin.cdh.projectbase.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView that, while its adapter is missing or has no items, hides itself and shows an
 * empty view in its place.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Item changes and moves are not watched, since they cannot change the item count.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Inflates the layout into this view's parent, right after this view. Call it once the view
     * is in its layout.
     */
    public void setEmptyView(int layoutResId) {
        // getParent is null until the view is in a layout. The cast needs the parent to be a
        // ViewGroup.
        ViewGroup parent = (ViewGroup) getParent();
        // Passing the parent with attachToRoot false gives the layout its LayoutParams without
        // adding it yet.
        emptyView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        // Added right after this view. In a FrameLayout it then draws on top, in the same spot.
        parent.addView(emptyView, parent.indexOfChild(this) + 1);
        checkEmpty();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter, so its later changes no longer toggle visibility after
        // a swap.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView != null) {
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            // The two are always toggled together, so the list and the empty view never show at
            // once. Before setEmptyView, nothing is toggled.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
