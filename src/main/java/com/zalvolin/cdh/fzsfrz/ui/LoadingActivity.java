package com.zalvolin.cdh.fzsfrz.ui;

import android.os.Bundle;

import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.activity.BaseFragmentActivity;

/**
 * 启动页, opened by LoginActivity over itself. The login closes it through instance as soon as the
 * login state is known; otherwise it closes itself after a short while (it is opened after an
 * auto-login has already finished).
 */
public class LoadingActivity extends BaseFragmentActivity {

    /**
     * The splash while it is showing, else null.
     */
    public static LoadingActivity instance;

    /**
     * This is kept in a field so onDestroy can remove the same Runnable it posted.
     */
    private Runnable close = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        instance = this;
        // The screen closes itself after 2000 ms, which is 2 s.
        getWindow().getDecorView().postDelayed(close, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the delayed close from firing after the login has already closed the splash.
        getWindow().getDecorView().removeCallbacks(close);
        // The field is cleared only if it still points here, so a newer splash that has set
        // instance is not lost.
        if (instance == this) {
            instance = null;
        }
    }
}
