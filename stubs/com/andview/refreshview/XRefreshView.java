package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Stand-in for the XRefreshView pull-to-refresh layout: wraps its content child; pulling down
 * where the content cannot scroll up shows the custom header, and releasing past the header's
 * height refreshes (onRefresh() then onRefresh(true)) until stopRefresh(). Load-more is not
 * implemented, as the app turns it off.
 */
public class XRefreshView extends LinearLayout {
    private View header;
    private View footer;
    private int headerHeight;
    private XRefreshViewListener listener;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private float downY;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (footer != null) footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setCustomHeaderView(View headerView) {
        if (header != null) removeView(header);
        header = headerView;
        header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        headerHeight = header.getMeasuredHeight();
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setCustomFooterView(View footerView) {
        if (footer != null) removeView(footer);
        footer = footerView;
        footer.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        addView(footer);
    }

    /**
     * Its argument is ignored in this stub, whereas the XRefreshView library uses it to turn
     * loading more on reaching the bottom on or off.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderOffset(0);
    }

    public void stopLoadMore() {
    }

    private boolean contentCanScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && child.canScrollVertically(-1)) return true;
        }
        return false;
    }

    private void setHeaderOffset(int offset) {
        if (header == null) return;
        header.getLayoutParams().height = offset;
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && header != null
                && ev.getY() - downY > touchSlop && !contentCanScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || header == null) return super.onTouchEvent(ev);
        int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeaderOffset(offset);
                if (listener != null)
                    listener.onHeaderMove(headerHeight == 0 ? 1 : (double) offset / headerHeight, offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onRelease(offset);
                if (offset > 0 && offset >= headerHeight) {
                    refreshing = true;
                    setHeaderOffset(headerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                        listener.onRefresh(true);
                    }
                } else {
                    setHeaderOffset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
