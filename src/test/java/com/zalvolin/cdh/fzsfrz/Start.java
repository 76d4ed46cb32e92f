/*
 * Walks the app's first run under Robolectric with native graphics. It starts both servers,
 * launches the package's launcher activity, and builds each next screen from the intent the
 * previous one started: splash, then back to login, a guest tap, and home. At each screen, show
 * prints the visible texts and content descriptions and tries to save a PNG under target. The
 * shots counter numbers the files in visit order. Because the app's requests answer off the main
 * thread, waiting relies on Servers.await and on advancing the main looper's clock.
 */
package com.zalvolin.cdh.fzsfrz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvolin.cdh.fzsfrz.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.sdkserver.SdkServer;

/**
 * The start: runs the app under Robolectric against the stand-in servers, from the launcher
 * activity through the splash and a guest login to the home screen, printing each screen and
 * saving it as target/start-N-NAME.png. Run it with: mvn -o -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Incremented before use, so the first file is start-1-NAME.png.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Servers.api must run before any activity is built, because it points ApiHost at the API
        // server.
        Servers.api();
        SdkServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity login = launch(launch);
        // The launcher activity starts the splash when it is set up; the splash is built from that
        // started intent.
        Activity splash = launch(shadowOf(login).getNextStartedActivity());
        show(splash);
        // Two seconds of looper time let the splash's delayed work run; whether it finished is
        // only printed, not asserted.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        System.out.println("splash finished: " + splash.isFinishing());
        show(login);

        // The guest tap logs in over the network; once the login screen finishes, its next started
        // intent is home.
        login.findViewById(R.id.llTourist).performClick();
        Servers.await(() -> login.isFinishing());
        System.out.println("logged in as guest " + UserInfoManager.getUserId());
        Activity home = launch(shadowOf(login).getNextStartedActivity());
        ViewGroup grid = home.findViewById(R.id.rvRoom);
        ViewGroup banners = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        // The room grid and the banner's inner view both fill from server answers. Both must have
        // children, and one more second of looper time lets pending posts run before the shot.
        Servers.await(() -> grid.getChildCount() > 0 && banners.getChildCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        show(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog still showing over home is printed and saved too, under its class name.
        if (dialog != null && dialog.isShowing()) show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
    }

    private static Activity launch(Intent it) throws ClassNotFoundException {
        // The intent needs an explicit component; its class name is loaded and built through
        // setup().
        Class<? extends Activity> type = Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, it).setup().get();
    }

    private void show(Activity a) throws Exception {
        show(a.getClass().getSimpleName(), a.getWindow().getDecorView());
    }

    /** Prints the window's name and the texts its views show, and saves it as a PNG. */
    private void show(String name, View root) throws Exception {
        System.out.println("== screen: " + name);
        texts(root, "  ");
        // Paths come out like target/start-3-MainActivity.png; the target directory has to exist
        // for the write to succeed.
        File png = new File("target", "start-" + (++shots) + "-" + name + ".png");
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png);
        } catch (Throwable e) {
            System.out.println("   no PNG, native graphics can't draw here: " + e);
        }
    }

    private static void texts(View v, String indent) {
        // Views that are not visible or have zero height are skipped with their whole subtree, so
        // only what is on screen prints. The indent never grows, so the output is flat.
        if (v.getVisibility() != View.VISIBLE || v.getHeight() == 0) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) v).getText() + "\"");
        } else if (v.getContentDescription() != null) {
            System.out.println(indent + "[" + v.getContentDescription() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
