package com.zalvolin.cdh.fzsfrz.widget;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import com.zalvolin.cdh.fzsfrz.network.ApiInterface;
import com.zalvolin.cdh.fzsfrz.network.MySubcriber;
import com.zalvolin.cdh.projectbase.network.HttpResultCallback;
import com.zalvolin.cdh.projectbase.util.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码按钮: sends the SMS code request, keeps the returned message id for the login, and
 * stays disabled for 60 s with the seconds left as its text. The owner forwards onStart/onStop so
 * the countdown only ticks while the screen is visible.
 */
public class CountDownButton extends Button {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private CharSequence normalText;
    private long endTime;
    private String vCodeId;

    /**
     * One Runnable instance, so removeCallbacks can always cancel the pending tick.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateCountDown();
        }
    };

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout's text, restored whenever the countdown ends.
        normalText = getText();
    }

    /**
     * @param type sent as "type" when given
     */
    public void getVCode(String mobile, String type) {
        Map<String, String> req = new HashMap<>();
        req.put("mobile", mobile);
        if (!TextUtils.isEmpty(type)) {
            req.put("type", type);
        }
        HttpResultCallback<String> callback = new HttpResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                T.showShort(e.getMessage());
                // A failed request may be sent again at once.
                endTime = 0;
                updateCountDown();
            }

            @Override
            public void onNext(String id) {
                // Set only on success; a failed resend keeps the earlier id.
                vCodeId = id;
            }
        };
        MySubcriber<String> s = new MySubcriber<>(getContext(), callback, req, true, "发送中");
        ApiInterface.getVCode(req, s);
        // The wait starts when the request is sent, not when it succeeds; onError cancels it.
        endTime = SystemClock.elapsedRealtime() + COUNT_DOWN_MILLIS;
        updateCountDown();
    }

    /**
     * Message id of the last code sent, null before one was sent.
     */
    public String getVCodeId() {
        return vCodeId;
    }

    public void onStart() {
        updateCountDown();
    }

    public void onStop() {
        // endTime stays, so onStart resumes with the real time left.
        removeCallbacks(tick);
    }

    private void updateCountDown() {
        // Dropping any pending tick first keeps repeated calls from running two timers.
        removeCallbacks(tick);
        // elapsedRealtime keeps counting through sleep and ignores clock changes, so the wait
        // stays 60 s.
        long left = endTime - SystemClock.elapsedRealtime();
        if (left > 0) {
            setEnabled(false);
            // Rounds up: 59001 ms left shows "60s", 1 ms shows "1s", never "0s".
            setText((left + 999) / 1000 + "s");
            postDelayed(tick, 1000);
        } else {
            setEnabled(true);
            setText(normalText);
        }
    }
}
