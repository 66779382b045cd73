/*
 * Shows a collector device's detail page and handles its actions. showDevice fills in the name,
 * the usage state and the host concentrator and node rows, then calls refreshTemp for the
 * temperature row. A temperature refresh replaces the shared device field with a newer copy.
 * onClick handles the four bound views: editing the nickname, opening concentrator or node info,
 * and refreshing the temperature by querying the meter, waiting, fetching the device again and
 * redrawing. confirmUnbind asks the user to confirm, then sends the unbind request and finishes
 * the activity if it succeeds.
 */
package com.cyrato.ammeter.bizz.metersop.collector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.AmmeterApi;
import api.ApiResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.TermBindUnbindStub;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.ui.activity.terminal.AConInfo;
import com.cyrato.ammeter.ui.activity.terminal.ANodeInfo;

import app.device.detail.DeviceDetailFragment;

import java.util.concurrent.TimeUnit;

import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DLoading;
import rose.android.jlib.widget.dialog.DialogPool;

import app.ammeter.util.MeterDeviceUtils;

public class FCollectorDetail extends DeviceDetailFragment {

	/**
	 * Sets uuid directly on the new instance; nothing is passed through fragment arguments.
	 */
	public static FCollectorDetail create(String uuid) {
		FCollectorDetail f = new FCollectorDetail();
		f.uuid = uuid;
		return f;
	}

	@BindView(R.id._tv_deviceName)
	TextView _tv_deviceName;

	@BindView(R.id._tv_houseState)
	TextView _tv_houseState;

	@BindView(R.id._l_hostCon)
	LinearLayout _l_hostCon;
	@BindView(R.id._tv_hostCon)
	TextView _tv_hostCon;

	@BindView(R.id._l_hostNode)
	LinearLayout _l_hostNode;
	@BindView(R.id._tv_hostNode)
	TextView _tv_hostNode;

	@BindView(R.id._l_temp)
	View _l_temp;
	@BindView(R.id._tv_temp)
	TextView _tv_temp;

	@Override
	public int sGetLayout() {
		return R.layout.l_device_collector_detail;
	}

	@Override
	public void showDevice(Device device) {
		super.showDevice(device);
		// The flags are used in priority order below: bit 3 beats bit 2, and only when both are
		// clear does stay2 choose check-in over vacancy.
		boolean stay2 = MeterDeviceUtils.isStay2(device);
		boolean isolate = MeterDeviceUtils.isBit2Set(device);
		boolean throughout = MeterDeviceUtils.isBit3Set(device);
		_tv_houseState.setText(throughout ? R.string.AM_usage_hostApportion :
				(isolate ? R.string.AM_usage_isolateApportion : (stay2 ? R.string.AM_status_checkIn : R.string.AM_status_vacancy)));
		// Prefers the code to the raw id, so a null CCode falls back to Cid.
		_tv_hostCon.setText(device.getCCode() != null ? device.getCCode() : device.getCid());
		// The host-node row applies only to node devices and is hidden for all others.
		if (device.getIsNode()) {
			_l_hostNode.setVisibility(View.VISIBLE);
			_tv_hostNode.setText(device.getPCode() != null ? device.getPCode() : device.getPid());
		} else {
			_l_hostNode.setVisibility(View.GONE);
		}
		_tv_deviceName.setText(device.getTitle());

		// Runs last, so the temperature row matches the device that was just shown.
		refreshTemp();
	}

	@OnClick({R.id._tv_hostConGlimpse, R.id._tv_hostNodeGlimpse, R.id._iv_deviceName, R.id._iv_tempRefresh})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id._iv_deviceName:
				DInput.builder()
						.text(device.getTitle())
						.anchor(_tv_deviceName)
						.fraMgr(detailActivity.getSupportFragmentManager())
						.fillAfterInput(false)
						.callback((s, dInput) -> submitNickname(s, dInput))
						.bt(detailActivity.getString(R.string.AM_modify_nickname))
						.build()
						.show();
				break;

			case R.id._tv_hostConGlimpse:
				AConInfo.start(detailActivity, device.getCid(), device.getUuid());
				break;

			case R.id._tv_hostNodeGlimpse:
				ANodeInfo.start(detailActivity, device);
				break;

