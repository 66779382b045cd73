/*
 * Shows one water meter's details: a factory builds the page for a device UUID, onViewReady
 * creates the control popup and the section widgets, and each bindDevice pushes the loaded Device
 * into all of them. User actions (switching the water on or off, choosing the meter type,
 * returning from other screens) call the server and then reload the device through refresh and
 * loadDevice, which binds the new Device again. The 485 flag derived in bindDevice is used only by
 * the idle reload request.
 */
package com.cyrato.ammeter.bizz.metersop.water;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiClient;
import api.ApiResult;
import com.cyrato.ammeter.bizz.metersop.ControlPopup;
import com.cyrato.ammeter.bizz.metersop.LhApportion;
import com.cyrato.ammeter.bizz.metersop.LhTenant;
import com.cyrato.ammeter.bizz.metersop.MeterPage;
import com.cyrato.ammeter.bizz.metersop.MeterOpController;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.IDeviceParam;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.device.DeviceUtils;
import com.cyrato.ammeter.enums.NodeMediaType;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DialogPool;

public class WaterMeterDetail extends MeterPage {

    /**
     * Section views that receive every bound Device; the list is created in onViewReady, so
     * bindDevice must not run before the view is ready.
     */
    protected List<LhBase<Device>> widgets;
    /**
     * Popup owned by the MeterOpController widget; showPopup only displays it.
     */
    protected ControlPopup dialog;

    /**
     * Recomputed on every bind from the device parameter's media code; false when the device has
     * no parameter.
     */
    private boolean isWaterMeter485 = false;//是否为485

    /**
     * deviceUuid is the inherited key that loadDevice later queries with.
     */
    public static WaterMeterDetail newInstance(String uuid) {
        WaterMeterDetail frag = new WaterMeterDetail();
        frag.deviceUuid = uuid;
        return frag;
    }

    @Override
    public void bindDevice(Device dto) {
        super.bindDevice(dto);
        // Reads the inherited device field rather than dto, and casts its parameter to
        // Param4MeterDto whenever one is present.
        IDeviceParam p = device.getParam();
        isWaterMeter485 = (p != null ?
                ((Param4MeterDto) device.getParam()).media == NodeMediaType._485_WATERMETER.code : false);
        // Every widget is rebound, so all sections show the same Device snapshot.
        for (LhBase<Device> w : widgets)
            w.bind(device);
    }

    public void showSwitchDialog() {
        // isOpen is captured once here and the switch request sends its negation, so the command
        // follows the state seen when the dialog opened.
        boolean isOpen = DeviceUtils.isWaterOpen(device);
        int r1 = isOpen ? R.string.AM_waterCloseHint : R.string.AM_waterOpenHint;
        int r2 = isOpen ? R.string.AM_waterClose : R.string.AM_waterOpen;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Two dialogs, labelled (1/2) and (2/2), must both be confirmed before the switch request
        // is sent.
        builder.setTitle(R.string.AM_prompt)
                .setMessage(r1)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(activity.getString(r2) + "(1/2)", (dialog1, which1) -> {
                    // 二次确认功能
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                    builder2.setTitle(R.string.AM_prompt)
                            .setMessage(r1)
                            .setNegativeButton(R.string.AM_cancel, null)
                            .setPositiveButton(activity.getString(r2) + "(2/2)", (dialog2, which2) -> {
                                API_REQUEST(ApiClient.getInstance().switchDevice(activity, device.getUuid(), "", !isOpen)
                                        .filter((Predicate<ApiResult<Object>>) res -> {
                                            dialog1.dismiss();
                                            DialogPool.Toast(activity,
                                                    isOpen ? R.string.AM_waterCloseOptSuccess : R.string.AM_waterOpenOptSuccess,
                                                    (dialog3, which3) -> refresh());
                                            return true;
                                        }));
                            });
                    builder2.show();
                });
        builder.show();
    }

    public void showPopup() {
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For each of the three request codes, a RESULT_OK return logs the event for this device
        // and reloads it; any other code or result does nothing beyond the superclass handling.
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, deviceUuid + "|" + title + "->退房.");
            refresh();
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, deviceUuid + "|" + title + "->已经换房.");
            refresh();
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, deviceUuid + "|" + title + "->充值.");
            refresh();
        }
    }

    /**
     * The chosen index in the string array is sent as the meter type value, so the array position
     * is the value the server receives.
     */
    public void showMeterTypeDialog() {
        DItemBUConfirm dItemBUConfirm = DItemBUConfirm.obtain(activity);
        dItemBUConfirm.texts(activity.getResources().getStringArray(R.array.AM_waterMeterType))
                .callback((idx, text) -> {
                    API_REQUEST(ApiClient.getInstance().setHotColdWater(deviceUuid, idx)
                            .filter((Predicate<ApiResult<Object>>) res -> {
                                // 变更成功
                                if (device != null) {
                                    // After success the local map gets the index as text (index 1
                                    // becomes "1") and the widgets are rebound, so the new type
                                    // shows without a reload; nothing is patched when the device
                                    // or its local map is null.
                                    Map localMap = device.getLocal();
                                    if (localMap != null) {
                                        localMap.put("hotcoldwater", String.valueOf(idx));

                                        // 变更本地数据
                                        bindDevice(device);
                                    }
                                }

                                return true;
                            }));
                })
                .show();
    }

    @Override
    public void refresh() {
        // Marks the hosting activity's result OK so the screen that opened this one sees a change,
        // then reloads in non-idle mode.
        if (getActivity() != null) getActivity().setResult(Activity.RESULT_OK);
        loadDevice(false);
    }

    @Override
    public int sGetLayout() {
        return R.layout.l_device_water_detail;
    }

    @Override
    public void onViewReady(View contentView) {
        super.onViewReady(contentView);

        // The controller is both the first widget and the owner of the popup that showPopup
        // displays.
        MeterOpController op = new MeterOpController(this, contentView);
        dialog = op.getControlPop();

        widgets = new ArrayList<>();
        widgets.add(op);
        widgets.add(new LhWaterMeterCon(this, R.id._l_waterMeterCon));
        widgets.add(new LhWaterMeter(this, R.id._l_waterMeter));
        widgets.add(new LhApportion(this, R.id._l_apportion));
        widgets.add(new LhTenant(this, R.id._l_tenant));
    }

    @Override
    protected void loadDevice(boolean idle) {
        // Idle loads pass no activity and send the 485 flag; user-triggered loads pass the
        // activity and always send false for that flag.
        API_REQUEST(ApiClient.getInstance().queryAmmeterDevice(idle ? null : activity, deviceUuid, isWaterMeter485 && idle)
                .doFinally(() -> {
                    if (idle) refreshIdle();
                })
                .filter((Predicate<Device>) device1 -> {
                    // Binding happens inside the filter predicate, which returns true so the
                    // Device still reaches the subscriber.
                    bindDevice(device1);
                    return true;
                }));
    }
}
