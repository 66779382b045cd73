/*
 * Lets the user add a physical device by typing or scanning its code, asks the server what type of
 * device that code belongs to, and binds it either as a terminal or as a node under a terminal
 * picked from a dialog. A confirm click goes through checkDeviceType and onDeviceTypeResolved.
 * From there bindTerm runs its own request chain, or bindNode opens a terminal chooser whose pick
 * drives bindNodeViaTerminal. Each chain is handed to API_REQUEST, and its filter steps stop it
 * quietly on a non-zero result code. Every handler relies on the activity cached in onViewCreated,
 * so nothing here works before the view exists.
 */
package com.cyrato.ammeter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.NodeBindUnbindStub;
import com.cyrato.ammeter.api.holder.TermBindUnbindStub;
import com.cyrato.ammeter.bizz.wifi.AWiFiConf;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.tools.dialog.D4ItemChooseBase;
import com.cyrato.ammeter.tools.dialog.DTermSelect;
import com.cyrato.ammeter.ui.activity.device.AAddDevice;

import ammeter.enums.DeviceType;

import api.AmmeterApi;
import api.ApiResult;

import app.ammeter.util.MeterDeviceUtils;
import app.helpers.PermissionCenter;

import hx.zxing.qrcode.AQrCodeScanner;

import java.util.List;

import hx.zxing.qrcode.QrCodeParser;

import rose.android.jlib.components.FBase;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

import com.cyrato.ammeter.tools.widget.ClearButtonBinder;

public class FAddPhysicalDevice extends FBase {
    /**
     * Ties the scanner launch in startQrScan to the check in onActivityResult, so both places must
     * see the same value.
     */
    private final int qrRequestCode = 101;

    /**
     * Cached in onViewCreated and used by every handler for dialogs, casts and the scanner launch.
     */
    private Activity activity;
    /**
     * Holds the current loading dialog, which both checkDeviceType and bindNodeViaTerminal
     * overwrite; each chain's loading::dismiss binds the instance present when that chain is
     * built, so a later overwrite does not change which dialog a running chain dismisses.
     */
    private DLoading loading;

    @BindView(R.id._et_deviceCustcode)
    EditText    _et_deviceCustcode;
    @BindView(R.id._iv_textClearCustcode)
    ImageView   _iv_textClearCustcode;
    @BindView(R.id._et_houseCode)
    EditText    _et_houseCode;
    @BindView(R.id._iv_textClearHouseCode)
    ImageView   _iv_textClearHouseCode;
    @BindView(R.id._et_deviceTitle)
    EditText    _et_deviceTitle;
    @BindView(R.id._iv_textClearDeviceTitle)
    ImageView   _iv_textClearDeviceTitle;
    @BindView(R.id._bt_addDeviceConfirm)
    Button      _bt_addDeviceConfirm;

    /**
     * Set only through newInstance and sent with terminal binding requests.
     */
    private String houseId;
    /**
     * Read by loadNodeDevice to choose between reloading the node as a water meter and passing it
     * through; it starts as the ammeter code.
     */
    private int deviceType = DeviceType.AMMETER.code;

    /**
     * Binds the code as a terminal, then fetches the device again by that code so onBindResult can
     * decide whether to offer WiFi setup.
     */
    private void bindTerm(String cCode, String houseCode, String deviceTitle) {
        // The host must be an AAddDevice, otherwise this cast throws; its isSelectable flag is
        // sent as the new-terminal flag.
        boolean newTerminal = ((AAddDevice) activity).isSelectable();
        TermBindUnbindStub arg = TermBindUnbindStub.bind(cCode, houseId, houseCode, deviceTitle, newTerminal, false);

        API_REQUEST(AmmeterApi.currentInstance().bindConcentrator(activity, arg)
                .filter(this::checkResult)
                .flatMap(re -> FAddPhysicalDevice.queryDeviceByCode(cCode, re))
                .filter(this::onBindResult)
        );
    }

