/*
 * Shows one IC card passed in the launching intent and lets the user delete it. Confirming the
 * delete asks the shared LockController to remove the card from its lock. When the lock reports
 * success, the listener tells the server, and the page returns RESULT_OK and closes. Only the
 * success callback is handled here, so a failed lock delete leaves the page open. The listener is
 * registered at the end of onCreate and removed in onDestroy.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import app.api.ApiResponse;
import app.ui.base.BaseActivity;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;
import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockICCard;

import device.LockApiFactory;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

public class ATTLICCardDetail extends BaseActivity
{
    private LinearItem cardNumberItem;
    private LinearItem cardNameItem;
    private LinearItem validityItem;
    private LinearItem nickNameItem;
    private LinearItem createTimeItem;

    private TTLockICCard card;


    /**
     * The lock is found in the client device store by the card's devid.
     */
    private void deleteCard(DialogInterface dialog, int which) {
        DeviceIntf device = DeviceStore.getClientState().findByUuid(card.devid);
        LockController.getInstance(this).execute(device, DeviceEvent.DELETE_IC_CARD, card);
    }

    private void confirmDelete(View v) {
        DialogPool.Confirm(this, getString(StringIds.deleteCardMessage, card.cardName), this::deleteCard);
    }


    /**
     * The card is passed as a serializable extra under "iccard". 4107 is the request code the
     * caller sees.
     */
    public static void start(Activity act, TTLockICCard card) {
        Intent intent = new Intent(act, ATTLICCardDetail.class);
        intent.putExtra("iccard", card);
        act.startActivityForResult(intent, 4107);
    }

    private final DeviceListener listener = new DeviceListener() {
        @Override
        public void onDeleteICCardSuccess() {
            // Sends the card's devid and cardId with the literal 1.
            API_REQUEST(LockApiFactory.getApi().deleteIcCard(ATTLICCardDetail.this, card.devid, card.cardId, 1).filter(this::finishWithResult));
        }

        // Returns false so the response stops at the filter. The effect is setting RESULT_OK and
        // closing.
        private boolean finishWithResult(ApiResponse r) throws Throwable {
            ATTLICCardDetail.this.setResult(Activity.RESULT_OK);
            ATTLICCardDetail.this.finish();
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityICCardDetail);
        this.card = (TTLockICCard) getIntent().getSerializableExtra("iccard");
        if (card == null) {
            finish();
            return;
        }

        this.cardNumberItem = findViewById(ResourceIds.cardNumberItem);
        this.cardNameItem = findViewById(ResourceIds.cardNameItem);
        this.validityItem = findViewById(ResourceIds.cardValidityItem);
        this.nickNameItem = findViewById(ResourceIds.senderItem);
        this.createTimeItem = findViewById(ResourceIds.createTimeItem);

        // 注册删除按钮事件
        findViewById(ResourceIds.deleteButton).setOnClickListener(this::confirmDelete);

        this.cardNumberItem.text(card.cardNumber);
        this.cardNameItem.text(card.cardName);

        // When start and end are both 0 there is no limit, and the permanent text is shown.
        // Otherwise the range is shown to the minute.
        if (card.startDate == 0 && card.endDate == 0) {
            this.validityItem.text(getString(StringIds.permanentText));
        } else {
            this.validityItem.text(String.format("%1$s ~ %2$s", DateFormat.format("yyyy-MM-dd HH:mm", card.startDate), DateFormat.format("yyyy-MM-dd HH:mm", card.endDate)));
        }

        this.nickNameItem.text(card.nickName);
        this.createTimeItem.text(DateFormat.format("yyyy-MM-dd HH:mm:ss", card.createDate).toString());

        // Registered after the null check, so a page closed for a missing card never listens.
        LockController.getInstance(this).addListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockController.getInstance(this).removeListener(listener);
    }
}
