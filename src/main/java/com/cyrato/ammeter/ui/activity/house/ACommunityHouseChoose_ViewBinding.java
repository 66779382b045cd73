/*
 * Binds the list and the choose-nothing label of ACommunityHouseChoose. The label is both a field
 * and a click target that calls tvCancelChoice. unbind detaches that listener, nulls the fields,
 * and throws if called a second time.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ACommunityHouseChoose_ViewBinding implements Unbinder {
   private ACommunityHouseChoose target;

   private View chooseNothingView;

   public ACommunityHouseChoose_ViewBinding(final ACommunityHouseChoose target, View source) {
      this.target = target;

      target._rv_ = Utils.findRequiredViewAsType(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
      // A single lookup serves both uses: the view is found once, then cast to TextView for the
      // field and also kept for its listener.
      View view = Utils.findRequiredView(source, R.id._tv_chooseNothing, "field '_tv_chooseNothing' and method 'tvCancelChoice'");
      target._tv_chooseNothing = Utils.castView(view, R.id._tv_chooseNothing, "field '_tv_chooseNothing'", TextView.class);
      chooseNothingView = view;
      // The debouncing listener ignores repeat taps in quick succession, so a double tap triggers
      // only one cancel choice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.tvCancelChoice();
         }
      });
   }

   @Override
   public void unbind() {
      ACommunityHouseChoose target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target._rv_ = null;
      target._tv_chooseNothing = null;

      chooseNothingView.setOnClickListener(null);
      chooseNothingView = null;
   }
}
