/*
 * Shows the details of one device, found by deviceUuid, inside an ADeviceDetailWrapper host
 * activity. When the view is created it shows a device that was already set, or else a cached copy
 * from the local database, and then asks the server for the device. Pull-to-refresh repeats the
 * request in refresh mode. Every load goes through bindDevice, which stores the device and its
 * title and passes it to the host, or closes the host when the device is null. Results from
 * screens this page opened can set the host's result, close it, or reload. showPriceDialog chains
 * a price dialog, an optional low-price confirmation and a server update, then reloads.
 */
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
import ammeter.enums.DeviceType;
import app.helpers.InputValidator;

import app.util.ActivityNavigator;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import app.device.detail.PriceAlterDialog;

import rose.android.jlib.components.FBaseRefresh;
import rose.android.jlib.kit.log.Log4Android;

public class MeterPage extends FBaseRefresh implements MarkerInterface, MeterSectionHost {

    protected String title;
    public String deviceUuid;
    public Device device;
    public ADeviceDetailWrapper activity;

    @Override
    public int sGetLayout() {
        return R.layout.l_device_ammeter_detail;
    }

    protected void loadDevice(final boolean refresh) {
        // In refresh mode null is passed in place of the host activity. doFinally stops the
        // refresh indicator after success or error. The filter is used only for its side effect:
        // it binds each device it receives and always keeps it.
        API_REQUEST(ApiClient.getInstance().queryAmmeterDevice(refresh ? null : activity, deviceUuid, refresh)
                .doFinally(() -> {
                    if (refresh) {
                        refreshIdle();
                    }
                })
                .filter(device -> {
                    bindDevice(device);
                    return true;
                })
        );
    }

    public void bindDevice(Device device) {
        // A fragment that is no longer attached has no host to update, so late results are
        // dropped.
        if (!isAdded())
            return;
        this.device = device;

        // A null device means nothing is known about this uuid, so the host is closed instead of
        // showing an empty page.
        if (this.device == null) {
            ActivityNavigator.finishActivity(activity);
            Log4Android.w(this, String.format("%1$s has no local database cache, finish activity.", deviceUuid));
        } else {
            title = this.device.getTitle();
            activity.bindDevice(this.device);
        }
    }

    @Override
    public String getUuid() {
        return deviceUuid;
    }

    @Override
    public void showDevice(Device device) {
        bindDevice(device);
    }

    @Override
    public void loadFromDatabase() {
        loadLocalDevice();
    }

    /**
     * Shows the device again in the host's top bar, after a change that the server has taken.
     */
    public void initTopBar() {
        if (device != null) {
            activity.bindDevice(device);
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
        // Every result is first passed on to the host unchanged; the branches below may then
        // replace it.
        activity.setResult(resultCode, data);

        // With request 202, result 103 sets 103 as the host's result and closes the host. With
        // request 107, RESULT_OK reloads and marks RESULT_OK. With request 110, RESULT_OK only
        // reloads.
        if (requestCode == 202) {
            if (resultCode == 103) {
                Log4Android.w(this, deviceUuid + "|" + title + "->被解绑,设备已不存在.");
                activity.setResult(103);
                ActivityNavigator.finishActivity(activity);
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
        // Without a uuid there is nothing to query, so no request is sent.
        if (TextUtils.isEmpty(deviceUuid))
            return;
        loadDevice(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be an ADeviceDetailWrapper, or this cast throws. It is set before
        // onViewReady and binding because both use activity.
        activity = (ADeviceDetailWrapper) getActivity();

        onViewReady(view);

        // A device set before the view existed is shown without a query. Otherwise the cached copy
        // gives an immediate display, and the server load that follows replaces it.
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

    /**
     * Empty hook for subclasses, called once the host reference is set and before any device is
     * bound.
     */
    protected void onViewReady(View view) {

    }

    @Override
    public void refresh() {
        // Marks the host's result as OK so its caller knows the data changed, then reloads in
        // non-refresh mode.
        activity.setResult(Activity.RESULT_OK);
        loadDevice(false);
    }

    public void showPriceDialog(final TextView tv_currentPrice) {
        PriceAlterDialog.PriceAlterBuilder builder = PriceAlterDialog.builder(activity);
        builder.setDevice(device);
        // emits {price, service fee}; an empty array means the user cancelled
        builder.setListener((unitPrice, sf, dialog) -> Observable.create((ObservableOnSubscribe<Float[]>) emitter -> {
            float service_fee;
            try {
                // An empty fee counts as 0. A fee that can't be parsed emits nothing, so no
                // request is sent.
                service_fee = TextUtils.isEmpty(sf) ? 0 : Float.parseFloat(sf);
            } catch (NumberFormatException e) {
                return;
            }
            if (InputValidator.isValidPrice(unitPrice)) {
                float price = Float.parseFloat(unitPrice);
                // A price below 0.7 needs confirmation. For example "0.5" opens an alert: confirm
                // emits {0.5, fee} and cancel emits an empty array. A price that fails
                // isValidPrice emits nothing.
                if (price < 0.7f) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                    alertBuilder.setMessage(activity.getString(R.string.AM_devicePriceTooLowHint) + "\n设置为：" + unitPrice);
                    alertBuilder.setNegativeButton(R.string.AM_cancel, (dialog1, which) -> emitter.onNext(new Float[0]));
                    alertBuilder.setPositiveButton(R.string.AM_alterConfirm, (dialog12, which) -> emitter.onNext(new Float[]{price, service_fee}));
                    final AlertDialog alertDialog = alertBuilder.create();
                    alertDialog.show();
                } else {
                    emitter.onNext(new Float[]{price, service_fee});
                }
            }
        })
                .filter(prices -> {
                    boolean valid = prices.length == 2;
                    if (!valid){
                        dialog.dismiss();
                    }
                    return valid;
                })
                .flatMap(prices -> {
                    // A water meter receives only the price. Any other type sends both price and
                    // service fee.
                    return DeviceType.fromCode(device.getDevType()) == DeviceType.WATERMETER
                            ? ApiClient.getInstance().setAmmeterPrice(activity, deviceUuid, prices[0])
                            : ApiClient.getInstance().updateServePrice(activity, deviceUuid, prices[0], prices[1]);
                })
                .filter(device -> {
                    // Only a server response closes the dialog and reloads the page. Errors are
                    // only logged.
                    dialog.dismiss();
                    refresh();
                    return true;
                })
                .subscribe(ok -> {}, e -> Log4Android.w(this, "set device price failed: " + e)));

        builder.build().show();
    }
}
