/*
 * Lets the user name a new fingerprint and pick how long it stays valid, asks the lock over
 * Bluetooth through TTLockManager to enrol it, and when the lock answers, registers it with the
 * server through TTLockApi. onCreate loads the device named by the "devid" extra and closes the
 * screen if there is none. The start and end times begin as now and one hour later. The two date
 * pickers change them, the permanent switch sets both to zero, and _tv_confirm copies them into
 * the fingerprint model. The lock callback is registered in onCreate and removed in onDestroy, so
 * it only hears lock events while this screen exists. A server success sets RESULT_OK so the
 * caller reloads.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.k.FormHelper;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.cyrato.ammeter.ttlock.model.TTLFingerprint;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * 添加指纹
 */
@SuppressLint("DefaultLocale")
public class ATTLFingerprintAdd extends BaseActivity {
    /**
     * Uuid from the "devid" extra, used both for the database lookup and for the server add
     * request.
     */
    public String devId;
    public Device device;
    /**
     * Validity window in epoch milliseconds; both zero means permanent.
     */
    private long startDate, endDate;
    /**
     * Created on the first confirm and reused on later confirms, so it stays null until the user
     * has confirmed at least once.
     */
    private TTLFingerprint fingerprint;

    /**
     * Receives the lock's enrol result, and on success uploads the fingerprint with the number the
     * lock assigned.
     */
    private final LockCallback addCallback = new LockCallback() {
        @Override
        public void onAddFingerPrint(ExtendedBluetoothDevice device, int success, int userNum, long fingerprint, int process, Error error) {
            super.onAddFingerPrint(device, success, userNum, fingerprint, process, error);
            Log4Android.i(this
                    , String.format("onAddFingerprint: %d, %d, %d, %d", success, userNum, fingerprint, process));

            // Treats the result as failed if no confirm has run yet, if success is 0, or if an
            // error other than SUCCESS is reported. A null error with a nonzero success is
            // accepted.
            if (ATTLFingerprintAdd.this.fingerprint == null || success == 0
                    || (error != null && error != Error.SUCCESS)) {
                DialogPool.Toast(ATTLFingerprintAdd.this, R.string.AM_ttlFingerprintAddFailed);
                return;
            }
            // The lock's numeric fingerprint id is kept as a string on the model before the
            // upload.
            ATTLFingerprintAdd.this.fingerprint.FingerprintNumber = String.valueOf(fingerprint);
            API_REQUEST(TTLockApi.instance().addFingerprint(ATTLFingerprintAdd.this, devId, ATTLFingerprintAdd.this.fingerprint)
                    .b(result -> {
                        DialogPool.Toast(ATTLFingerprintAdd.this, R.string.AM_ttlFingerprintAddSuccess);
                        setResult(RESULT_OK);
                        // The name field is cleared but the screen stays open, so the user can
                        // enrol another fingerprint with the same model object.
                        _et_fingerprintName.setText("");
                        return true;
                    }));
        }

        // This progress overload only passes through to the base callback.
        @Override
        public void onAddFingerPrint(ExtendedBluetoothDevice device, int step, int result, long fingerprint, Error error) {
            super.onAddFingerPrint(device, step, result, fingerprint, error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ttl_fingerprint_add);

        devId = getIntent().getStringExtra("devid");
        device = DATABASE.DeviceDA().queryByUuid(devId);
        if (device == null) {
            finish();
            return;
        }

        // Example: opened at 14:25, the start is 14:25 and the end is 15:25. Both labels show only
        // the hour followed by a literal ":00".
        startDate = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 1);
        endDate = calendar.getTimeInMillis();

        _item_validTime.text(DateFormat.format("yyyy-MM-dd HH:00", startDate).toString());
        _item_invalidTime.text(DateFormat.format("yyyy-MM-dd HH:00", endDate).toString());

        // Must be balanced by the removal in onDestroy, otherwise the manager keeps delivering
        // events to a destroyed screen.
        TTLockManager.get(this).addCallback(addCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.get(this).removeCallback(addCallback);
    }

    /**
     * Does nothing if the name field fails FormHelper's check or the device has no lock data.
     * Otherwise it fills the model and starts the lock operation, and the result arrives later in
     * addCallback.
     */
    public void _tv_confirm() {
        if (!FormHelper.validate(new EditText[]{_et_fingerprintName})) {
            return;
        }

        External4TTLock external = (External4TTLock) device.getExternal();
        if (external == null) {
            return;
        }

        if (fingerprint == null) {
            fingerprint = new TTLFingerprint();
        }
        fingerprint.StartDate = startDate;
        fingerprint.EndDate = endDate;
        // Type is always set to 1 here.
        fingerprint.FingerprintType = 1;
        fingerprint.FingerprintName = _et_fingerprintName.getText().toString();
        TTLockManager.get(this).operateWith(external, LockOperation.FINGERPRINT_ADD, fingerprint);
    }

    /**
     * Permanent is encoded as start and end both 0, which ATTLFingerprintDetail reads back as
     * permanent. When switched off, the times come from the Date tags on the time labels, or the
     * defaults (now, and one hour later for the end) when a tag is null.
     */
    public void _st_fingerprintPermanent(boolean checked) {
        _l_dateSelect.setVisibility(checked ? View.GONE : View.VISIBLE);
        if (checked) {
            startDate = 0;
            endDate = 0;
        } else {
            Date tmStart = (Date) _item_validTime._tv_right().getTag();
            startDate = tmStart == null ? System.currentTimeMillis() : tmStart.getTime();
            Date tmEnd = (Date) _item_invalidTime._tv_right().getTag();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, 1);
            endDate = tmEnd == null ? calendar.getTimeInMillis() : tmEnd.getTime();
        }
    }

    /**
     * Only startDate changes here. Nothing checks that it stays before endDate.
     */
    public void _item_validTime() {
        DDateTimeSelect.obtain(this)
                .anchor(_item_validTime._tv_right())
                .mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND)
                .decoFormat("yyyy-MM-dd HH:00")
                .callback(date -> {
                    startDate = date.getTime();
                })
                .show();
    }

    /**
     * Bound to the _item_invalidTime row, and updates only endDate.
     */
    public void _item_endTime() {
        DDateTimeSelect.obtain(this)
                .anchor(_item_invalidTime._tv_right())
                .mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND)
                .decoFormat("yyyy-MM-dd HH:00")
                .callback(date -> {
                    endDate = date.getTime();
                })
                .show();
    }

    /**
     * These view fields are filled by ATTLFingerprintAdd_ViewBinding.
     */
    LinearLayout _l_dateSelect;
    EditText _et_fingerprintName;
    Switch _st_fingerprintPermanent;
    LinearItem _item_validTime;
    LinearItem _item_invalidTime;

    /**
     * Uses request code 4109. ATTLFingerprints reloads its list whenever a child screen returns
     * RESULT_OK.
     */
    public static void start(Activity act, String devid) {
        Intent it = new Intent(act, ATTLFingerprintAdd.class);
        it.putExtra("devid", devid);
        act.startActivityForResult(it, 4109);
    }
}
