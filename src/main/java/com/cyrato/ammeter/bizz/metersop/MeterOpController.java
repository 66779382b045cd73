/*
 * Drives the operations menu for a meter shown on a MeterPage fragment, bound to one Device. It
 * lazily creates a ControlPopup whose listener maps each tapped DeviceFunctionItem to an action.
 * An action either starts a detail screen with devId, calls into the host page, or shows a
 * confirmation dialog and then sends a request. Requests go through HttpEngine with this package's
 * callbacks, or through TopBarActivity.API_REQUEST, where a filter predicate is used as the
 * success hook. Successful unbinds delete the local records, set RESULT_OK and finish the
 * activity. getControlPop must run before bind, because bind refreshes the popup directly.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.TermBindUnbindStub;
import app.ui.TopBarActivity;
import com.cyrato.ammeter.bizz.AAmmeterDemandRecord;
import com.cyrato.ammeter.bizz.ACostList;
import com.cyrato.ammeter.bizz.AFeeCollectConfig;
import com.cyrato.ammeter.bizz.AFeeCollectDetail;
import com.cyrato.ammeter.bizz.AQiChengPriceRate;
import com.cyrato.ammeter.bizz.ARechargeFee;
import com.cyrato.ammeter.bizz.metersop.ammeter.AmmeterDetail;
import com.cyrato.ammeter.bizz.metersop.water.WaterMeterDetail;
import com.cyrato.ammeter.bizz.wifi.AWiFiConf;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.device.DeviceRepository;
import com.cyrato.ammeter.device.DeviceUtils;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.http.dto.ConcentratorDTO;
import app.api2.HttpEngine;
import app.request2.AuthorizeRequest;
import app.request2.DeleteResourceRequest;
import app.request2.UnbindDeviceRequest;
import app.request2.UnbindAccountRequest;
import com.cyrato.ammeter.api.ApiClient;
import api.ApiResult;
import com.cyrato.ammeter.tools.dialog.DDeviceSelect;
import com.cyrato.ammeter.ui.activity.device.AAppointmentRecord;
import com.cyrato.ammeter.ui.activity.device.ACheckInRecord;
import com.cyrato.ammeter.ui.activity.device.AModifyVirtualDevice;
import com.cyrato.ammeter.ui.activity.device.AOperateLog;
import com.cyrato.ammeter.ui.activity.house.AHouseSwitch;

import app.util.time.ToastHandler;
import app.util.NetworkUtil2;
import app.util.ActivityNavigator;

import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * 电表节点操作
 */
public class MeterOpController extends LhBase<Device> {
    /**
     * 设备id
     */
    private String devId;

    /**
     * 操作悬浮框
     */
    private ControlPopup controlPop;

    /**
     * The host fragment's activity, captured at construction; the callbacks in this package read
     * it to finish the screen.
     */
    Activity activity;
    /**
     * The fragment cast to MeterPage; its type decides which unbind and power paths apply.
     */
    MeterPage host;