    /**
     * Passes only results with Code 0; otherwise it shows the server's message and returns false,
     * which lets nothing further through the chain.
     */
    private boolean checkResult(ApiResult apiResult) throws Throwable {
        if (apiResult.Code == 0)
            return true;

        DialogPool.Toast(activity, apiResult.Message);
        return false;
    }

    private boolean onBindResult(List<Device> list) throws Throwable {
        // The result is marked OK even when the query returns no devices.
        setResultOk();

        // Supported meters get offered the WiFi configuration right after binding
        if (!list.isEmpty() && MeterDeviceUtils.isSupportedMeter(list.get(0))) {
            // Offers WiFi configuration for the first returned device, which opens only when the
            // positive button is pressed.
            DialogPool.Confirm(activity, new Object[]{R.string.AM_conBindSuccess,
                    R.string.AM_conBindSuccessHint, R.string.AM_configWiFi},
                    (dialog, which) -> {
                        Device device = list.get(0);
                        AWiFiConf.start2(activity, device.getUuid());
                    });
        } else {
            DialogPool.Toast(activity, R.string.AM_conBindSuccess);
        }

        // Returning true lets the list reach the end of the chain.
        return true;
    }

    /**
     * A node is bound under a terminal, so this first opens a terminal chooser, and the chosen
     * terminal carries the binding forward.
     */
    private void bindNode(String cCode, String houseCode, String deviceTitle) {
        boolean newNode = ((AAddDevice) activity).isSelectable();

        D4ItemChooseBase.OnItemChosen<Terminal> consumer = terminal ->
                bindNodeViaTerminal(cCode, houseCode, deviceTitle, newNode, terminal);

        DTermSelect.newInstance(activity)
                .setAdminToggleLocked(newNode)
                .setLoadingLockView(_bt_addDeviceConfirm)
                .setTitle(R.string.AM_deviceAddNode)
                .setConfirmText(R.string.AM_chooseGateway)
                .setOnItemChosen(consumer)
                .show2();
    }

    /**
     * The apiResult argument is not read; the code is wrapped in a one-element array for the id
     * query.
     */
    private static ObservableSource<List<Device>> queryDeviceByCode(String t, ApiResult apiResult) throws Throwable {
        return AmmeterApi.currentInstance().queryDevicesByIds(new String[]{t});
    }

    /**
     * Creates the fragment with the house id that terminal binding sends.
     */
    public static FAddPhysicalDevice newInstance(String houseId) {
        FAddPhysicalDevice f = new FAddPhysicalDevice();
        f.houseId = houseId;
        return f;
    }

    @OnClick(R.id._bt_addDeviceConfirm)
    public void _bt_addDeviceConfirm() {
        // Trimmed first, so input made only of spaces counts as empty and stops at the toast.
        String deviceCode = _et_deviceCustcode.getText().toString().trim();
        if (TextUtils.isEmpty(deviceCode)) {
            Toast.makeText(activity, R.string.AM_conCustcodeNull, Toast.LENGTH_SHORT).show();
            return;
        }

        checkDeviceType(deviceCode);
    }

    @SuppressLint("CheckResult")
    public void checkDeviceType(String cCode) {
        // showForce returns the dialog that the doFinally below dismisses once the type lookup
        // ends.
        loading = DLoading.showForce(activity, R.string.AM_deviceTypeChecking);
        // House code and title are read now and captured by the lambda, so edits made during the
        // request do not change what is bound.
        String houseCode = _et_houseCode.getText().toString();
        String deviceTitle = _et_deviceTitle.getText().toString();

        API_REQUEST(AmmeterApi.currentInstance().getDeviceCheckType(cCode)
                .doFinally(loading::dismiss)
                .filter(tp -> onDeviceTypeResolved(cCode, houseCode, deviceTitle, tp))
        );
    }

