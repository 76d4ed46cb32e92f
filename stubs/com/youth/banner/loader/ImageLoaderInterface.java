package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Stand-in for the youth banner library's loader interface: makes a page view and shows an image in it. */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
