/*
 * Shows a meter's balance and unit price, and lets the user recharge it. onCreate loads the Device
 * from the database using the "devid" extra, fills the header through refreshDeviceInfo, and then
 * shows either the recharge form or an embedded recharge-record fragment. A recharge takes two
 * requests: the button first asks for a fee preview, and the preview result opens a confirm
 * dialog. Confirming that dialog sends the recharge, and the Device it returns replaces the held
 * one and refreshes the header.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.modle2.RechargeFeePreviewDto;
import com.cyrato.ammeter.ui.fragment.FRechargeRecord;

import api.AmmeterApi;

import app.ui.TopBarActivity;

import ammeter.enums.DeviceType;

import app.ammeter.util.MeterDeviceUtils;

import app.helpers.DisplayFormats;

import app.util.ActivityNavigator;

import rose.android.jlib.kit.view.ViewKit;
import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

public class ARecharge extends TopBarActivity {

	@BindView(R.id._tv_remainMoney)
	TextView _tv_remainMoney;
	@BindView(R.id._tv_unitPrice)
	TextView _tv_unitPrice;
	@BindView(R.id._l_unitPrice)
	View _l_unitPrice;
	@BindView(R.id._l_rechargePower)
	View _l_rechargePower;
	@BindView(R.id._tv_rechargeAmountHint)
	TextView _tv_rechargeAmountHint;
	@BindView(R.id._tv_rechargePower)
	TextView _tv_rechargePower;
	@BindView(R.id._et_rechargeMoney)
	EditText _et_rechargeMoney;
	@BindView(R.id._et_rechargeRemark)
	EditText _et_rechargeRemark;
	@BindView(R.id._l_recharge)
	View _l_recharge;
	@BindView(R.id._l_rechargeRecord)
	View _l_rechargeRecord;

	/**
	 * Read from the "devid" extra; sent with fee-preview requests and passed to both record
	 * screens.
	 */
	private String deviceUuid;
	/**
	 * Loaded in onCreate and replaced by the Device returned from a successful recharge; the
	 * header, validation and type checks all read from it.
	 */
	private Device device;

	/**
	 * Puts title and value on two lines: the title in the muted color and the value, including the
	 * newline, at 1.5 times size. For a 7-character title, the color covers 0..7 and the size
	 * covers 7 to the end.
	 */
	private void setTitledValue(TextView tv, int titleRid, String value) {
		String title = getString(titleRid);
		String str = title + "\n" + value;
		int length = str.length();
		ForegroundColorSpan spanForeGround = new ForegroundColorSpan(getResources().getColor(R.color.colorBlackLittle));
		Spannable text = new SpannableString(str);
		text.setSpan(spanForeGround, 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setSpan(new RelativeSizeSpan(1.5f), title.length(), length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(text);
	}

	/**
	 * Used as the filter of the recharge request. It stores the returned device, refreshes the
	 * header, sets RESULT_OK for the caller of startRecharge, clears both inputs and returns true.
	 */
	private boolean onRechargeSuccess(Device device) throws Throwable {
		this.device = device;

		refreshDeviceInfo();
		setResult(RESULT_OK);

		_et_rechargeMoney.setText("");
		_et_rechargeRemark.setText("");

		Toast.makeText(this, R.string.AM_rechargeSuccess, Toast.LENGTH_SHORT).show();
		return true;
	}

	private void submitRecharge(float money, String remark, DialogInterface dialog, int which) {
		// The recharge is keyed by the held device's own UUID, not by the deviceUuid field.
		API_REQUEST(AmmeterApi.currentInstance().rechargeDevice(this, device.getUuid(), money, remark).filter(device -> onRechargeSuccess(device)));
	}

	/**
	 * Runs when the fee preview arrives. Fee is divided by 100 for display (Fee 250 shows as 2.5)
	 * and a blank FeeName shows as "--"; only confirming the dialog sends the recharge.
	 */
	private boolean confirmRecharge(float money, String remark, RechargeFeePreviewDto dto) throws Throwable {
		DialogPool.Confirm(this, getString(R.string.AM_rechargeConfirmToast, device.getTitle(), money, remark, dto.Fee / 100d, TextUtils.isEmpty(dto.FeeName) ? "--" : dto.FeeName),
				(dialog, which) -> submitRecharge(money, remark, dialog, which));
		return true;
	}

	@SuppressLint("DefaultLocale")
	private void refreshDeviceInfo() {
		// With no device held, the activity is closed instead of refreshed.
		if (device != null) {
			Param4MeterDto param = (Param4MeterDto) device.getParam();
			Expand4MeterPowerDto power = (Expand4MeterPowerDto) device.getExpand();

			float balance = device.getBalance();
			// The balance is scaled to two places by DisplayFormats.toScale2 before it goes into
			// the yuan format string.
			setTitledValue(_tv_remainMoney, R.string.AM_remain_money, getString(R.string.AM_unit_yuanF, DisplayFormats.toScale2(balance)));

			setTitledValue(_tv_unitPrice, R.string.AM_devicePrice, String.format("%s%s", DisplayFormats.formatNumber(device.getPrice()), getString(R.string.AM_yuan)));
		} else {
			ActivityNavigator.finishActivity(this);
		}
	}

	/**
	 * Launches this screen with the device UUID under "devid" and request code 105; a successful
	 * recharge returns RESULT_OK for that code.
	 */
	public static void startRecharge(Activity thisActivity, String deviceUuid) {
		Intent intent = new Intent(thisActivity, ARecharge.class);
		intent.putExtra("devid", deviceUuid);
		thisActivity.startActivityForResult(intent, 105);
	}

	@OnClick(R.id._bt_recharge)
	public void _bt_recharge() {
		// A device whose external data is not External4Ammeter, null included, cannot be
		// recharged; confirming the dialog closes the screen.
		if (!(device.getExternal() instanceof External4Ammeter)) {
			DialogPool.Toast(ARecharge.this, R.string.AM_checkinInfoErrOfExternalNull, (dialog, which) -> {
				closeOnConfirm(dialog, which);
			});
			return;
		}

		String rechargeMoneyAsString = _et_rechargeMoney.getText().toString();
		// An empty amount and an unparseable one get the same hint toast, and both stop before any
		// request is sent.
		if (TextUtils.isEmpty(rechargeMoneyAsString)) {
			ToastHandler.getInstance().showResourceToast(R.string.AM_rechargeMoneyNullHint);
			return;
		}

		ViewKit.hideInputMgr(_et_rechargeMoney, _et_rechargeRemark);
		String rechargeRemarkAsString = _et_rechargeRemark.getText().toString();

		float money;
		try {
			money = Float.parseFloat(rechargeMoneyAsString);
		} catch (NumberFormatException e) {
			ToastHandler.getInstance().showResourceToast(R.string.AM_rechargeMoneyNullHint);
			return;
		}
		// First of the two requests: the fee preview for this amount goes to confirmRecharge,
		// which opens the confirm dialog.
		API_REQUEST(AmmeterApi.currentInstance().queryRechargeFeePreview(this, deviceUuid, money).filter(dto -> confirmRecharge(money, rechargeRemarkAsString, dto)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_recharge);

		deviceUuid = getIntent().getStringExtra("devid");
		device = DATABASE.DeviceDA().queryByUuid(deviceUuid);
		// Stops before any view setup when the UUID matches no stored device.
		if (device == null) {
			finish();
			return;
		}
		refreshDeviceInfo();

		boolean isQcIcMeter = MeterDeviceUtils.isQcIcMeter(device);

		// When isQcIcMeter is true, the unit price and the computed recharge amount are hidden and
		// no watcher is attached.
		_l_unitPrice.setVisibility(isQcIcMeter ? View.GONE : View.VISIBLE);
		_l_rechargePower.setVisibility(isQcIcMeter ? View.GONE : View.VISIBLE);

		if (!isQcIcMeter) {
			_et_rechargeMoney.addTextChangedListener(new TextWatcher() {

				private int selectionStart;
				private int selectionEnd;

				private CharSequence previousText;

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					// Keeps the text being edited so afterTextChanged can check its length.
					previousText = s;
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Cleared input shows an amount of 0.
					if (s == null || "".equals(s.toString())) {
						_tv_rechargePower.setText("0");
						return;
					}
					//变化监听
					try {

						float bal = Float.parseFloat(s.toString());
						// The amount is money divided by unit price; for example, 50 at price 2.5
						// gives 20. Water meters format it with formatTonnage and other devices
						// with formatTemperature. A zero price skips the update and leaves the
						// previous text in place.
						if (device.getPrice() != 0f) {
							float power = bal / device.getPrice();
							String powerStr = null;

							if(device.DevType==DeviceType.WATERMETER.code){
								powerStr = DisplayFormats.formatTonnage(power);
							}else{
								powerStr = DisplayFormats.formatTemperature(power);
							}

							_tv_rechargePower.setText(powerStr);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
					/**
					 * 超过最大长度时删除刚输入的字符
					 */
					selectionStart = _et_rechargeMoney.getSelectionStart();
					selectionEnd = _et_rechargeMoney.getSelectionEnd();

					final int max = 10;
					// Input longer than 10 characters gets the overflow toast. The character
					// before the cursor, through the selection end, is then removed, and the text
					// and cursor are set back.
					if (previousText.length() > max) {
						Toast.makeText(ARecharge.this, R.string.AM_inputCharsOverflowToast, Toast.LENGTH_SHORT).show();
						try {
							s.delete(selectionStart - 1, selectionEnd);
							int tempSelection = selectionStart;
							_et_rechargeMoney.setText(s);
							_et_rechargeMoney.setSelection(tempSelection);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}

		// The hint wording depends on whether the device type is a water meter.
		_tv_rechargeAmountHint.setText(device.DevType == DeviceType.WATERMETER.code? R.string.AM_waterRechargeAmountHint : R.string.AM_ammeterRechargeAmountHint);

		// When isStay2 holds, the recharge form is shown. Otherwise the form is hidden, the top
		// bar's right view is hidden, and the record fragment fills _fra_rechargeRecord.
		// _l_rechargeRecord stays hidden in both cases.
		if (MeterDeviceUtils.isStay2(device)) {
			_l_rechargeRecord.setVisibility(View.GONE);
			_l_recharge.setVisibility(View.VISIBLE);
		} else {
			_l_rechargeRecord.setVisibility(View.GONE);
			_l_recharge.setVisibility(View.GONE);

			topBar._tv_tbRight.setVisibility(View.GONE);

			FRechargeRecord fra = FRechargeRecord.newInstance(deviceUuid);
			getSupportFragmentManager().beginTransaction().add(R.id._fra_rechargeRecord, fra).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.m_recharge, menu);
		// The fee-preview item appears only while the recharge form is visible, as set in
		// onCreate.
		menu.findItem(R.id._m_rechargeFeeChargePreview).setVisible(_l_recharge.getVisibility() == View.VISIBLE);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id._m_rechargeRecord:
				Bundle extras = new Bundle();
				extras.putString("devid", deviceUuid);

				ActivityNavigator.startActivity(ARecharge.this, ARechargeRecord.class, extras);
				break;

			// Same validation as the recharge button, but the preview result is only displayed by
			// showFeePreview and nothing is charged.
			case R.id._m_rechargeFeeChargePreview:
				String rechargeMoneyAsString = _et_rechargeMoney.getText().toString();
				if (TextUtils.isEmpty(rechargeMoneyAsString)) {
					ToastHandler.getInstance().showResourceToast(R.string.AM_rechargeMoneyNullHint);
					return true;
				}
				float money;
				try {
					money = Float.parseFloat(rechargeMoneyAsString);
				} catch (NumberFormatException e) {
					ToastHandler.getInstance().showResourceToast(R.string.AM_rechargeMoneyNullHint);
					return true;
				}

				API_REQUEST(AmmeterApi.currentInstance().queryRechargeFeePreview(this, deviceUuid, money).filter(dto -> showFeePreview(dto)));
				break;
		}
		// Both handled cases break out of the switch and still return the superclass result.
		return super.onOptionsItemSelected(item);
	}

	private void closeOnConfirm(DialogInterface dialog, int which) {
		finish();
	}

	/**
	 * Shows Fee divided by 100 and a blank name as "--", then returns true so the request filter
	 * passes.
	 */
	private boolean showFeePreview(RechargeFeePreviewDto dto) throws Throwable {
		DialogPool.Toast(this, getString(R.string.AM_rechargeFeeChargePreviewF, dto.Fee / 100d, TextUtils.isEmpty(dto.FeeName) ? "--" : dto.FeeName));
		return true;
	}

}
