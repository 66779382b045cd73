/*
 * Sets the activity's RecyclerView field from the layout view with id _rv_, failing if that view
 * is missing or has the wrong type. unbind clears the field and nulls the target, so a second
 * unbind throws.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class AHousePicturesAlter_ViewBinding implements Unbinder {
  private AHousePicturesAlter target;

  public AHousePicturesAlter_ViewBinding(AHousePicturesAlter target, View source) {
    this.target = target;

    target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AHousePicturesAlter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._rv_ = null;
  }
}
