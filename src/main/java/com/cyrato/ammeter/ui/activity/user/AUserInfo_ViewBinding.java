/*
 * Connects AUserInfo to its inflated layout. The constructor looks up the five view fields by id
 * and stores them on the target. It then gives six clickable views a listener that calls
 * target.onClick with the clicked view, and onClick switches on its id. Each clickable view is
 * kept in a field so unbind can remove its listener. unbind also nulls the target's view fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.cyrato.ammeter.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import de.hdodenhof.circleimageview.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AUserInfo_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its null state is how a repeated unbind is detected.
   */
  private AUserInfo target;

  private View passAlterView;

  private View avatarView;

  private View clearNicknameView;

  private View clearEmailView;

  private View smsPackView;

  private View ydAccountMgrView;

  public AUserInfo_ViewBinding(final AUserInfo target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id, and the typed form also throws if
    // the view has another class. The quoted string names the field or method in that error.
    target._civ_avatar = Utils.findRequiredViewAsType(source, R.id._civ_avatar, "field '_civ_avatar'", CircleImageView.class);
    target._et_nickname = Utils.findRequiredViewAsType(source, R.id._et_nickname, "field '_et_nickname'", EditText.class);
    target._et_email = Utils.findRequiredViewAsType(source, R.id._et_email, "field '_et_email'", EditText.class);
    target._tv_phone = Utils.findRequiredViewAsType(source, R.id._tv_phone, "field '_tv_phone'", TextView.class);
    target._li_phone = Utils.findRequiredView(source, R.id._li_phone, "field '_li_phone'");
    view = Utils.findRequiredView(source, R.id._item_passAlter, "method 'onClick'");
    passAlterView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a double tap does not, for
    // example, start two activities from onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id._fr_avatar, "method 'onClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_clearNickname, "method 'onClick'");
    clearNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id._iv_clearEmail, "method 'onClick'");
    clearEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_smsPack, "method 'onClick'");
    smsPackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id._item_ydAccountMgr, "method 'onClick'");
    ydAccountMgrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AUserInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._civ_avatar = null;
    target._et_nickname = null;
    target._et_email = null;
    target._tv_phone = null;
    target._li_phone = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbind.
    passAlterView.setOnClickListener(null);
    passAlterView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    clearNicknameView.setOnClickListener(null);
    clearNicknameView = null;
    clearEmailView.setOnClickListener(null);
    clearEmailView = null;
    smsPackView.setOnClickListener(null);
    smsPackView = null;
    ydAccountMgrView.setOnClickListener(null);
    ydAccountMgrView = null;
  }
}
