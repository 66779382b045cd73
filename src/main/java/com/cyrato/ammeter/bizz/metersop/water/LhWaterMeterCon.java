/*
 * Draws the settings section of a water meter page and handles its actions. bind fills in the
 * name, the host concentrator and node codes, the usage mode, the price line, the first associated
 * meter and the pay mode from the Device. onClick handles renaming, opening concentrator or node
 * info, changing usage (owner only), editing the price through the host page, and removing the
 * associated meter. Results go back to the host page through refresh or showDevice.
 */
package com.cyrato.ammeter.bizz.metersop.water;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.TopBarActivity;

import api.AmmeterApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import androidx.fragment.app.Fragment;
import com.cyrato.ammeter.bizz.metersop.MeterSectionHost;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.SimpleDeviceDto;
import com.cyrato.ammeter.ui.activity.device.AMeterUsage;
import com.cyrato.ammeter.ui.activity.terminal.AConInfo;
import com.cyrato.ammeter.ui.activity.terminal.ANodeInfo;

import ui.device.water.WaterMeterDetailFragment;

import java.util.List;

import app.address.PermissionFilter;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.UserSession;

public class LhWaterMeterCon extends LhBase<Device> {

	/**
	 * The host page, used to run requests, open the price dialog and receive updated devices.
	 */
	private MeterSectionHost page;

	@BindView(R.id._tv_deviceName)
	TextView _tv_deviceName;
	@BindView(R.id._iv_deviceName)
	ImageView _iv_deviceName;
	@BindView(R.id._tv_hostCon)
	TextView _tv_hostCon;
	@BindView(R.id._tv_hostNode)
	TextView _tv_hostNode;
	@BindView(R.id._tv_meterUsage)
	TextView _tv_meterUsage;
	@BindView(R.id._tv_unitPrice)
	TextView _tv_unitPrice;
	@BindView(R.id._tv_reportTime)
	TextView _tv_reportTime;
	@BindView(R.id._l_hostCon)
	View _l_hostCon;
	@BindView(R.id._l_hostNode)
	View _l_hostNode;
	@BindView(R.id._l_meterUsage)
	View _l_meterUsage;
	@BindView(R.id._l_unitPrice)
	View _l_unitPrice;
	@BindView(R.id._l_reportTime)
	View _l_reportTime;

	@BindView(R.id._l_associatedMeter)
	View _l_associatedMeter;
	@BindView(R.id._tv_associatedMeter)
	TextView _tv_associatedMeter;

	@BindView(R.id._l_payMode)
	View _l_payMode;
	@BindView(R.id._tv_payMode)
	TextView _tv_payMode;

