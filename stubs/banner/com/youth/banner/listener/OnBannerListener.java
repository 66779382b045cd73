package com.youth.banner.listener;

/**
 * Stand-in of Youth Banner 1.x's com.youth.banner.listener.OnBannerListener for this project:
 * told which item was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
