/*
 * Binds ASignOpt's views and routes three taps to it: the submit button, the get-code button and
 * the captcha image each get a debouncing listener that calls the target method of the same name.
 * The constructor must finish before the activity reads these fields. unbind may run once; it
 * detaches the three listeners and drops their references.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps references only to the three views that have listeners, because those are the only ones
 * unbind has to touch.
 */
public class ASignOpt_ViewBinding implements Unbinder {
  private ASignOpt target;

  private View viewSubmit;

  private View viewGetCaptcha;

  private View viewCaptcha;

  /**
   * An id missing from source, or a view of another class, makes the lookup throw
   * IllegalStateException naming the field, so the layout must contain all eight bound views.
   */
  public ASignOpt_ViewBinding(ASignOpt target, View source) {
    this.target = target;

    View view;
    // Views that only need a field use findRequiredViewAsType and keep no separate reference.
    target._tv_captchaHint = Utils.findRequiredViewAsType(source, R.id._tv_captchaHint, "field '_tv_captchaHint'", TextView.class);
    target._et_captcha = Utils.findRequiredViewAsType(source, R.id._et_captcha, "field '_et_captcha'", EditText.class);
    target._et_password = Utils.findRequiredViewAsType(source, R.id._et_password, "field '_et_password'", EditText.class);
    target._et_email = Utils.findRequiredViewAsType(source, R.id._et_email, "field '_et_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id._bt_submit, "field '_bt_submit' and method '_bt_submit'");
    target._bt_submit = Utils.castView(view, R.id._bt_submit, "field '_bt_submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._bt_submit();
      }
    });
    view = Utils.findRequiredView(source, R.id._bt_getCaptcha, "field '_bt_getCaptcha' and method '_bt_getCaptcha'");
    target._bt_getCaptcha = Utils.castView(view, R.id._bt_getCaptcha, "field '_bt_getCaptcha'", Button.class);
    viewGetCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._bt_getCaptcha();
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_captcha, "field '_iv_captcha' and method '_iv_captcha'");
    target._iv_captcha = Utils.castView(view, R.id._iv_captcha, "field '_iv_captcha'", ImageView.class);
    viewCaptcha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._iv_captcha();
      }
    });
    target._cb_acknowledge4Register = Utils.findRequiredViewAsType(source, R.id._cb_acknowledge4Register, "field '_cb_acknowledge4Register'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Because of the local copy, a second call throws IllegalStateException instead of failing on
    // null view references. The target's own view fields stay set.
    ASignOpt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewGetCaptcha.setOnClickListener(null);
    viewGetCaptcha = null;
    viewCaptcha.setOnClickListener(null);
    viewCaptcha = null;
  }
}
