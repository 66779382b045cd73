/*
 * Shows a lock gateway's name, Wi-Fi network and online state, and lets the user delete the
 * gateway or open the list of its locks. onCreate wires up the rows and starts a refresh, which
 * fetches the gateway from the server. The response replaces device, and refreshView copies it
 * into the rows. Until the first response arrives, device is null, so refreshView sets only the
 * title and clicks are ignored.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.lock.op.LayoutIds;
import app.lock.op.ResourceIds;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BaseRefreshActivity;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Expand4TTLGateway;
import app.lock.model.DeviceOnlineState;
import app.lock.model.DeviceType;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * 锁网关详情页面
 */

@SuppressLint("CheckResult")
public class ATTLGatewayDetail extends BaseRefreshActivity implements View.OnClickListener
{
	private DeviceIntf device;

	private String devId;

	private LinearItem nameItem, statusItem, wifiItem;

	public static void start(Activity activity, String devId, int requestCode)
	{
		Intent intent = new Intent(activity, ATTLGatewayDetail.class);
		intent.putExtra("devid", devId);
		activity.startActivityForResult(intent, requestCode);
	}

	private void refreshView()
	{
		topBar.title(DeviceType.TTLGATEWAY.labelRes);

		if (device == null)
			return;

		nameItem.text(device.getTitle());

		// Assumes the gateway's expand object is an Expand4TTLGateway; the cast throws for any
		// other type.
		Expand4TTLGateway ex = (Expand4TTLGateway) device.getExpand();
		wifiItem.text(ex.NetworkName);

		// Only IsOnline == 1 counts as online; 0 or any other value shows as offline.
		DeviceOnlineState onlineState = ex.IsOnline == 1 ? DeviceOnlineState.ONLINE : DeviceOnlineState.OFFLINE;
		statusItem.text(onlineState.labelRes);
	}

	@Override
	protected void onPullRefresh()
	{
		API_REQUEST(ApiHolder.getApi().getGatewayDetail(devId)
				.b(() -> finishRefresh())
				.b(r ->
				{
					device = r;
					refreshView();
					return true;
				}));
	}

	@Override
	protected int getLayoutResId()
	{
		return LayoutIds.l_tt_gateway_detail;
	}

	@Override
	public void onClick(View v)
	{
		if (device == null)
			return;

		int id = v.getId();
		if (id == ResourceIds._tv_delete)
		{
			// Deleting asks for confirmation and then tells the server. On success the screen sets
			// RESULT_OK for its caller and closes.
			DialogPool.Confirm(this, StringIds.SC_ttlockGatewayDelConfirm, (dialog, which) ->
					API_REQUEST(ApiHolder.getApi()
							.deleteGateway(ATTLGatewayDetail.this, device.getUuid())
							.b(r ->
							{
								setResult(Activity.RESULT_OK);
								finish();
								return false;
							})));
		}
		else if (id == ResourceIds._item_belongsLocks)
		{
			ATTLGatewayBelongsLocks.start(this, device.getUuid());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		devId = getIntent().getStringExtra("devid");
		// Without a device id there is nothing to load, so the screen closes before any view setup
		// or request.
		if (TextUtils.isEmpty(devId))
		{
			finish();
			return;
		}

		IntentReceiver.instance.handleIntent(getApplicationContext(), getIntent());

		nameItem = (LinearItem) findViewById(ResourceIds._item_name);
		statusItem = (LinearItem) findViewById(ResourceIds._item_status);
		wifiItem = (LinearItem) findViewById(ResourceIds._item_wifi);

		findViewById(ResourceIds._tv_delete).setOnClickListener(this);
		findViewById(ResourceIds._item_belongsLocks).setOnClickListener(this);
		// Starts the first load at once instead of waiting for the user to pull.
		startRefresh();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every return to the screen; before the first response arrives it only sets the
		// title.
		refreshView();
	}
}
