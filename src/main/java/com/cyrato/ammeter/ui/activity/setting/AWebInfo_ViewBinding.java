/*
 * Connects AWebInfo's WebView and progress bar fields to its layout and later clears them. The
 * constructor looks up both ids in the given root view and fails if either view is missing or has
 * another type. unbind nulls both fields, and a second call throws because the target is already
 * gone.
 */
package com.cyrato.ammeter.ui.activity.setting;

import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class AWebInfo_ViewBinding implements Unbinder {
  private AWebInfo target;

  public AWebInfo_ViewBinding(AWebInfo target, View source) {
    this.target = target;

    target._wv_ = Utils.findRequiredViewAsType(source, R.id._wv_, "field '_wv_'", WebView.class);
    target._pb_ = Utils.findRequiredViewAsType(source, R.id._pb_, "field '_pb_'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    AWebInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._wv_ = null;
    target._pb_ = null;
  }
}
