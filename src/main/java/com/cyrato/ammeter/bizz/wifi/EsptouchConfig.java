/*
 * Runs two Wi-Fi provisioning methods at once, an ESPTouch broadcast and an EasyLink helper, and
 * reports a device found by either. start creates both tasks, launches them through the handler,
 * schedules a 90-second timeout and shows a spinner. A success from either source posts a prompt
 * with the device's address and calls finish. The timeout stops both tasks and offers a retry.
 * stop cancels pending handler work and both tasks, then clears running.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.cyrato.ammeter.R;

import easylink.EasyLinkHelper;

import rose.android.jlib.kit.log.Log4Android;

import com.alibaba.fastjson.JSON;

public class EsptouchConfig extends BaseWifiConfig
{
    private EsptouchTask esptouchTask;
    private EasyLinkHelper connectTask;
    private ProgressDialog progressDialog;

    public EsptouchConfig(Activity context, Callback callback)
    {
        super(context, callback);
    }

    @Override
    public boolean isFinished() { return true; }

    @Override
    public void stop()
    {
        // Removing every handler callback drops both the pending launch and the 90-second timeout,
        // so a stopped run does not later show the failure dialog.
        handler.removeCallbacksAndMessages(null);

        if (esptouchTask != null) {
            // Interrupted and then nulled, so a later stop or startCallbacks finds no task.
            esptouchTask.interrupt();
            esptouchTask = null;
        }
        if (connectTask != null) {
            connectTask.stop();
            connectTask = null;
        }
        running = false;
    }

    @Override
    public void finish()
    {
        super.finish();

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void start()
    {
        running = true;
        // EsptouchTask takes the SSID, BSSID, password and context in that order, so deviceAddress
        // goes in the BSSID position.
        esptouchTask = new EsptouchTask(ssid, deviceAddress, password, activity);
        // Sends broadcast packets rather than multicast.
        esptouchTask.setPackageBroadcast(true);
        esptouchTask.setEsptouchListener(this::onEsptouchSuccess);

        // The helper gets the same 90 000 ms limit as the timeout posted below.
        connectTask = EasyLinkHelper.create(ssid, password, serverAddress, 90 * 1000);

        // Launching through the handler lets stop cancel the launch with
        // removeCallbacksAndMessages if it has not run yet.
        handler.post(this::startCallbacks);
        handler.postDelayed(this::onConfigTimeout, 90 * 1000);

        showProgress();
    }

    private void startCallbacks()
    {
        // executeForResults(1) makes ESPTouch stop once one device has reported.
        if (esptouchTask != null)
            esptouchTask.executeForResults(1);

        if (connectTask != null)
            connectTask.start(this::onSmartConfigSuccess);
    }

    private void onConfigTimeout()
    {
        stop();

        // Returns early, without building the retry message, when the screen is gone.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        String message = activity.getString(R.string.AM_wifiConfigFailedToast);
        postRetryDialog(message);
    }

    // 1/ 提示用户对话框
    // 2/ 用户可以中断掉这个配置过程
    private void showProgress()
    {
        // Built on the first start and reused by later starts.
        if (progressDialog == null) {

            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(true);
            // Cancelling the dialog reaches onProgressCancel, which finishes a config that is
            // still running.
            progressDialog.setOnCancelListener(this::onProgressCancel);
            progressDialog.setOnKeyListener(this::onProgressKey);
            progressDialog.setMessage(activity.getString(R.string.AM_wifiConfiging));
        }
        progressDialog.show();
    }

    private void onProgressCancel(DialogInterface dialog)
    {
        if (isRunning()) finish();
    }

    private boolean onProgressKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Back also dismisses the spinner. Returning true consumes every key while it is up, and
        // any key finishes a running config.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            progressDialog.dismiss();
        if (isRunning())
            finish();
        return true;
    }

    private void onEsptouchSuccess(IEsptouchResult result)
    {
        Log4Android.i(this, "收到配网成功EspTouch8266设备:" + JSON.toJSONString(result));
        // The success text carries the device's BSSID and IP from the ESPTouch result.
        String message = activity.getString(R.string.AM_deviceWiFiConfigSuccessHint, result.getBssid(), result.getInetAddress());
        postPrompt(message);
        finish();
    }

    private void onSmartConfigSuccess(EasyLinkHelper.DeviceInfo2 deviceInfo)
    {
        Log4Android.i(this, "收到配网成功庆科设备:" + deviceInfo);
        // The same prompt, filled with the MAC and IP the EasyLink device reported.
        String message = activity.getString(R.string.AM_deviceWiFiConfigSuccessHint, deviceInfo.mac, deviceInfo.ip);
        postPrompt(message);
        finish();
    }
}