    /**
     * 操作悬浮框的回调
     */
    private final ControlPopup.ControlListener listener = param -> {
        // Every item is handled by a case here; an item with no case falls through with no action.
        switch (param) {
            case ModeSwitch:
                changeMode();
                break;
            case AmmeterOperate:
                switchAuthorize();
                break;
            case CostList:
                ACostList.start(activity, devId);
                break;
            case CoffSet: //用量修正
                setCoefficient();
                break;
            case TurnOn://合闸
                // Power commands only act when the host is an ammeter page; other hosts ignore
                // them.
                if (host instanceof AmmeterDetail) {
                    ((AmmeterDetail) host).powerOn(false);
                }
                break;
            case TurnOff://断闸
                if (host instanceof AmmeterDetail) {
                    ((AmmeterDetail) host).powerOff(false);
                }
                break;
            case FeeConfig:
                AFeeCollectConfig.start(activity, devId);
                break;
            case FeeCollectDetail:
                AFeeCollectDetail.start(activity, devId);
                break;
            case AmmeterDemandRecord:
                AAmmeterDemandRecord.startDemandRecord(activity, devId);
                break;
            case RechargeFeeConf:
                ARechargeFee.start(activity, devId);
                break;
            // Casts without a check; ControlPopup offers this item only for water meters.
            case WaterMeterTypeSwitch:
                ((WaterMeterDetail) host).showMeterTypeDialog();
                break;
            case AppointmentRecord:
                AAppointmentRecord.start(activity, devId);
                break;
            case OperateLogRecord:
                AOperateLog.start(activity, devId);
                break;
            case QiChengSet:
                AQiChengPriceRate.start(activity, devId);
                break;
            case BindSwitch:
                // Unbinding is refused with a toast while the device is in the stay state; break
                // skips both unbind paths.
                if (DeviceUtils.isStay2(mData)) {
                    DialogPool.Toast(activity, R.string.AM_unbindForbiddentWhileCheckingIn);
                    break;
                }
                // Ammeter and water meter pages use different unbind flows; any other host does
                // nothing.
                if (host instanceof AmmeterDetail) {
                    unbindDevice();
                } else if (host instanceof WaterMeterDetail) {
                    unbindWaterMeter();
                }
                break;
            case CheckInRecord:
                // The record screen receives the id under the key "devid".
                Bundle bundle = new Bundle();
                bundle.putString("devid", devId);
                ActivityNavigator.startActivity(activity, ACheckInRecord.class, bundle);
                break;
            case HouseSwitch:
                // The stay state is re-checked against the current mData, and a toast is shown
                // when it no longer holds.
                if (DeviceUtils.isStay2(mData))
                    AHouseSwitch.start(activity, mData);
                else
                    Toast.makeText(activity, R.string.AM_house_switch_disallowed, Toast.LENGTH_SHORT).show();
                break;
            case ASSOCIATED_METER:
                associateMeter();
                break;
            case ModifyVirtualAmmeter:
                // The wifi ids are the keys of the device's local map, or an empty list when that
                // map is null.
                if (DeviceUtils.isVirtualDevice(mData)) {
                    Map local = mData.getLocal();
                    ArrayList<String> wifiIds = new ArrayList<>();
                    if (local !=null){
                        Set strings = local.keySet();
                        wifiIds = new ArrayList<>(strings);
                    }
                    AModifyVirtualDevice.start(activity, devId,wifiIds);
                }
                break;
            case WIFI_CONF:
                AWiFiConf.start2(activity, devId);
                break;
        }
    };


    /**
     * The host must be a MeterPage or the cast throws; devId is copied once from its deviceUuid.
     */
    public <F extends Fragment> MeterOpController(F host, View holder) {
        super(host, holder);
        this.activity = host.getActivity();
        this.host = (MeterPage) host;
        this.devId = this.host.deviceUuid;
    }

