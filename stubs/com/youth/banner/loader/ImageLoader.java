package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for the youth banner library's ImageLoader: pages are plain ImageViews, subclasses load into them. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
