/*
 * Fragment for binding or unbinding a device by its customer code, with optional house code and
 * title fields. Binding first asks the server for the device type: a terminal is bound directly,
 * while a node needs a gateway chosen in DTermSelect and may get its type changed afterwards. Bind
 * and unbind both accept a few non-zero result codes that lead to a confirm dialog and then a
 * forced request carrying a phone number and reason. Success sets RESULT_OK on the host activity,
 * and a QR scan can fill the code field.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.NodeBindUnbindStub;
import com.cyrato.ammeter.api.holder.TermBindUnbindStub;
import com.cyrato.ammeter.bizz.wifi.AWiFiConf;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.tools.dialog.DTermSelect;

import api.AmmeterApi;
import api.ApiResult;

import hx.zxing.qrcode.AQrCodeScanner;

import hx.zxing.qrcode.QrCodeParser;

import ammeter.enums.DeviceType;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.data.Formater;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

import app.helpers.PermissionCenter;
import app.helpers.TextViewHelper;

import com.cyrato.ammeter.tools.widget.ClearButtonBinder;

public class FCSBindUnBind extends FBase {
    @BindView(R.id._et_deviceCustcode)
    EditText _et_deviceCustcode;
    @BindView(R.id._et_houseCode)
    EditText _et_houseCode;
    @BindView(R.id._et_deviceTitle)
    EditText _et_deviceTitle;
    @BindView(R.id._iv_textClearCustcode)
    ImageView _iv_textClearCustcode;
    @BindView(R.id._iv_textClearHouseCode)
    ImageView _iv_textClearHouseCode;
    @BindView(R.id._iv_textClearDeviceTitle)
    ImageView _iv_textClearDeviceTitle;
    @BindView(R.id._bt_bindDevice)
    Button _bt_bindDevice;
    @BindView(R.id._bt_unbindDevice)
    Button _bt_unbindDevice;

    /**
     * Device type applied after a node bind; only the water-meter code triggers a type change in
     * bindAfterNode.
     */
    private int deviceType = DeviceType.AMMETER.code;
    /**
     * Sent as the bind target in bindTerm and submitForceBind.
     */
    private String cid;
    /**
     * Set in onViewCreated; every handler and dialog uses it as context, so they all depend on the
     * view having been created.
     */
    private Activity activity;

    public static FCSBindUnBind newInstance () {
        return new FCSBindUnBind();
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_cs_bind_unbind;
    }

    @OnClick(R.id._bt_bindDevice)
    public void _bt_bindDevice () {
        if (!TextViewHelper.validateRequired(_et_deviceCustcode))
            return;

        String custcode = _et_deviceCustcode.getText().toString().trim();

        // Because of the trim, input made only of spaces, such as "  ", ends here with a toast
        // instead of reaching the type check.
        if (TextUtils.isEmpty(custcode)) {
            Toast.makeText(activity, R.string.AM_conCustcodeNull, Toast.LENGTH_SHORT).show();
            return;
        }

        checkDeviceType(custcode);
    }

    @OnClick(R.id._bt_unbindDevice)
    public void _bt_unbindDevice () {
        if (!TextViewHelper.validateRequired(_et_deviceCustcode))
            return;

        String custcode = _et_deviceCustcode.getText().toString();
        AmmeterApi api = AmmeterApi.currentInstance();

        // The filter lets through success and the four codes handleUnbindResult can act on; any
        // other code shows a toast and ends the chain.
        api.unbindConcentratorFlag(activity,
                TermBindUnbindStub.unbind(custcode, false))
                .filter(this::checkBindResult)
                .subscribe(bindResult -> handleUnbindResult(custcode, api, bindResult));
    }

    @SuppressLint("CheckResult")
    public void checkDeviceType(String custcode) {
        final AmmeterApi api = AmmeterApi.currentInstance();
        DLoading loading = DLoading.showForce(activity, R.string.AM_deviceTypeChecking);
        final String houseCode = _et_houseCode.getText().toString();
        final String deviceTitle = _et_deviceTitle.getText().toString();

        // The loading dialog closes when the type request completes or fails. map is used only for
        // its side effect of starting the next step, and a code other than TERM or NODE does
        // nothing.
        api.getDeviceCheckType(custcode)
                .doOnTerminate(loading::dismiss)
                .map(deviceTypeCode -> {
                    if (deviceTypeCode == DeviceType.TERM.code) {
                        bindTerm(api, custcode, houseCode, deviceTitle);
                    } else if (deviceTypeCode == DeviceType.NODE.code) {
                        chooseBindTarget(api, custcode, houseCode, deviceTitle);
                    }

                    return deviceTypeCode;
                }).subscribe();
    }

    private void bindTerm(AmmeterApi api, String custcode, String houseCode, String deviceTitle) {
        // The last two flags are false for a normal bind; submitForceBind repeats this call with
        // the last flag true.
        api.bindConcentrator(activity, TermBindUnbindStub.bind(
                custcode,
                cid,
                houseCode,
                deviceTitle,
                false,
                false))
                .filter(this::checkTermBindResult)
                .subscribe(bindResult -> handleTermBindResult(custcode, houseCode, deviceTitle, api, bindResult));
    }

    private void chooseBindTarget(AmmeterApi api, String custcode, String houseCode, String deviceTitle) {
        // Passes the bind button to DTermSelect as its loading lock view; the Terminal the user
        // picks becomes the gateway in bindNode.
        DTermSelect.newInstance(activity)
                .setLoadingLockView(_bt_bindDevice)
                .setTitle(R.string.AM_deviceAddNode)
                .setConfirmText(R.string.AM_chooseGateway)
                .setOnItemChosen(item -> bindNode(api, custcode, houseCode, deviceTitle, item))
                .show2();
    }

    private void onBindSuccess() {
        // Offers Wi-Fi setup right after a bind; confirming opens AWiFiConf.
        DialogPool.Confirm(activity, R.string.AM_conBindSuccessHint, R.string.AM_configWiFi,
                this::openWifiConfig
        );

        // getActivity is null once the fragment is detached, which a late network reply can run
        // into.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    private boolean checkBindResult(ApiResult commonApiResult) throws Throwable {
        // 0 is success; the other codes can still be resolved by a forced unbind
        boolean pass = commonApiResult.Code == 0
                || commonApiResult.Code == 12292
                || commonApiResult.Code == 12293
                || commonApiResult.Code == 12289
                || commonApiResult.Code == 12290;

        if (pass) {
            return true;
        }

        DialogPool.Toast(activity, commonApiResult.Message);
        return false;
    }

    /**
     * Runs only after checkBindResult passed, so the code is 0 or one of the four force-unbind
     * codes: 0 shows success, and the rest ask whether to force.
     */
    private void handleUnbindResult(String custcode, AmmeterApi api, ApiResult bindResult) throws Throwable {
        if (bindResult.Code == 0) {
            showUnbindSuccess(custcode);
        } else if (bindResult.Code == 12292
                || bindResult.Code == 12293
                || bindResult.Code == 12289
                || bindResult.Code == 12290) {
            showForceUnbindDialog(bindResult, custcode, api);
        }
    }

    private boolean checkTermBindResult(ApiResult bindResult) throws Throwable {
        // 0 is success; the other codes can still be resolved by a forced bind
        boolean pass = bindResult.Code == 0
                || bindResult.Code == 12289
                || bindResult.Code == 12290;
        if (pass) {
            return true;
        } else {
            DialogPool.Toast(activity, bindResult.Message);
            return false;
        }
    }

    /**
     * Same split as for unbind: the two codes checkTermBindResult admits lead to the force-bind
     * dialog.
     */
    private void handleTermBindResult(String custcode, String houseCode, String deviceTitle, AmmeterApi api,
                                      ApiResult bindResult) throws Throwable {
        if (bindResult.Code == 0) {
            onBindSuccess();
        } else if (bindResult.Code == 12289
                || bindResult.Code == 12290) {
            showForceBindDialog(bindResult, custcode, houseCode, deviceTitle, api);
        }
    }

    private void bindNode(AmmeterApi api, String custcode, String houseCode, String deviceTitle, Terminal item) {
        // This loading dialog is closed in doFinally, which also runs when the filter drops a
        // failed result, on error and on disposal.
        DLoading loading1 = DLoading.showForce(activity, getString(R.string.AM_conBinding));
        // Steps: bind the node under the chosen gateway's cid, keep only successful replies, cast
        // Data to Node, change its device type if needed, then report success.
        api.bindOrSetNode(NodeBindUnbindStub.bind(custcode, item.getCid(),
                houseCode, deviceTitle, false, false))
                .filter(this::checkNodeBindResult)
                .map(FCSBindUnBind::extractNode)
                .flatMap(node -> bindAfterNode(api, node))
                .map(this::onNodeBound)
                .doFinally(loading1::dismiss)
                .subscribe();
    }

    private void showForceBindDialog(ApiResult bindResult, String custcode, String houseCode, String deviceTitle,
                                     AmmeterApi api) {
        // The server message becomes the dialog text; confirming opens the form that collects a
        // phone number and reason.
        DialogPool.Confirm(activity,
                bindResult.Message,
                R.string.AM_forceBind,
                (dialog, which) -> {
                    showForceBindForm(custcode, houseCode, deviceTitle, bindResult, api,
                            dialog, which);
                });
    }

    /**
     * Same pattern for unbind: the message is shown, and confirming opens the force-unbind form.
     */
    private void showForceUnbindDialog(ApiResult bindResult, String custcode, AmmeterApi api) {
        DialogPool.Confirm(activity,
                bindResult.Message,
                R.string.AM_forceUnbind,
                (dialog, which) -> {
                    showForceUnbindForm(custcode, bindResult, api, dialog, which);
                });
    }

    private boolean checkNodeBindResult(ApiResult nodeBindResult) throws Throwable {
        // Data must be non-null here because extractNode casts it to Node for the rest of the
        // chain.
        boolean pass = nodeBindResult.Code == 0 && nodeBindResult.Data != null;

        if (!pass) {
            DialogPool.Toast(activity, nodeBindResult.Message);
        }

        return pass;
    }

    private static Node extractNode(ApiResult nodeBindResult) throws Throwable {
        return (Node) nodeBindResult.Data;
    }

    private Observable<Node> bindAfterNode(AmmeterApi api, Node node) throws Throwable {
        // For a water meter the node's type is changed on the server and the Node from that call
        // continues the chain; otherwise the bound node passes through unchanged.
        if (deviceType == DeviceType.WATERMETER.code) {
            return api.changeNodeDevType(node.getNid(), DeviceType.WATERMETER.code);
        } else {
            return Observable.just(node);
        }
    }

    private Node onNodeBound(Node node) throws Throwable {
        // A toast confirms the node bind, then the shared success dialog and RESULT_OK follow.
        ToastHandler.getInstance().showResourceToast(R.string.AM_nodeBindSuccess);
        onBindSuccess();
        return node;
    }

    private void showForceBindForm(String custcode, String houseCode, String deviceTitle,
                                   ApiResult bindResult, AmmeterApi api,
                                   DialogInterface dialog, int which) {
        // The title is the label, a colon, then the code, so custcode A1 gives "<label>:A1". Both
        // force forms use this layout, whose _et_phone and _et_reason fields are read on submit.
        DConfirmCancel.builder(activity)
                .title(String.format("%1$s:%2$s", getString(R.string.AM_forceBind), custcode))
                .layout(R.layout.d_device_force_operate)
                .click((dialog2, dialog2v) -> submitForceBind(
                        custcode,
                        houseCode,
                        deviceTitle,
                        bindResult,
                        api,
                        dialog2,
                        dialog2v
                )).create().show();
    }

    private void submitForceBind(String custcode, String houseCode, String deviceTitle,
                                 ApiResult bindResult, AmmeterApi api,
                                 DConfirmCancel dialog2, Dialog dialog2v) {

        String phone = dialog2.text(R.id._et_phone);
        // Phone is checked before reason; a bad phone shows a toast and leaves the form open for
        // correction.
        if (!Formater.isMobile(phone)) {
            DialogPool.Toast(activity, R.string.AM_phoneInputWrongToast);
            return;
        }
        String reason = dialog2.text(R.id._et_reason);
        if (!TextViewHelper.validateRequired((EditText) dialog2.view(R.id._et_reason))) {
            return;
        }

        // Unlike the normal bind, the forced call gets null as its first argument, and this screen
        // shows its own loading dialog.
        DLoading loading2 = DLoading.show(activity, R.string.AM_conForceBinding);
        // The force flag is true, and loadParams attaches the first attempt's result code plus the
        // phone and reason; the loading dialog closes whether or not the result passes the filter.
        api.bindConcentrator(null, TermBindUnbindStub.bind(
                custcode,
                cid,
                houseCode,
                deviceTitle,
                false,
                true)
                .loadParams(
                        bindResult.Code,
                        phone,
                        reason
                ))
                .filter(this::checkForceBindResult)
                .doOnTerminate(loading2::dismiss)
                .subscribe(forceBindResult -> onForceBindDone(dialog2v, forceBindResult));
    }

    /**
     * A forced bind counts only on code 0; any other result shows its message and the form stays
     * open.
     */
    private boolean checkForceBindResult(ApiResult forceBindResult) throws Throwable {
        if (forceBindResult.Code == 0) {
            return true;
        }
        DialogPool.Toast(activity, forceBindResult.Message);
        return false;
    }

    /**
     * Only a code-0 result reaches here; the form closes before the success dialog opens.
     */
    private void onForceBindDone(Dialog dialogView, ApiResult forceBindResult) throws Throwable {
        dialogView.dismiss();
        onBindSuccess();
    }

    private void showForceUnbindForm(String custcode, ApiResult bindResult, AmmeterApi api,
                                     DialogInterface dialog, int which) {
        DConfirmCancel.builder(activity)
                .title(String.format("%1$s:%2$s", getString(R.string.AM_forceUnbind), custcode))
                .layout(R.layout.d_device_force_operate)
                .click((dialog2, dialog2v) -> submitForceUnbind(custcode, bindResult, api, dialog2, dialog2v))
                .create().show();
    }

    private void submitForceUnbind(String custcode, ApiResult bindResult, AmmeterApi api,
                                   DConfirmCancel dialog2, Dialog dialog2v) {
        String phone = dialog2.text(R.id._et_phone);
        if (!Formater.isMobile(phone)) {
            DialogPool.Toast(activity, R.string.AM_phoneInputWrongToast);
            return;
        }
        String reason = dialog2.text(R.id._et_reason);
        if (!TextViewHelper.validateRequired((EditText) dialog2.view(R.id._et_reason))) {
            return;
        }
        DLoading loading2 = DLoading.show(activity, R.string.AM_conForceUnbinding);

        // Mirrors submitForceBind: the force flag is true, and the first attempt's code, phone and
        // reason are attached.
        api.unbindConcentratorFlag(null, TermBindUnbindStub.unbind(custcode, true)
                .loadParams(bindResult.Code, phone, reason))
                .filter(this::checkForceUnbindResult)
                .doOnTerminate(loading2::dismiss)
                .subscribe(forceUnbindResult -> onForceUnbindDone(dialog2v, custcode, forceUnbindResult));
    }

    /**
     * As with forced binding, only code 0 closes the form.
     */
    private boolean checkForceUnbindResult(ApiResult forceUnbindResult) throws Throwable {
        if (forceUnbindResult.Code == 0) {
            return true;
        } else {
            DialogPool.Toast(activity, forceUnbindResult.Message);
            return false;
        }
    }

    private void onForceUnbindDone(Dialog dialog2, String custcode, ApiResult forceUnbindResult) throws Throwable {
        dialog2.dismiss();

        showUnbindSuccess(custcode);
    }

    private void showUnbindSuccess(String custcode) {
        // The success text is formatted with the customer code.
        DialogPool.Toast(activity, getString(R.string.AM_conUnbindSuccessHint, custcode));

        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    @OnClick(R.id._tv_scanQrcode)
    public void _tv_scanQrcode () {
        // onRequestPermissionsResult below also starts the scanner once camera access is granted.
        PermissionCenter.getInstance().requestCamera(activity, this::launchScanner);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter.getInstance().onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
        // Runs for any permission result, whatever the request code; the scanner opens whenever
        // the camera is granted at this point.
        if (PermissionCenter.getInstance().isCameraGranted(activity)) {
            launchScanner();
        }
    }

    private void launchScanner() {
        // 101 is the request code that onActivityResult matches to read the scan.
        AQrCodeScanner.launch(activity, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan or another request code is ignored, leaving the field as typed.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The raw text comes from the "qrcode" extra; a null parse result or null text leaves
            // the field unchanged, and scanned text is trimmed before it fills the code field.
            QrCodeParser.Result qr = QrCodeParser.parse(data.getStringExtra("qrcode"));

            if (qr != null) {
                String text = qr.text;
                if (text != null)
                    _et_deviceCustcode.setText(text.trim());
            }
        }
    }

    private void openWifiConfig(DialogInterface dialog, int which) {
        AWiFiConf.start3(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any click handler, since they all use activity as context.
        activity = getActivity();
        // Pairs each text field with its clear icon.
        ClearButtonBinder.bind(_et_deviceCustcode, _iv_textClearCustcode, null);
        ClearButtonBinder.bind(_et_houseCode, _iv_textClearHouseCode, null);
        ClearButtonBinder.bind(_et_deviceTitle, _iv_textClearDeviceTitle, null);
    }
}
