/*
 * Binds FCSBindUnBind's three text fields, their clear icons and two buttons from the layout, and
 * routes taps on the bind button, the unbind button and the scan text to the matching fragment
 * methods through debounced ButterKnife listeners. unbind reverses this: it clears every injected
 * field and listener, and it may run only once.
 */
package com.cyrato.ammeter.bizz;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class FCSBindUnBind_ViewBinding implements Unbinder {
  private FCSBindUnBind target;

  private View viewBindDevice;

  private View viewScanQrcode;

  private View viewUnbindDevice;

  public FCSBindUnBind_ViewBinding(final FCSBindUnBind target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, so the layout must
    // supply all of these.
    target._et_deviceCustcode = Utils.findRequiredViewAsType(source, R.id._et_deviceCustcode, "field '_et_deviceCustcode'", EditText.class);
    target._iv_textClearCustcode = Utils.findRequiredViewAsType(source, R.id._iv_textClearCustcode, "field '_iv_textClearCustcode'", ImageView.class);
    target._et_houseCode = Utils.findRequiredViewAsType(source, R.id._et_houseCode, "field '_et_houseCode'", EditText.class);
    target._iv_textClearHouseCode = Utils.findRequiredViewAsType(source, R.id._iv_textClearHouseCode, "field '_iv_textClearHouseCode'", ImageView.class);
    target._et_deviceTitle = Utils.findRequiredViewAsType(source, R.id._et_deviceTitle, "field '_et_deviceTitle'", EditText.class);
    target._iv_textClearDeviceTitle = Utils.findRequiredViewAsType(source, R.id._iv_textClearDeviceTitle, "field '_iv_textClearDeviceTitle'", ImageView.class);
    // The bind button is both injected into the field and given a click listener; one view serves
    // both.
    view = Utils.findRequiredView(source, R.id._bt_bindDevice, "field '_bt_bindDevice' and method '_bt_bindDevice'");
    target._bt_bindDevice = Utils.castView(view, R.id._bt_bindDevice, "field '_bt_bindDevice'", Button.class);
    viewBindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._bt_bindDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id._bt_unbindDevice, "field '_bt_unbindDevice' and method '_bt_unbindDevice'");
    target._bt_unbindDevice = Utils.castView(view, R.id._bt_unbindDevice, "field '_bt_unbindDevice'", Button.class);
    viewUnbindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._bt_unbindDevice();
      }
    });
    // The scan text is not kept on the fragment, only here so unbind can reach it.
    view = Utils.findRequiredView(source, R.id._tv_scanQrcode, "method '_tv_scanQrcode'");
    viewScanQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target._tv_scanQrcode();
      }
    });
  }

  @Override
  public void unbind() {
    FCSBindUnBind target = this.target;
    // Clearing target first makes a second call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._et_deviceCustcode = null;
    target._iv_textClearCustcode = null;
    target._et_houseCode = null;
    target._iv_textClearHouseCode = null;
    target._et_deviceTitle = null;
    target._iv_textClearDeviceTitle = null;
    target._bt_bindDevice = null;
    target._bt_unbindDevice = null;

    // Removing the listeners drops their references to the fragment, which the views would
    // otherwise keep reachable.
    viewBindDevice.setOnClickListener(null);
    viewBindDevice = null;
    viewUnbindDevice.setOnClickListener(null);
    viewUnbindDevice = null;
    viewScanQrcode.setOnClickListener(null);
    viewScanQrcode = null;
  }
}
