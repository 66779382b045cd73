/*
 * A settings screen for a cached lock. It shows a summary built from the device's extra data and
 * offers rename, reset and unbind actions. Renaming keeps its input dialog open until the service
 * replies. On success the new title is shown and RESULT_OK is set. Reset and unbind each need
 * confirmation first, then set result code 65281 or 65282 and close. The detail screen uses those
 * codes to reload or to close itself.
 */
package com.fenletix.lockrepo.ydimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.api.ApiResponse;
import app.ui.base.BaseActivity;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.lock2.LockServiceHolder;

import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;
import com.fenletix.lockrepo.ydimpl.model.cyrato.External4YDNBLock;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint({"CheckResult", "DefaultLocale"})
public class AYDNBLockSetting extends BaseActivity implements View.OnClickListener {
    private DeviceIntf device;
    private TextView summaryText;
    private LinearItem titleItem;

    // Returns false, so the response stops at this filter once the screen has set 65281 and
    // finished.
    private boolean onDeleteDone(ApiResponse apiResponse) throws Throwable {
        setResult(65281);
        finish();
        return false;
    }

    // The reset request uses the cached device's uuid.
    private void confirmDelete(DialogInterface dialogInterface, int which) {
        API_REQUEST(LockServiceHolder.getService().resetDevice(AYDNBLockSetting.this, device.getUuid())
                .filter(this::onDeleteDone));
    }

    // 65282 also makes the detail screen close, because the device is no longer bound.
    private boolean onUnbindDone(ApiResponse apiResponse) throws Throwable {
        setResult(65282);
        finish();
        return false;
    }

    private void confirmUnbind(DialogInterface dialogInterface, int which) {
        API_REQUEST(LockServiceHolder.getService().unbindDevice(AYDNBLockSetting.this, device.getUuid())
                .filter(this::onUnbindDone));
    }

    // The dialog is dismissed only here, on success, because it was built with autoDismiss(false).
    // RESULT_OK makes the detail screen reload.
    private DeviceIntf onRenamed(String name, DInput input, DeviceIntf device) throws Throwable {
        setResult(Activity.RESULT_OK);
        titleItem.text(name);
        input.dismiss();
        return device;
    }

    // The rename goes through addDevice with the existing uuid and the new name.
    private void rename(String newName, DInput input) {
        API_REQUEST(LockServiceHolder.getService().addDevice(this, device.getUuid(), newName)
                .map(device -> onRenamed(newName, input, device)));
    }

    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AYDNBLockSetting.class);
        intent.putExtra("devid", deviceId);
        // Opens the screen with request code 4103.
        activity.startActivityForResult(intent, 4103);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.deleteItem) {
            DialogPool.Confirm(this,
                    Integer.valueOf(StringIds.deleteConfirmMsg),
                    this::confirmDelete);
            return;
        }
        if (id == ResourceIds.unbindItem) {
            DialogPool.Confirm(this,
                    Integer.valueOf(StringIds.unbindDeviceMsg),
                    this::confirmUnbind);
            return;
        }
        if (id == ResourceIds.titleItem) {
            // The dialog starts with the current title and does not close by itself. onRenamed
            // closes it after the rename succeeds.
            DInput.builder(this).title(StringIds.renameTitle)
                    .fillAfterInput(false)
                    .anchor(titleItem._tv_right())
                    .text(titleItem.text())
                    .autoDismiss(false)
                    .callback(this::rename)
                    .build().show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.layoutLockSetting);

        String deviceId = getIntent().getStringExtra("devid");
        // If the device is not in the cache, the screen closes before any views are wired.
        device = DeviceStore.getDeviceCache().findByUuid(deviceId);
        if (device == null) {
            finish();
            return;
        }

        summaryText = findViewById(ResourceIds.summaryText);
        titleItem = findViewById(ResourceIds.titleItem);
        titleItem.setOnClickListener(this);
        findViewById(ResourceIds.deleteItem).setOnClickListener(this);
        findViewById(ResourceIds.unbindItem).setOnClickListener(this);

        titleItem.text(device.getTitle());

        // When the device has no extra data, every lock field shows "--".
        External4YDNBLock external = (External4YDNBLock) device.getExternal();
        // The battery value is formatted as a percentage, so 85 becomes "85%". The title line
        // always uses the device title.
        String info = String.format("%s: %s\n%s: %s\n%s: %s\n%s: %s\n%s: %s",
                getString(StringIds.lockCodeLabel), external == null ? "--" : external.LockCode,
                getString(StringIds.lockIdLabel), external == null ? "--" : external.LockId,
                getString(StringIds.lockVersionLabel), external == null ? "--" : external.LockVersion,
                getString(StringIds.batteryLabel), external == null ? "--" : String.format("%d%%", Integer.valueOf(external.Battery)),
                getString(StringIds.titleLabel), device.getTitle()
        );
        summaryText.setText(info);
    }
}
