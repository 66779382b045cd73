/*
 * Provides the shared form for switching one code to another: original and target code fields with
 * scan icons, address views, worker and reason rows, an admin-account checkbox and a confirm
 * button. Leaving a code field or scanning a QR code looks the code up on the server. The lookup
 * writes the address, or the error message, into the matching view and stores the Device or null
 * as that view's tag. The requestCode field tells the permission and scanner callbacks which field
 * a scan fills. Subclasses override validateInputs to act on confirm.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.AmmeterApi;
import api.ApiResult;

import app.helpers.PermissionCenter;
import app.ui.TopBarActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import hx.zxing.qrcode.AQrCodeScanner;

import rose.android.jlib.kit.view.ViewKit;

import app.util.time.ToastHandler;

public class ADeviceSwitchBase extends TopBarActivity {
    @BindView(R.id._tv_originalCustcodeTitle)
    public TextView _tv_originalCustcodeTitle;
    @BindView(R.id._et_originalCustcode)
    public EditText _et_originalCustcode;
    @BindView(R.id._l_originalCustcode)
    public LinearLayout _l_originalCustcode;
    @BindView(R.id._tv_originalDeviceAddr)
    public TextView _tv_originalDeviceAddr;
    @BindView(R.id._l_originalDeviceAddr)
    public LinearLayout _l_originalDeviceAddr;

    @BindView(R.id._et_optWorker)
    public EditText _et_optWorker;
    @BindView(R.id._l_optWorker)
    public LinearLayout _l_optWorker;

    @BindView(R.id._et_switchReason)
    public EditText _et_switchReason;
    @BindView(R.id._l_switchReason)
    public LinearLayout _l_switchReason;

    @BindView(R.id._tv_targetCustcodeTitle)
    public TextView _tv_targetCustcodeTitle;
    @BindView(R.id._et_targetCustcode)
    public EditText _et_targetCustcode;
    @BindView(R.id._l_targetCustcode)
    public LinearLayout _l_targetCustcode;
    @BindView(R.id._tv_targetDeviceAddr)
    public TextView _tv_targetDeviceAddr;
    @BindView(R.id._l_targetDeviceAddr)
    public LinearLayout _l_targetDeviceAddr;

    @BindView(R.id._cb_opt2AdminAccount)
    public CheckBox _cb_opt2AdminAccount;

    @BindView(R.id._bt_confirm)
    public Button _bt_confirm;
    /**
     * Holds which field a scan fills: 0 for the original code, 1 for the target. It is set before
     * the permission request and read when the scanner opens and when its result arrives.
     */
    private int requestCode;

    @OnClick({R.id._bt_confirm, R.id._iv_originalCustcodeScan, R.id._iv_targetCustcodeScan})
    public void onClick(View view) {
        // The confirm button only runs validateInputs, which subclasses override to show their
        // dialog, and its return value is dropped.
        int id = view.getId();

        if (id == R.id._iv_originalCustcodeScan) {
            requestScanPermission(0);
        } else if (id == R.id._iv_targetCustcodeScan) {
            requestScanPermission(1);
        } else if (id == R.id._bt_confirm) {
            validateInputs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_device_switch_base);

        // Leaving a field that holds text starts a lookup. The editor actions clear focus so the
        // keyboard's next and done keys trigger the same lookup.
        _et_originalCustcode.setOnFocusChangeListener(this::onOriginalCustcodeFocusChanged);
        _et_targetCustcode.setOnFocusChangeListener(this::onTargetCustcodeFocusChanged);
        _et_originalCustcode.setOnEditorActionListener(this::onOriginalEditorAction);
        _et_targetCustcode.setOnEditorActionListener(this::onTargetEditorAction);
    }


    private void onOriginalCustcodeFocusChanged(View view, boolean hasFocus) {
        String oc = _et_originalCustcode.getText().toString().trim();
        if (!hasFocus && !TextUtils.isEmpty(oc)) {   // 失去焦点, 进行设备/节点信息查询
            queryDeviceAddr(oc, _tv_originalDeviceAddr);
        }
    }

    private void onTargetCustcodeFocusChanged(View view, boolean hasFocus) {
        String oc = _et_targetCustcode.getText().toString().trim();
        if (!hasFocus && !TextUtils.isEmpty(oc)) {
            queryDeviceAddr(oc, _tv_targetDeviceAddr);
        }
    }

    private boolean onOriginalEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_NEXT) {
            _et_originalCustcode.clearFocus();
        }
        // Returning false leaves the keyboard's default handling of the action in place.
        return false;
    }

    private boolean onTargetEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Done on the last field also hides the keyboard after the focus loss has started the
        // lookup.
        if (i == EditorInfo.IME_ACTION_DONE) {
            _et_targetCustcode.clearFocus();

            ViewKit.hideInputMgr(_et_targetCustcode);
        }
        return false;
    }

    private void requestScanPermission(int requestCode) {
        // The index is stored first because both the permission callback and the scanner result
        // read this field.
        this.requestCode = requestCode;
        PermissionCenter.getInstance().requestCamera(this, this::launchQrScanner);
    }

    /**
     * 检查是否输入设备检验码
     *
     * @return 是否输入设备检验码
     */
    protected boolean validateInputs() {
        // The original code is checked first, so with both fields empty only the original-code
        // toast appears.
        if (TextUtils.isEmpty(_et_originalCustcode.getText())) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_originalDeviceCodeEmptyHint);
            return false;
        }

        if (TextUtils.isEmpty(_et_targetCustcode.getText())) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_theReplacementDeviceCodeEmptyHint);
            return false;
        }

        return true;
    }

    @SuppressLint("CheckResult")
    protected void queryDeviceAddr(String pcode, TextView addrTv) {
        // Sends the code with the admin flag, and bindDeviceAddr writes each result into addrTv
        // and its tag.
        API_REQUEST(AmmeterApi.currentInstance().queryDeviceResult(pcode, isAdminAccount())
                .filter(result -> bindDeviceAddr(addrTv, result)));
    }

    /**
     * On Code 0, Data is cast to Device and its address is shown; otherwise the server Message is
     * shown. Each result replaces the tag with that Device or with null, and ADeviceNodeSwitch
     * reads that tag to pick its switch.
     */
    private static boolean bindDeviceAddr(TextView addrTv, ApiResult result) throws Throwable {
        Device device;
        if (result.Code == 0) {
            device = (Device)result.Data;
            addrTv.setText(device.getAddr());
        } else {
            addrTv.setText(result.Message);
            device = null;
        }

        addrTv.setTag(device);

        // Returning true passes every result through the filter.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        // After PermissionCenter records the answer, the scanner opens for the stored field index
        // if the camera is granted.
        if (PermissionCenter.getInstance().isCameraGranted(this)) {
            AQrCodeScanner.launch(this, this.requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan leaves both fields unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        String qrCode = data.getStringExtra("qrcode");
        if (TextUtils.isEmpty(qrCode)) {
            Toast.makeText(this, R.string.AM_qrScanFailed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Any request code other than 0 fills the target field. The scanned code is looked up at
        // once because setText alone causes no focus loss.
        if (requestCode == 0) {
            _et_originalCustcode.setText(qrCode);
            queryDeviceAddr(qrCode, _tv_originalDeviceAddr);
        } else {
            _et_targetCustcode.setText(qrCode);
            queryDeviceAddr(qrCode, _tv_targetDeviceAddr);
        }
    }

    /**
     * Grant callback handed to PermissionCenter; it uses the index stored by
     * requestScanPermission.
     */
    private void launchQrScanner() {
        AQrCodeScanner.launch(this, requestCode);
    }

    /**
     * The checkbox state is sent with every lookup and with ADeviceNodeSwitch's node transfer.
     */
    protected boolean isAdminAccount() {
        return _cb_opt2AdminAccount.isChecked();
    }
}
