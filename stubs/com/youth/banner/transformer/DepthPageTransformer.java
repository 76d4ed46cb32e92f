package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for the youth banner library's depth page animation: the page leaving to the right
 * fades and shrinks behind the one sliding in.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0 || position >= 1) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
