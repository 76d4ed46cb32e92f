package com.zalvolin.cdh.fzsfrz;

import static org.junit.Assert.assertTrue;

import butterknife.internal.DebouncingOnClickListener;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolin.cdh.projectbase.network.ApiHost;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import standin.server.DollServer;

/**
 * Starts the API server stand-in once per Robolectric sandbox, points the app at it, and runs the
 * main looper while the app's requests travel on Rx's io threads.
 */
public final class Servers {
    /**
     * Static, so later tests in the same sandbox reuse one server and the users it holds.
     */
    private static DollServer api;

    public static synchronized DollServer api() {
        // Each test is a new app process: ButterKnife's click debounce, left closed when a test ended
        // before its re-opening post ran, opens again.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Animations off, as a device can set them: Robolectric draws each frame of a running
        // animation (the request spinner) a frame later on its clock, which would run on by whole
        // seconds while a request travels.
        ValueAnimator.setDurationScale(0);
        if (api == null) {
            api = DollServer.start();
            // ApiHost's addresses are static and are set only when the server starts. BASE_URL is
            // the host plus "api/".
            ApiHost.HOST = api.baseUrl();
            ApiHost.BASE_URL = api.baseUrl() + "api/";
        }
        return api;
    }

    /** Idles the main looper until done holds, for at most about ten seconds. */
    public static void await(BooleanSupplier done) {
        // At most 1000 turns of 10 ms, about ten seconds. The sleep gives the io threads time to
        // answer.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs anything the final answer posted, before the check.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The first view of this class under root (root itself included), or null. */
    public static <T extends View> T find(View root, Class<T> cls) {
        // Depth-first, root first. The first match in child order wins.
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
