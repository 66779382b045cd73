/*
 * A detail screen for a single lock, identified by the "devid" intent extra. A refresh loads the
 * device from the lock service and shows its online state and title. The refresh button starts a
 * device refresh, and it stays disabled until the request finishes. The row items open the
 * add-password, password-list, settings and event screens. Result codes from those screens decide
 * whether this screen reloads or closes, and the result is passed back to its own caller.
 */
package com.fenletix.lockrepo.ydimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.ApiResponse;
import app.ui.base.BaseRefreshActivity;
import ammeter.enums.DeviceState;
import app.door.model.AuthType;
import app.format.DrawableIds;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.format.TokenDispatcher;
import app.lock2.LockServiceHolder;

import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;

@SuppressLint("CheckResult")
public class AYDNBLockDetail extends BaseRefreshActivity implements View.OnClickListener {
    /**
     * Id taken from the intent. It is used for loading and refreshing, while device holds the last
     * loaded object.
     */
    private String deviceId;
    private DeviceIntf device;
    private ProgressBar progressBar;
    private ImageView refreshButton;
    private TextView statusText;

    /**
     * Runs in doFinally, so the spinner stops and the button re-enables even when the refresh
     * fails.
     */
    private void hideRefreshing() throws Throwable {
        progressBar.setIndeterminate(false);
        refreshButton.setEnabled(true);
    }

    private boolean onDeviceLoaded(DeviceIntf deviceIntf) throws Throwable {
        device = deviceIntf;
        updateStatus();
        return true;
    }

    /**
     * Does nothing until a device has been loaded, for example on the first onResume.
     */
    private void updateStatus() {
        if (device == null) {
            return;
        }
        int status = device.getStatus();
        // Only the ONLINE code counts as online. The raw status is also set as the start
        // drawable's level, so a level-based drawable can show it.
        statusText.setText(status == DeviceState.ONLINE.code ? StringIds.statusOnline : StringIds.statusOffline);
        Drawable drawable = statusText.getCompoundDrawablesRelative()[0];
        drawable.setLevel(status);
        this.topBar.title(device.getTitle());
        refreshButton.setEnabled(true);
        refreshButton.setImageResource(DrawableIds.refreshIcon);
    }

    /**
     * The caller supplies the request code.
     */
    public static void start(Activity activity, String deviceId, int code) {
        Intent intent = new Intent(activity, AYDNBLockDetail.class);
        intent.putExtra("devid", deviceId);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void loadData() {
        // doFinally completes the refresh state on both success and failure.
        API_REQUEST(LockServiceHolder.getService().getDevice(deviceId)
                .doFinally(this::completeRefreshDelayed)
                .filter(this::onDeviceLoaded));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and 65281 (sent by the settings screen after a reset) cause a reload. 65282
        // (sent after an unbind) closes this screen. Each case reports RESULT_OK upward.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            autoRefreshDelayed();
        } else if (resultCode == 65281) {
            setResult(Activity.RESULT_OK);
            autoRefreshDelayed();
        } else if (resultCode == 65282) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the first load has filled device.
        if (device == null) {
            return;
        }
        // This local id comes from the loaded device. The refresh request below uses the intent id
        // stored in the field instead.
        String deviceId = device.getUuid();
        int id = v.getId();
        if (id == ResourceIds.refreshImage) {
            // The refresh button is disabled so another refresh cannot start until hideRefreshing
            // runs.
            progressBar.setIndeterminate(true);
            refreshButton.setEnabled(false);
            API_REQUEST(LockServiceHolder.getService().refreshDevice(this, this.deviceId)
                    .doFinally(this::hideRefreshing)
                    .filter(this::onRefreshDone));
            return;
        }
        if (id == ResourceIds.addPassItem) {
            AYDNBLockPassAdd.start(this, deviceId, AuthType.KEYPAD);
            return;
        }
        if (id == ResourceIds.passesItem) {
            AYDNBPasses.start(this, deviceId);
            return;
        }
        if (id == ResourceIds.settingItem) {
            AYDNBLockSetting.start(this, this.device.getUuid());
            return;
        }
        if (id == ResourceIds.eventsItem) {
            AYDNBLockEvents.start(this, deviceId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String stringExtra = getIntent().getStringExtra("devid");
        deviceId = stringExtra;
        // Without an id the screen closes before any view lookups or requests.
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }
        TokenDispatcher.instance.dispatch(getApplicationContext(), getIntent());
        this.progressBar = findViewById(ResourceIds.refreshProgress);
        this.refreshButton = findViewById(ResourceIds.refreshImage);
        this.statusText = findViewById(ResourceIds.statusText);
        findViewById(ResourceIds.addPassItem).setOnClickListener(this);
        findViewById(ResourceIds.refreshImage).setOnClickListener(this);
        findViewById(ResourceIds.passesItem).setOnClickListener(this);
        findViewById(ResourceIds.settingItem).setOnClickListener(this);
        findViewById(ResourceIds.eventsItem).setOnClickListener(this);
        // The initial load is requested only after the views it updates have been found.
        autoRefreshDelayed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders the cached device when returning from a child screen.
        updateStatus();
    }

    private boolean onRefreshDone(ApiResponse apiResponse) throws Throwable {
        autoRefreshDelayed();
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return Layout.layoutLockDetail;
    }
}
