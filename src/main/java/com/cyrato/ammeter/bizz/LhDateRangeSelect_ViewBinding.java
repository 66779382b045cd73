package com.cyrato.ammeter.bizz;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import w0.b_2;
import w0.d_2;

/**
 * Wires both date labels and the query button to the target's single onClick. The query button
 * gets a listener but is not stored in a target field.
 */
public class LhDateRangeSelect_ViewBinding implements Unbinder {
  private LhDateRangeSelect target;

  private View viewDateStart;

  private View viewDateEnd;

  private View viewQuery;

  @UiThread
  public LhDateRangeSelect_ViewBinding(final LhDateRangeSelect target, View source) {
    this.target = target;

    View view;
    view = d_2.d(source, R.id._tv_dateStart, "field '_tv_dateStart' and method 'onClick'");
    target._tv_dateStart = d_2.c(view, R.id._tv_dateStart, "field '_tv_dateStart'", TextView.class);
    viewDateStart = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        // Every listener passes the clicked view to onClick as a TextView, and onClick switches on
        // its id.
        target.onClick(d_2.b(v, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = d_2.d(source, R.id._tv_dateEnd, "field '_tv_dateEnd' and method 'onClick'");
    target._tv_dateEnd = d_2.c(view, R.id._tv_dateEnd, "field '_tv_dateEnd'", TextView.class);
    viewDateEnd = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(d_2.b(v, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = d_2.d(source, R.id._tv_query, "method 'onClick'");
    viewQuery = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onClick(d_2.b(v, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the views' references to the target.
    viewDateStart.setOnClickListener(null);
    viewDateStart = null;
    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
    viewQuery.setOnClickListener(null);
    viewQuery = null;
  }
}
