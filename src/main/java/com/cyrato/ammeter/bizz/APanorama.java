/*
 * Downloads a panorama image from the "url" extra with Glide, sending the API's request headers,
 * and shows it in a VrPanoramaView as a mono image. A forced loading dialog stays up until the
 * view reports success or error, or the download fails. Each of these failures shows a toast and
 * closes the activity. Rendering pauses and resumes with the activity, and the view is shut down
 * on destroy.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.vr.sdk.widgets.pano.VrPanoramaEventListener;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.cyrato.ammeter.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import api.AmmeterApi;

import app.ui.TopBarActivity;

import rose.android.jlib.widget.dialog.DLoading;

public class APanorama extends TopBarActivity {

    @BindView(R.id._vr_panorama)
    VrPanoramaView _vr_panorama;

    /**
     * Bitmap taken from the downloaded drawable. It is released in onDestroy.
     */
    Bitmap previewBitmap;

    DialogFragment loadingDialog;

    /**
     * Ends the activity after the toast, since there is nothing left to show.
     */
    private void showLoadError() {
        Toast.makeText(this, R.string.AM_panoramaLoadError, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_panorama);

        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        // Dismissed by the view's load callbacks or by the download failure path.
        loadingDialog = DLoading.showForce(this);

        VrPanoramaView.Options options = new VrPanoramaView.Options();
        // TYPE_MONO marks the image as a single picture rather than a stereo pair.
        options.inputType = VrPanoramaView.Options.TYPE_MONO;

        // Hides the view's built-in fullscreen, info and stereo-mode buttons.
        _vr_panorama.setFullscreenButtonEnabled(false);
        _vr_panorama.setInfoButtonEnabled(false);
        _vr_panorama.setStereoModeButtonEnabled(false);
        _vr_panorama.setEventListener(new VrPanoramaEventListener() {
            @Override
            public void onLoadError(String errorMessage) {
                super.onLoadError(errorMessage);
                // The view reports decode results here, so the dialog closes only once the view
                // has finished with the bitmap.
                loadingDialog.dismiss();
                showLoadError();
            }

            @Override
            public void onLoadSuccess() {
                super.onLoadSuccess();
                loadingDialog.dismiss();
            }

            @Override
            public void onClick() {
                super.onClick();
            }

            @Override
            public void onDisplayModeChanged(int newDisplayMode) {
                super.onDisplayModeChanged(newDisplayMode);
            }
        });

        Glide
                .with(this)
                .load(new GlideUrl(url, AmmeterApi::buildHeaders))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {

                        // A null bitmap is handled as a load error. Otherwise the bitmap is handed
                        // to the view on the UI thread, and the view's listener later dismisses
                        // the dialog.
                        previewBitmap = ((BitmapDrawable) resource).getBitmap();
                        if (previewBitmap == null) {
                            runOnUiThread(() -> showLoadError());
                        } else {
                            // Captures the bitmap at this moment, so that clearing previewBitmap
                            // in onDestroy cannot change what the posted task loads.
                            Bitmap bitmap = previewBitmap;
                            runOnUiThread(() -> _vr_panorama.loadImageFromBitmap(bitmap, options));
                        }

                        // Returning true tells Glide the resource was handled, so it is not also
                        // delivered to the submit target.
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // submit() reports on Glide's worker thread; the dialog and toast need the UI thread.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            showLoadError();
                        });
                        return true;
                    }
                })
                .submit();
    }

    @Override
    protected void onPause() {
        // Rendering stops before the activity pauses and restarts only after it has resumed.
        _vr_panorama.pauseRendering();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        _vr_panorama.resumeRendering();
    }

    @Override
    public void onDestroy() {
        // The view is shut down before the activity's own teardown, and the bitmap reference is
        // dropped last.
        _vr_panorama.shutdown();
        super.onDestroy();
        previewBitmap = null;
    }

    /**
     * The activity closes at once if url is null or empty.
     */
    public static void start(Activity context, String url) {
        Intent i = new Intent(context, APanorama.class);
        i.putExtra("url", url);
        context.startActivity(i);
    }
}
