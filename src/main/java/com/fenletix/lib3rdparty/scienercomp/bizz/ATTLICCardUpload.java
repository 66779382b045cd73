/*
 * Marked deprecated: a screen with a single upload button that asks the lock behind the intent's
 * device id to search for IC cards. Like the other lock screens it registers a listener on
 * creation, but that listener overrides no callback.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.lock.op.DeviceRegistry;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.ui.base.BaseActivity;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

/**
 * ic卡管理
 */
@SuppressLint("DefaultLocale")
@Deprecated
public class ATTLICCardUpload extends BaseActivity
{
	public String devId;
	private DeviceIntf device;

	public static void start(Activity activity, String devId)
	{
		Intent intent = new Intent(activity, ATTLICCardUpload.class);
		intent.putExtra("devid", devId);
		activity.startActivityForResult(intent, 4106);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.a_ttl_iccard_upload);
		devId = getIntent().getStringExtra("devid");

		device = DeviceRegistry.getDeviceStore().getDevice(devId);
		// Closes at once if the device id is not in the local registry.
		if (device == null)
		{
			finish();
			return;
		}


		// Each tap starts a new LOCK_ICCARD_SEARCH on the lock.
		findViewById(ResourceIds._tv_upload).setOnClickListener(v ->
				LockOperationManager.getInstance(ATTLICCardUpload.this).execute(device, LockOperation.LOCK_ICCARD_SEARCH));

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
	};

}
