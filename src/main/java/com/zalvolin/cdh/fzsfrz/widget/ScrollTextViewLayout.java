/*
 * Cycles one TextView through an array of strings, sliding each string in and then out with a
 * TranslateAnimation applied to the whole layout. The show and dismiss runnables hand control to
 * each other: the end of show's slide schedules dismiss after mInterval, and the end of dismiss's
 * slide posts show again. Both runnables, and the handler, do nothing once isRolling is false.
 * They share mIndex to pick the string and use mTextHeight or mTextWidth as the travel distance.
 * The child TextView is taken from the layout in onFinishInflate, so it must exist before
 * startRolling is called.
 */
package com.zalvolin.cdh.fzsfrz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.R;

public class ScrollTextViewLayout extends LinearLayout {

    private int mDuration=200;
    /**
     * Milliseconds a string stays fully shown; the end of show's slide waits this long before
     * posting dismiss.
     */
    private int mInterval = 5 * 1000;//广告停留时间
    private TextView mTextView;
    private String[] mTextArray;

    /**
     * Travel distances, copied from the TextView's size on every layout pass; before the first
     * layout they are 0, so the slides move nothing.
     */
    private int mTextHeight;
    private int mTextWidth;
    /**
     * Gate checked by the handler and both runnables; clearing it in stopRolling turns any step
     * already queued into a no-op.
     */
    private boolean isRolling;
    private int mIndex=0;//开始index=0


    /**
     * scrollText的方向
     * <p/>
     * <ul>
     * <li>1: vertical；
     * <li>2: horizontal.
     * <ul>
     */
    public int orientation = 1;

    /**
     * Handler bound to the thread that creates the view: arg1 1 slides text in, arg1 2 slides it
     * out, and any other value is ignored, all only while rolling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isRolling) {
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

    Runnable show = new Runnable() {//出现

        public void run() {
            if (isRolling) {
                TranslateAnimation animation;
                // Any orientation other than 1 counts as horizontal; the vertical slide enters
                // from one text height below, the horizontal one from one text width to the right.
                if (orientation == 1) {//vertical
                    int fromYDelta = mTextHeight;
                    int toYDelta = 0;
                    animation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
                } else {//horizontal
                    int fromXDelta = mTextWidth;
                    int toXDelta = 0;
                    animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
                }
                animation.setDuration(mDuration);

                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mHandler.postDelayed(dismiss, mInterval);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The text is swapped when the entry slide starts, so the exit slide still
                        // shows the previous string.
                        mTextView.setText(mTextArray[mIndex]);
                        mTextView.setVisibility(VISIBLE);
                    }
                });
                // The animation runs on this layout itself, so every child moves with it.
                startAnimation(animation);
            }
        }
    };

    Runnable dismiss = new Runnable() {
        public void run() {
            if (isRolling) {
                // The index advances before the exit slide, so getCurIndex already reports the
                // next string during it; with three strings the order is 0, 1, 2, 0.
                mIndex++;
                if (mIndex == mTextArray.length)
                    mIndex = 0;
                TranslateAnimation animation;
                if (orientation == 1) {//vertical
                    int fromYDelta = 0;
                    int toYDelta = -1 * mTextHeight;
                    animation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
                } else {//horizontal
                    // The horizontal exit slides one text width to the left.
                    int fromXDelta = 0;
                    int toXDelta = -1 * mTextWidth;
                    animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
                }
                animation.setDuration(mDuration);

                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // TranslateAnimation does not keep its end position, so hiding the text
                        // here stops it from reappearing in place before the next show.
                        mTextView.setVisibility(INVISIBLE);
                        mHandler.post(show);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                startAnimation(animation);
            }
        }
    };

    public ScrollTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.scrollText);
        // The duration is read from the scrollDuration attribute, defaulting to 500 ms. This
        // overrides the 200 ms field default.
        setDuration(a.getInteger(R.styleable.scrollText_scrollDuration, 500));
        a.recycle();
    }

    public String[] getTextArray() {
        return mTextArray;
    }

    public void setTextArray(String[] textArray) {
        mTextArray = textArray;
        // Resets to the first string without stopping a cycle already running; the next dismiss
        // step advances from 0.
        mIndex = 0;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a TextView; any other first child makes this cast throw.
        mTextView = (TextView) getChildAt(0);
    }

    /**
     * @param changed 如果true，后面的参数即为控件要摆放的位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mTextHeight = mTextView.getHeight();
        mTextWidth = mTextView.getWidth();
    }

    /**
     * 弹出
     */
    protected void animationOpen() {
        post(show);
    }

    /**
     * dismiss
     */
    protected void animationClose() {
        post(dismiss);
    }

    public void startRolling() {
        if (mTextArray == null || mTextArray.length <= 0)
            return;
        isRolling = true;

        // A single string is shown at once with no animation; isRolling is still set, but nothing
        // is queued.
        if (mTextArray.length < 2) {//数组长度不超过1，不滚动，直接显示第一条内容
            mTextView.setText(mTextArray[0]);
        } else {
            mHandler.postDelayed(show, mDuration);
        }
    }

    public void stopRolling() {
        isRolling = false;
        if (mHandler != null) {
            // Clears the pending steps; a slide already running still ends, but the runnable it
            // then posts finds isRolling false and stops.
            mHandler.removeCallbacks(show);
            mHandler.removeCallbacks(dismiss);
        }
    }

    public int getCurIndex() {
        return mIndex;
    }
}
