package com.zalvolin.cdh.projectbase.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads remote images into ImageViews through Glide, bound to the application context.
 */
public class ImageLoadManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final ImageLoadManager instance = new ImageLoadManager();

    private Context context;

    public static ImageLoadManager getInstance() {
        return instance;
    }

    /**
     * Must run before the first displayImage (Framework.init does it).
     */
    public void initImageLoader(Context context) {
        // The application context keeps loads from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public void displayImage(String url, ImageView view) {
        // Loads follow the application lifecycle, so they are not paused or cancelled with an
        // activity.
        Glide.with(context).load(url).into(view);
    }

    /**
     * The options are the resource shown while loading and when the load fails.
     */
    public int getOptions(int placeholderResId) {
        return placeholderResId;
    }

    public void displayImage(String url, ImageView view, int options) {
        Glide.with(context).load(url).placeholder(options).error(options).into(view);
    }
}
