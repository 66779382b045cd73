/*
 * Assigns the area list view of ACommunityChoose and nulls it again in unbind. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.Utils;

public class ACommunityChoose_ViewBinding implements Unbinder {
   private ACommunityChoose target;

   public ACommunityChoose_ViewBinding(ACommunityChoose target, View source) {
      this.target = target;
      target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      ACommunityChoose target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target._rv_ = null;
   }
}
