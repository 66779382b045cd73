/*
 * Shows a paged list of a TTLock device's operation logs, looked up by the "devid" extra. Pages
 * are normally fetched from the server API. When the checkbox is ticked, the first page instead
 * starts a Bluetooth log read from the lock. The lock callback then uploads the raw log JSON and
 * shows the list that comes back. The callback is registered in onCreate and removed in onDestroy.
 */
package com.cyrato.ammeter.ttlock.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.BaseActivity;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.g.TTLockApi;
import com.cyrato.ammeter.l.LockOperation;
import com.cyrato.ammeter.l.TTLockManager;
import com.cyrato.ammeter.ttlock.model.TTLockOperationLog;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

import f.a.g_2;
import f.a.r.h_2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.refresh.P2rlPageLoader;
import rose.android.jlib.widget.dialog.DialogPool;

public class ATTLOperationLogs extends BaseActivity {
	PtrFrameLayout _p2rl_;
	RecyclerView _rv_;
	CheckBox _cb_getLocalLog;

	private External4TTLock lock;

	private TTLPassAdapter logAdapter;
	private P2rlPageLoader<TTLPassAdapter, VhTTLOperationLog, TTLockOperationLog> pageLoader;
	private String devId;


	/**
	 * Ticking the box reloads from page 0, which then reads from the lock. Unticking does nothing,
	 * so the setChecked(false) in the callback starts no extra refresh.
	 */
	public void _cb_getLocalLog(boolean on) {
		if (on) {
			pageLoader.refresh();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_ttl_operation_logs);

		devId = getIntent().getStringExtra("devid");
		Device device = DATABASE.DeviceDA().queryByUuid(devId);
		lock = device == null ? null : (External4TTLock) device.getExternal();
		// Finishing here, before the callback is registered and the loader is built, means a
		// device without a lock record never talks to the lock.
		if (lock == null) {
			finish();
			return;
		}

		// Registered before the first refresh so a lock read started by page 0 has a listener for
		// its result.
		TTLockManager.get(this).addCallback(callback);

		logAdapter = new TTLPassAdapter(this, _rv_);

		Device d = DATABASE.DeviceDA().queryByUuid(getIntent().getStringExtra("devid"));
		if (d != null && d.getExternal() != null) {
			lock = (External4TTLock) d.getExternal();
			logAdapter.setNoKeyPwd(lock.noKeyPwd);
		}

		pageLoader = (P2rlPageLoader <TTLPassAdapter, VhTTLOperationLog, TTLockOperationLog>)
			new P2rlPageLoader <TTLPassAdapter, VhTTLOperationLog, TTLockOperationLog>() {
				@Override
				public g_2<List<TTLockOperationLog>> request(final int page) {
					g_2<List<TTLockOperationLog>> r;
					// Only page 0 can come from the lock. Later pages, and page 0 with the box
					// clear, always come from the server.
					if (page == 0 && _cb_getLocalLog.isChecked()) {
						// Read the log from the lock itself; the result arrives in the lock callback
						_p2rl_.postDelayed(() -> {
							_p2rl_.justShowRefreshHint();
							TTLockManager.get(ATTLOperationLogs.this).execute(lock, LockOperation.LOG_GET);
						}, 2000);
						// The loader gets an empty list right away. The real rows replace it only
						// after the delayed lock read reports back through the callback.
						r = g_2.b(new ArrayList<>());
					} else {
						// The loader counts pages from 0 and the API from 1, so loader page 0 asks
						// for API page 1.
						r = TTLockApi.instance().getOperationLogs(devId, page + 1);
					}
					return r;
				}

				@Override
				public TTLPassAdapter adapter() {
					return logAdapter;
				}
			}
			.target(_rv_)
			.anchor(_p2rl_)
			.host(this)
			.create();


		pageLoader.refresh();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TTLockManager.get(this).removeCallback(callback);
	}

	public static void launch(Activity activity, String devId) {
		Intent intent = new Intent(activity, ATTLOperationLogs.class);
		intent.putExtra("devid", devId);
		activity.startActivity(intent);
	}


	/**
	 * Receives the lock's log read. On success the JSON is uploaded and the returned list replaces
	 * the adapter data. On failure the spinner stops and the lock's error message is toasted.
	 */
	private LockCallback callback = new LockCallback() {
		@Override
		public void onGetOperateLog(ExtendedBluetoothDevice device, String logJson, Error error) {
			super.onGetOperateLog(device, logJson, error);
			if (error == Error.SUCCESS) {
				API_REQUEST(TTLockApi.instance()
									.uploadOperationLog(devId, logJson)
									.a(() -> {
										// Stops the refresh indicator that the delayed lock read
										// showed with justShowRefreshHint.
										pageLoader.refreshIdle();
									})
									.b((h_2<List<TTLockOperationLog>>) list -> {
										_cb_getLocalLog.setChecked(false);
										logAdapter.setData(list);
										return true;
									})

				);
			} else {
				pageLoader.refreshIdle();
				DialogPool.Toast(ATTLOperationLogs.this, error.getErrorMsg());
			}
		}
	};

}
