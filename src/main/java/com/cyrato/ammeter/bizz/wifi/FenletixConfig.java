/*
 * Configures a meter's Wi-Fi by sending the SSID and password for its device Cid through the
 * ammeter API. start needs a Device as extra and finishes at once without one. The request result
 * always finishes the run. A non-zero code then shows a retry dialog with the server's message,
 * and code zero posts a success prompt. stop disposes the request if it is still pending.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;
import api.ApiResult;

import io.reactivex.rxjava3.disposables.Disposable;

public class FenletixConfig extends BaseWifiConfig
{
    private Disposable fenletixTask;

    public FenletixConfig(Activity context, Callback callback)
    {
        super(context, callback);
    }

    @Override
    public boolean isFinished()
    {
        return false;
    }

    @Override
    public void stop()
    {
        if (fenletixTask != null && !fenletixTask.isDisposed())
            fenletixTask.dispose();
    }

    @Override
    public void start()
    {
        Object object = extra();
        // No Device, including the null extra from an empty devid, ends the run without making a
        // request.
        if (!(object instanceof Device)) {
            finish();
            return;
        }

        String deviceId  = ((Device)object).Cid;
        fenletixTask = AmmeterApi.currentInstance().setWifiConfig(activity, deviceId, ssid, password)
                .filter(this::onCheckResult)
                .filter(this::onFenletixSuccess)
                .subscribe();
    }

    private boolean onCheckResult(ApiResult result) throws Throwable
    {
        // finish comes first, so the run ends on any result, success or failure.
        finish();

        boolean suc = result.Code == 0;
        // Code 0 is success. Any other code stops the chain here, so the success prompt is not
        // posted.
        if (!suc)
            postRetryDialog(result.Message);

        return suc;
    }


    private boolean onFenletixSuccess(ApiResult result) throws Throwable
    {
        postPrompt(activity.getString(R.string.AM_fenletixMeterWiFiSucHint));

        return true;
    }
}
