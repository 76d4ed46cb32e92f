package com.youth.banner.listener;

/** Stand-in for the youth banner library's click listener: told the index of the tapped image. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
