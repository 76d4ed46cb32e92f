package com.zalvolin.cdh.projectbase.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts with the application context set once by Framework.init.
 */
public class T {

    private static Context context;

    /**
     * Bound to the main looper when the class loads, so posts run on the UI thread whichever
     * thread calls.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only the application context is kept, so the static field holds no Activity.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * Must be called on the main thread; a null message (an exception without one) shows
     * nothing.
     */
    public static void showShort(String msg) {
        if (msg == null) {
            return;
        }
        // context is read here, so init must have run first.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Safe from any thread: the toast is posted to the main thread.
     */
    public static void showOnThread(final String msg, final boolean isShort) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
            }
        });
    }
}
