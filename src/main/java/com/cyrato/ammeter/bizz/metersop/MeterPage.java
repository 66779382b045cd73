package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.MarkerInterface;
import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.enums.DeviceType;
import com.cyrato.ammeter.format.InputValidator;

import app.export.c_2;

import f.a.h_2;
import f.a.j_2;

import rose.android.jlib.components.FBaseRefresh;
import rose.android.jlib.kit.log.Log4Android;

/**
 * Base fragment for one device's detail page. deviceUuid and, optionally, device are set by the
 * caller before the view exists; activity is only assigned in onViewCreated.
 */
public class MeterPage extends FBaseRefresh implements MarkerInterface {

    protected String title;
    public String deviceUuid;
    public Device device;
    public ADeviceDetailWrapper activity;

    @Override
    public int sGetLayout() {
        return R.layout.l_device_ammeter_detail;
    }

    protected void loadDevice(final boolean refresh) {
        // The initial load passes the activity to fetchDevice and a pull-to-refresh passes null.
        // Only the refresh path calls refreshIdle, so the refresh indicator is reset only there.
        API_REQUEST(ApiClient.getInstance().fetchDevice(refresh ? null : activity, deviceUuid, refresh)
                .b(() -> {
                    if (refresh) {
                        refreshIdle();
                    }
                })
                .b(device -> {
                    bindDevice(device);
                    return true;
                })
        );
    }

    public void bindDevice(Device device) {
        // Results arrive asynchronously and can land after the fragment is detached. Without this
        // guard, activity would be touched on a dead page.
        if (!isAdded())
            return;
        this.device = device;

        // A null device skips the title and activity updates, so title keeps its previous value.
        if (this.device == null) {
            c_2.b(activity);
            Log4Android.w(this, String.format("%1$s has no local database cache, finish activity.", deviceUuid));
        } else {
            title = this.device.getTitle();
            activity.setDevice(this.device);
        }
    }

    public void loadLocalDevice() {
        Device device = DATABASE.DeviceDA().queryByUuid(deviceUuid);
        if (device != null) {
            bindDevice(device);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the host first. The branches below then override it, for
        // example 202 with 103 becomes 103.
        activity.setResult(resultCode, data);

        if (requestCode == 202) {
            if (resultCode == 103) {
                Log4Android.w(this, deviceUuid + "|" + title + "->被解绑,设备已不存在.");
                activity.setResult(103);
                c_2.b(activity);
            }
        } else if (requestCode == 107) {
            if (resultCode == Activity.RESULT_OK) {
                Log4Android.i(this, deviceUuid + "|" + title + "->常用场景修改.");
                refresh();
                activity.setResult(Activity.RESULT_OK);
            }
        } else if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                Log4Android.i(this, deviceUuid + "|" + title + "->AConInfo返回,有数据修改需要刷新页面.");
                refresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // With no uuid there is nothing to fetch, and loadDevice is never called.
        if (TextUtils.isEmpty(deviceUuid))
            return;
        loadDevice(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must run before onViewReady and bindDevice, which both dereference activity.
        activity = (ADeviceDetailWrapper) getActivity();

        onViewReady(view);

        // A preset device is bound as is. Otherwise the cached row is shown first and a network
        // load follows even when the cache hit.
        if (device != null) {
            bindDevice(device);
        } else {
            Device device = DATABASE.DeviceDA().queryByUuid(deviceUuid);
            if (device != null) {
                bindDevice(device);
            }
            loadDevice(false);
        }
    }

    protected void onViewReady(View view) {

    }

    @Override
    public void refresh() {
        // Marks the host result OK so the caller sees a change, then reloads through the
        // non-refresh path.
        activity.setResult(Activity.RESULT_OK);
        loadDevice(false);
    }

    public void showPriceDialog(final TextView tv_currentPrice) {
        PriceAlterDialog.Builder builder = PriceAlterDialog.builder(activity);
        builder.setDevice(device);
        // emits {price, service fee}; an empty array means the user cancelled
        builder.setListener((unitPrice, sf, dialog) -> h_2.a((j_2<Float[]>) emitter -> {
            float service_fee = Float.parseFloat(sf);
            if (InputValidator.isValidPrice(unitPrice)) {
                float price = Float.parseFloat(unitPrice);
                // A price below 0.7 asks for confirmation first. For example, "0.5" opens the
                // alert and "0.7" goes straight through. An invalid price emits nothing.
                if (price < 0.7) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                    alertBuilder.a(activity.getString(R.string.AM_devicePriceTooLowHint) + "\n设置为：" + unitPrice);
                    alertBuilder.a(R.string.AM_cancel, (dialog1, which) -> emitter.a(new Float[0]));
                    alertBuilder.c(R.string.AM_alterConfirm, (dialog12, which) -> emitter.a(new Float[]{price, service_fee}));
                    final AlertDialog alertDialog = alertBuilder.a();
                    alertDialog.show();
                } else {
                    emitter.a(new Float[]{price, service_fee});
                }
            }
        })
                .b(prices -> {
                    // Only a two-element array continues. Anything else closes the price dialog
                    // without a request.
                    boolean valid = prices.length == 2;
                    if (!valid){
                        dialog.dismiss();
                    }
                    return valid;
                })
                .a(prices -> {
                    // Water meters send only the price and drop the service fee. Other types send
                    // both.
                    return DeviceType.fromCode(device.getDevType()) == DeviceType.WATERMETER
                            ? ApiClient.getInstance().updateWaterPrice(activity, deviceUuid, prices[0])
                            : ApiClient.getInstance().updatePowerPrice(activity, deviceUuid, prices[0], prices[1]);
                })
                .b(device -> {
                    // refresh also sets RESULT_OK, so a successful change is reported to the
                    // caller.
                    dialog.dismiss();
                    refresh();
                    return true;
                })
                .f());

        builder.build().show();
    }
}
