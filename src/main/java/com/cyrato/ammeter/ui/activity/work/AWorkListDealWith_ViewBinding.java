/*
 * Binds AWorkListDealWith's info text, deal panel and detail RecyclerView from the inflated
 * layout. Taps on the handle and complete views go to target.onClick, which tells them apart by
 * id. The listeners filter rapid repeat taps, so a quick double tap opens one dialog. unbind nulls
 * the fields, detaches both listeners and clears the target, throwing IllegalStateException on a
 * second call.
 */
package com.cyrato.ammeter.ui.activity.work;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AWorkListDealWith_ViewBinding implements Unbinder {
  private AWorkListDealWith target;

  private View handleView;

  private View completeView;

  public AWorkListDealWith_ViewBinding(final AWorkListDealWith target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id; the typed ones also throw if the view's class
    // does not match.
    target._tv_workListInfo = Utils.findRequiredViewAsType(source, R.id._tv_workListInfo, "field '_tv_workListInfo'", TextView.class);
    target._li_workListDeal = Utils.findRequiredView(source, R.id._li_workListDeal, "field '_li_workListDeal'");
    target._rv_workListDealInfos = Utils.findRequiredViewAsType(source, R.id._rv_workListDealInfos, "field '_rv_workListDealInfos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id._tv_workListHandle, "method 'onClick'");
    handleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id._tv_workListComplete, "method 'onClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AWorkListDealWith target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_workListInfo = null;
    target._li_workListDeal = null;
    target._rv_workListDealInfos = null;

    handleView.setOnClickListener(null);
    handleView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
