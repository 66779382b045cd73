/*
 * Lets the user set or clear a recharge fee for one meter: a name plus a percentage from 0 to 100.
 * onCreate loads the Device row for the "devid" extra and prefills both fields from it. If no row
 * exists, the screen closes at once. Save and delete both go to the server through setDeviceFee.
 * Only after that call emits does the local Device row get the same values, and then the screen
 * closes.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import app.ammeter.util.MeterDeviceUtils;

import app.ui.TopBarActivity;

import app.helpers.TextViewHelper;

import app.util.time.ToastHandler;

import rose.android.jlib.widget.dialog.DialogPool;

public class ARechargeFee extends TopBarActivity {

    @BindView(R.id._tiet_ratio) TextInputEditText _tiet_ratio;
    @BindView(R.id._tiet_name) TextInputEditText _tiet_name;

    /**
     * Non-null whenever the click handlers run, because a missing row finishes the activity inside
     * onCreate.
     */
    private Device device;

    @OnClick({ R.id._v_delete, R.id._v_save })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._v_save: {
                if (!TextViewHelper.validateRequired(_tiet_ratio, _tiet_name)) {
                    return;
                }
                final String name = _tiet_name.getText() == null ? "" : _tiet_name.getText().toString();

                final float ratio;
                try {
                     // Null text counts as 0. Text such as "abc" throws here and shows the
                     // invalid-input toast.
                     ratio = _tiet_ratio.getText() == null ? 0 : Float.parseFloat(_tiet_ratio.getText().toString());
                }
                catch (NumberFormatException e) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
                    return;
                }

                // Both bounds are inclusive: "100" passes, while "100.5" or "-1" are rejected.
                if (ratio < 0 || ratio > 100) {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint);
                    return;
                }

                // filter serves as the success hook. onSaveSuccess runs for each emitted result
                // and returns true, so the local update waits for the server's answer.
                API_REQUEST(AmmeterApi.currentInstance()
                        .setDeviceFee(this, device.Uuid, ratio, name)
                        .filter(o -> onSaveSuccess(ratio, name, o)));
            }
            break;
            case R.id._v_delete: {
                // Clearing starts only after the user confirms this dialog.
                DialogPool.Confirm(this, R.string.AM_rechargeFeeChargeConfDeleteConfirm, this::onDeleteConfirmed);
            }
            break;
        }
    }

    /**
     * Stores the same ratio and name that were sent, then closes the screen.
     */
    private boolean onSaveSuccess(float ratio, String name, Object o) throws Throwable {
        DATABASE.DeviceDA().updateRechargeFeeChargeConf(device, ratio, name);
        finish();
        return true;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Clearing sends ratio 0 and an empty name, the same values that onClearSuccess then
        // writes locally.
        API_REQUEST(AmmeterApi.currentInstance()
                .setDeviceFee(this, device.Uuid, 0, "")
                .filter(this::onClearSuccess));
    }

    private boolean onClearSuccess(Object o) throws Throwable {
        DATABASE.DeviceDA().updateRechargeFeeChargeConf(device, 0, "");
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_recharge_fee);

        String uuid = getIntent().getStringExtra("devid");
        // A missing row stops here, before the fields are prefilled from it.
        device = DATABASE.DeviceDA().queryByUuid(uuid);
        if (device == null) {
            finish();
            return;
        }

        _tiet_name.setText(MeterDeviceUtils.getFeeName(device));
        _tiet_ratio.setText(String.valueOf(MeterDeviceUtils.getFeePercent(device)));
    }

    public static void start(Activity context, String uuid) {
        Intent intent = new Intent(context, ARechargeFee.class);
        intent.putExtra("devid", uuid);
        context.startActivity(intent);
    }
}
