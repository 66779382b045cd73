/*
 * Lists a lock's fingerprints page by page from the server and lets the user either clear them all
 * or delete one. Each change is made on the lock first, and the server is told afterwards. A
 * delete stores the chosen fingerprint and its list position in pendingOperation, then runs
 * FINGERPRINT_DELETE on the lock. The lock's answer reaches eventListener, which calls
 * deleteFingerprint to tell the server and remove the row. Lock results reach this screen only
 * after onCreate hands eventListener to LockOperationManager.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.lock.op.DeviceRegistry;
import app.lock.op.DrawableIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.StringIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BasePageActivity;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLFingerprint;
import com.ttlock.bl.sdk.entity.LockError;

import f.a.h_2;

import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;

/**
 * 指纹列表
 */

public class ATTLFingerprints extends BasePageActivity<TTLFingerprint, FingerprintListAdapter.FingerprintViewHolder, FingerprintListAdapter>
{
	private DeviceIntf device;
	private String devId;

	/**
	 * Holds the fingerprint being deleted from the time confirmDelete starts until the lock
	 * answers. While it is null, both delete callbacks return without doing anything.
	 */
	private PendingOperation pendingOperation = null;

	public static void start(Activity activity, String devId)
	{
		Intent intent = new Intent(activity, ATTLFingerprints.class);
		intent.putExtra("devid", devId);
		activity.startActivityForResult(intent, 4108);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		devId = getIntent().getStringExtra("devid");
		device = DeviceRegistry.getDeviceStore().getDevice(devId);
		// The screen needs the device from the local registry, so an id that is not there closes
		// it before the top bar is set up.
		if (device == null)
		{
			finish();
			return;
		}

		topBar.title(StringIds.SC_ttlFingerprintMgr);
		topBar.icon(DrawableIds.i_setting, v ->
		{
			PopItem.builder().act(this)
					.anchor(topBar._iv_tbRight)
					.texts(getString(StringIds.SC_ttlockFingerprintClear), getString(StringIds.SC_ttlockFingerprintAdd))
					.callback((ret, menuItem, position) ->
					{
						// Position 0 is the first menu text (clear all) and position 1 the second
						// (add). Only clearing asks for confirmation first.
						if (position == 0)
						{
							DialogPool.Confirm(ATTLFingerprints.this, StringIds.SC_ttlockFingerprintClearConfirmHint,
									(dialog, which) -> LockOperationManager.getInstance(ATTLFingerprints.this)
											.execute(device, LockOperation.FINGERPRINT_CLEAR));
						}
						else if (position == 1)
						{
							ATTLFingerprintAdd.start(this, devId);
						}
					}).create().show();
		});

		LockOperationManager.getInstance(this).withCallback(eventListener);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		LockOperationManager.getInstance(this).setCallback(eventListener);
	}

	@Override
	protected h_2<List<TTLFingerprint>> getApi(int page)
	{
		// The server pages are shifted by one from the page this method receives: page 0 asks for
		// page 1, page 1 for page 2.
		return ApiHolder.getApi().listFingerprints(devId, page + 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any child screen that returns RESULT_OK, such as the add screen, reloads the list
		// whatever the request code was.
		if (resultCode == Activity.RESULT_OK)
			reload();
	}

	@Override
	protected FingerprintListAdapter createAdapter()
	{
		return new FingerprintListAdapter(this, recyclerView);
	}

	private final LockCallbackAdapter eventListener = new LockCallbackAdapter()
	{
		@Override
		public void onDeleteFingerprintSuccess()
		{
			// The lock's success callback carries no fingerprint, so the one saved in
			// confirmDelete is used.
			TTLFingerprint fingerprint = pendingOperation == null ? null : pendingOperation.fingerprint;
			if (fingerprint == null)
				return;

			deleteFingerprint(fingerprint, LockError.SUCCESS);
		}

		@Override
		public void onClearAllFingerprintSuccess()
		{
			// Once the lock reports that all fingerprints are cleared, the clearFingerprints
			// request runs and the list is reloaded.
			API_REQUEST(ApiHolder.getApi()
					.clearFingerprints(ATTLFingerprints.this, devId)
					.b(r ->
					{
						reload();
						return true;
					}));
		}

		@Override
		public void onOperationFailed(LockOperation op, LockError err)
		{
			// Only failed deletes are handled here. A failed delete still goes to the server,
			// passing the lock's error on to deleteFingerprint.
			if (op == LockOperation.FINGERPRINT_DELETE)
			{
				TTLFingerprint fingerprint = pendingOperation == null ? null : pendingOperation.fingerprint;
				if (fingerprint == null)
					return;

				deleteFingerprint(fingerprint, err);
			}
		}
	};

	private class PendingOperation
	{
		TTLFingerprint fingerprint;
		int position;

		PendingOperation(TTLFingerprint fingerprint, int position)
		{
			this.fingerprint = fingerprint;
			this.position = position;
		}
	}

	private void deleteFingerprint(TTLFingerprint fingerprint, LockError err)
	{
		// dstType is 1 when the lock deleted the fingerprint and 2 for any error. For example, a
		// failure callback with a non-SUCCESS LockError sends 2, so the server is told about the
		// delete in both cases.
		int dstType = err == LockError.SUCCESS ? 1 : 2;

		API_REQUEST(ApiHolder.getApi()
				.deleteFingerprint(this, fingerprint.DevId, fingerprint.FingerprintId, dstType)
				.d(() -> pendingOperation = null)
				.b(r ->
				{
					// The row is removed by the position saved at confirm time, not by searching
					// the list for the fingerprint.
					adapter.remove(pendingOperation.position);
					return true;
				}));
	}

	public void confirmDelete(TTLFingerprint fingerprint, int position)
	{
		DialogPool.Confirm(ATTLFingerprints.this, getString(StringIds.SC_ttlFingerprintDeleteConfirmHint, fingerprint.FingerprintName),
				(dialog, which) ->
				{
					// The pending record is set before the lock call so that the callback can find
					// the fingerprint and its position.
					pendingOperation = new PendingOperation(fingerprint, position);
					LockOperationManager.getInstance(ATTLFingerprints.this)
							.execute(device, LockOperation.FINGERPRINT_DELETE, fingerprint);
				});
	}
}
