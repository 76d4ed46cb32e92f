/*
 * Wraps an EmptyRecyclerView, inside a FrameLayout, in a SwipeRefreshLayout and sends both
 * gestures to one PullLoadMoreListener. Load-more is gated by the isLoadingMore flag and by the
 * refresh indicator, so it does not fire during a refresh or while an earlier load-more is
 * pending. The caller must call setPullLoadMoreCompleted after either one finishes, or the spinner
 * stays up and no further load-more fires. The layout, adapter, decoration and empty-view setters
 * hand their work straight to the inner list.
 */
package com.zalvolin.cdh.projectbase.widget.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalvolin.cdh.projectbase.widget.EmptyRecyclerView;

/**
 * List with pull-down refresh and load-more at the end. Pulling down calls onRefresh; scrolling to
 * the last item calls onLoadMore once, until setPullLoadMoreCompleted ends both.
 */
public class PullLoadMoreRecyclerView extends SwipeRefreshLayout {

    private EmptyRecyclerView recyclerView;

    private PullLoadMoreListener listener;

    private boolean isLoadingMore;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list sits in a frame so an empty view can take its place there.
        FrameLayout content = new FrameLayout(context);
        recyclerView = new EmptyRecyclerView(context);
        content.addView(recyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame is the layout's only added child, which is why canChildScrollUp below checks
        // the list instead.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no listener set, a pull still shows the spinner until
                // setPullLoadMoreCompleted clears it.
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // The cast holds for both managers set here, since GridLayoutManager extends
                // LinearLayoutManager.
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                // dy > 0 limits this to scrolls toward the end. The position test is true once the
                // last item shows: with 20 items, position 19 visible gives 19 >= 19.
                if (dy > 0 && !isLoadingMore && !isRefreshing() && listener != null
                        && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
                    // Set before the callback, so further scrolls during the load do not call
                    // onLoadMore again.
                    isLoadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    /**
     * The frame never scrolls itself, so the pull is allowed only when the list is at its top.
     */
    @Override
    public boolean canChildScrollUp() {
        // A direction of -1 asks whether the list can still scroll up, that is, whether it is not
        // at its top.
        return ViewCompat.canScrollVertically(recyclerView, -1);
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setEmptyView(int layoutResId) {
        recyclerView.setEmptyView(layoutResId);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setPullLoadMoreCompleted() {
        // Clears both states together, whichever of them was running.
        setRefreshing(false);
        isLoadingMore = false;
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
