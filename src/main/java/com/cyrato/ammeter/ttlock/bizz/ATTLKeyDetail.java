/*
 * Shows one electronic key, passed in as a serialized extra, and lets the user change its validity
 * period, freeze or unfreeze it, or delete it, each through a TTLockApi request. The period is
 * edited on the ATTLValidPeriod screen. Its result is kept as the period row's tag and sent only
 * when the action-bar right button is pressed. Every successful change sets RESULT_OK, so the
 * caller, which checks request code 0x1006 with isResultOk, can reload.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Switch;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.TTLockApi;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.ttlock.model.KeyStatus;
import com.cyrato.ammeter.ttlock.model.KeyType;
import com.cyrato.ammeter.ttlock.model.TTLockKey;

import java.util.Date;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogPool;

public class ATTLKeyDetail extends BaseActivity {

    /**
     * Views filled in by the generated binder; they are null before binding and after unbind.
     */
    LinearItem _item_keyName, _item_keyValidPeriod, _item_receiverAccount, _item_passSendPerson, _item_passSendTime;

    Switch _st_lockKeyFreeze;

    private TTLockKey key;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the period picker is handled; the chosen dates are stored in the
        // row's tag as a two-element array, start then end, for the save button to read.
        if (ATTLValidPeriod.isValidResult(requestCode, resultCode, data)) {

            Date[] dd = ATTLValidPeriod.parseResult(data);
            _item_keyValidPeriod.setTag(dd);
            // Start and end are shown on two lines, to the minute.
            _item_keyValidPeriod.text(String.format("%1$s\n%2$s", DateFormat.format("yyyy-MM-dd HH:mm", dd[0]), DateFormat.format("yyyy-MM-dd HH:mm", dd[1])));
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id._item_keyValidPeriod: // 修改生效期
                ATTLValidPeriod.start(this, "yyyy-MM-dd HH:mm", DDateTimeSelect.MODE_EXCLUDE_SECOND, key.startDate, key.endDate);
                break;

            case R.id._st_lockKeyFreeze:
                // Read after the click has already toggled the switch, so this is the state being
                // requested.
                final boolean frozen = _st_lockKeyFreeze.isChecked();

                API_REQUEST(TTLockApi.get().freezeKey(null, key.devid, key.keyId, frozen)
                        .b(d -> {
                            if (0 == d.Code) {
                                setResult(RESULT_OK);
                            } else {
                                // When the server answers with a non-zero code, the switch is
                                // flipped back so it keeps showing the key's previous state.
                                _st_lockKeyFreeze.setChecked(!frozen);
                            }
                            return true;
                        }));
                break;

            case R.id._tv_delete: // 删除前请确认
                DialogPool.Confirm(this, getString(R.string.AM_ttlockKeyDeleteConfirmHint, key.remarks), (d, w) -> {
                    API_REQUEST(TTLockApi.get().deleteKey(ATTLKeyDetail.this, key.devid, key.keyId).b(r -> {
                        setResult(RESULT_OK);
                        finish();
                        return false;
                    }));
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_ttl_key_detail);

        // Without key data there is nothing to show, so the screen closes.
        key = (TTLockKey) getIntent().getSerializableExtra("keyData");
        if (null == key) {
            finish();
            return;
        }

        ActionBarHelper.right(v -> {
            // The tag is set only after a period was picked, so pressing save without picking a
            // period sends nothing.
            Date[] startEndDt = (null == _item_keyValidPeriod.getTag()) ? null : (Date[]) _item_keyValidPeriod.getTag();
            if (null == startEndDt) {
                return;
            }
            API_REQUEST(TTLockApi.get().changeKeyPeriod(ATTLKeyDetail.this, key.devid, key.keyId, startEndDt[0], startEndDt[1])
                    .b(r -> {
                        setResult(RESULT_OK);
                        finish();
                        return false;
                    }));
        });


        _item_keyName.text(key.remarks);

        // The period is editable only for timed keys: a start date of 0 marks a permanent key and
        // 1 a one-time key, and both keep the row disabled and show just the type name; any other
        // start date is shown as a start and end pair to the minute.
        _item_keyValidPeriod.setEnabled(false);
        if (0 == key.startDate) {
            _item_keyValidPeriod.text(getString(KeyType.Permanent.desc));
        } else if (1 == key.startDate) {
            _item_keyValidPeriod.text(getString(KeyType.OneTime.desc));
        } else {
            _item_keyValidPeriod.setEnabled(true);
            _item_keyValidPeriod.text(String.format("%1$s\n%2$s", DateFormat.format("yyyy-MM-dd HH:mm", key.startDate), DateFormat.format("yyyy-MM-dd HH:mm", key.endDate)));
        }

        _item_receiverAccount.text(key.username);

        _item_passSendPerson.text(key.senderUsername);

        _item_passSendTime.text(DateFormat.format("yyyy-MM-dd HH:mm", key.date).toString());

        _st_lockKeyFreeze.setChecked(KeyStatus.frozen(key.keyStatus));
    }

    public static void start(Activity a, TTLockKey key) {

        Intent i = new Intent(a, ATTLKeyDetail.class);
        i.putExtra("keyData", key);

        a.startActivityForResult(i, 0x1006);
    }

    /**
     * True only for an OK result of the request started by start, which uses code 0x1006.
     */
    public static boolean isResultOk(int requestCode, int resultCode) {
        return (0x1006 == requestCode) && (RESULT_OK == resultCode);
    }
}
