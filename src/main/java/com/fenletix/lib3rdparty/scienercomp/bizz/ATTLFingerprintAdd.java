/*
 * Adds a fingerprint to a lock and then records it on the server. The user enters a name and
 * either sets the permanent flag or picks a start and end time. Confirm fills a TTLFingerprint and
 * asks LockOperationManager to enroll it on the lock. When the lock reports the new fingerprint
 * number, the callback sets it on the same object and uploads it with the device id, then clears
 * the name and sets RESULT_OK. The start and end times live in two fields shared by the switch,
 * the pickers and confirm.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;

import app.lock.op.DeviceRegistry;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BaseActivity;

import net.request.callback.RequestCallback;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint({"DefaultLocale"})
public class ATTLFingerprintAdd extends BaseActivity
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Switch permanentSwitch;
    private LinearItem validTimeItem, invalidTimeItem;
    private EditText fingerprintNameInput;

    private View confirmButton;
    private LinearLayout dateSelectLayout;
    // Milliseconds since the epoch. Both are 0 while permanent is on, which the detail screen
    // shows as permanent.
    private long startTime, endTime;

    public String devId;

    public DeviceIntf device;

    private TTLFingerprint fingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.a_ttl_fingerprint_add);

        devId = getIntent().getStringExtra("devid");

        // The device must be in the registry; otherwise the screen closes before any view is set
        // up.
        device = DeviceRegistry.getDeviceStore().getDevice(devId);

        if (device == null) {
            finish();
            return;
        }

        fingerprintNameInput = findViewById(ResourceIds._et_fingerprintName);
        permanentSwitch = findViewById(ResourceIds._st_fingerprintPermanent);
        validTimeItem = findViewById(ResourceIds._item_validTime);
        invalidTimeItem = findViewById(ResourceIds._item_invalidTime);
        dateSelectLayout = findViewById(ResourceIds._l_dateSelect);
        confirmButton = findViewById(ResourceIds._tv_confirm);

        permanentSwitch.setOnCheckedChangeListener(this);
        validTimeItem.setOnClickListener(this);
        invalidTimeItem.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The defaults are now and one hour later. The labels format only to the hour, so at 14:37
        // they read 14:00 and 15:00 while the fields keep 14:37 and 15:37.
        startTime = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.add(Calendar.HOUR, 1);
        endTime = now.getTimeInMillis();

        validTimeItem.text(DateFormat.format("yyyy-MM-dd HH:00", startTime).toString());
        invalidTimeItem.text(DateFormat.format("yyyy-MM-dd HH:00", endTime).toString());

        LockOperationManager.getInstance(this).withCallback(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(callback);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dateSelectLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        // Permanent hides the date rows and stores 0 for both times.
        if (isChecked) {
            startTime = 0L;
            endTime = 0L;
        } else {
            // When permanent is turned off, times come from the Date in each label's tag, if one
            // is set. With no tag they are now and, for the end, one hour later.
            Date now = (Date) validTimeItem._tv_right().getTag();
            startTime = (now == null ? System.currentTimeMillis() : now.getTime());
            now = (Date) invalidTimeItem._tv_right().getTag();
            Calendar later = Calendar.getInstance();
            later.add(Calendar.HOUR, 1);
            endTime = (now == null ? later.getTimeInMillis() : now.getTime());
        }
    }

    @Override
    public void onClick(View v) {

        int vid = v.getId();
        if (vid == ResourceIds._item_validTime) {
            // Both pickers hide minutes and seconds and write the chosen time straight into the
            // matching field.
            DDateTimeSelect.obtain(this).anchor(validTimeItem._tv_right())
                .mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND).decoFormat("yyyy-MM-dd HH:00")
                .callback((d) -> {
                    startTime = d.getTime();
                }).show();
        } else if (vid == ResourceIds._item_invalidTime) {
            DDateTimeSelect.obtain(this).anchor(invalidTimeItem._tv_right())
                .mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND).decoFormat("yyyy-MM-dd HH:00")
                .callback((d) -> {
                    endTime = d.getTime();
                }).show();
        } else if (vid == ResourceIds._tv_confirm) {

            // When ViewKit.inputCheck rejects the name field, nothing is sent to the lock.
            if (!ViewKit.inputCheck(fingerprintNameInput))
                return;

            // One object is reused across confirms. A second add overwrites the dates and name of
            // the first and keeps its old number until the lock reports a new one.
            if (fingerprint == null) {
                fingerprint = new TTLFingerprint();
            }
            // fingerprint.FingerprintNumber 在添加指纹成功后才有值
            fingerprint.StartDate = startTime;
            fingerprint.EndDate = endTime;
            fingerprint.FingerprintName = fingerprintNameInput.getText().toString();
            LockOperationManager.getInstance(this)
                .execute(device, LockOperation.FINGERPRINT_ADD, fingerprint);
        }
    }

    private final LockCallbackAdapter callback = new LockCallbackAdapter() {
        @Override
        public void onAddFingerpintFinished(long fingerprintNo) {
            // A lock result that arrives before any confirm has no fingerprint to upload, so it
            // only shows the failure toast.
            if (fingerprint == null) {
                DialogPool.Toast(ATTLFingerprintAdd.this, StringIds.SC_ttlFingerprintAddFailed);
                return;
            }
            // The lock's number is stored as its decimal string; for example, 5 becomes "5".
            fingerprint.FingerprintNumber = String.valueOf(fingerprintNo);
            API_REQUEST(
                ApiHolder.getApi().addFingerprint(ATTLFingerprintAdd.this, devId, fingerprint)
                    .b((RequestCallback<DeviceIntf>) r -> {
                        DialogPool.Toast(ATTLFingerprintAdd.this, StringIds.SC_ttlFingerprintAddSuccess);
                        setResult(Activity.RESULT_OK);
                        // Clearing the name readies the form for another add, and RESULT_OK lets
                        // the caller know at least one fingerprint was saved.
                        fingerprintNameInput.setText("");
                        return true;
                    }));
        }
    };

    public static void start(Activity v, String devid) {
        Intent it = new Intent(v, ATTLFingerprintAdd.class);
        it.putExtra("devid", devid);
        // Request code 4109 identifies this screen's result to the caller.
        v.startActivityForResult(it, 4109);
    }
}
