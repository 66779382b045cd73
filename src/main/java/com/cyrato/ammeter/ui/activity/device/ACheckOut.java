/*
 * Settles a tenant's check-out on one meter. onCreate loads the device by the "devid" extra,
 * labels the rows for water or electricity, and requests the check-out summary. A nonzero result
 * code shows the server message and then closes the screen. fillCheckOutInfo shows usage, recharge
 * totals, the unpaid cost and the balance due in either direction. The check-out button reads a
 * remark and, for trustees, a balance, asks for confirmation, and submits with the type kept in
 * the type row's tag. Success sets RESULT_OK and closes after a toast.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.RoomCheckInInfoDto;

import api.AmmeterApi;

import api.ApiResult;

import app.ui.TopBarActivity;

import app.ammeter.util.MeterDeviceUtils;

import app.ammeter.util.UserSession;

import ammeter.enums.DeviceType;

import ammeter.enums.CheckoutType;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DialogPool;

import app.helpers.DisplayFormats;

import app.format.DateFormatter;

import java.util.Arrays;

public class ACheckOut extends TopBarActivity {
	@BindView(R.id._tv_checkoutHint)
	TextView _tv_checkoutHint;
	@BindView(R.id._tv_checkoutTheMoney)
	TextView _tv_checkoutTheMoney;

	@BindView(R.id._l_extraInfo)
	View _l_extraInfo;

	@BindView(R.id._item_checkInDate)
	LinearItem _item_checkInDate;
	@BindView(R.id._item_initPower)
	LinearItem _item_initPower;

	@BindView(R.id._item_checkoutPower)
	LinearItem _item_checkoutPower;
	@BindView(R.id._item_apportionPower)
	LinearItem _item_apportionPower;
	@BindView(R.id._item_totalUsedPower)
	LinearItem _item_totalUsedPower;
	@BindView(R.id._item_allRechargeAmount)
	LinearItem _item_allRechargeAmount;

	@BindView(R.id._tv_chargeDetail)
	TextView _tv_chargeDetail;
	@BindView(R.id._item_totalCost)
	LinearItem _item_totalCost;
	@BindView(R.id._item_checkoutType)
	LinearItem _item_checkoutType;

	@BindView(R.id._et_checkoutTip)
	EditText _et_checkoutTip;
	@BindView(R.id._l_checkoutBalance)
	View _l_checkoutBalance;
	@BindView(R.id._et_checkoutBalance)
	EditText _et_checkoutBalance;

	private String devId;
	/**
	 * Set only once the summary loads, right before fillCheckOutInfo reads it.
	 */
	private RoomCheckInInfoDto checkOutInfo;
	private Device device;

	public static void start (Activity activity, String checkInId)
	{
		Intent intent = new Intent(activity, ACheckOut.class);
		// The argument is stored under "devid", and onCreate later looks it up as a device uuid.
		intent.putExtra("devid", checkInId);

		activity.startActivityForResult(intent, 108);
	}

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_checkout);

		devId = getIntent().getStringExtra("devid");
		// The lookup inside the condition runs only for a non-empty id. Either failure closes the
		// screen before any view is filled.
		if (TextUtils.isEmpty(devId) || (device = DATABASE.DeviceDA().queryByUuid(devId)) == null)
		{
			finish();
			return;
		}

		if (device.DevType == DeviceType.WATERMETER.code)
		{
			_item_initPower.textL(R.string.AM_checkInWater_);
			_item_checkoutPower.textL(R.string.AM_checkoutWater_);
			_item_apportionPower.textL(R.string.AM_apportionWater_);
			_item_totalUsedPower.textL(R.string.AM_totalWaterOfRent_);
		}
		else
		{
			_item_initPower.textL(R.string.AM_checkInElec_);
			_item_checkoutPower.textL(R.string.AM_checkoutElec_);
			_item_apportionPower.textL(R.string.AM_apportion_elec_);
			_item_totalUsedPower.textL(R.string.AM_totalElecOfRent_);
		}
		// Devices that isQcIcMeter matches get the extra info block hidden.
		_l_extraInfo.setVisibility(MeterDeviceUtils.isQcIcMeter(device) ? View.GONE : View.VISIBLE);

		// The tag holds the type value that doCheckout submits. It starts at NORMAL's code until
		// the user picks a type.
		_item_checkoutType.setTag(CheckoutType.NORMAL.code);
		_item_checkoutType.text(CheckoutType.NORMAL.resourceValue);

		// Only trustees see the balance input, and _bt_checkOut reads it only while it is visible.
		_l_checkoutBalance.setVisibility(UserSession.isTrustee() ? View.VISIBLE : View.GONE);

		API_REQUEST(
			AmmeterApi.currentInstance().checkOutRoom(this, devId)
				.filter(this::onCheckoutResult)
				.filter(this::onInfoLoaded)
		);
	}

	private boolean onCheckoutResult (ApiResult response) throws Throwable
	{
		// A nonzero Code stops the chain, and closing the toast finishes the screen. With Code 0
		// but null Data the chain also stops, leaving the rows unfilled and the screen open.
		if (response.Code != 0)
		{
			DialogPool.Toast(this, response.Message, (d, w) -> this.onErrorDismiss(d, w));
			return false;
		}

		return response.Data != null;
	}

	private boolean onInfoLoaded (ApiResult response) throws Throwable
	{
		checkOutInfo = (RoomCheckInInfoDto) response.Data;

		fillCheckOutInfo();
		return true;
	}

	@SuppressLint ("DefaultLocale")
	private void fillCheckOutInfo ()
	{
		// The date row reads "check-in~today", with both dates as yyyy/MM/dd.
		String checkInDate = DateFormatter.format(checkOutInfo.getAddtime(), "yyyy/MM/dd");
		String today = DateFormat.format("yyyy/MM/dd", System.currentTimeMillis()).toString();
		_item_checkInDate.text(String.format("%1$s~%2$s", checkInDate, today));

		// Water meters format the four readings with formatTonnage, and other devices use
		// formatTemperature.
		if (device.DevType == DeviceType.WATERMETER.code)
		{
			_item_initPower.text(DisplayFormats.formatTonnage(checkOutInfo.getInitpower()));
			_item_checkoutPower.text(DisplayFormats.formatTonnage(checkOutInfo.getLastpower()));
			_item_apportionPower.text(DisplayFormats.formatTonnage(checkOutInfo.getApportion()));
			_item_totalUsedPower.text(DisplayFormats.formatTonnage(checkOutInfo.getAllpower()));
		}
		else
		{
			_item_initPower.text(DisplayFormats.formatTemperature(checkOutInfo.getInitpower()));
			_item_checkoutPower.text(DisplayFormats.formatTemperature(checkOutInfo.getLastpower()));
			_item_apportionPower.text(DisplayFormats.formatTemperature(checkOutInfo.getApportion()));
			_item_totalUsedPower.text(DisplayFormats.formatTemperature(checkOutInfo.getAllpower()));
		}

		float alirechargeline = checkOutInfo.getRechargeline();
		float wxe = checkOutInfo.getRechargealipay();
		float ali = checkOutInfo.getRechargewechat();
		float su = checkOutInfo.getRechargeminsheng();
		// Adds the four recharge channels. For example, 10 + 20 + 0 + 5.5 gives 35.5, shown
		// through toScale2 in the yuan unit string. The detail line lists the same four values in
		// that order.
		float amount = alirechargeline + wxe + ali + su;

		_item_allRechargeAmount.text(String.format(getString(R.string.AM_unit_yuanF), DisplayFormats.toScale2(amount)));

		String chargeDetail = String.format(getString(R.string.AM_chargeDetailInfo),
				DisplayFormats.toScale2(alirechargeline), DisplayFormats.toScale2(wxe),
				DisplayFormats.toScale2(ali), DisplayFormats.toScale2(su)
		);
		_tv_chargeDetail.setText(chargeDetail);


		float cost = checkOutInfo.getSettleunpaid();
		_item_totalCost.text(String.format(getString(R.string.AM_unit_yuanF), DisplayFormats.toScale2(cost)));

		float balance = checkOutInfo.getBalance();
		// A zero or positive balance is owed to the tenant. A negative one is owed by the tenant
		// and shown as its absolute value, so -12.5 shows 12.5 under the "from tenant" hint.
		if (balance >= 0)
		{
			_tv_checkoutHint.setText(R.string.AM_checkoutMoney2Tenant);

			_tv_checkoutTheMoney.setText(String.format(getString(R.string.AM_unit_yuanF), balance));
		}
		else
		{
			_tv_checkoutHint.setText(R.string.AM_checkoutMoneyFromTenant);

			float va = Math.abs(balance);

			_tv_checkoutTheMoney.setText(String.format(getString(R.string.AM_unit_yuanF), va));
		}
	}

	@OnClick(R.id._bt_checkOut)
	public void _bt_checkOut ()
	{
		String tip = _et_checkoutTip.getText() == null ? "" : _et_checkoutTip.getText().toString();
		// Non-trustees always submit 0 here, because the balance field is hidden for them.
		String balance = "0";
		if (_l_checkoutBalance.getVisibility() == View.VISIBLE && _et_checkoutBalance.getText() != null)
		{
			balance = _et_checkoutBalance.getText().toString();
		}

		float balanceOfFloat;
		try
		{
			// parseFloat throws on an empty or non-numeric entry. A visible but blank field
			// therefore shows the input hint and nothing is sent.
			balanceOfFloat = Float.parseFloat(balance);
		}
		catch (Exception e)
		{
			Toast.makeText(this, R.string.AM_checkoutBalanceInputHint, Toast.LENGTH_SHORT).show();

			return;
		}

		// tip and balanceOfFloat are captured now, so edits made while the confirm dialog is open
		// do not reach doCheckout.
		DialogPool.Confirm(
				this,
				R.string.AM_checkOutHint,
				R.string.AM_checkOut,
			(d, w) -> doCheckout(tip, balanceOfFloat, d, w)
		);
	}

	@OnClick(R.id._item_checkoutType)
	public void _item_checkoutType ()
	{
		// Non-trustees lose the last entry of CheckoutTypes, while the values still come in full
		// from getSelectableValues.
		String[] types = getResources().getStringArray(R.array.CheckoutTypes);
		if (!UserSession.isTrustee())
		{
			types = Arrays.copyOf(types, types.length - 1);
		}

		DItemBUConfirm.obtain(this)
				.texts(types)
				.values(CheckoutType.getSelectableValues())
				.callback((p, t) -> onCheckoutTypeSelected(p, t)).anchor(_item_checkoutType._tv_right())
				.show();
	}

	/**
	 * The tag is cast to Integer. It must hold an Integer, set either in onCreate or by
	 * onCheckoutTypeSelected.
	 */
	private void doCheckout (String remark, float balance, DialogInterface d, int w)
	{
		API_REQUEST(
				AmmeterApi.currentInstance().checkoutRoom(this, devId, (Integer) _item_checkoutType.getTag(), remark, balance)
						.filter(this::onCheckoutSuccess)
		);
	}

	private boolean onCheckoutSuccess (ApiResult response) throws Throwable
	{
		// RESULT_OK is set before the toast, so the caller sees success however the screen is then
		// closed.
		setResult(RESULT_OK);

		// A non-empty server message is appended in parentheses after the success text.
		String hint = !TextUtils.isEmpty(response.Message)
			? String.format("%1$s(%2$s)", getString(R.string.AM_checkoutSuccessHint), response.Message)
			: getString(R.string.AM_checkoutSuccessHint);

		DialogPool.Toast(this, hint, (d, w) -> this.onSuccessDismiss(d, w));
		return true;
	}

	private void onSuccessDismiss (DialogInterface d, int w)
	{
		finish();
	}

	private void onErrorDismiss (DialogInterface d, int w)
	{
		finish();
	}

	private void onCheckoutTypeSelected (int position, String typeName)
	{
		// Stores the picked position as the tag that doCheckout submits. The type name is not
		// kept.
		_item_checkoutType.setTag(position);
	}
}
