/*
 * Adds an IC card to a lock. The user names the card and either picks a validity window or marks
 * it permanent, and confirming asks the lock to add the card for that window. When the lock
 * reports the new card id, listener sends the times and name to the server, shows a toast, sets
 * RESULT_OK and empties the name field. startTime and endTime are shared by the pickers, the
 * permanent switch and both the lock and server calls, so they must hold the final window before
 * confirm is tapped.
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

import java.util.Calendar;
import java.util.Date;

import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * ic卡管理
 */
@SuppressLint("DefaultLocale")
public class ATTLICCardAdd extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	private EditText cardNameInput;
	private Switch permanentSwitch;
	private LinearItem validTimeItem, invalidTimeItem;
	private LinearLayout dateSelectLayout;

	/**
	 * The validity window in epoch milliseconds; both values are 0 while the card is permanent.
	 */
	private long startTime, endTime;

	public String devId;
	public DeviceIntf device;

	public static void start(Activity activity, String devId)
	{
		Intent intent = new Intent(activity, ATTLICCardAdd.class);
		intent.putExtra("devid", devId);
		activity.startActivityForResult(intent, 4105);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.a_ttl_iccard_add);

		devId = getIntent().getStringExtra("devid");

		device = DeviceRegistry.getDeviceStore().getDevice(devId);
		// Closes immediately if the id is not in the local registry.
		if (device == null)
		{
			finish();
			return;
		}

		cardNameInput = (EditText) findViewById(ResourceIds._et_iccardName);
		permanentSwitch = (Switch) findViewById(ResourceIds._st_iccardPermanent);
		validTimeItem = (LinearItem) findViewById(ResourceIds._item_validTime);
		invalidTimeItem = (LinearItem) findViewById(ResourceIds._item_invalidTime);
		dateSelectLayout = (LinearLayout) findViewById(ResourceIds._l_dateSelect);

		validTimeItem.setOnClickListener(this);
		invalidTimeItem.setOnClickListener(this);
		findViewById(ResourceIds._tv_confirm).setOnClickListener(this);
		permanentSwitch.setOnCheckedChangeListener(this);

		// The window defaults to now through one hour from now. The stored values keep their
		// minutes while the labels print the hour with a fixed :00. For example, at 14:37 the
		// labels read 14:00 and 15:00, but endTime holds 15:37.
		startTime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.HOUR, 1);
		endTime = calendar.getTimeInMillis();

		validTimeItem.text(DateFormat.format("yyyy-MM-dd HH:00", startTime).toString());
		invalidTimeItem.text(DateFormat.format("yyyy-MM-dd HH:00", endTime).toString());
		// The Date tags keep the initial times on the rows so that turning the switch off can read
		// them back.
		validTimeItem._tv_right().setTag(new Date(startTime));
		invalidTimeItem._tv_right().setTag(new Date(endTime));

		LockOperationManager.getInstance(this).withCallback(listener);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LockOperationManager.getInstance(this).setCallback(listener);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Turning permanent on hides the date rows and sets both times to 0, which the detail
		// screen shows as permanent. Turning it off reads the times back from the row tags, using
		// the current time for any tag that is missing.
		dateSelectLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		if (isChecked)
		{
			startTime = 0;
			endTime = 0;
		}
		else
		{
			Date date = (Date) validTimeItem._tv_right().getTag();
			startTime = date == null ? System.currentTimeMillis() : date.getTime();
			date = (Date) invalidTimeItem._tv_right().getTag();
			endTime = date == null ? System.currentTimeMillis() : date.getTime();
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == ResourceIds._item_validTime)
		{
			// The picker works in whole hours, and its callback writes the chosen start straight
			// into startTime.
			DDateTimeSelect.obtain(this).anchor(validTimeItem._tv_right())
					.mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND)
					.decoFormat("yyyy-MM-dd HH:00")
					.callback(date -> startTime = date.getTime())
					.show();
		}
		else if (id == ResourceIds._item_invalidTime)
		{
			DDateTimeSelect.obtain(this).anchor(invalidTimeItem._tv_right())
					.mode(DDateTimeSelect.MODE_EXCLUDE_MINUTE_SECOND)
					.decoFormat("yyyy-MM-dd HH:00")
					.callback(date -> endTime = date.getTime())
					.show();
		}
		else if (id == ResourceIds._tv_confirm)
		{
			// Nothing is sent to the lock unless the name field passes its check.
			boolean check = ViewKit.inputCheck(cardNameInput);
			if (!check)
				return;

			// Only the time window goes to the lock; the name is sent to the server after the lock
			// returns the card id.
			LockOperationManager.getInstance(this).execute(device, LockOperation.LOCK_ICCARD_ADD,
					startTime, endTime);
		}
	}

	private final LockCallbackAdapter listener = new LockCallbackAdapter()
	{
		@Override
		public void onAddICCardSuccess(long cardId)
		{
			// The card name is read from the input when the lock replies, not when confirm was
			// tapped.
			API_REQUEST(ApiHolder.getApi().addIcCard(ATTLICCardAdd.this, devId,
					1, startTime, endTime, cardId, cardNameInput.getText().toString())
					.b(r ->
					{
						DialogPool.Toast(ATTLICCardAdd.this, StringIds.SC_ttlICCardAddSuccess);
						setResult(Activity.RESULT_OK);
						// Emptying the name leaves the screen open for another card, with
						// RESULT_OK already set for the caller.
						cardNameInput.setText("");
						return true;
					}));
		}
	};

}