    private void changeMode() {
        // Returns silently when there is no network.
        if (!NetworkUtil2.isNetworkAvailable()) {
            return;
        }
        // Nothing happens when the device has no param.
        if (null != mData.getParam()) {
            // The request sends the other mode: mode 1 shows the postpaid warning and sends 0, and
            // any other mode sends 1.
            final int mode = ((Param4MeterDto) mData.getParam()).getMode();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.AM_alarm);
            if (mode == 1) {
                builder.setMessage(R.string.AM_postpaidModeSwitchWarning);
            } else {
                builder.setMessage(activity.getString(R.string.AM_prepaidModeSwitchWarning));
            }
            // Requires a TopBarActivity; the filter reloads the local device on each emitted
            // result and returns true so the result passes on.
            builder.setPositiveButton(R.string.AM_alterConfirm, (dialoginterface, i) ->
                    ((TopBarActivity) activity).API_REQUEST(ApiClient.getInstance().setPayMode(activity, devId, mode == 1 ? 0 : 1).filter((Predicate<Device>) device -> {
                        host.loadLocalDevice();
                        return true;
                    })));
            builder.setNegativeButton(R.string.AM_cancel, null);
            builder.show();
        }
    }

    /**
     * 权限
     */
    private void switchAuthorize() {
        // The state is captured before the dialog opens, and the request sends its inverse:
        // enabled sends 0, disabled sends 1.
        boolean isOpen = DeviceUtils.isEnabled(mData);
        DialogPool.Confirm(activity, new Object[]{R.string.AM_switchAuthorizing, R.string.AM_switchPermissionGrantHint}, (dialogInterface, i) -> {
            //此处设置状态，也就是取反
            HttpEngine.execute(new AuthorizeRequest(!isOpen ? 1 : 0, devId), new PowerToggleCallback(this, isOpen));
        });
    }

    /**
     * 解绑设备
     */
    private void unbindDevice() {
        // Devices virtual by device cannot be unbound here; the dialog only warns and takes no
        // action.
        if (mData.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code) {
            DialogPool.Confirm(activity, new Object[]{R.string.AM_warning, R.string.AM_virtualByDeviceUnbindHint}, null);
            return;
        } else if (mData.getVirtual() == DeviceType.VIRTUAL_DEVICE.code) {
            // A virtual device is deleted as a resource, and DeleteDeviceCallback finishes the
            // screen.
            DialogPool.Confirm(activity, new Object[]{R.string.AM_warning, R.string.AM_virtualDeviceUnbindHint}, (dialogInterface, i) -> HttpEngine.execute(new DeleteResourceRequest(devId), new DeleteDeviceCallback(this, activity)));
            return;
        }
        // A node unbinds its account by pid; any other device unbinds its concentrator by cid.
        if (mData.getIsNode()) {
            DialogPool.Confirm(activity, R.string.AM_nodeUnbindHint, (dialogInterface, i) ->
                    HttpEngine.execute(new UnbindAccountRequest(mData.getPid()), new NodeUnbindCallback(MeterOpController.this, activity)));
        } else {
            DialogPool.Confirm(activity, new Object[]{R.string.AM_unbind, R.string.AM_termUnbindHint}, (dialogInterface, i) -> ((TopBarActivity) activity).API_REQUEST(ApiClient.getInstance().operateConcentrator(activity, TermBindUnbindStub.unbind(mData.getCid(), false)).filter((Predicate<ApiResult<ConcentratorDTO>>) response -> {
                // A non-zero code shows the server message and leaves the screen open; code 0
                // deletes every local device with this cid and finishes.
                if (0 != response.Code) {
                    DialogPool.Toast(activity, response.Message);
                } else {
                    ToastHandler.getInstance().showResourceToast(R.string.AM_termUnbindSuccess);
                    DeviceRepository.getInstance().deleteByCid(mData.getCid());
                    activity.setResult(Activity.RESULT_OK);
                    ActivityNavigator.finishActivity(activity);
                }
                return true;
            })));
        }
    }

    /**
     * 解绑水表
     */
    private void unbindWaterMeter() {
        // Same node and non-node split as ammeters, but both paths go through HttpEngine with
        // their own callbacks.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.AM_unbindWaterMeterNote);
        builder.setPositiveButton(R.string.AM_sure, (dialogInterface, i) -> {
            if (mData.getIsNode()) {
                HttpEngine.execute(new UnbindAccountRequest(mData.getPid()), new UnbindCallback(MeterOpController.this, activity));
            } else {
                HttpEngine.execute(new UnbindDeviceRequest(mData.getCid()), new TermUnbindCallback(MeterOpController.this, activity));
            }

        });
        builder.setNegativeButton(R.string.AM_cancel, null);
        builder.show();
    }

    /**
     * 关联电表
     */
    private void associateMeter() {
        // The chosen device's Uuid is bound to devId, and the device returned by the request is
        // rebound on the host page.
        DDeviceSelect.newInstance(activity).setTitle(R.string.AM_associatedMeter)
                .setOnItemChosen(data -> ((TopBarActivity) activity).API_REQUEST(ApiClient.getInstance().bindAssociatedMeter(activity, devId, data.Uuid).filter((Predicate<Device>) device -> {
                    Toast.makeText(activity, R.string.AM_settingSuccess, Toast.LENGTH_SHORT).show();
                    host.bindDevice(device);
                    return true;
                }))).show2();
    }

    /**
     * 设置用量修正
     */
    private void setCoefficient() {
        // Both fields must be filled; if either is empty, the click returns and leaves the dialog
        // open.
        DConfirmCancel.builder(activity).layout(R.layout.d_coff_set).click((cancel, dialog) -> {
            EditText et_value1 = cancel.view(R.id._et_value1);
            EditText et_value2 = cancel.view(R.id._et_value2);
            if (TextUtils.isEmpty(et_value1.getText()) || TextUtils.isEmpty(et_value2.getText())) {
                return;
            }
            int coeffi1 = Integer.parseInt(et_value1.getText().toString());
            int coeffi2 = Integer.parseInt(et_value2.getText().toString());
            ((TopBarActivity) activity).API_REQUEST(ApiClient.getInstance().setLocalCoeff(activity, devId, coeffi1, coeffi2).filter((Predicate<ApiResult<Object>>) result -> {
                // The dialog is dismissed from the request's result hook, not directly on click.
                dialog.dismiss();
                return true;
            }));
        }).create().show();
    }

    /**
     * Created once and reused, so the listener is attached only on the first call.
     */
    public ControlPopup getControlPop() {
        if (null == controlPop) {
            controlPop = ControlPopup.create(activity, listener);
        }
        return controlPop;
    }

    @Override
    public void bind(Device data) {
        // The base stores the data first; then the popup list is rebuilt for the new device.
        super.bind(data);
        controlPop.refreshControls(data);
    }
}
