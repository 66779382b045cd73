/*
 * Shows one electronic key, passed in as a serialized extra, and lets the user change its valid
 * period, freeze or unfreeze it, or delete it. The period is edited on a separate picker screen,
 * and its result is kept as a Date pair in the period row's tag; the top bar's right action sends
 * that pair to the server. Freeze and delete go to the server directly from onClick. A successful
 * change sets RESULT_OK so the caller, checking through isResultOk, can reload its key list.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Switch;

import com.fenletix.lib3rdparty.scienercomp.model.TTLockKey;

import app.lock.op.LayoutIds;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BaseActivity;
import app.lock.model.KeyStatus;
import app.lock.model.KeyValidity;

import java.util.Date;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogPool;

public class ATTLKeyDetail extends BaseActivity implements View.OnClickListener {
    private LinearItem keyName, validPeriod, receiverAccount, senderName, sendTime;
    private Switch freezeSwitch;

    public static void start(Activity act, TTLockKey key) {
        Intent i = new Intent(act, ATTLKeyDetail.class);
        i.putExtra("keyData", key);
        // Request code 4102 must match the check in isResultOk below.
        act.startActivityForResult(i, 4102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the period picker are handled; the array holds start at index 0 and
        // end at index 1, shown as two lines.
        if (ATTLValidPeriod.hasResult(requestCode, resultCode, data)) {
            Date[] dates = ATTLValidPeriod.parseResult(data);
            // The tag also acts as the "period changed" marker that the top bar action reads
            // before saving.
            validPeriod.setTag(dates);
            validPeriod.text(String.format("%1$s\n%2$s",
                    DateFormat.format("yyyy-MM-dd HH:mm", dates[0]),
                    DateFormat.format("yyyy-MM-dd HH:mm", dates[1])));
        }
    }

    public static boolean isResultOk(int requestCode, int resultCode) {
        return requestCode == 4102 && resultCode == RESULT_OK;
    }

    private TTLockKey key;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The picker opens with the key's current start and end, and seconds are left out of the
        // selection.
        if (vId == ResourceIds._item_keyValidPeriod) {
            ATTLValidPeriod.start(
                    this,
                    "yyyy-MM-dd HH:mm",
                    DDateTimeSelect.MODE_EXCLUDE_SECOND,
                    key.startDate,
                    key.endDate);
        } else if (vId == ResourceIds._st_lockKeyFreeze) {
            // The switch has already toggled when the click arrives, so its new state is the
            // frozen flag to request.
            boolean flag = freezeSwitch.isChecked();
            API_REQUEST(ApiHolder.getApi().setKeyFrozen(null, key.devid, key.keyId, flag)
                    .b(result -> {
                        // A nonzero code means the server refused, so the switch is flipped back
                        // to show the state the server still holds.
                        if (result.Code == 0) {
                            setResult(RESULT_OK);
                        } else {
                            freezeSwitch.setChecked(!flag);
                        }
                        return true;
                    }));
        } else if (vId == ResourceIds._tv_delete) {
            DialogPool.Confirm(this, getString(StringIds.SC_ttlockKeyDeleteConfirmHint, key.remarks), (a, b) -> {
                // On success the caller is told to reload and this screen closes.
                API_REQUEST(ApiHolder.getApi().deleteRecord(this, key.devid, key.keyId).b(result -> {
                    setResult(RESULT_OK);
                    finish();
                    return false;
                }));
            });
        }
    }

    @Override
    protected void onCreate(Bundle in) {
        super.onCreate(in);
        setContentView(LayoutIds.a_ttl_key_detail);

        key = (TTLockKey) getIntent().getSerializableExtra("keyData");
        // Without key data there is nothing to show, so the screen closes.
        if (key == null) {
            finish();
            return;
        }

        keyName = findViewById(ResourceIds._item_keyName);
        validPeriod = findViewById(ResourceIds._item_keyValidPeriod);
        receiverAccount = findViewById(ResourceIds._item_receiverAccount);
        senderName = findViewById(ResourceIds._item_passSendPerson);
        sendTime = findViewById(ResourceIds._item_passSendTime);
        freezeSwitch = findViewById(ResourceIds._st_lockKeyFreeze);

        validPeriod.setOnClickListener(this);
        findViewById(ResourceIds._item_optLog).setOnClickListener(this);
        freezeSwitch.setOnClickListener(this);
        findViewById(ResourceIds._tv_delete).setOnClickListener(this);

        topBar.right(v -> {
            // With no tag the period was never picked, so saving does nothing.
            if (validPeriod.getTag() == null) {
                return;
            }

            Date[] whenToHow = (Date[]) validPeriod.getTag();

            API_REQUEST(ApiHolder.getApi()
                    .updateKeyPeriod(this, key.devid, key.keyId, whenToHow[0], whenToHow[1])
                    .b(result -> {
                        setResult(RESULT_OK);
                        finish();
                        return false;
                    }));
        });

        keyName.text(key.remarks);

        validPeriod.setEnabled(false);
        // startDate doubles as a type marker: 0 shows the permanent label and 1 the one-time
        // label, and both leave the row disabled so the picker can't open.
        if (key.startDate == 0) {
            validPeriod.text(getString(KeyValidity.Permanent.code));
        } else if (key.startDate == 1) {
            validPeriod.text(getString(KeyValidity.OneTime.code));
        } else {
            // Any other value is treated as a real start time in milliseconds, so the row becomes
            // editable and shows start and end on two lines.
            validPeriod.setEnabled(true);
            validPeriod.text(String.format("%1$s\n%2$s",
                    DateFormat.format("yyyy-MM-dd HH:mm", key.startDate),
                    DateFormat.format("yyyy-MM-dd HH:mm", key.endDate)));
        }

        receiverAccount.text(key.username);
        senderName.text(key.senderUsername);
        sendTime.text(DateFormat.format("yyyy-MM-dd HH:mm", key.date).toString());

        // The switch starts from the key status; after that, each click relies on the server reply
        // to keep it correct.
        freezeSwitch.setChecked(KeyStatus.isFrozen(key.keyStatus));
    }
}
