/*
 * Shows the device passed in as "houseData" and lets the user pick a second device through
 * AHouseSelect. The picked device is kept as the tag of its text view between the pick and the
 * confirm. Confirm requires a pick and a worker number, then sends both uuids, the worker number
 * and the reason to switchHouseCase. When the call emits, the screen sets RESULT_OK and closes,
 * which callers match with request code 121.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import app.ui.TopBarActivity;

import rose.android.jlib.kit.view.ViewKit;

/**
 * 设备交换
 */
public class AHouseSwitch extends TopBarActivity {

    public static void start(Activity activity, Device data) {
        Intent intent = new Intent(activity, AHouseSwitch.class);
        intent.putExtra("houseData", data);
        activity.startActivityForResult(intent, 121);
    }

    @BindView(R.id._tv_currentHouse)
    TextView _tv_currentHouse;

    @BindView(R.id._tv_theSwitchHouse)
    TextView _tv_theSwitchHouse;

    @BindView(R.id._et_switchWorkerNo)
    EditText _et_switchWorkerNo;

    @BindView(R.id._et_switchReason)
    EditText _et_switchReason;

    private Device device;

    @OnClick(R.id._bt_switchConfirm)
    public void _bt_switchConfirm() {
        ViewKit.hideInputMgr(_et_switchWorkerNo, _et_switchReason);
        // The picked device is stored in this view's tag by onActivityResult and stays null until
        // one is chosen.
        Device currDevice = (Device) _tv_theSwitchHouse.getTag();
        String workerNo = _et_switchWorkerNo.getText().toString();
        String reason = _et_switchReason.getText().toString();
        if (currDevice == null) {
            Toast.makeText(this, R.string.AM_please_choose_the_switch_house, Toast.LENGTH_SHORT).show();
            return;
        }
        // The worker number is required; the reason may be empty.
        if (TextUtils.isEmpty(workerNo)) {
            Toast.makeText(this, R.string.AM_please_input_worker_no, Toast.LENGTH_SHORT).show();
            return;
        }
        AmmeterApi
                .currentInstance()
                .switchHouseCase(this, device.getUuid(), currDevice.getUuid(), workerNo, reason)
                .filter(this::onSwitchDone)
                .subscribe();
    }

    private boolean onSwitchDone(Object o) throws Throwable {
        // Returning true does not gate anything, because subscribe ignores the items.
        setResult(Activity.RESULT_OK, null);
        finish();
        return true;
    }

    @OnClick(R.id._tv_theSwitchHouse)
    public void _et_theSwitchHouse() {
        AHouseSelect.start(this, device);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to AHouseSelect's request code with an OK result; a null device leaves the
        // previous pick in place.
        if (AHouseSelect.isResultOk(requestCode,resultCode)) {
            Device device = AHouseSelect.getDeviceFromIntent(data);
            if (device != null) {
                _tv_theSwitchHouse.setText(device.getTitle());
                _tv_theSwitchHouse.setTag(device);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_house_switch);
        device = (Device) getIntent().getSerializableExtra("houseData");
        // A missing device closes the screen before any view is filled.
        if (device == null) {
            finish();

            return;
        }
        _tv_currentHouse.setText(device.getTitle());
        _tv_currentHouse.setTag(device);
    }
}
