/*
 * Adds a fingerprint to a lock and then records it on the server. The user names it and either
 * marks it permanent or picks a validity window. Saving copies these into the fingerprint object
 * and asks LockController to run ADD_FINGERPRINT. When the lock reports the new fingerprint
 * number, the listener stores it on the same object and posts it through addFingerprint. Once that
 * is saved, the screen sets RESULT_OK and clears the name so another fingerprint can be added.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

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

import app.ui.base.BaseActivity;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;

import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import device.LockApiFactory;

import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("DefaultLocale")
public class ATTLFingerprintAdd extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private EditText nameInput;
    private Switch permanentSwitch;
    private LinearItem startItem, endItem;
    private LinearLayout timeLayout;
    private View saveButton;

    public String devId;

    private TTLFingerprint fingerprint; //录入指纹信息
    public DeviceIntf device;

    /**
     * Validity bounds in epoch milliseconds, where 0 for both means permanent.
     */
    private long startTime;
    private long endTime;

    /**
     * Registered in onCreate and removed in onDestroy; it reads the fingerprint field that the
     * save button builds.
     */
    private final DeviceListener fingerprintListener = new DeviceListener() {

        /// 指纹保存到服务器
        private boolean onFingerprintSaved(DeviceIntf intf) throws Throwable {
            DialogPool.Toast(ATTLFingerprintAdd.this, StringIds.fingerprintAdded);
            setResult(RESULT_OK);
            nameInput.setText("");
            return true;
        }
        /// 指纹保存到锁
        @Override
        public void onAddFingerpintFinished(long number) {
            // A number reported before any save has no pending fingerprint to attach to, so it is
            // shown as a failure and nothing is sent.
            if(fingerprint == null) {
                DialogPool.Toast(ATTLFingerprintAdd.this, StringIds.fingerprintAddFailed);
                return;
            }
            // The number is stored as a decimal string, so 17 becomes "17".
            fingerprint.FingerprintNumber = String.valueOf(number);

            API_REQUEST(LockApiFactory.getApi()
                    .addFingerprint(ATTLFingerprintAdd.this, devId, fingerprint)
                    .filter(this::onFingerprintSaved));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityFingerprintAdd);

        devId = getIntent().getStringExtra("devid");
        device = DeviceStore.getClientState().findByUuid(devId);
        if(device == null) {
            finish();
            return;
        }

        nameInput = (EditText) findViewById(ResourceIds.fingerprintNameInput);
        permanentSwitch = (Switch) findViewById(ResourceIds.permanentSwitch);
        startItem = (LinearItem) findViewById(ResourceIds.startTimeItem);
        endItem = (LinearItem) findViewById(ResourceIds.endTimeItem);
        timeLayout = (LinearLayout) findViewById(ResourceIds.timeLayout);
        saveButton = findViewById(ResourceIds.saveButton);

        permanentSwitch.setOnCheckedChangeListener(this);

        startItem.setOnClickListener(this);
        endItem.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The defaults are now and one hour later: at 14:37 the labels read 14:00 and 15:00, while
        // the stored values keep the :37 minutes until a date is picked.
        startTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR, 1);
        endTime = c.getTimeInMillis();

        startItem.text(DateFormat.format("yyyy-MM-dd HH:00", startTime).toString());
        endItem.text(DateFormat.format("yyyy-MM-dd HH:00", endTime).toString());

        LockController.getInstance(this).addListener(fingerprintListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LockController.getInstance(this).removeListener(fingerprintListener);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        timeLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        // Turning permanent on hides the time rows and zeroes both bounds, so the earlier choices
        // survive only as the tags read when it is turned off.
        if (isChecked) {
            startTime = 0;
            endTime = 0;
        } else {
            // Dates come from the tags on the anchor text views. A missing tag falls back to the
            // defaults: now, and one hour later for the end.
            Date s = (Date) startItem._tv_right().getTag();
            startTime = (s == null ? System.currentTimeMillis() : s.getTime());
            Date e = (Date) endItem._tv_right().getTag();
            Calendar c = Calendar.getInstance();
            c.add(Calendar.HOUR, 1);
            endTime = (e == null ? c.getTimeInMillis() : e.getTime());
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == ResourceIds.startTimeItem) {
            DDateTimeSelect.obtain(this)
                    .anchor(startItem._tv_right())
                    .mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND)
                    .decoFormat("yyyy-MM-dd HH:00")
                    .callback(this::setStartTime)
                    .show();

        } else if (i == ResourceIds.endTimeItem) {
            DDateTimeSelect.obtain(this)
                    .anchor(endItem._tv_right())
                    .mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND)
                    .decoFormat("yyyy-MM-dd HH:00")
                    .callback(this::setEndTime)
                    .show();

        } else if (i == ResourceIds.saveButton) {
            // Nothing is saved unless ViewKit.inputCheck accepts the name.
            if (!ViewKit.inputCheck(nameInput)) return;

            // The object is created once and reused, so a later save overwrites the previous name
            // and dates, and later the number once the lock replies.
            if(fingerprint == null) fingerprint = new TTLFingerprint();
            fingerprint.StartDate = startTime;
            fingerprint.EndDate = endTime;
            fingerprint.FingerprintName = nameInput.getText().toString();

            // Only the lock operation starts here; the server call waits for
            // onAddFingerpintFinished.
            LockController.getInstance(this).execute(device, DeviceEvent.ADD_FINGERPRINT, fingerprint);
        }
    }

    /**
     * Only the field changes here; the label is left to the picker, which is anchored to the row's
     * text view.
     */
    private void setStartTime(Date date) {
        startTime = date.getTime();
    }

    private void setEndTime(Date date) {
        endTime = date.getTime();
    }

    public static void start(Activity a, String devId) {
        Intent i = new Intent(a, ATTLFingerprintAdd.class);
        i.putExtra("devid", devId);
        // The caller receives request code 4109, with RESULT_OK set after at least one fingerprint
        // has been saved.
        a.startActivityForResult(i, 4109);
    }
}
