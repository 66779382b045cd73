/*
 * Binds the four LinearItem rows to the activity's fields and sends a click on any of them to the
 * activity's single onClick, which switches on the view id. Each row is found once, cast, kept in
 * a field of this object and given a debouncing listener. That lets unbind clear the activity's
 * fields and then remove each listener. Construction fails if a row is missing or is not a
 * LinearItem, and a second unbind throws because the first one nulls the target.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.view.View;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import rose.android.jlib.widget.LinearItem;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ALocationAreaChoose_ViewBinding implements Unbinder {
  private ALocationAreaChoose target;

  private View locationAndAreaView;

  private View group0View;

  private View districtView;

  private View group1View;

  public ALocationAreaChoose_ViewBinding(final ALocationAreaChoose target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id._item_locationAndArea, "field '_item_locationAndArea' and method 'onClick'");
    target._item_locationAndArea = Utils.castView(view, R.id._item_locationAndArea, "field '_item_locationAndArea'", LinearItem.class);
    locationAndAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed through so onClick's switch sees the row's id.
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_district, "field '_item_district' and method 'onClick'");
    target._item_district = Utils.castView(view, R.id._item_district, "field '_item_district'", LinearItem.class);
    districtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_group0, "field '_item_group0' and method 'onClick'");
    target._item_group0 = Utils.castView(view, R.id._item_group0, "field '_item_group0'", LinearItem.class);
    group0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_group1, "field '_item_group1' and method 'onClick'");
    target._item_group1 = Utils.castView(view, R.id._item_group1, "field '_item_group1'", LinearItem.class);
    group1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ALocationAreaChoose target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw.
    this.target = null;

    target._item_locationAndArea = null;
    target._item_district = null;
    target._item_group0 = null;
    target._item_group1 = null;

    // Removing the listeners drops the rows' references back to the activity.
    locationAndAreaView.setOnClickListener(null);
    locationAndAreaView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    group0View.setOnClickListener(null);
    group0View = null;
    group1View.setOnClickListener(null);
    group1View = null;
  }
}
