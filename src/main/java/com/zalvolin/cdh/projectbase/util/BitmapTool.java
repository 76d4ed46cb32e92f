/*
 * Helpers on the Context's display metrics and cache dir: screen size in pixels, dp-to-pixel
 * conversion, and saving a bitmap as a JPEG file.
 */
package com.zalvolin.cdh.projectbase.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTool {

    public static int getScreenWidthPX(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPX(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 2.5 gives 7.5 + 0.5 = 8.0, which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Writes the bitmap as a JPEG file in the cache dir, named after the current time.
     */
    public static File Bitmap2File(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The JPEG is written at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On an IOException the stack trace is printed and the File is still returned, so the file
        // may be empty or absent.
        return file;
    }
}