	/**
	 * The host must be both a Fragment and a MeterSectionHost; it serves as the base holder's
	 * owner and as page.
	 */
	public <H extends Fragment & MeterSectionHost> LhWaterMeterCon(H page, int type) {
		super(page, type);
		this.page = page;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void bind(Device t) {
		super.bind(t);

		_tv_deviceName.setText(mData.getTitle());
		// Both host rows prefer the code to the raw id.
		_tv_hostCon.setText(mData.getCCode() != null ? mData.getCCode() : mData.getCid());
		// The node text is set even when its row is hidden.
		_l_hostNode.setVisibility(mData.getIsNode() ? View.VISIBLE : View.GONE);
		_tv_hostNode.setText(mData.getPCode() != null ? mData.getPCode() : mData.getPid());

		MeterDeviceUtils.isStay2(mData);

		boolean isolate = MeterDeviceUtils.isBit2Set(mData);
		boolean throughout = MeterDeviceUtils.isBit3Set(mData);
		// Bit 3 takes priority over bit 2; with neither set, the meter is shown as personal.
		_tv_meterUsage.setText(throughout ? R.string.AM_usage_hostApportion :
				(isolate ? R.string.AM_usage_isolateApportion : R.string.AM_usage_personal));

		float servicePrice = MeterDeviceUtils.getServicePrice(mData);
		String serveName = UserSession.getServePriceAlias();
		// An empty or null alias falls back to the default service-fee label.
		serveName = TextUtils.isEmpty(serveName) ? getString(R.string.AM_deviceServiceFee) : serveName;
		// The format receives the price, the service label and the service price, in that order.
		_tv_unitPrice.setText(mAct.getString(R.string.AM_devicePriceInfoF, mData.getPrice(), serveName, servicePrice));

		List<SimpleDeviceDto> associatedMeter = t.getAssociatedMeter();
		// Only the first associated meter is shown, by its PCode. A null list and an empty list
		// both hide the row.
		if (associatedMeter == null || associatedMeter.isEmpty()) {
			_l_associatedMeter.setVisibility(View.GONE);
		} else {
			_l_associatedMeter.setVisibility(View.VISIBLE);
			_tv_associatedMeter.setText(associatedMeter.get(0).PCode);
		}

		_tv_payMode.setText(MeterDeviceUtils.getPayModeText(mAct, mData));
		// Pay mode is hidden for apportioned meters, that is when bit 2 or bit 3 is set.
		_l_payMode.setVisibility(isolate | throughout ? View.GONE : View.VISIBLE);
	}

	@OnClick({R.id._iv_deviceName, R.id._tv_hostConGlimpse, R.id._tv_hostNodeGlimpse, R.id._tv_meterUsageSwitch, R.id._tv_unitPriceAlter, R.id._tv_associatedMeterDel})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id._iv_deviceName:
				// The fragment manager comes from casting mAct, so the holder must sit inside an
				// AppCompatActivity.
				DInput.builder()
						.text(mData.getTitle())
						.anchor(_tv_deviceName)
						.fraMgr(((AppCompatActivity) mAct).getSupportFragmentManager())
						.fillAfterInput(false)
						.callback((s, dInput) -> submitNickname(s, dInput))
						.bt(mAct.getString(R.string.AM_modify_nickname))
						.build()
						.show();
				break;

			case R.id._tv_unitPriceAlter:
				// The price dialog belongs to the page; this passes it the price text view.
				page.showPriceDialog(_tv_unitPrice);
				break;

			case R.id._tv_hostConGlimpse:
				AConInfo.start(mAct, mData.getCid(), mData.getUuid());
				break;

			case R.id._tv_hostNodeGlimpse:
				ANodeInfo.start(mAct, mData);
				break;

			case R.id._tv_meterUsageSwitch:
				// Only the owner may change the usage; anyone else gets a hint toast instead.
				if (PermissionFilter.isOwnedByCurrentUser(mData)) {
					AMeterUsage.start(mAct, mData.getUuid(), 107);
				} else {
					ToastHandler.getInstance().showResourceToast(R.string.AM_noPermissionAlterMeterUsageHint);
				}
				break;

			case R.id._tv_associatedMeterDel:
				// With no associated meter the click does nothing. Otherwise the confirmation
				// names the first meter's PCode.
				if (mData.getAssociatedMeter() == null || mData.getAssociatedMeter().isEmpty()) {
					return;
				}
				SimpleDeviceDto simpleDeviceDto = mData.getAssociatedMeter().get(0);
				DialogPool.Confirm(mAct, mAct.getString(R.string.AM_associatedMeterDelConfirmF, simpleDeviceDto.PCode),
						(dia, i) -> deleteAssociatedMeter(dia, i));
				break;
		}
	}

	private void submitNickname(String s, DInput dInput) {
		// Uses the page's request runner; the label changes only after a result arrives.
		page.API_REQUEST(
				AmmeterApi.currentInstance()
						.addDevice(mAct, mData.getUuid(), s)

						.filter(r -> onNicknameSaved(s, dInput, r))
		);
	}

	/**
	 * Updates the label, asks the page to refresh and closes the dialog. Returning true lets the
	 * result pass the filter.
	 */
	private boolean onNicknameSaved(String s, DInput dInput, Device r) throws Throwable {
		_tv_deviceName.setText(s);
		page.refresh();
		dInput.dismiss();
		return true;
	}

	/**
	 * Runs through the activity's API_REQUEST rather than the page's, so mAct must be a
	 * TopBarActivity.
	 */
	private void deleteAssociatedMeter(DialogInterface dia, int i) {
		((TopBarActivity)mAct).API_REQUEST(
				AmmeterApi.currentInstance()
						.unassociateMeter(mAct, mData.getUuid())

						.filter(r -> onMeterDeleted(r))
		);
	}

	/**
	 * The request returns the updated device, and the page shows it directly without fetching it
	 * again.
	 */
	private boolean onMeterDeleted(Device device) throws Throwable {
		Toast.makeText(mAct, R.string.AM_deleteSuccess, Toast.LENGTH_SHORT).show();
		page.showDevice(device);
		return true;
	}

}
