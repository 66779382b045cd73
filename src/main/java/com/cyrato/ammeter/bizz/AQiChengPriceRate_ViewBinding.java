/*
 * Connects AQiChengPriceRate's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id and stores it in the target's field. For clickable
 * views it also attaches a debouncing listener that calls the matching target method. The clicked
 * views are kept here as well, so unbind can detach their listeners and drop each reference. After
 * unbind, this binding cannot be used again.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class AQiChengPriceRate_ViewBinding implements Unbinder {
  private AQiChengPriceRate target;

  private View startTimeView;
  private View endTimeView;
  /**
   * The target has no field for the add and query buttons, so these references are the only way
   * unbind reaches them.
   */
  private View addView;
  private View queryView;

  public AQiChengPriceRate_ViewBinding(final AQiChengPriceRate target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, naming the field and method in the
    // message. A renamed id therefore fails at creation rather than as a null later on.
    view = Utils.findRequiredView(source, R.id._tv_priceStartTime, "field '_tv_priceStartTime' and method '_tv_priceStartTime'");
    target._tv_priceStartTime = Utils.castView(view, R.id._tv_priceStartTime, "field '_tv_priceStartTime'", TextView.class);
    startTimeView = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target._tv_priceStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_priceEndTime, "field '_tv_priceEndTime' and method '_tv_priceEndTime'");
    target._tv_priceEndTime = Utils.castView(view, R.id._tv_priceEndTime, "field '_tv_priceEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target._tv_priceEndTime();
      }
    });
    target._rv_priceTimeSegment = Utils.findRequiredViewAsType(source, R.id._rv_priceTimeSegment, "field '_rv_priceTimeSegment'", RecyclerView.class);
    target._rg_priceType = Utils.findRequiredViewAsType(source, R.id._rg_priceType, "field '_rg_priceType'", RadioGroup.class);
    target._rv_priceSegFromDev = Utils.findRequiredViewAsType(source, R.id._rv_priceSegFromDev, "field '_rv_priceSegFromDev'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id._bt_add, "method '_bt_add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target._bt_add();
      }
    });
    view = Utils.findRequiredView(source, R.id._bt_priceRateQuery, "method '_bt_priceRateQuery'");
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target._bt_priceRateQuery();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AQiChengPriceRate target = this.target;
    // A second unbind throws instead of failing on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_priceStartTime = null;
    target._tv_priceEndTime = null;
    target._rv_priceTimeSegment = null;
    target._rg_priceType = null;
    target._rv_priceSegFromDev = null;

    // Listeners are removed before the references are dropped, so a later click cannot reach the
    // cleared target.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    addView.setOnClickListener(null);
    addView = null;
    queryView.setOnClickListener(null);
    queryView = null;
  }
}
