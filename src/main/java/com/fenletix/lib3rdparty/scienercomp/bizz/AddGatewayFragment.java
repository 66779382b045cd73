/*
 * Runs a three-page flow for adding a gateway: pick a gateway type, confirm the phone's Wi-Fi
 * network and password, then scan for gateways over Bluetooth and configure one. The step field
 * records the current page (0, 1 or 2), and two ViewSwitchers show it; handleBack and the click
 * handlers must keep both in line with step. The adapters receive this fragment and lead into
 * checkLocationPermission and submitWifiConfig. submitWifiConfig starts GATEWAY_INIT with
 * deviceEventListener, which registers the gateway with the server once the device reports back.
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
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLGatewayInitInfo;
import com.fenletix.lib3rdparty.scienercomp.model.TTLGatewayInitStub;
import com.ttlock.bl.sdk.api.ExtendedBluetoothDevice;
import com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback;
import com.ttlock.bl.sdk.gateway.model.DeviceInfo;

import app.lock.op.AppPrefs;
import app.lock.op.GatewayConnector;
import app.lock.op.GatewayController;
import app.format.LayoutIds;
import app.lock.op.LockOperation;
import app.format.ResourceIds;
import app.format.StringIds;
import com.cyrato.ammeter.ttlock.model.GatewayType;
import app.perm.PermCenter;
import app.lock.remote.ApiHolder;

import io.reactivex.functions.Predicate;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.WiFiMgrUtil;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("CheckResult")
public class AddGatewayFragment extends FBase implements View.OnClickListener
{
	/**
	 * Outer switcher: showNext moves from the type and Wi-Fi pages to the scan page.
	 */
	private ViewSwitcher						stepSwitcher;
	/**
	 * Inner switcher: showNext moves from the gateway type list to the Wi-Fi form.
	 */
	private ViewSwitcher						typeSwitcher;
	private TextView							wifiBandView;
	private TextView							wifiSsidView;
	private TextInputEditText					wifiPasswordInput;

	private RecyclerView						gatewayTypeList;
	private RecyclerView						gatewayList;
	private FloatingActionButton				scanButton;

	private WiFiMgrUtil							wifiMgr;
	private GatewayTypeAdapter					gatewayTypeAdapter;
	private ScanDeviceAdapter					gatewayAdapter;

	private Activity							activity;
	/**
	 * 0 = type list, 1 = Wi-Fi form, 2 = scan list; handleBack reads it to decide how far to
	 * rewind.
	 */
	private int									step	= 0;
	/**
	 * Server group the gateway joins; stays empty unless newInstance sets it.
	 */
	private String								groupId	= "";

	/**
	 * Acts only while the scan button is selected, so running it when no scan is active does
	 * nothing; it is the 60 s timeout and the stop used on back, destroy and submit.
	 */
	private final Runnable						stopScanTask	= () -> {
																	if (scanButton.isSelected())
																		onClick(scanButton);
																};
	private final ScanGatewayCallback			scanCallback	= new ScanGatewayCallback() {
																	@Override
																	public void onScanGatewaySuccess(ExtendedBluetoothDevice device)
																	{
																		// Each gateway found during the scan is appended to
																		// the list.
																		gatewayAdapter.addData(device);
																	}

																	@Override
																	public void onScanFailed(int errorCode)
																	{

																	}
																};

	// event 5 carries the device to reset in the list, event 2 carries the device and its info for registration
	private final GatewayController.GatewayListener	deviceEventListener	= (key, data) -> {
																		if (key == 5)
																			gatewayAdapter.resetSettingMode((ExtendedBluetoothDevice) data[0]);
																		else if (key == 2)
																		{
																			ExtendedBluetoothDevice device = (ExtendedBluetoothDevice) data[0];
																			String mac = device.getAddress();
																			DeviceInfo remoteInfo = (DeviceInfo) data[1];

																			// Asks the server for the gateway's status by MAC,
																			// then registers it with the group, the returned
																			// GatewayId and the SSID shown now.
																			API_REQUEST(ApiHolder.getApi().getGatewayInitStatus(activity, mac).flatMap(value -> {
																				String ssid = wifiSsidView.getText() == null ? "" : wifiSsidView.getText().toString();
																				TTLGatewayInitStub initData = new TTLGatewayInitStub(groupId, value.GatewayId, ssid, device, remoteInfo);
																				return ApiHolder.getApi().initGateway(activity, initData);
																			}).filter((Predicate<DeviceIntf>) v -> {
																				activity.setResult(Activity.RESULT_OK);
																				// Confirming the dialog toggles the scan button; the
																				// scan was stopped before init, so this starts a new
																				// scan.
																				DialogPool.Confirm(activity, StringIds.SC_ttlockGatewayAddSuccessHint, (d, n) -> onClick(scanButton));
																				return true;
																			}));
																		}
																	};

	public AddGatewayFragment()
	{

	}

	/**
	 * One full turn every 800 ms about the view's center, at constant speed, repeating until
	 * clearAnimation is called.
	 */
	public static RotateAnimation createRotateAnimation()
	{
		RotateAnimation a = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(800);
		a.setRepeatMode(Animation.RESTART);
		a.setInterpolator(new LinearInterpolator());
		a.setRepeatCount(Animation.INFINITE);
		return a;
	}

	/**
	 * Returns true only on the first page, meaning the caller may leave; otherwise it rewinds to
	 * page 0 and returns false.
	 */
	public boolean handleBack()
	{
		if (step == 0)
			return true;
		else if (step == 1)
		{
			step = 0;
			typeSwitcher.showPrevious();
		}
		else if (step == 2)
		{
			step = 0;
			// Stops a running scan and its pending timeout before the scan page is hidden.
			stopScanTask.run();
			typeSwitcher.showPrevious();
			// From the scan page both switchers step back, so the user lands on the type list, not
			// the Wi-Fi form.
			stepSwitcher.showPrevious();
		}
		return false;
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		if (viewId == ResourceIds._fab_scan)
		{
			// The button's selected state is the scan state, so a click toggles it.
			boolean willScanning = !scanButton.isSelected();
			if (willScanning)
			{
				gatewayAdapter.clear();
				// If the scan cannot start, return before setSelected so the button stays
				// unselected and without animation.
				if (!GatewayConnector.getInstance(activity).execute(LockOperation.GATEWAY_START_SCAN, scanCallback))
					return;

				scanButton.startAnimation(createRotateAnimation());
				// Stops the scan automatically after 60000 ms (60 s).
				scanButton.postDelayed(stopScanTask, 60000);
			}
			else
			{
				// Cancels the pending timeout so it cannot later toggle a scan the user has
				// already stopped.
				scanButton.removeCallbacks(stopScanTask);
				scanButton.clearAnimation();
				GatewayConnector.getInstance(activity).execute(LockOperation.GATEWAY_STOP_SCAN, null);
			}
			scanButton.setSelected(willScanning);
		}
		else if (viewId == ResourceIds._bt_nextStep)
		{
			stepSwitcher.showNext();
			step = 2;
			gatewayAdapter.clear();
			// Goes through the same toggle, so a scan starts here unless one is already running.
			onClick(scanButton);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		stopScanTask.run();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Saves only a non-empty password, so leaving the field blank does not erase the stored
		// one.
		if (!TextUtils.isEmpty(wifiPasswordInput.getText()))
			AppPrefs.setWifiPass(activity, wifiPasswordInput.getText().toString());
	}

	@SuppressLint("CheckResult")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		stepSwitcher = (ViewSwitcher) view.findViewById(ResourceIds._vsw_);
		typeSwitcher = (ViewSwitcher) view.findViewById(ResourceIds._vsw_gatewayTypes);

		wifiBandView = (TextView) view.findViewById(ResourceIds._tv_wifiGHZ);
		wifiSsidView = (TextView) view.findViewById(ResourceIds._tiet_wifiSSID);
		wifiPasswordInput = (TextInputEditText) view.findViewById(ResourceIds._tiet_wifiPassword);

		gatewayTypeList = (RecyclerView) view.findViewById(ResourceIds._rv_gatewayTypes);
		gatewayList = (RecyclerView) view.findViewById(ResourceIds._rv_gateways);
		scanButton = (FloatingActionButton) view.findViewById(ResourceIds._fab_scan);
		scanButton.setOnClickListener(this);
		view.findViewById(ResourceIds._bt_nextStep).setOnClickListener(this);

		activity = getActivity();
		gatewayTypeAdapter = new GatewayTypeAdapter(activity, gatewayTypeList, this);
		gatewayTypeAdapter.setData(GatewayType.list());
		gatewayAdapter = new ScanDeviceAdapter(activity, gatewayList, this);
		// Fills the Wi-Fi form from the current connection: band (2.4 GHz, 5 GHz or unknown when
		// not connected), SSID and the stored password; losing Wi-Fi clears all three.
		wifiMgr = new WiFiMgrUtil(activity) {
			@Override
			public void onWiFiAvailable()
			{
				wifiBandView.setText(isConnected() ? (is24GHz() ? StringIds.AM_wifiFrequency2I4G : StringIds.AM_wifiFrequency5G) : StringIds.AM_wifiFrequencyUnknown);
				wifiSsidView.setText(getSSID());
				wifiPasswordInput.setText(AppPrefs.getWifiPass(activity));
			}

			@Override
			public void onWiFiLost()
			{
				wifiBandView.setText("");
				wifiSsidView.setText("");
				wifiPasswordInput.setText("");
			}
		};
	}

	@Override
	public int sGetLayout()
	{
		return LayoutIds.f_add_device_ttlock_gateway;
	}

	public static AddGatewayFragment newInstance(String groupId)
	{
		AddGatewayFragment fragment = new AddGatewayFragment();
		// Assigned straight to the field on the new instance.
		fragment.groupId = groupId;
		return fragment;
	}

	public void checkLocationPermission(GatewayType gatewayType)
	{
		// Only after location permission is granted does the flow open the Wi-Fi form, fill it at
		// once by calling onWiFiAvailable, and set step to 1.
		PermCenter.getInstance().requestLocation(activity, StringIds.AM_permLocDenied4TTLGatewayLoc, StringIds.AM_permLoc4TTLGatewayLoc, new PermCenter.PermCallback[] { () -> {
			typeSwitcher.showNext();
			wifiMgr.onWiFiAvailable();
			step = 1;
		} });
	}

	/**
	 * Stops scanning, stores the typed password even if empty, gets init data from the server,
	 * puts the SSID and password into it, then starts GATEWAY_INIT for the chosen device.
	 * deviceEventListener receives the resulting events.
	 */
	public void submitWifiConfig(ExtendedBluetoothDevice device)
	{
		stopScanTask.run();
		// A null text becomes an empty string, so the request never carries null credentials.
		String ssid = wifiSsidView.getText() == null ? "" : wifiSsidView.getText().toString();
		String pswd = wifiPasswordInput.getText() == null ? "" : wifiPasswordInput.getText().toString();

		AppPrefs.setWifiPass(activity, pswd);
		API_REQUEST(ApiHolder.getApi().getGatewayInitInfo(activity).filter((Predicate<TTLGatewayInitInfo>) d -> {
			d.SSID = ssid;
			d.WiFiPwd = pswd;
			GatewayConnector.getInstance(activity).execute(LockOperation.GATEWAY_INIT, deviceEventListener, device, d);
			return true;
		}));
	}
}
