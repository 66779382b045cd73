package com.cyrato.ammeter.ui.activity.house;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import w0.b_2;
import w0.d_2;

/**
 * Binds the list, and binds the choose-nothing text both as a field and as a click target. The
 * click calls tvCancelChoice, which returns an empty selection.
 */
public class ACommunityHouseChoose_ViewBinding implements Unbinder {
   private ACommunityHouseChoose target;

   private View chooseNothingView;

   public ACommunityHouseChoose_ViewBinding(final ACommunityHouseChoose target, View source) {
      this.target = target;

      target._rv_ = d_2.e(source, R.id._rv_, "field '_rv_'", RecyclerView.class);
      View view = d_2.d(source, R.id._tv_chooseNothing, "field '_tv_chooseNothing' and method 'tvCancelChoice'");
      target._tv_chooseNothing = d_2.c(view, R.id._tv_chooseNothing, "field '_tv_chooseNothing'", TextView.class);
      // Kept in a field alongside the target.
      chooseNothingView = view;
      view.setOnClickListener(new b_2() {
         @Override
         public void b(View clickedView) {
            target.tvCancelChoice();
         }
      });
   }
}
