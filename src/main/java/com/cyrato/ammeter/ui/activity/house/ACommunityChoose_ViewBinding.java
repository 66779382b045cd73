package com.cyrato.ammeter.ui.activity.house;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import w0.d_2;

/**
 * Binds only the list view. This screen declares no click bindings.
 */
public class ACommunityChoose_ViewBinding implements Unbinder {
   private ACommunityChoose target;

   public ACommunityChoose_ViewBinding(ACommunityChoose target, View source) {
      this.target = target;
      target._rv_ = d_2.e(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
   }
}
