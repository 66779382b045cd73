/*
 * Shows the ammeter detail page: it builds the page sections, binds the current Device to each,
 * and sends power switching to the server. onViewReady fills sections in display order, and
 * bindDevice then passes the device to every section and gives the meter media type to the
 * sections that accept it. Power on and off either call switchDevice at once with a fixed reason,
 * or first ask for confirmation and a typed reason. On success a toast appears, and its callback
 * refreshes the page. Results from other screens trigger a refresh; appointment edits only rebind
 * the appointment section, using needsAppointmentLoad.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.ApiClient;
import api.ApiResult;
import com.cyrato.ammeter.bizz.metersop.LhApportion;
import com.cyrato.ammeter.bizz.metersop.LhTenant;
import com.cyrato.ammeter.bizz.metersop.MeterOpController;
import com.cyrato.ammeter.bizz.metersop.ControlPopup;
import com.cyrato.ammeter.bizz.metersop.MeterPage;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import ammeter.enums.NodeMedia;
import app.helpers.PermissionCenter;

import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DialogPool;

public class AmmeterDetail extends MeterPage {

    protected List<LhBase<Device>> sections;
    protected ControlPopup actionSheet;
    /**
     * Starts true so the first bind loads appointments; reloadAppointments sets it back to true,
     * and setAppointmentReady lets callers clear it.
     */
    boolean needsAppointmentLoad = true;

    @Override
    public boolean isAppointmentReady() {
        return needsAppointmentLoad;
    }

    @Override
    public void setAppointmentReady(boolean ready) {
        needsAppointmentLoad = ready;
    }

    /**
     * Only deviceUuid is set here; the device and title are left for a later load to fill in.
     */
    public static AmmeterDetail fromUuid(String uuid) {
        AmmeterDetail page = new AmmeterDetail();
        page.deviceUuid = uuid;
        return page;
    }

    /**
     * With requestConfirm, a confirm dialog opens a second dialog that asks for a reason, and that
     * reason is sent with switchDevice(..., true); without it the request is sent at once with a
     * fixed reason string.
     */
    public void powerOn(boolean requestConfirm) {
        if (requestConfirm) {
            DialogPool.Confirm(activity, R.string.AM_powerOnHint, R.string.AM_powerOnConfirm, (dlg, i) -> DConfirmCancel.builder(activity)
                    .bt(R.string.AM_confirm)
                    .init(it -> {
                        ((TextView) it.view(R.id._tv_title)).setText(R.string.AM_powerOn);
                        ((TextView) it.view(R.id._et_reason)).setHint(R.string.AM_powerOnReason_);
                    })
                    .layout(R.layout.d_poweropt_reason_input)
                    .click((it, dlg2) -> {
                        String reason = it.text(R.id._et_reason);
                        API_REQUEST(ApiClient.getInstance()
                                .switchDevice(activity, device.getUuid(), reason, true)
                                .filter((Predicate<ApiResult<Object>>) it2 -> {
                                    // The reason dialog is dismissed inside the success filter,
                                    // not on click, so it stays open while the request runs.
                                    dlg2.dismiss();
                                    DialogPool.Toast(activity, R.string.AM_deviceElecPowerOnOptSuccess, (dlg3, i3) -> refresh());
                                    return true;
                                }));
                    })
                    .create()
                    .show());
        } else {
            API_REQUEST(ApiClient.getInstance()
                    .switchDevice(activity, device.getUuid(), getString(R.string.AM_powerTurnOffDirectlyReason), true)
                    .filter((Predicate<ApiResult<Object>>) it -> {
                        DialogPool.Toast(activity, R.string.AM_deviceElecPowerOnOptSuccess, (dlg3, i3) -> refresh());
                        return true;
                    }));
        }
    }

    /**
     * Works like powerOn, but passes false to switchDevice and uses the power-off strings and
     * success toast.
     */
    public void powerOff(boolean requestConfirm) {
        if (requestConfirm) {
            DialogPool.Confirm(activity, R.string.AM_powerOffHint, R.string.AM_powerOffConfirm, (dlg, i) -> DConfirmCancel.builder(activity)
                    .bt(R.string.AM_confirm)
                    .init(it -> {
                        ((TextView) it.view(R.id._tv_title)).setText(R.string.AM_powerOff);
                        ((TextView) it.view(R.id._et_reason)).setHint(R.string.AM_powerOffReason_);
                    })
                    .layout(R.layout.d_poweropt_reason_input)
                    .click((it, dlg2) -> {
                        String reason = it.text(R.id._et_reason);
                        API_REQUEST(ApiClient.getInstance()
                                .switchDevice(activity, device.getUuid(), reason, false)
                                .filter((Predicate<ApiResult<Object>>) it2 -> {
                                    dlg2.dismiss();
                                    DialogPool.Toast(activity, R.string.AM_deviceElecPowerOffOptSuccess, (dlg3, i3) -> refresh());
                                    return true;
                                }));
                    })
                    .create()
                    .show());
        } else {
            API_REQUEST(ApiClient.getInstance()
                    .switchDevice(activity, device.getUuid(), getString(R.string.AM_powerTurnOnDirectlyReason), false)
                    .filter((Predicate<ApiResult<Object>>) it -> {
                        DialogPool.Toast(activity, R.string.AM_deviceElecPowerOffOptSuccess, (dlg3, i3) -> refresh());
                        return true;
                    }));
        }
    }

    /**
     * Needs onViewReady to have run first, since actionSheet is created there.
     */
    public void showMenu() {
        actionSheet.show();
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        MeterOpController controller = new MeterOpController(this, view);
        actionSheet = controller.getControlPop();
        // The order of entries is the order in which bindDevice binds the sections.
        sections = new ArrayList<>();
        // meter operations
        sections.add(controller);
        // electronic control
        sections.add(new LhAmmeterCon(this, R.id._l_ammeterCon));
        sections.add(new LhAmmeter(this, R.id._l_ammeter));
        // apportion
        sections.add(new LhApportion(this, R.id._l_apportion));
        sections.add(new LhTenant(this, R.id._l_tenant));
        // appointment record
        sections.add(new LhAppointmentRecord(this, R.id._l_appointmentRecord));
    }

    @Override
    public void bindDevice(Device device) {
        super.bindDevice(device);

        // The param is cast to Param4MeterDto, so a device whose param is another type throws
        // ClassCastException here; the media code is resolved once and shared by all sections.
        NodeMedia type = NodeMedia.fromCode(((Param4MeterDto) device.getParam()).media);
        for (LhBase<Device> it : sections) {
            it.bind(this.device);
            // A section gets the media type only if it implements MediaReceiver, and only after it
            // has been bound.
            if (it instanceof MediaReceiver) ((MediaReceiver) it).setMedia(type);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch matches one request code together with RESULT_OK and logs the action named
        // in its message; any other code, or a cancelled result, gets only the superclass
        // handling.
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, deviceUuid + "|" + title + "->退房.");
            refresh();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, deviceUuid + "|" + title + "->虚拟电表信息有修改.");
            refresh();
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, deviceUuid + "|" + title + "->已经换房.");
            refresh();
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, deviceUuid + "|" + title + "->充值.");
            refresh();
        } else if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, deviceUuid + "|" + title + "->启程费率设置.");
            refresh();
        } else if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            // modified appointment record
            Log4Android.i(this, deviceUuid + "|" + title + "->预约记录有修改.");
            // Appointment edits rebind only the appointment section instead of refreshing the
            // whole page.
            reloadAppointments();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to PermissionCenter after the page's own handling.
        PermissionCenter.getInstance().onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
    }

    private void reloadAppointments() {
        // Setting the flag before binding makes isAppointmentReady return true while
        // LhAppointmentRecord binds.
        needsAppointmentLoad = true;
        for (LhBase<Device> section : sections) {
            if (section instanceof LhAppointmentRecord) {
                ((LhAppointmentRecord) section).bind(device);
            }
        }
    }

    @Override
    public int sGetLayout() {
        return R.layout.l_device_ammeter_detail;
    }
}