    /**
     * Stops if the host is finishing or destroyed, since no dialog can be shown then; tp must be
     * non-null, because comparing it with an int code unboxes it.
     */
    private boolean onDeviceTypeResolved(String cCode, String houseCode, String deviceTitle, Integer tp) throws Throwable {
        if (activity.isFinishing() || activity.isDestroyed())
            return false;

        // For example, a type equal to the terminal code goes to bindTerm, the node code goes to
        // bindNode, and any other value only shows an unknown-type toast.
        if (tp == DeviceType.TERM.code)
            bindTerm(cCode, houseCode, deviceTitle);
        else if (tp == DeviceType.NODE.code)
            bindNode(cCode, houseCode, deviceTitle);
        else
            DialogPool.Toast(activity, R.string.AM_deviceTypeUnknown);

        return true;
    }

    private void bindNodeViaTerminal(String cCode, String houseCode, String deviceTitle,
                                     boolean newNode, Terminal terminal) {
        // Overwrites the shared loading field; the doFinally at the end of this chain dismisses
        // this instance.
        loading = DLoading.showForce(activity, getString(R.string.AM_conBinding));

        // The node is bound under the chosen terminal's cid.
        NodeBindUnbindStub arg = NodeBindUnbindStub.bind(cCode, terminal.getCid(), houseCode, deviceTitle, newNode, false);
        API_REQUEST(AmmeterApi.currentInstance().bindOrSetNode(arg)
                .filter(this::checkNodeBindResult)
                .map(FAddPhysicalDevice::extractNode)
                .flatMap(this::loadNodeDevice)
                .map(this::onNodeBound)
                .doFinally(loading::dismiss)
        );
    }

    /**
     * Also requires non-null Data, because extractNode casts it to a Node in the next step.
     */
    private boolean checkNodeBindResult(ApiResult apiResult) throws Throwable {
        boolean bls = apiResult.Code == 0 && apiResult.Data != null;
        if (!bls)
            DialogPool.Toast(activity, apiResult.Message);

        return bls;
    }

    // Water meters reload the node with their type; other devices pass the bound node through
    private ObservableSource<Node> loadNodeDevice(Node node) throws Throwable {
        return deviceType == DeviceType.WATERMETER.code ?
                AmmeterApi.currentInstance().changeNodeDevType(node.getNid(), DeviceType.WATERMETER.code) :
                Observable.just(node);
    }

    /**
     * Shows success and marks the host result OK; it returns the node only to satisfy map.
     */
    private Node onNodeBound(Node node) throws Throwable {
        ToastHandler.getInstance().showResourceToast(R.string.AM_nodeBindSuccess);

        setResultOk();
        return node;
    }

    /**
     * getActivity is null once the fragment is detached, in which case no result is set.
     */
    private void setResultOk() {
        if (getActivity() != null)
            getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * The cast assumes the server put a Node in Data; any other type throws ClassCastException
     * inside the chain.
     */
    private static Node extractNode(ApiResult apiResult) throws Throwable {
        return (Node) (apiResult.Data);
    }

    @OnClick(R.id._tv_scanQrcode)
    public void _tv_scanQrcode() {
        // startQrScan is given as the callback for the camera request.
        PermissionCenter.getInstance().requestCamera(activity, this::startQrScan);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == qrRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                String qrcode = data.getStringExtra("qrcode");
                // Only a parsed, non-null text fills the code field, after trimming; a failed
                // parse leaves the field as it was.
                QrCodeParser.Result scanResult = QrCodeParser.parse(qrcode);
                if (scanResult != null && scanResult.text != null)
                    _et_deviceCustcode.setText(scanResult.text.trim());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter.getInstance().onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
        // Starts the scanner whenever the camera is granted, whatever requestCode triggered this
        // callback.
        if (PermissionCenter.getInstance().isCameraGranted(activity)) {
            startQrScan();
        }
    }

    private void startQrScan() {
        AQrCodeScanner.launch(activity, qrRequestCode);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any click handler, since they all use this field.
        activity = getActivity();

        // Links each text field to its clear icon.
        ClearButtonBinder.bind(_et_deviceCustcode, _iv_textClearCustcode, null);
        ClearButtonBinder.bind(_et_houseCode, _iv_textClearHouseCode, null);
        ClearButtonBinder.bind(_et_deviceTitle, _iv_textClearDeviceTitle, null);
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_add_physical_device;
    }
}