			case R.id._iv_tempRefresh:
				// The loading dialog stays up for the whole chain, which takes at least the
				// two-second delay. doFinally closes it whether the chain completes, fails or is
				// disposed.
				DLoading dLoading = DLoading.show(detailActivity);
				// query, wait two seconds, then reload the device to show the new temperature
				API_REQUEST(
						AmmeterApi.currentInstance()
								.readTemperature(null, device.getUuid())

								.subscribeOn(Schedulers.io())
								.delay(2, TimeUnit.SECONDS)
								.flatMap(r -> requestTemp(r))
								.observeOn(AndroidSchedulers.mainThread())
								.filter(r -> updateDevice(r))

								.doFinally(() -> dismissLoading(dLoading))
				);
				break;
		}
	}

	/**
	 * Sends the new nickname with addDevice. The UI changes only in applyNickname, after a result
	 * arrives, so an error leaves the old title in place.
	 */
	private void submitNickname(String nickname, DInput dInput) {
		API_REQUEST(
				AmmeterApi.currentInstance()
						.addDevice(detailActivity, device.getUuid(), nickname)

						.filter(r -> applyNickname(nickname, dInput, r))
		);
	}

	/**
	 * Copies the nickname into the label and the cached device, closes the input dialog and sets
	 * the host activity's result to RESULT_OK. The null check covers a fragment that is no longer
	 * attached.
	 */
	private boolean applyNickname(String nickname, DInput dInput, Device r) throws Throwable {
		_tv_deviceName.setText(nickname);
		device.setTitle(nickname);
		dInput.dismiss();
		if (getActivity() != null) {
			getActivity().setResult(Activity.RESULT_OK);
		}
		return true;
	}

	/**
	 * Ignores the readTemperature result and fetches the device again, so the stored temperature
	 * reflects the new reading.
	 */
	private ObservableSource<Device> requestTemp(ApiResult r) throws Throwable {
		return AmmeterApi.currentInstance()
				.refreshDevice(null, device.getUuid(), false);
	}

	/**
	 * Replaces the shared device with the fetched copy and redraws the temperature. Returning
	 * false stops the item before it reaches the API_REQUEST subscriber.
	 */
	private boolean updateDevice(Device r) throws Throwable {
		device = r;
		refreshTemp();
		return false;
	}

	private static void dismissLoading(DLoading dLoading) throws Throwable {
		dLoading.dismiss();
	}

	/**
	 * Builds the prompt as the unbind text, then the title in brackets, then a question mark. The
	 * request runs only if the user confirms.
	 */
	public void confirmUnbind() {
		DialogPool.Confirm(detailActivity,
				String.format("%s [%s] ?", getString(R.string.AM_unbind), title),
				(dia, i) -> unbindDevice(dia, i));
	}

	/**
	 * Sends the unbind for the device's PCode.
	 */
	private void unbindDevice(DialogInterface dia, int i) {
		API_REQUEST(
				AmmeterApi.currentInstance()
						.unbindConcentratorFlag(detailActivity, TermBindUnbindStub.unbind(device.getPCode(), false))

						.filter(r -> onUnbindResult(r))
		);
	}

	/**
	 * Code 0 means success, and the activity finishes with RESULT_OK. Any other code shows the
	 * server's message and keeps the page open. The return value lets only successful results pass
	 * the filter.
	 */
	private boolean onUnbindResult(ApiResult r) throws Throwable {
		if (r.Code == 0) {
			detailActivity.setResult(Activity.RESULT_OK);
			detailActivity.finish();
		} else {
			Toast.makeText(detailActivity, r.Message, Toast.LENGTH_SHORT).show();
		}
		return r.Code == 0;
	}

	@SuppressLint("DefaultLocale")
	private void refreshTemp() {
		// The whole row is hidden for devices without a sensor, so the cast below is reached only
		// when hasTempSensor is true.
		boolean hasTemp = MeterDeviceUtils.hasTempSensor(device);
		_l_temp.setVisibility(hasTemp ? View.VISIBLE : View.GONE);
		if (hasTemp) {
			// The cast expects the expand object to be an Expand4MeterPowerDto. For example, temp
			// 2356 divides to 23.56 and prints as 23.6°C, followed by temp_time in parentheses.
			Expand4MeterPowerDto expand = (Expand4MeterPowerDto)device.getExpand();
			// temperature is kept in hundredths of a degree
			_tv_temp.setText(String.format("%.1f°C (%s)", (float)expand.temp / 100, expand.temp_time));
		}
	}

}
