package com.zalvolin.cdh.fzsfrz.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left ("30s") and reports each tick and the end to its listener.
 */
public class SimpleCountDownTextView extends TextView {

    private OnCountDownListener listener;
    private CountDownTimer timer;

    public SimpleCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts from the given number of seconds, cancelling a countdown still running.
     */
    public void startCountDown(int seconds) {
        stopCountDown();
        setText(seconds + "s");
        // The millisecond count is a long, so large second counts cannot overflow int.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0s before onFinish: 29001 ms left shows 30s,
                // 1 ms shows 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
                // The listener must be set before startCountDown, since it is called without a
                // null check.
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setText("0s");
                // Cleared so a later stopCountDown has no finished timer to cancel.
                timer = null;
                listener.onFinish();
            }
        };
        timer.start();
    }

    /**
     * Cancels without calling onFinish.
     */
    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface OnCountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
