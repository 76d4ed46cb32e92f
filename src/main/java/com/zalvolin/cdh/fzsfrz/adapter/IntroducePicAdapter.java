/*
 * Shows introduction images in a list at near full screen width. Each row's height follows the
 * picture's aspect ratio once the bitmap has loaded.
 */
package com.zalvolin.cdh.fzsfrz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.zalvolin.cdh.fzsfrz.R;
import com.zalvolin.cdh.projectbase.adapter.listview.CommonAdapter;
import com.zalvolin.cdh.projectbase.adapter.listview.ViewHolder;
import com.zalvolin.cdh.projectbase.util.BitmapTool;

import java.util.List;

public class IntroducePicAdapter extends CommonAdapter<String> {

    /**
     * Screen width in pixels minus 20dp. It is computed once in the constructor and shared by all
     * rows.
     */
    private int itemWidth;

    public IntroducePicAdapter(Context context, List<String> datas) {
        super(context, datas,R.layout.item_image);
        itemWidth = BitmapTool.getScreenWidthPX(context) - BitmapTool.dp2px(context, 20.0F);
    }

    @Override
    public void convert(ViewHolder holder, final String item, int position) {
        final ImageView imageView = (ImageView) holder.getView(R.id.ivItem);
        Glide.with(mContext)
                .load(item)
                .asBitmap()
                .into(new ViewTarget<ImageView, Bitmap>(imageView) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Height equals width times h/w. For example, a 1080px screen at 3x
                        // density gives itemWidth 1080 - 60 = 1020. A bitmap that is 800 wide and
                        // 600 tall gives scale 0.75, so the row is 765px tall.
                        float w = bitmap.getWidth();
                        float h = bitmap.getHeight();
                        float scale = h / w;
                        // The layout params are set before the bitmap, so the image fills the
                        // resized view.
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, (int) (itemWidth * scale)));
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }

}
