/*
 * Shows one IC card passed in the launching intent and lets the user delete it. onCreate fills in
 * the card's number, name, validity period, adder and add time once. Deleting asks for
 * confirmation and runs LOCK_ICCARD_DELETE on the card's lock. The server delete runs only after
 * listener hears that the lock succeeded.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;

import app.lock.op.DeviceRegistry;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BaseActivity;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockICCard;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * ic卡管理
 */

public class ATTLICCardDetail extends BaseActivity
{
	private TTLockICCard card;

	private LinearItem cardNoItem, cardNameItem, validPeriodItem;
	private LinearItem adderItem, addTimeItem;

	public static void start(Activity activity, TTLockICCard card)
	{
		Intent intent = new Intent(activity, ATTLICCardDetail.class);
		intent.putExtra("iccard", card);
		activity.startActivityForResult(intent, 4107);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.a_ttl_iccard_detail);
		// The card arrives serialized in the intent; without it the screen closes.
		card = (TTLockICCard) getIntent().getSerializableExtra("iccard");

		if (card == null)
		{
			finish();
			return;
		}

		cardNoItem = (LinearItem) findViewById(ResourceIds._item_iccardNo);
		cardNameItem = (LinearItem) findViewById(ResourceIds._item_iccardName);
		validPeriodItem = (LinearItem) findViewById(ResourceIds._item_iccardValidPeriod);
		adderItem = (LinearItem) findViewById(ResourceIds._item_theAdder);
		addTimeItem = (LinearItem) findViewById(ResourceIds._item_addTime);

		findViewById(ResourceIds._tv_delete).setOnClickListener(v ->
				DialogPool.Confirm(this, getString(StringIds.SC_ttlICCardDeleteConfirmHint, card.cardName), (dialog, which) ->
				{
					// The device is looked up by the card's devid when the user confirms, not when
					// the screen opens.
					DeviceIntf device = DeviceRegistry.getDeviceStore().getDevice(card.devid);
					LockOperationManager.getInstance(ATTLICCardDetail.this).execute(device, LockOperation.LOCK_ICCARD_DELETE, card);
				}));

		cardNoItem.text(card.cardNumber);
		cardNameItem.text(card.cardName);
		// Zero for both dates marks a permanent card, which is what the add screen's switch
		// stores. A start and end of 0 show the permanent label; any other pair is shown as a
		// "start ~ end" range down to the minute.
		if (card.startDate == 0 && card.endDate == 0)
		{
			validPeriodItem.text(getString(StringIds.SC_ttlock_permanent));
		}
		else
		{
			validPeriodItem.text(String.format("%1$s ~ %2$s",
					DateFormat.format("yyyy-MM-dd HH:mm", card.startDate),
					DateFormat.format("yyyy-MM-dd HH:mm", card.endDate)));
		}
		adderItem.text(card.nickName);
		// The add time includes seconds, unlike the validity range.
		addTimeItem.text(DateFormat.format("yyyy-MM-dd HH:mm:ss", card.createDate).toString());


		LockOperationManager.getInstance(this).withCallback(listener);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LockOperationManager.getInstance(this).setCallback(listener);
	}

	private final LockCallbackAdapter listener = new LockCallbackAdapter()
	{
		@Override
		public void onDeleteICCardSuccess()
		{
			// After the lock deletes the card, the server is sent its delete with type 1, and only
			// then does the screen close.
			API_REQUEST(ApiHolder.getApi()
					.deleteIcCard(ATTLICCardDetail.this, card.devid,
							card.cardId, 1)
					.b(r ->
					{
						// RESULT_OK is set before finish so that the caller receives it.
						setResult(Activity.RESULT_OK);
						finish();
						return false;
					}));
		}
	};

}
