/*
 * Connects an LhDateRangeSelect to its views. It looks up both date views and the query view under
 * the given root, stores the two date views in the target's fields, and routes clicks on all three
 * to the target's onClick. unbind() detaches the listeners and drops the references, and may be
 * called only once.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class LhDateRangeSelect_ViewBinding implements Unbinder {
  private LhDateRangeSelect target;

  private View viewDateStart;

  private View viewDateEnd;

  private View viewQuery;

  @UiThread
  public LhDateRangeSelect_ViewBinding(final LhDateRangeSelect target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so all
    // three ids must be present.
    view = Utils.findRequiredView(source, R.id._tv_dateStart, "field '_tv_dateStart' and method 'onClick'");
    target._tv_dateStart = Utils.castView(view, R.id._tv_dateStart, "field '_tv_dateStart'", TextView.class);
    viewDateStart = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.castParam(v, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_dateEnd, "field '_tv_dateEnd' and method 'onClick'");
    target._tv_dateEnd = Utils.castView(view, R.id._tv_dateEnd, "field '_tv_dateEnd'", TextView.class);
    viewDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.castParam(v, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    // The query view is only given a listener, not stored in the target. castParam hands it over
    // as a TextView, so it must be one in the layout.
    view = Utils.findRequiredView(source, R.id._tv_query, "method 'onClick'");
    viewQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(Utils.castParam(v, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDateStart.setOnClickListener(null);
    viewDateStart = null;
    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
    viewQuery.setOnClickListener(null);
    viewQuery = null;
  }
}
