/*
 * Shows one IC card handed over by the caller and deletes it in two stages. After the user
 * confirms, the lock removes the card over Bluetooth. Only when deleteCallback sees a successful
 * result is the server asked to delete the record. The card read from the intent in onCreate is
 * shared by the display, the confirm dialog and the server call. The callback is added to
 * TTLockManager in onCreate and removed in onDestroy, and a finished delete returns RESULT_OK to
 * the caller that used request code 4107.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.g.ApiResult;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.cyrato.ammeter.ttlock.model.TTLockICCard;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

public class ATTLICCardDetail extends BaseActivity {
    private TTLockICCard iccard;
    LinearItem _item_iccardNo;
    LinearItem _item_iccardName;
    LinearItem _item_iccardValidPeriod;
    LinearItem _item_theAdder;
    LinearItem _item_addTime;
    /**
     * Any report whose error is SUCCESS triggers the server delete, using the devid and cardId of
     * the card shown on this screen.
     */
    private LockCallback deleteCallback = new LockCallback() {
        @Override
        public void onDeleteICCard(ExtendedBluetoothDevice device, int deleteStatus, long iccardNo, com.ttlock.bl.sdk.entity.Error error) {
            super.onDeleteICCard(device, deleteStatus, iccardNo, error);
            if (error != com.ttlock.bl.sdk.entity.Error.SUCCESS)
                return;
            API_REQUEST(TTLockApi.instance().deleteICCard(ATTLICCardDetail.this, iccard.devid, iccard.cardId, 1)
                    .then((ApiResult<Object> result) -> {
                        setResult(RESULT_OK);
                        // The screen closes only after the server confirms, so the caller's
                        // RESULT_OK means both the lock and the server have dropped the card.
                        finish();
                        return false;
                    }));
        }
    };

    public static void start(Activity source, TTLockICCard iccard) {
        Intent intent = new Intent(source, ATTLICCardDetail.class);
        intent.putExtra("iccard", iccard);
        source.startActivityForResult(intent, 4107);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id._tv_delete:
                // The confirm text includes the card name. The device is looked up only after the
                // user confirms, and a missing device or external record ends quietly with no lock
                // operation.
                DialogPool.Confirm(this, getString(R.string.AM_ttlICCardDeleteConfirmHint, iccard.cardName),
                        (s, w) -> {
                            Device device = DATABASE.DeviceDA().queryByUuid(iccard.devid);
                            if (device == null || device.getExternal() == null)
                                return;

                            // Unlike the add and search screens, which call operate, this call
                            // uses operateCard and also passes the card object.
                            TTLockManager.with(this).operateCard((External4TTLock) device.getExternal(), LockOperation.LOCK_ICCARD_DELETE, iccard);
                        });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ttl_iccard_detail);

        iccard = (TTLockICCard) getIntent().getSerializableExtra("iccard");
        if (iccard == null) {
            finish();
            return;
        }

        _item_iccardNo.text(iccard.cardNumber);
        _item_iccardName.text(iccard.cardName);
        // Start and end both equal to 0 mark a permanent card, the same pair ATTLICCardAdd sends
        // when its permanent switch is on. Any other pair is shown as a start ~ end range,
        // formatted to the minute.
        if (iccard.startDate == 0 && iccard.endDate == 0)
            _item_iccardValidPeriod.text(getString(R.string.AM_ttlock_permanent));
        else
            _item_iccardValidPeriod.text(String.format("%1$s ~ %2$s", DateFormat.format("yyyy-MM-dd HH:mm", iccard.startDate), DateFormat.format("yyyy-MM-dd HH:mm", iccard.endDate)));
        _item_theAdder.text(iccard.nickName);
        // createDate is in epoch milliseconds and is shown to the second.
        _item_addTime.text(DateFormat.format("yyyy-MM-dd HH:mm:ss", iccard.createDate).toString());

        TTLockManager.with(this).addCallback(deleteCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TTLockManager.with(this).removeCallback(deleteCallback);
    }
}
