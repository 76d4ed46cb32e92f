/*
 * Rotating ticker that reuses one child view for every entry in a data list. startRolling
 * schedules show, which binds the current item into that view and slides it in; when the slide
 * ends, dismiss is queued after mInterval. dismiss advances the index with wrap-around, slides the
 * view out, hides it and posts show again, so the two runnables alternate until stopRolling clears
 * isRolling. Subclasses only implement setupItemView, and the layout must contain at least one
 * child, whose size is read in onLayout.
 */
package com.zalvolin.cdh.fzsfrz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zalvolin.cdh.fzsfrz.R;

import java.util.List;

public abstract class MarqueeScrollBase<T> extends LinearLayout {

    /**
     * Checked at the start of each runnable, so queued or finishing steps do nothing once rolling
     * stops.
     */
    private boolean isRolling; // 是否正在滚动

    private List<T> mDataArray;
    private int mTextHeight;
    private int mTextWidth;
    /**
     * Replaced in the constructor by the scrollDuration attribute, or by 500 ms when the attribute
     * is absent.
     */
    private int mDuration = 200; // 动画时间
    /**
     * Time an item stays fully shown before it slides out.
     */
    private int mInterval = 5000; // 动画间隔
    /**
     * Index of the entry bound by the next show; dismiss keeps it within 0..size-1.
     */
    private int mIndex = 0;
    /**
     * The first inflated child, set in onFinishInflate; it is both the animated item and the bind
     * target.
     */
    private View mItemView;
    public int orientation = 1; // 滚动方向（1为垂直，其他为水平）

    public MarqueeScrollBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scrollText);
        mDuration = a.getInteger(R.styleable.scrollText_scrollDuration, 500);
        a.recycle();
    }

    public List<T> getDataArray() {
        return mDataArray;
    }

    public void setDataArray(List<T> array) {
        mDataArray = array;
        // Resets the position but neither stops nor restarts rolling; call startRolling again to
        // apply a new list.
        mIndex = 0;
    }

    public int getDuration() { return mDuration; }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mItemView = this.getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The item size, refreshed on every layout, is the slide distance: with a height of 40 px,
        // show moves from y 40 to 0 and dismiss from 0 to -40.
        mTextHeight = mItemView.getHeight();
        mTextWidth = mItemView.getWidth();
    }

    protected void animationOpen() {
        this.post(show);
    }

    protected void animationClose() {
        this.post(dismiss);
    }

    // 开始滚动
    public void startRolling() {
        // Null or empty data leaves rolling off.
        if (mDataArray != null && mDataArray.size() > 0) {
            // Clearing pending callbacks first keeps two show/dismiss chains from running at once.
            if (isRolling) stopRolling();
            isRolling = true;
            // A single entry is bound once, without animation.
            if (mDataArray.size() < 2) {
                setupItemView(0, mDataArray.get(0), mItemView);
            } else {
                mHandler.postDelayed(show, mDuration);
            }
        }
    }

    // 停止滚动
    public void stopRolling() {
        // Only callbacks queued on mHandler are removed; an animation already running still
        // completes, but the step its listener posts then sees isRolling false and stops.
        isRolling = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(show);
            mHandler.removeCallbacks(dismiss);
        }
    }

    // 当前广告条目位置
    public int getCurIndex() {
        return mIndex;
    }

    /**
     * Handler
     */
    private Handler mHandler = new Handler() {
        // Calls animationOpen for arg1 1 and animationClose for arg1 2, only while rolling; other
        // values are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (isRolling) { // 准备显示现在的消息
                switch (msg.arg1) {
                    case 1:
                        animationOpen();
                        break;
                    case 2:
                        animationClose();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 开启动画事件
     */
    Runnable show = new Runnable() {
        // Slides the item in from mTextHeight below, or from mTextWidth to the right when
        // orientation is not 1, to its resting place over mDuration.
        @Override
        public void run() {
            if (isRolling) {
                TranslateAnimation animation;
                if (orientation == 1) { // 垂直
                    animation = new TranslateAnimation(
                            0.0f, 0.0f, mTextHeight, 0);
                } else {
                    animation = new TranslateAnimation(
                            mTextWidth, 0, 0.0f, 0f);
                }
                animation.setDuration(mDuration);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Binding happens as the slide-in starts, so the view already shows the
                        // new entry while it moves in.
                        setupItemView(mIndex, mDataArray.get(mIndex), mItemView);
                        mItemView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mHandler.postDelayed(dismiss, mInterval);
                    }
                });
                startAnimation(animation);
            }
        }
    };

    /**
     * 关闭动画事件
     */
    Runnable dismiss = new Runnable() {
        // Slides the item out upward, or to the left when orientation is not 1, then hands control
        // back to show.
        @Override
        public void run() {
            if (isRolling) {
                // The index advances before the slide-out, but the view keeps the old content
                // until the next show rebinds it; with three entries, index 2 becomes 3 and wraps
                // to 0.
                mIndex++;
                if (mIndex == mDataArray.size()) {
                    mIndex = 0;
                }
                TranslateAnimation animation;
                if (orientation == 1) { // 垂直
                    animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0f - mTextHeight);
                } else {
                    animation = new TranslateAnimation(0, 0f - mTextWidth, 0.0f, 0f);
                }
                animation.setDuration(mDuration);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding the view keeps the old entry from appearing at its resting
                        // position while show is pending.
                        mItemView.setVisibility(INVISIBLE);
                        mHandler.post(show);
                    }
                });
                startAnimation(animation);
            }
        }
    };

    /**
     * 为ItemView设置数据
     * @param index ItemView对应的数据position
     * @param item 数据
     * @param container ItemView
     */
    protected abstract void setupItemView(int index, T item, View container);

}
