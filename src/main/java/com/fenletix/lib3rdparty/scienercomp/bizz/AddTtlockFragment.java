/*
 * Scans for locks over Bluetooth, lets the user optionally choose a gateway (a term) from a
 * dialog, and adds a chosen lock by running LOCK_INIT. When the lock connects, lockCallback
 * uploads it to the server with the group, gateway, title and uploadFlag. pendingRequest holds the
 * one server upload that may run at a time; this upload and the re-upload from showReuploadConfirm
 * both use it. On first display the fragment either offers to re-upload stored data or starts
 * scanning.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenletix.lib3rdparty.scienercomp.model.TermIntf;
import app.dialog.SelectDialogBase;
import app.dialog.TermSelectDialog;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;

import app.lock.op.AppPrefs;
import app.lock.op.DeviceRegistry;
import app.format.LayoutIds;
import app.lock.DeviceListener;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.format.ResourceIds;
import app.format.StringIds;
import app.lock.remote.ApiHolder;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class AddTtlockFragment extends FBase implements View.OnClickListener
{
	private TextView					termSelectView;
	private TextView					deviceTitleView;
	private RecyclerView				lockList;
	private FloatingActionButton		scanButton;

	private Activity					activity;
	private LockDeviceAdapter			adapter;
	private String						groupId			= "";
	/**
	 * Non-null while an upload is in flight; any other upload attempt is dropped until a handler
	 * clears it.
	 */
	private Disposable					pendingRequest;
	/**
	 * Passed to the term dialog as its show-locked option and to addLock.
	 */
	private Boolean						uploadFlag		= true;

	/**
	 * Stops through callOnClick so the normal toggle in onClick runs; does nothing if no scan is
	 * active.
	 */
	private final Runnable				stopScanTask	= () -> {
															if (scanButton.isSelected())
																scanButton.callOnClick();
														};
	private final DeviceListener		lockCallback	= new DeviceListener() {
															@Override
															public void onDeviceConnected(ExtendedBluetoothDevice device, String termId)
															{
																Log4Android.d(this, device + " | " + termId);
																// Ignores connection events that arrive while an
																// upload is still in flight.
																if (pendingRequest != null)
																{
																	Log4Android.e(this, "lockInitDataUpload, drop this callback.");
																	return;
																}

																String title = deviceTitleView.getText() == null ? ""	: deviceTitleView.getText().toString();
																adapter.resetSettingMode(device);
																// With no gateway chosen an empty gateway id is
																// sent; success, error and completion each clear
																// pendingRequest so the next lock can upload.
																pendingRequest = ApiHolder.getApi().addLock(activity, device, termId, groupId, selectedTerm != null ? selectedTerm.getGatewayId() : "", title, uploadFlag).subscribe(rst -> {
																	activity.setResult(Activity.RESULT_OK);
																	pendingRequest = null;
																}, e -> {
																	Log4Android.e(this, "lockInitDataUpload failed: " + e);
																	pendingRequest = null;
																}, () -> pendingRequest = null);
															}

															@Override
															public void onScanLockSuccess(ExtendedBluetoothDevice device)
															{
																adapter.addData(device);
															}
														};

	public AddTtlockFragment()
	{

	}

	private TermIntf	selectedTerm	= null;

	public static RotateAnimation createRotateAnimation()
	{
		RotateAnimation a = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(800);
		a.setRepeatMode(Animation.RESTART);
		a.setInterpolator(new LinearInterpolator());
		a.setRepeatCount(Animation.INFINITE);
		return a;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == ResourceIds._tv_termSelect)
			TermSelectDialog.create(activity).setShowLocked(uploadFlag).setActionView(termSelectView).setTitleText(StringIds.AM_deviceAddTTLock).setSubtitleText(StringIds.AM_chooseGateway).setListener((SelectDialogBase.OnItemSelectedListener<TermIntf>) t -> {
				selectedTerm = t;
				termSelectView.setText(selectedTerm.getCustCode());
			}).showDialog();
		else if (v.getId() == ResourceIds._fab_scan)
		{
			boolean willScanning = !scanButton.isSelected();
			if (willScanning)
			{
				// If the scan cannot start, return before setSelected so the button stays
				// unselected.
				if (!LockOperationManager.getInstance(activity).execute(null, LockOperation.LOCK_START_SCAN))
					return;

				scanButton.startAnimation(createRotateAnimation());
				// The scan stops automatically after the manager's extended timeout.
				scanButton.postDelayed(stopScanTask, LockOperationManager.extendedTimeout);
			}
			else
			{
				scanButton.removeCallbacks(stopScanTask);
				scanButton.clearAnimation();
				LockOperationManager.getInstance(activity).execute(null, LockOperation.LOCK_STOP_SCAN);
			}
			scanButton.setSelected(willScanning);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		stopScanTask.run();
		LockOperationManager.getInstance(activity).setCallback(lockCallback);
		// Disposing the in-flight upload keeps its handlers from running after the fragment is
		// destroyed.
		if (pendingRequest != null)
		{
			pendingRequest.dispose();
			pendingRequest = null;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Only on the first visible resume: scanning starts automatically unless the re-upload
		// dialog was shown instead.
		if (sIfIsFirstVisible() && !showReuploadConfirm())
			scanButton.callOnClick();
	}

	/**
	 * Returns true and shows a non-cancelable dialog only when stored user data exists and its
	 * "userid" equals the current owner's user id; callers then skip their normal action.
	 */
	private boolean showReuploadConfirm()
	{
		Map<String, Object> userData = AppPrefs.getUserData();
		if (userData != null && TextUtils.equals(DeviceRegistry.getOwnerMatcher().getUserId(), (String) userData.get("userid")))
		{
			AlertDialog.Builder bld = new AlertDialog.Builder(activity);
			bld.setMessage(StringIds.SC_failedTTLockDataReuploadConfirm);
			bld.setPositiveButton(StringIds.HX_confirm, (dlg, id) -> {
				if (pendingRequest != null)
				{
					Log4Android.e(this, "lockInitDataUpload, drop this callback.");
					return;
				}

				// Uses the same single-flight guard as the lock upload.
				pendingRequest = ApiHolder.getApi().uploadConfig(activity, userData, AppPrefs.isOpt2Admin()).subscribe(rst -> {
					activity.setResult(Activity.RESULT_OK);
					pendingRequest = null;
				}, e -> {
					Log4Android.e(this, "lockInitDataUpload failed: " + e);
					pendingRequest = null;
				}, () -> pendingRequest = null);
			});
			// Cancelling starts scanning if it is not already running, then asks a second time
			// whether to delete the stored data; confirming that sets it to null.
			bld.setNegativeButton(StringIds.HX_cancel, (dlg, id) -> {
				if (!scanButton.isSelected())
					scanButton.callOnClick();
				DialogPool.Confirm(activity, StringIds.SC_failedTTLDataDeleteConfirm, (dlg2, id2) -> AppPrefs.setUserData(null));
			});
			bld.setCancelable(false);
			bld.show();
			return true;
		}
		return false;
	}

	@SuppressLint("CheckResult")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		activity = this.getActivity();

		termSelectView = (TextView) view.findViewById(ResourceIds._tv_termSelect);
		deviceTitleView = (TextView) view.findViewById(ResourceIds._tv_deviceTitle);
		lockList = (RecyclerView) view.findViewById(ResourceIds._rv_ttlocks);
		scanButton = (FloatingActionButton) view.findViewById(ResourceIds._fab_scan);

		termSelectView.setOnClickListener(this);
		scanButton.setOnClickListener(this);

		adapter = new LockDeviceAdapter(activity, lockList);
		adapter.setListener(this);
		LockOperationManager.getInstance(activity).withCallback(lockCallback);
	}

	@Override
	public int sGetLayout()
	{
		return LayoutIds.f_add_device_ttlock;
	}

	public static AddTtlockFragment newInstance(String groupId, boolean uploadFlag)
	{
		AddTtlockFragment fragment = new AddTtlockFragment();
		fragment.groupId = groupId;
		fragment.uploadFlag = uploadFlag;
		return fragment;
	}

	public void setUploadFlag(boolean uploadFlag)
	{
		this.uploadFlag = uploadFlag;
	}

	/**
	 * A pending re-upload prompt takes priority over adding a lock. Otherwise the scan stops, and
	 * a user who chose no gateway must confirm before LOCK_INIT runs.
	 */
	public void startAddLock(ExtendedBluetoothDevice device)
	{
		if (showReuploadConfirm())
			return;

		stopScanTask.run();
		if (selectedTerm == null)
			DialogPool.Confirm(activity, new Object[] { "", StringIds.AM_noGatewaySelectedHint, StringIds.AM_deviceAddTTLock }, (d, n) -> LockOperationManager.getInstance(activity).execute(null, LockOperation.LOCK_INIT, device));
		else
			LockOperationManager.getInstance(activity).execute(null, LockOperation.LOCK_INIT, device);
	}
}
