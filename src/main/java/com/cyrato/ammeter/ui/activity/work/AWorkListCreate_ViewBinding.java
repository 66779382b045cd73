/*
 * Binds AWorkListCreate's title and content fields from the inflated layout. Submit-button taps go
 * through a listener that filters rapid repeats to the no-argument onClick. unbind clears the
 * fields, the listener and the stored target, and throws IllegalStateException if called twice.
 */
package com.cyrato.ammeter.ui.activity.work;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AWorkListCreate_ViewBinding implements Unbinder {
  private AWorkListCreate target;

  private View submitView;

  public AWorkListCreate_ViewBinding(final AWorkListCreate target, View source) {
    this.target = target;

    View view;
    target._et_title = Utils.findRequiredViewAsType(source, R.id._et_title, "field '_et_title'", EditText.class);
    target._et_content = Utils.findRequiredViewAsType(source, R.id._et_content, "field '_et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id._bt_submit, "method 'onClick'");
    submitView = view;
    // onClick takes no view, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AWorkListCreate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._et_title = null;
    target._et_content = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
