/*
 * Shared base for Wi-Fi configurators. It keeps the activity, the finish callback, the credentials
 * from configure() and any target object from data(), and shows result dialogs on the UI thread.
 * Subclasses implement start and stop. The failure dialog's redo button calls start again, so
 * start must work when repeated with the same state.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;

abstract class WifiConfigBase implements WifiConfigurator {

    protected Activity activity;

    protected Handler handler;

    protected boolean running = false;

    private WifiConfigurator.Callback callback;

    private AlertDialog promptDialog = null, redoDialog = null;

    protected String ssid, bssid, password;

    private Object data;

    public WifiConfigBase(Activity activity, WifiConfigurator.Callback callback) {
        this.activity = activity;
        this.callback = callback;
        // Each instance starts its own background thread named WiFiConf, and handler posts work to
        // that thread's looper.
        HandlerThread thread = new HandlerThread("WiFiConf");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public WifiConfigurator configure(String bssid, String ssid, String password) {
        this.bssid = bssid;
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public Object data(Object... v) {
        if (v.length > 0) {
            data = v[0];
        }
        return data;
    }

    public void notifyFinish() {
        if (null != callback) {
            callback.onFinish();
        }
    }

    protected void showSuccess(String message) {
        // Dialogs are posted only while the activity is alive, so no window is shown on a
        // finishing or destroyed activity.
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return; // 活动已无效
        }
        activity.runOnUiThread(() -> {
            // The dialog is built once and reused, and only its message changes between calls.
            if (null == promptDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.AM_prompt);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.AM_sure, null);
                promptDialog = builder.create();
            }
            promptDialog.setMessage(message);
            promptDialog.show();
        });
    }

    protected void showFailure(String message) {
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            return; // 活动已无效
        }
        activity.runOnUiThread(() -> {
            if (null == redoDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setCancelable(false);
                // Redo reruns the subclass's start with the same data and credentials, and cancel
                // ends the task.
                builder.setPositiveButton(R.string.AM_wifiConfigRedo, (d, v) -> start());
                builder.setNegativeButton(R.string.AM_cancel, (d, v) -> notifyFinish());
                redoDialog = builder.create();
            }
            redoDialog.setMessage(message);
            redoDialog.show();
        });
    }

}
