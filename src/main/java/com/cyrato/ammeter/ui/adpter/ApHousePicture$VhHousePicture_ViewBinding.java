/*
 * Binds a house picture cell holder. The constructor stores the picture and delete icon views on
 * the holder and makes a click on the delete icon call the holder's _iv_delete through a
 * DebouncingOnClickListener. unbind nulls both fields, removes the listener from the saved delete
 * view and throws if called twice.
 */
package com.cyrato.ammeter.ui.adpter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ApHousePicture$VhHousePicture_ViewBinding implements Unbinder {
  private ApHousePicture.VhHousePicture target;

  /**
   * Held only so unbind can take the click listener off the delete icon.
   */
  private View deleteView;

  public ApHousePicture$VhHousePicture_ViewBinding(final ApHousePicture.VhHousePicture target,
      View source) {
    this.target = target;

    View view;
    target._iv_picture = Utils.findRequiredViewAsType(source, R.id._iv_picture, "field '_iv_picture'", ImageView.class);
    view = Utils.findRequiredView(source, R.id._iv_delete, "field '_iv_delete' and method '_iv_delete'");
    target._iv_delete = Utils.castView(view, R.id._iv_delete, "field '_iv_delete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._iv_delete();
      }
    });
  }

  @Override
  public void unbind() {
    ApHousePicture.VhHousePicture target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._iv_picture = null;
    target._iv_delete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
