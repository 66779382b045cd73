/*
 * Groups two or more physical ammeters on one gateway into a virtual device. The device list first
 * comes from the local database for the house. Picking a gateway in the chooser clears the list
 * and reloads it from the server, filtered to physical ammeters. Confirm checks the network, the
 * title, the selection size and that all selected devices share a gateway, then asks for
 * confirmation before createVirtualDevice sends the request. The host activity must implement
 * Selectable, whose flag goes to the server calls and the chooser.
 */
package com.cyrato.ammeter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.tools.dialog.D4ItemChooseBase;
import com.cyrato.ammeter.tools.dialog.DTermSelect;

import ammeter.enums.DeviceType;

import api.AmmeterApi;
import api.ApiResult;

import adapter.DeviceChooseAdapter;

import app.ammeter.util.TerminalInfo2;
import app.request2.CreateGroupBody;
import app.util.NetworkUtil2;

import group.Selectable;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.components.FBase;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

public class FAddVirtualDevice extends FBase {
    /**
     * Cached in onViewCreated and cast to Selectable or FragmentActivity where needed.
     */
    protected Activity activity;
    @BindView(R.id._et_virtualDeviceTitle)
    EditText                _et_virtualDeviceTitle;
    @BindView(R.id._li_houseCode)
    View                    _li_houseCode;
    @BindView(R.id._et_houseCode)
    EditText                _et_houseCode;
    @BindView(R.id._tv_conChoose)
    TextView                _tv_conChoose;
    @BindView(R.id._rv_virtualDevices)
    RecyclerView            _rv_virtualDevices;
    @BindView(R.id._bt_confirm)
    Button                  _bt_confirm;

    private String houseId;
    protected String terminalCode;
    /**
     * Drives loadDevices, which does nothing while this is empty; terminalCode is only the label
     * shown in the chooser field.
     */
    protected String terminalCid;
    protected DeviceChooseAdapter deviceAdapter;

    /**
     * Kept empty and passed to the adapter to clear it when a new gateway is picked.
     */
    private List<Device> devices = new ArrayList<>();

    private void createVirtualDevice(String title, List<Device> list, DialogInterface dlg, int which) {
        // A null text becomes an empty house code.
        String houseCode = _et_houseCode.getText() == null ? "" : _et_houseCode.getText().toString();
        // The selected devices share one gateway, so the first one's cid names it.
        CreateGroupBody r = new CreateGroupBody(list.get(0).getCid(), title, houseCode, list);
        // On Code 0, onCreateSuccess resets the form; otherwise checkCreateResult shows the server
        // message and ends the chain.
        API_REQUEST(AmmeterApi.currentInstance().createVirtualDevice(activity, r, ((Selectable)activity).isSelectable())
                .filter(this::checkCreateResult)
                .map(re -> onCreateSuccess(title, re))
        );
    }

    @SuppressLint("CheckResult")
    private void loadDevices() {
        // No request is sent until a gateway cid is known, either from the database or from the
        // chooser.
        if (TextUtils.isEmpty(terminalCid))
            return;

        DLoading loading = DLoading.show(activity, R.string.AM_loading);
        API_REQUEST(AmmeterApi.currentInstance().queryChildDevices(terminalCid, ((Selectable)activity).isSelectable())
                .map(this::onDevicesLoaded)
                .doAfterTerminate(() -> {
                    loading.dismiss();
                }));
    }

    public static FAddVirtualDevice newInstance(String houseId) {
        FAddVirtualDevice f = new FAddVirtualDevice();
        f.houseId = houseId;
        return f;
    }

