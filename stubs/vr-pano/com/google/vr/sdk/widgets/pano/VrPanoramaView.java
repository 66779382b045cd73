package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in of Google VR's VrPanoramaView (com.google.vr:sdk-panowidget is not served) for this
 * project. It shows the panorama bitmap flat in an ImageView, with no VR rendering, and reports
 * the load to the event listener. Only the members the app calls are here.
 */
public class VrPanoramaView extends FrameLayout {

    /**
     * How the bitmap passed to loadImageFromBitmap is laid out.
     */
    public static class Options {
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;

        public int inputType = TYPE_MONO;
    }

    private final ImageView imageView;
    private VrPanoramaEventListener eventListener;

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEventListener(VrPanoramaEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The flat view has no such buttons; the settings are accepted and ignored.
     */
    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    /** Callable from any thread, as the real widget; the view and listener are served on the UI thread. */
    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> loadImageFromBitmap(bitmap, options));
            return;
        }
        if (bitmap == null) {
            if (eventListener != null) eventListener.onLoadError("bitmap is null");
            return;
        }
        imageView.setImageBitmap(bitmap);
        if (eventListener != null) eventListener.onLoadSuccess();
    }

    /** The flat view has no render thread to pause, resume or shut down. */
    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    public void shutdown() {
    }
}
