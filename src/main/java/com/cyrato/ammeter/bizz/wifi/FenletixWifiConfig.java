/*
 * Sends the chosen Wi-Fi credentials for a selected Device to the server through AmmeterApi and
 * reports the result in a dialog. start needs data() to hold a Device and configure() to have set
 * ssid and password, and stop disposes the pending request.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import api.AmmeterApi;
import api.ApiResult;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Predicate;

public class FenletixWifiConfig extends WifiConfigBase {

    private Disposable subscription;

    public FenletixWifiConfig(Activity activity, WifiConfigurator.Callback callback) {
        super(activity, callback);
    }

    @Override
    public void start() {
        Object selected = data(); // 获取选择的表具
        // Without a Device there is no Cid to send, so the task finishes at once.
        if (!(selected instanceof Device)) {
            notifyFinish();
            return;
        }

        String cid = ((Device) selected).Cid;

        // The first filter ends the task for every result and lets only Code 0 through. The second
        // then shows success, so only one of the two dialogs appears.
        subscription = AmmeterApi.currentInstance().setWifiConfig(activity, cid, ssid, password)
                .filter((Predicate<ApiResult<Object>>) result -> {
                    notifyFinish();

                    boolean success = result.Code == 0;
                    if (!success) {
                        showFailure(result.Message);
                    }
                    return success;
                })
                .filter((Predicate<ApiResult<Object>>) result -> {
                    showSuccess(activity.getString(R.string.AM_fenletixMeterWiFiSucHint));
                    return true;
                })
                .subscribe();
    }

    @Override
    public void stop() {
        if (null != subscription && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

}