    @OnClick(R.id._bt_confirm)
    public void _bt_confirm() {
        // The checks run in order and the first failure shows its toast and returns.
        if ( ! NetworkUtil2.isNetworkAvailable(getContext()))  {
            ToastHandler.getInstance().showResourceToast(R.string.AM_noInternetPleaseCheck);
            return;
        }

        String title = _et_virtualDeviceTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_virtualDeviceTitleInputHint);
            return;
        }

        List<Device> list = deviceAdapter.selected();
        // A null or one-item selection is rejected; at least two devices are needed.
        if (list == null || list.size() < 2) {
            ToastHandler.getInstance().showResourceToast(R.string.AM_needAtLeast2VirtualByDevices);
            return;
        }

        // All chosen devices must hang on the same gateway
        String conCid = null;
        // The first device's cid becomes the reference. For cids [A, A, B] the third fails the
        // check; a null first cid fails at once, since conCid stays null.
        for (Device i : list) {
            if (conCid == null)
                conCid = i.getCid();

            if (conCid == null || !(conCid.equals(i.getCid()))) {
                ToastHandler.getInstance().showResourceToast(R.string.AM_virtualByDeviceShouldBelongOneGateway);
                return;
            }
        }

        confirmCreate(title, list);
    }

    @OnClick(R.id._tv_conChoose)
    public void _tv_conChoose() {
        D4ItemChooseBase.OnItemChosen<Terminal> consumer = this::onTerminalChosen;

        // Picking a gateway calls onTerminalChosen, which reloads the device list for it.
        DTermSelect.newInstance(activity)
                .setAdminToggleLocked(((Selectable)activity).isSelectable())
                .setTitle(R.string.AM_gateway_)
                .setConfirmText(R.string.AM_chooseGateway)
                .setOnItemChosen(consumer)
                .show2();
    }

    private void onTerminalChosen(Terminal term) {
        // The old gateway's devices are cleared before the new ones load, so they are not shown or
        // selected in between.
        devices.clear();
        deviceAdapter.setData(devices);

        terminalCid = term.getCid();
        terminalCode = TerminalInfo2.getDisplayName(term);
        _tv_conChoose.setText(terminalCode);

        loadDevices();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the base class reports first visibility and a gateway label is already
        // shown.
        if (sIfIsFirstVisible() && !TextUtils.isEmpty(_tv_conChoose.getText()))
            loadDevices();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();

        // The adapter is created before loadDevicesFromDb, which fills it.
        deviceAdapter = new DeviceChooseAdapter((FragmentActivity) activity, _rv_virtualDevices);

        loadDevicesFromDb();
    }

    protected void loadDevicesFromDb() {
        if (!TextUtils.isEmpty(houseId)) {
            // With an empty house id nothing is loaded and no gateway is preselected.
            List<Device> devices = DATABASE.DeviceDA().findAllPhysicalAmmeterByHid(houseId);
            deviceAdapter.setData(devices);

            if (devices != null && devices.size() > 0) {
                // The first stored device's gateway is preselected; the label here uses its code,
                // not the display name used by the chooser.
                terminalCid = devices.get(0).getCid();
                terminalCode = devices.get(0).getCCode();
                _tv_conChoose.setText(terminalCode);
            }
        }
    }

    private boolean checkCreateResult(ApiResult apiResult) throws Throwable {
        boolean bls = apiResult.Code == 0;
        if (!bls)
            DialogPool.Toast(activity, apiResult.Message);

        return bls;
    }

    /**
     * Filters into the adapter; the returned string only gives map a value to emit.
     */
    private String onDevicesLoaded(List<Device> list) throws Throwable {
        filterPhysicalDevices(list);
        return "__";
    }

    protected void filterPhysicalDevices(List<Device> list) {
        List<Device> list2 = new ArrayList<>();
        for (Device i : list) {
            // A device is kept only when it is an ammeter and is marked physical, so virtual
            // ammeters cannot be grouped again.
            if (i.getDevType() == DeviceType.AMMETER.code &&
                    i.getVirtual() == DeviceType.PHYSICAL_DEVICE.code)
                list2.add(i);
        }
        deviceAdapter.setData(list2);
    }

    private Boolean onCreateSuccess(String title, ApiResult apiResult) throws Throwable {
        DialogPool.Toast( activity, getString(R.string.AM_virtualDeviceCreateSuccess) + title );

        // Marks the host result OK, then clears the selection and both inputs so the next group
        // starts empty.
        activity.setResult(Activity.RESULT_OK);
        deviceAdapter.clearSelect();
        _et_virtualDeviceTitle.setText("");
        _et_houseCode.setText("");

        return true;
    }

    @Override
    public int sGetLayout() {
        return R.layout.f_add_virtual_device;
    }

    /**
     * The creation request is sent only when the confirm dialog's positive button is pressed.
     */
    protected void confirmCreate(String title, List<Device> list) {
        DialogPool.Confirm(activity, getString(R.string.AM_createVirtualDevice) + title,
                (dialog, which) -> createVirtualDevice(title, list, dialog, which));
    }
}
