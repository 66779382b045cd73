/*
 * Shows, page by page through the shared list base class, the locks attached to one gateway, which
 * is looked up from the id in the launching intent.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.lock.op.DeviceRegistry;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BasePageActivity;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

import f.a.h_2;

import java.util.List;

@SuppressLint("CheckResult")
public class ATTLGatewayBelongsLocks extends BasePageActivity<DeviceIntf, DeviceListAdapter.DeviceViewHolder, DeviceListAdapter>
{
	private DeviceIntf gateway;

	public static void start(Activity activity, String devId)
	{
		Intent intent = new Intent(activity, ATTLGatewayBelongsLocks.class);
		intent.putExtra("devid", devId);
		activity.startActivityForResult(intent, 4112);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the list whenever a child screen returns RESULT_OK.
		if (resultCode == Activity.RESULT_OK)
			reload();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		String devId = getIntent().getStringExtra("devid");

		gateway = DeviceRegistry.getDeviceStore().getDevice(devId);
		// Closes at once when the id is not in the local registry, so the rest of setup only runs
		// with a gateway to show.
		if (gateway == null)
		{
			finish();
			return;
		}

		// Joins the label and the gateway's title with a slash; for example, "Locks" and "Hall"
		// give "Locks/Hall".
		topBar.title(String.format("%s/%s", getString(StringIds.SC_ttlockGatewayBelongsLocks), gateway.getTitle()));
	}

	@Override
	protected DeviceListAdapter createAdapter()
	{
		return new DeviceListAdapter(this, recyclerView);
	}

	@Override
	protected h_2<List<DeviceIntf>> getApi(int page)
	{
		// The page number is not passed on; the gateway's uuid alone selects the list.
		return ApiHolder.getApi().listGatewayLocks(gateway.getUuid());
	}
}
