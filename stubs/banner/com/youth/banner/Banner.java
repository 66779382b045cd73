package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of Youth Banner 1.x's com.youth.banner.Banner for this project (the library is not
 * served), with only the members the app calls: a view that shows the given images one at a time
 * through the ImageLoader, moves to the next one every few seconds while it is on screen, and
 * reports a tap with the position of the image shown. Indicator and style settings are kept but
 * draw nothing.
 */
public class Banner extends FrameLayout {

    /** Time each image stays, as the library's default. */
    private static final int DELAY_MS = 2000;

    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private ImageView imageView;
    private int current;
    private int indicatorGravity;
    private int bannerStyle;
    private boolean attached;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                current = (current + 1) % images.size();
                showCurrent();
            }
            scheduleNext();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (listener != null && !images.isEmpty()) {
                listener.OnBannerClick(current);
            }
        });
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setBannerStyle(int style) {
        this.bannerStyle = style;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
        if (imageView != null) {
            removeView(imageView);
            imageView = null;
        }
        showCurrent();
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Sets the items and shows the first. */
    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        current = 0;
        showCurrent();
        scheduleNext();
        return this;
    }

    /** Replaces the items, as setImages. */
    public void update(List<?> list) {
        setImages(list);
    }

    private void showCurrent() {
        if (imageLoader == null) {
            return;
        }
        if (imageView == null) {
            imageView = imageLoader.createImageView(getContext());
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (images.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }
        imageLoader.displayImage(getContext(), images.get(current), imageView);
    }

    private void scheduleNext() {
        removeCallbacks(advance);
        if (attached && images.size() > 1) {
            postDelayed(advance, DELAY_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }
}
