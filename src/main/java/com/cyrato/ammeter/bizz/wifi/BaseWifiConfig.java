/*
 * Base for Wi-Fi provisioning flows. It stores the device address, network credentials and server
 * address given to configure, and keeps a running flag that subclasses set and finish clears. It
 * also gives subclasses a background Handler for work that must stay off the UI thread. Prompt and
 * retry dialogs are posted to the UI thread. The retry dialog's confirm button calls start again,
 * and its cancel button calls finish, which clears running and notifies the callback.
 */
package com.cyrato.ammeter.bizz.wifi;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;

abstract class BaseWifiConfig implements WifiConfig
{
    protected Activity activity;
    /**
     * Bound to the looper of a HandlerThread started in the constructor, so work posted here runs
     * off the UI thread, one task at a time and in order.
     */
    protected Handler handler;
    protected String deviceAddress;
    protected String ssid;
    protected String password;
    protected String serverAddress;
    /**
     * In milliseconds, so 90 seconds; it is declared for subclasses and not read in this class.
     */
    protected final int timeout = 90000;
    protected boolean running = false;

    private Callback callback;
    private Object extra;
    private AlertDialog promptDialog = null, retryDialog = null;


    public BaseWifiConfig(Activity activity, Callback callback)
    {
        this.activity = activity;
        this.callback = callback;

        HandlerThread thr = new HandlerThread("WiFiConf");
        thr.start();
        handler = new Handler(thr.getLooper());
    }

    @Override
    public Object extra(Object... args)
    {
        // With no arguments this only reads. With one or more, only args[0] is kept, and a null
        // args[0] clears the stored value.
        if (args.length > 0)
            extra = args[0];

        return extra;
    }

    @Override
    public WifiConfig configure(String bssid, String ssid, String password, String serverAddress)
    {
        this.deviceAddress = bssid;
        this.ssid = ssid;
        this.password = password;
        this.serverAddress = serverAddress;
        return this;
    }

    @Override
    public boolean isRunning()
    {
        return running;
    }

    public void finish() {
        running = false;
        if (callback != null)
            callback.onFinished();
    }


    protected void postPrompt(String text)
    {
        // Skipped once the activity is finishing or destroyed, since a dialog cannot be shown on
        // it then.
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;

        activity.runOnUiThread( () -> showPrompt(text) );
    }

    private void showPrompt(String text)
    {
        // Built on first use. Its confirm button has no listener, so tapping it only dismisses the
        // dialog.
        if (promptDialog == null)
            promptDialog = new AlertDialog.Builder(activity).setTitle(R.string.AM_prompt).setCancelable(false)
                    .setPositiveButton(R.string.AM_sure, null)
                    .create();

        promptDialog.setMessage(text);
        promptDialog.show();
    }

    protected void postRetryDialog(String text)
    {
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;

        activity.runOnUiThread( () -> showRetryDialog(text) );
    }

    private void showRetryDialog(String text)
    {
        // Built once and reused; later calls only replace the message.
        if(retryDialog == null)
        {
            retryDialog = new AlertDialog.Builder(activity)
                    .setMessage(text).setCancelable(false)
                    .setPositiveButton(R.string.AM_wifiConfigRedo, (di, which) -> onRetryClicked(di, which) )
                    .setNegativeButton(R.string.AM_cancel, (di, which) -> onCancelClicked(di, which) )
                    .create();
        }

        retryDialog.setMessage(text);
        retryDialog.show();
    }

    /**
     * Re-runs the subclass's start with the values already set by configure.
     */
    private void onRetryClicked(DialogInterface di, int which) {
        start();
    }

    private void onCancelClicked(DialogInterface di, int which) {
        finish();
    }

}
