package com.zalvolin.cdh.projectbase.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Root of the app's activities. Subclasses set their own layout and bind their own views.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Searches the activity's content view, so it works only after setContentView.
     */
    protected View getView(int id) {
        return findViewById(id);
    }
}
