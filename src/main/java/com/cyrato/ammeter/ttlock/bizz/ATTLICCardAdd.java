/*
 * Registers a new IC card on a TTLock lock in two stages. First the user enters a name and a
 * validity window, and _tv_confirm asks the lock over Bluetooth to run a card add. Then
 * iccardCallback receives the card number the lock read and sends it to the server together with
 * the name and the window. validTimeMillis and invalidTimeMillis are shared by the date pickers,
 * the permanent switch and the upload, and both are 0 for a permanent card. The callback is added
 * to TTLockManager in onCreate and removed in onDestroy. After each success the name is cleared
 * and the screen stays open for another card.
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
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("DefaultLocale")
public class ATTLICCardAdd extends BaseActivity {
    public String devId;
    public Device device;
    EditText _et_iccardName;
    Switch _st_iccardPermanent;
    LinearItem _item_validTime;
    LinearItem _item_invalidTime;
    LinearLayout _l_dateSelect;
    /**
     * Start of validity in epoch milliseconds. A value of 0 here together with 0 in
     * invalidTimeMillis marks a permanent card, which is the same pair the detail screen shows as
     * permanent.
     */
    private long validTimeMillis;
    private long invalidTimeMillis;
    /**
     * Runs after _tv_confirm has started LOCK_ICCARD_ADD. It reads the name and both times as they
     * are when the lock answers, not as they were when confirm was tapped.
     */
    private LockCallback iccardCallback = new LockCallback() {
        @Override
        public void onAddICCard(ExtendedBluetoothDevice device, int addStatus, int cardType, long iccardNo, com.ttlock.bl.sdk.entity.Error error) {
            super.onAddICCard(device, addStatus, cardType, iccardNo, error);
            Log4Android.i(this, String.format("onAddICCard: %1$d, %2$d, %3$d", addStatus, cardType, iccardNo));
            // Only a finished, successful add carries a card number worth registering.
            if (error != com.ttlock.bl.sdk.entity.Error.SUCCESS || addStatus != 2)
                return;
            API_REQUEST(TTLockApi.instance().addICCard(ATTLICCardAdd.this, devId, 1, validTimeMillis, invalidTimeMillis, iccardNo, _et_iccardName.getText().toString())
                    .then((Device dev) -> {
                        DialogPool.Toast(ATTLICCardAdd.this, R.string.AM_ttlICCardAddSuccess);
                        // RESULT_OK is set while the activity stays open, so the caller learns of
                        // the new card whenever the user leaves.
                        setResult(RESULT_OK);
                        _et_iccardName.setText("");
                        return true;
                    }));
        }
    };

    public static void start(Activity source, String devId) {
        Intent intent = new Intent(source, ATTLICCardAdd.class);
        intent.putExtra("devid", devId);
        source.startActivityForResult(intent, 4105);
    }

    public void _item_endTime() {
        // The picker anchors on the row's right-hand text view and stores the chosen date in
        // milliseconds. The date is not checked against the start time.
        DDateTimeSelect.obtain(this).anchor(_item_invalidTime._tv_right())
                .mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND)
                .decoFormat("yyyy-MM-dd HH:00")
                .callback((date) -> invalidTimeMillis = date.getTime())
                .show();
    }

    public void _item_validTime() {
        DDateTimeSelect.obtain(this).anchor(_item_validTime._tv_right())
                .mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND)
                .decoFormat("yyyy-MM-dd HH:00")
                .callback((date) -> validTimeMillis = date.getTime())
                .show();
    }

    public void _st_iccardPermanent(boolean on) {
        // Turning the switch on hides the date rows and zeroes both times. Turning it off reads
        // the dates back from the tags that onCreate stored on the rows' text views, and falls
        // back to the current time when a tag is missing.
        _l_dateSelect.setVisibility(on ? View.GONE : View.VISIBLE);

        if (on) {
            validTimeMillis = 0;
            invalidTimeMillis = 0;

            return;
        }

        Date validTime = (Date) _item_validTime._tv_right().getTag();
        validTimeMillis = validTime == null ? System.currentTimeMillis() : validTime.getTime();

        Date invalidTime = (Date) _item_invalidTime._tv_right().getTag();
        invalidTimeMillis = invalidTime == null ? System.currentTimeMillis() : invalidTime.getTime();
    }

    public void _tv_confirm() {
        // The name is the only required field. An empty name stops here, before any Bluetooth work
        // starts.
        if (!FormHelper.checkRequired(new EditText[]{_et_iccardName}))
            return;

        External4TTLock e4tl = (External4TTLock) device.getExternal();
        if (e4tl == null)
            return;

        // This only starts the lock operation. The server call happens later in iccardCallback,
        // once the lock reports the card.
        TTLockManager.with(this).operate(e4tl, LockOperation.LOCK_ICCARD_ADD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ttl_iccard_add);

        devId = getIntent().getStringExtra("devid");
        device = DATABASE.DeviceDA().queryByUuid(devId);
        if (device == null) {
            finish();
            return;
        }

        // Default window example: opening the screen at 10:25 gives a start of 10:25 and an end of
        // 11:25. The rows show "10:00" and "11:00" because the format fixes the minutes at 00, but
        // the stored millis keep 10:25 and 11:25.
        validTimeMillis = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 1);
        invalidTimeMillis = calendar.getTimeInMillis();

        _item_validTime.text(DateFormat.format("yyyy-MM-dd HH:00", validTimeMillis).toString());
        _item_invalidTime.text(DateFormat.format("yyyy-MM-dd HH:00", invalidTimeMillis).toString());
        // The tags keep the default dates so that _st_iccardPermanent can restore them when the
        // switch is turned off.
        _item_validTime._tv_right().setTag(new Date(validTimeMillis));
        _item_invalidTime._tv_right().setTag(new Date(invalidTimeMillis));

        TTLockManager.with(this).addCallback(iccardCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.with(this).removeCallback(iccardCallback);
    }
}
