/*
 * Binds a Terminal to a panel of concentrator hardware settings and turns taps on that panel into
 * dialogs and server requests. bind fills the labels from the terminal's lock status, MAC lock
 * state, version, sensor type and serial settings. hardwareParamOpt sends each tap to a dialog:
 * the dialog's init step fills its fields from mData's param map, and its click step sends a
 * request through the host activity's API_REQUEST or through HttpEngine. Success handlers replace
 * mData with the returned Terminal, refresh the matching label and dismiss the dialog. bind must
 * run before any tap, because the tap handler does nothing while mData is null, and the host
 * activity must be both a TopBarActivity and an AConInfo for the casts to work.
 */
package com.cyrato.ammeter.ui.activity.terminal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.modle2.TermUpgradeBinDto;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ammeter.util.MeterDeviceUtils;
import app.ammeter.util.TerminalSerialUtils;
import app.ammeter.util.UserSession;

import ammeter.enums.DeviceType;

import rose.android.jlib.kit.data.Formater;
import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DMenuBU;
import rose.android.jlib.widget.dialog.DialogPool;

import app.api2.HttpEngine;
import app.api2.LoadingCallback;

import app.util.time.ToastHandler;

import app.request2.ConfigItem;
import app.request2.ConcentratorRequest;
import app.request2.LockRequest;

import com.cyrato.ammeter.http.response.PlainResponseC;
import com.cyrato.ammeter.http.response.PlainResponseO;

import app.helpers.DisplayFormats;
import app.helpers.InputValidator;
import app.helpers.VibrateUtils;

import app.address.PermissionFilter;

import app.util.NetworkUtil2;

@SuppressLint("DefaultLocale") public class LhConHardwareParamOpt extends LhBase<Terminal>{

	/**
	 * The _l_ views are rows whose visibility is switched; the _tv_ views show current values and
	 * are the tap targets routed to hardwareParamOpt.
	 */
	@BindView(R.id._l_collectorSerialPort) View _l_collectorSerialPort;
	@BindView(R.id._l_deviceOfflinePowerOff) View _l_deviceOfflinePowerOff;
	@BindView(R.id._l_conLocalReset) View _l_conLocalReset;
	@BindView(R.id._l_lockState) View _l_lockState;	
	@BindView(R.id._l_restoreElectric) View _l_restoreElectric;
	@BindView(R.id._tv_collectorSerialPort) TextView _tv_collectorSerialPort;
	@BindView(R.id._tv_2GLoraSmsSet) TextView _tv_2GLoraSmsSet;
	@BindView(R.id._tv_conMacState) TextView _tv_conMacState;
	@BindView(R.id._tv_deviceOfflinePowerOff) TextView _tv_deviceOfflinePowerOff;
	@BindView(R.id._tv_lockState) TextView _tv_lockState;
	@BindView(R.id._tv_conRestart) View _tv_conRestart;
	/**
	 * Its view tag is read as a List of TermUpgradeBinDto; a null or empty tag shows a "no pending
	 * version" toast instead of the version picker.
	 */
	@BindView(R.id._tv_conUpgrade) View _tv_conUpgrade;

	@BindView(R.id._l_sliceTime) View _l_sliceTime;
	@BindView(R.id._tv_sliceTime) TextView _tv_sliceTime;
	@BindView(R.id._l_syncServerTime) View _l_syncServerTime; //同步单相表时间

	/**
	 * Supplies the cid at construction and the uuid used to load and send restore-electric prices.
	 */
	private Device device;
	/**
	 * Indexed directly by lockStatus and also used as the items of the single-choice lock dialog,
	 * so at least three entries are expected.
	 */
	private String[] lockStatusTexts;	
	/**
	 * bind keeps this in 0..2, so it is always a usable index into lockStatusTexts and a valid
	 * checked item for the lock dialog.
	 */
	private int lockStatus;

	/**
	 * Selection in the lock dialog: it is seeded from lockStatus when the dialog opens, replaced
	 * on each item click, sent on confirm and copied into mData on success.
	 */
	int pendingLock;
	/**
	 * Taken from the device once here; the lock request and the SMS setup use it, while the other
	 * requests use mData.getCid().
	 */
	private String cid;

	/**
	 * Row visibility that depends only on the device is set once here; visibility that depends on
	 * the bound terminal is set in bind.
	 */
	public LhConHardwareParamOpt(Activity activity, Device device) {	super(activity);
		
		this.device = device;
		
		cid = device.getCid(); 
		
		lockStatusTexts = getResources().getStringArray(R.array.AM_lockStatus);
		
		boolean syncSupported = MeterDeviceUtils.isQcIcMeter(device);
		_l_syncServerTime.setVisibility(syncSupported ? View.VISIBLE : View.GONE);
		_l_restoreElectric.setVisibility(View.GONE);
	}

	/**
	 * Each call re-evaluates every terminal-dependent row, so confirmLockState can rebind the
	 * terminal to refresh the labels.
	 */
	@Override public void bind(Terminal t) { super.bind(t);
		boolean isCreator = PermissionFilter.isOwnedByCurrentUser(t);
		_l_conLocalReset.setVisibility(isCreator ? View.VISIBLE : View.GONE);
		
		// With no local info the MAC state defaults to 0, so the first entry of AM_ConMacState is
		// shown.
		int LockMac = t.getLocal() == null ? 0 : t.getLocal().LockMac;		
		_tv_conMacState.setText(DisplayFormats.getArrayItem(mAct, R.array.AM_ConMacState, LockMac));	//提供集中器MAC状态锁定的状态。
		
		// An out-of-range status such as 5 falls to the default branch and is reset to 0, which
		// keeps the array index and the dialog's checked item valid.
		lockStatus = t.getLock();
		switch (lockStatus) {
		case 0:
			_tv_lockState.setText(lockStatusTexts[0]);
			break;
		case 1:
			_tv_lockState.setText(lockStatusTexts[1]);
			break;
		case 2:
			_tv_lockState.setText(lockStatusTexts[2]);
			break;

		default:{
			lockStatus = 0;
			_tv_lockState.setText(lockStatusTexts[0]);
		}
			break;
		}
		
		// The version is compared as text against one exact value; any other version, including 0,
		// hides the SMS row.
		String cidVersion = String.valueOf(t.getVersion());
		
		boolean isLoraSmsVersion = TextUtils.equals(cidVersion, "1909043201");
		
		// 只有 1909043201 版本的集中器显示 2G短信设置
		_tv_2GLoraSmsSet.setVisibility(isLoraSmsVersion ? View.VISIBLE : View.GONE);

		//===== 集中器485串口的设置 ========
		long sensorType = t.getSensorType();
		// The serial row is visible only for the collector sensor type; for other types the label
		// is still set to "--" while the row stays hidden.
		_l_collectorSerialPort.setVisibility(sensorType == DeviceType.COLLECTOR.code ? View.VISIBLE : View.GONE);
		if(sensorType == DeviceType.COLLECTOR.code){
			String _485 =  TerminalSerialUtils.formatSerialConfig(mData);
			_tv_collectorSerialPort.setText(_485);
		}else{
			_tv_collectorSerialPort.setText("--");
		}
		//==============end================
	}

    /**
     * Fills the four fields from the split config and shows the packed value as decimal and hex.
     * Editing any field repacks all four through the shared watcher, so the label always holds the
     * value that setSerialPort will send.
     */
    private void initSerialPortDialog(int baudRate, int dataBits, int stopBits, int parity, int assemble, DConfirmCancel d) {
		TextView _tv_assembleVal = d.view(R.id._tv_assembleVal);
		TextInputEditText tiet_serialPortBit = d.view(R.id._tiet_serialPortBit);
		TextInputEditText tiet_dataBit = d.view(R.id._tiet_dataBit);
		TextInputEditText tiet_stopBit = d.view(R.id._tiet_stopBit);
		TextInputEditText tiet_parityBit = d.view(R.id._tiet_parityBit);

		tiet_serialPortBit.setText(String.valueOf(baudRate));
		tiet_dataBit.setText(String.valueOf(dataBits));
		tiet_stopBit.setText(String.valueOf(stopBits));
		tiet_parityBit.setText(String.valueOf(parity));
		
		// Example: 255 is shown as "255/FF"; setSerialPort sends only the part before the slash.
		_tv_assembleVal.setText(String.format("%d/%X", assemble, assemble));

		TextWatcher textWatcher = new TextWatcher() {
			@Override public void afterTextChanged(Editable s) {
				int assembleVal = TerminalSerialUtils.packSerialConfig(tiet_serialPortBit.getText().toString(), tiet_dataBit.getText().toString(),
						tiet_stopBit.getText().toString(), tiet_parityBit.getText().toString());

				_tv_assembleVal.setText(String.format("%d/%X", assembleVal, assembleVal));
			}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		};

		tiet_serialPortBit.addTextChangedListener(textWatcher);
		tiet_dataBit.addTextChangedListener(textWatcher);
		tiet_stopBit.addTextChangedListener(textWatcher);
		tiet_parityBit.addTextChangedListener(textWatcher);

	}
	
    /**
     * The value sent comes from the packed label, not from the four fields, so it is the watcher's
     * last result, or the initial config if nothing was edited.
     */
    private void setSerialPort(DConfirmCancel dialog, Dialog d) {
		TextView _et_assembleVal = dialog.view(R.id._tv_assembleVal);
		
		String x = _et_assembleVal.getText().toString();
		
		x = x.split("/")[0];
		
		((TopBarActivity)mAct).API_REQUEST(AmmeterApi.currentInstance().setTerminalSettings(mAct, ConfigItem.PARAM_SERIAL_PORT, mData.getCid(), x)
				.map(data->onSerialPortSet(d, data)));
    }
    
    /**
     * Runs inside map, so the returned terminal passes on downstream. The label shows the raw
     * serial-port param rather than the formatSerialConfig text used in bind, and the activity
     * result is set to OK before the dialog closes.
     */
    private Terminal onSerialPortSet(Dialog d, Terminal data) throws Throwable { mData = data;
		
		Terminal terminal = data;
		Map<String, Object> param = mData.getParam();
		_tv_collectorSerialPort.setText(param != null ? String.valueOf(param.get(ConfigItem.PARAM_SERIAL_PORT.code)) : "");
		
		mAct.setResult(Activity.RESULT_OK);
		d.dismiss();
		return data;
	}
    
	private void initRestoreElectric(DConfirmCancel dialog) {
    	
    	//初始化，电价数据。
    	
    	Device queryByUuid = DATABASE.DeviceDA().queryByUuid(device.getUuid());
    	
    	if(queryByUuid == null) 
    		return;
    	
    	Expand4MeterPowerDto expand = null;
    	if(queryByUuid.getExpand() == null) {
    		expand = new Expand4MeterPowerDto(); // 如果 获取到数据库的数据为Null, 创建一个，避免程序拿空指针
    	}else {
    		expand = (Expand4MeterPowerDto) queryByUuid.getExpand();
    	}
    	
    	
    	EditText et_tipElec = (EditText) dialog.view(R.id._et_tipElec);
    	EditText et_peakElec = (EditText) dialog.view(R.id._et_peakElec);
    	EditText et_usualElec = (EditText) dialog.view(R.id._et_usualElec);
    	EditText et_valleyElec = (EditText) dialog.view(R.id._et_valleyElec);

    	et_tipElec.setText(DisplayFormats.formatNumber(expand.Tip));
    	et_peakElec.setText(DisplayFormats.formatNumber(expand.Peak));
    	et_usualElec.setText(DisplayFormats.formatNumber(expand.Usually));
    	et_valleyElec.setText(DisplayFormats.formatNumber(expand.Valley));
		
	}
	
	/**
	 * Sets the activity result to OK and dismisses the dialog; returning false makes the filter
	 * drop the emitted device.
	 */
	private boolean onRestoreElectricSet(Dialog d, Device data) throws Throwable {
		
		mAct.setResult(Activity.RESULT_OK);
		d.dismiss();
		return false;
	}
    
	/**
	 * Sends the four price texts unvalidated, in the order tip, peak, usual, valley, which is the
	 * order the request receives them.
	 */
	private void promptRestoreElectric(DConfirmCancel dialog, Dialog d) {
    	EditText et_tipElec = (EditText) dialog.view(R.id._et_tipElec);
    	EditText et_peakElec = (EditText) dialog.view(R.id._et_peakElec);
    	EditText et_usualElec = (EditText) dialog.view(R.id._et_usualElec);
    	EditText et_valleyElec = (EditText) dialog.view(R.id._et_valleyElec);
    	
    	
    	String tipElec = et_tipElec.getText().toString();
    	String usualElec = (String) et_usualElec.getText().toString();
    	
    	String[] price = new String[]{tipElec, et_peakElec.getText().toString(),usualElec, et_valleyElec.getText().toString()};
    	
    	((AConInfo)mAct).API_REQUEST(AmmeterApi.currentInstance().restoreElecPowers(mAct, device.getUuid(), price)
				.filter(data->onRestoreElectricSet(d, data)));
    	
	}
	
    /**
     * The field is filled only when "offlinepoweroff" is an Integer; any other value leaves it
     * blank, and the cursor is moved to the end of the text.
     */
    private void initOfflinePowerOff(DConfirmCancel dialog) {
    	
    	EditText et_deviceOfflineTime = (EditText) dialog.view(R.id._et_deviceOfflineTime);
    	
    	if(mData.getParam() != null) {
    		Object offLinePowerOff = mData.getParam().get("offlinepoweroff");
    		String m = offLinePowerOff != null && offLinePowerOff instanceof Integer ? String.valueOf(offLinePowerOff) : "";
    		et_deviceOfflineTime.setText(m);
    		et_deviceOfflineTime.setSelection(et_deviceOfflineTime.getText().length());
    	}
    	
	}
    
    /**
     * Takes the server's terminal as the new mData before refreshing, so the label reflects the
     * confirmed value rather than the typed one.
     */
    private boolean onOfflinePowerOffSet(Dialog d, Terminal data) throws Throwable { mData = data;
			
		refreshOfflinePowerOffText();
	
		d.dismiss();
		return true;
	}
    
	/**
	 * Input rejected by InputValidator sends nothing and leaves the dialog open without a message.
	 */
	private void promptOfflinePowerOff(DConfirmCancel dialog, Dialog d) {
    	EditText et_deviceOfflineTime = (EditText) dialog.view(R.id._et_deviceOfflineTime);

    	String x = et_deviceOfflineTime.getText().toString();
    	
    	if(InputValidator.isValidOfflineThreshold(x)) {
    		 ((TopBarActivity)mAct).API_REQUEST(AmmeterApi.currentInstance().setTerminalSettings(mAct, ConfigItem.PARAM_OFFLINE_POWER_OFF, mData.getCid(), x)
    				 .filter(data->onOfflinePowerOffSet(d, data)));
    	}
	}

    /**
     * Each field is filled independently, only when its param value is an Integer.
     */
    private void initSliceTime(DConfirmCancel dialog) {
    	
    	EditText sliceTime = (EditText) dialog.view(R.id._et_sliceTime);
    	EditText sliceTimeStart = (EditText) dialog.view(R.id._et_sliceTimeStart);
    	
    	if(mData.getParam() != null) {
			Map<String, Object> param = mData.getParam();
			Object time_slice = param.get("time_slice");
			Object time_start_slice = param.get("time_start_slice");

			if(time_slice != null && time_slice instanceof Integer) {
				sliceTime.setText(String.valueOf(time_slice));
			}
			if(time_start_slice != null && time_start_slice instanceof Integer) {
				sliceTimeStart.setText(String.valueOf(time_start_slice));
			}
    	}
    }

	/**
	 * Same pattern as the offline handler: adopt the returned terminal, redraw the label, close
	 * the dialog.
	 */
	private boolean onSliceTimeSet(Dialog d, Terminal data) throws Throwable { mData = data;
		
		refreshSliceTimeText();
		
		d.dismiss();
		return true;
	}
    
	/**
	 * Both fields are required. The interval must not be less than the start: interval 5 with
	 * start 10 is rejected, while 10 with 5 is sent. The original strings are sent, not the parsed
	 * numbers.
	 */
	private void promptSliceTime(DConfirmCancel dialog, Dialog d) {
    	EditText sliceTime = (EditText) dialog.view(R.id._et_sliceTime);
    	EditText sliceTimeStart = (EditText) dialog.view(R.id._et_sliceTimeStart);

    	String timeSlice = sliceTime.getText().toString();
    	String timeStartSlice = sliceTimeStart.getText().toString();
    	
    	if(TextUtils.isEmpty(timeSlice)) {
    		ToastHandler.getInstance().showResourceToast(R.string.AM_timeSliceIntervalInputHint);
    		return;
    	}
    	
    	if(TextUtils.isEmpty(timeStartSlice)) {
			ToastHandler.getInstance().showResourceToast(R.string.AM_startTimeInputHint);
    		return;
    	}
    	
    	int timeSliceNum = Integer.parseInt(timeSlice);
    	int timeStartSliceNum = Integer.parseInt(timeStartSlice);
    	
    	if(timeSliceNum < timeStartSliceNum) {
			ToastHandler.getInstance().showResourceToast(R.string.AM_startTimeShouldGreaterThanEndTimeHint);
    		return;
    	}

    	((AConInfo)mAct).API_REQUEST(AmmeterApi.currentInstance().setSliceTime(mAct, mData.getCid(), timeSlice, timeStartSlice)
				.filter(data->onSliceTimeSet(d, data)));
	}
    
	/**
	 * A missing or zero value shows an empty label, and 30 shows "30" followed by the minute unit.
	 * When the param map is null the label is left as it was.
	 */
	@SuppressLint("DefaultLocale") void refreshOfflinePowerOffText() { if(mData == null) return;
		 
		String powerOff = "";
		
		if(mData.getParam() != null) {
    		Object offlinepoweroff = mData.getParam().get("offlinepoweroff");
    		
    		int f1 = offlinepoweroff == null ? 0 : (Integer)offlinepoweroff;
			
			if(f1 == 0) {
				powerOff = "";
			}else {
				powerOff = String.format("%d%s", f1, getString(R.string.AM_unit_minute));
			}
			
			_tv_deviceOfflinePowerOff.setText(powerOff);
		}
	}
    
	/**
	 * A missing value counts as 0, so a terminal with neither key shows the format filled with 0
	 * and 0, in the order interval, start.
	 */
	@SuppressLint("DefaultLocale") void refreshSliceTimeText() { if(mData == null) return;
		
		int time_slice = 0;
		int time_start_slice = 0;
		
		if(mData.getParam() != null) {
			Map<String, Object> param = mData.getParam();
			time_slice = param.get("time_slice") == null ? 0 : (int) param.get("time_slice"); 
			time_start_slice = param.get("time_start_slice") == null ? 0 : (int) param.get("time_start_slice"); 
			
			_tv_sliceTime.setText(mAct.getString(R.string.AM_timeSliceDetail_F, time_slice, time_start_slice));
		}
	}

	/**
	 * Sends each bound tap target to its dialog or request; nothing happens until bind has set
	 * mData.
	 */
	@OnClick({R.id._tv_conUpgrade, R.id._tv_conRestart, R.id._tv_lockState, R.id._tv_conMacState, R.id._tv_deviceOfflinePowerOff, R.id._tv_sliceTime, R.id._tv_collectorSerialPort, R.id._tv_2GLoraSmsSet, R.id._tv_restoreElectric, R.id._tv_syncServerTime, R.id._tv_conLocalReset}) public void hardwareParamOpt(View v) { if(mData == null) return;
		
		switch (v.getId()) {
		case R.id._tv_2GLoraSmsSet:
			
			DConfirmCancel.builder(mAct)
								.title(R.string.AM_2GLoraSmsSet) //设置短信内容
								.layout(R.layout.d_2glora_sms_content)									 
								.bt(R.string.AM_set_up)
								.init(this::initLoraSmsContent)
								.click(this::sendLoraSms)
								.create().show();
			break;
		case R.id._tv_collectorSerialPort: // 串口集中器的设置

			// The current packed config becomes the dialog's starting value, and its split parts
			// arrive in the order baud rate, data bits, stop bits, parity.
			int serialPort = TerminalSerialUtils.getSerialPort(mData);	//当前串口
			int[] splitSerialConfig = TerminalSerialUtils.splitSerialConfig(mData);
			
			int baudRate = splitSerialConfig[0], dataBits = splitSerialConfig[1], stopBits = splitSerialConfig[2], parity = splitSerialConfig[3];
			
			
			DConfirmCancel.builder(mAct).layout(R.layout.d_serial_port_set)
			.init(d->this.initSerialPortDialog(baudRate, dataBits, stopBits, parity, serialPort, d))
			.click(this::setSerialPort).create().show();
			break;
		case R.id._tv_lockState:
			// Lock and restart taps vibrate for 200 ms before their dialogs open.
			VibrateUtils.vibrate2(mAct, 200L);
			showLockStateDialog();
			break;
		case R.id._tv_deviceOfflinePowerOff:
			showOfflinePowerOffDialog();
			break;
		case R.id._tv_sliceTime:
			showSliceTimeDialog();
			break;
		case R.id._tv_conMacState:
    		DMenuBU.obtain(mAct)
			.texts(getResources().getStringArray(R.array.AM_ConMacState))
			.callback((action,text) -> setConMacState(action, text))
			.show();
			break;
		case R.id._tv_conLocalReset:
			DialogPool.Confirm(mAct, mAct.getString(R.string.AM_conLocalResetConfirmHint, mData.getCustCode()), 
					(i,d)->resetLocal(i,d));
			break;
		case R.id._tv_restoreElectric:
			
			// 恢复电价: AM_RestoreElectric
			showRestoreElectricDialog();
			break;
		case R.id._tv_conRestart:
			VibrateUtils.vibrate2(mAct, 200L);
			promptRestartConcentrator();
			break;
		case R.id._tv_conUpgrade:
			// A terminal reporting version 0 cannot be upgraded, and the tap stops here.
			boolean verOutdate = mData.getVersion() == 0;
			
			if(verOutdate) {
				DialogPool.Toast(mAct, R.string.AM_termUpgradeNotAllowed);
				return;
			}
			
			List<TermUpgradeBinDto> upgrades = (List<TermUpgradeBinDto>) _tv_conUpgrade.getTag();
			
			if((upgrades == null ? 0 : upgrades.size()) == 0) {
				ToastHandler.getInstance().showResourceToast(R.string.AM_noTermUpgradeVersionPending);
				return;
			}
			
			// Each choice is the text of an entry's Ver; the chosen text is passed as the version
			// to upgradeTermVersion.
			List<String> texts = new ArrayList<>();
			
			for (TermUpgradeBinDto x : upgrades) {
				texts.add(String.valueOf(x.Ver));
			}
			
			DItemBUConfirm.obtain(mAct)
			.title(R.string.AM_chooseUpgradeVersion)
			.texts(texts)
			.btn(R.string.AM_upgrade)
			.callback((p,t) -> upgradeTermVersion(p,t))
			.show4select();
			break;
		case R.id._tv_syncServerTime:
			
			// 同步单相表时间。
			AmmeterApi.currentInstance().syncServerTime(mAct, mData.getCid()).subscribe();
			break;
			
		default:
			break;
		}
	}

	/**
	 * The message starts as a template filled with the customer code, and the user can edit it
	 * before sending.
	 */
	private void initLoraSmsContent(DConfirmCancel dialog) {
		EditText et_content = dialog.view(R.id._et_content);
		
		String content = mAct.getString(R.string.AM_2GLoraSmsContent, mData.getCustCode());
		et_content.setText(content);
	}
	
	/**
	 * The phone number comes from the session user. An empty number, or one that fails Formater's
	 * mobile pattern, stops the send with a toast.
	 */
	private void sendLoraSms(DConfirmCancel dialog, Dialog d) {
		
		User cu = UserSession.getCurrentUser();
		String phone = cu != null ? cu.getPhone() : "";
		
		// 电话号码为空或不符合格式时提示无效
		if(TextUtils.isEmpty(phone) || !Formater.MALAYSIA_MOBILE_PATTERN.matcher(phone).matches()) {
    		ToastHandler.getInstance().showResourceToast(R.string.AM_phoneNoNotValid);
    		return;
		}
		
		EditText et_content = dialog.view(R.id._et_content);
		String content = et_content.getText().toString();

		 ((AConInfo)mAct).API_REQUEST(AmmeterApi.currentInstance().setupLoraSms(mAct, cid, phone, content)
				 .filter(data->dismissOnSuccess(d, data)));
	}
	
	/**
	 * Used as the filter step, so the dialog closes for each result the request emits.
	 */
	private static boolean dismissOnSuccess(Dialog dialog, ApiResult data) throws Throwable {
		
		dialog.dismiss();
		return true;
	}

    /**
     * Opens the slice-time dialog, whose init step fills the two fields from params and whose
     * click step validates and sends them.
     */
    private void showSliceTimeDialog() {

    	if(mData == null) 
    		return;
		
		DConfirmCancel.builder(mAct).layout(R.layout.d_slice_time)
		.init(this::initSliceTime)
		.click(this::promptSliceTime).create().show();
    }
    
    /**
     * With no network the tap is ignored silently; otherwise restart runs only after the user
     * confirms.
     */
    private void promptRestartConcentrator() {
    	if(!NetworkUtil2.isNetworkAvailable())
    		return;
    	
		new AlertDialog.Builder(mAct).setTitle(R.string.AM_prompt)
		.setMessage(R.string.AM_readyRestartConcentrator)
		.setPositiveButton(R.string.AM_confirm, this::restartConcentrator)
		.setNegativeButton(R.string.AM_cancel, null)
		.show();
	}

	private void showRestoreElectricDialog() {
    	DConfirmCancel.builder(mAct).layout(R.layout.d_restore_electric)
    	 .init(this::initRestoreElectric)
    	 .click(this::promptRestoreElectric).create().show();
    }

	/**
	 * Both guards return silently, so no dialog appears offline.
	 */
	private void showOfflinePowerOffDialog() {
    	if(mData == null) 
    		return;
		
    	if(!NetworkUtil2.isNetworkAvailable())
    		return;
    	
		DConfirmCancel.builder(mAct).layout(R.layout.d_setup_deviceoffline_poweroff).bt(getString(R.string.AM_change))
    	.init(this::initOfflinePowerOff)
    	.click(this::promptOfflinePowerOff).create().show();
		 
	}

	private void showLockStateDialog() {
    	if(!NetworkUtil2.isNetworkAvailable()) 
    		return;
    	
    	// Seeding from the current status means confirming without picking anything re-sends the
    	// existing lock status.
    	pendingLock = lockStatus;
			  
        new AlertDialog.Builder(mAct).setTitle(R.string.AM_selectTheLockStatus)
        			.setSingleChoiceItems(lockStatusTexts, lockStatus, this::setPendingLock)
            		.setNegativeButton(R.string.AM_cancel, null)
            		.setPositiveButton(R.string.AM_confirm, this::confirmLockState)
            		.show();
	}

	private void setPendingLock(DialogInterface i,int p) { pendingLock = p; }

    
	/**
	 * On success the new status is written into mData and the activity rebinds the terminal, which
	 * redraws the lock label through bind; on error mData keeps the old status.
	 */
	private void confirmLockState(DialogInterface i,int p) { 
		
		HttpEngine.execute(new LockRequest(cid, pendingLock), 
		new LoadingCallback<PlainResponseC>(mAct) {
			@Override public void onSuccess(PlainResponseC response) { super.onSuccess(response);
				LhConHardwareParamOpt.this.mData.setLock(LhConHardwareParamOpt.this.pendingLock);
				((AConInfo)LhConHardwareParamOpt.this.mAct).bindTerminal();
			}
		});
	}

    
    /**
     * A failure shows a fixed toast, while a success shows the server's own message.
     */
    private void restartConcentrator(DialogInterface i,int p) {
 		HttpEngine.execute(new ConcentratorRequest(1, mData.getCid()), 
 		new LoadingCallback<PlainResponseO>(mAct) {
 			@Override public void onError(PlainResponseO response) { super.onError(response);
				ToastHandler.getInstance().showResourceToast(R.string.AM_concentratorRestartFailed);
 			}
 			@Override public void onSuccess(PlainResponseO response) { super.onSuccess(response);
				ToastHandler.getInstance().showToast(response.getMessage());
 			}
 		});
 	}
	
    // 集中器MAC 状态配置操作
	private void setConMacState(int pos, String text) {
		((AConInfo)mAct).API_REQUEST(AmmeterApi.currentInstance().setLockMac(mData.getCid(), pos, mAct)
				.filter(data->onMacStateSent(text,data)));
	}
	
	/**
	 * The label takes the chosen menu text right after the request succeeds, without re-reading
	 * the terminal; the menu position sent is an index into the same array bind reads.
	 */
	private boolean onMacStateSent(String text,ApiResult data) throws Throwable {
		 
		DialogPool.Toast(mAct, R.string.AM_conMacStateModifySignalSent);
		
		_tv_conMacState.setText(text);
		
		return true;
	}

	// 本地重置
	private void resetLocal(DialogInterface i,int p) {		
		((TopBarActivity)mAct).API_REQUEST(AmmeterApi.currentInstance().setTerminalMode(mAct, ConfigItem.RESET_LOCAL, mData.getCid())
				.filter(data->onLocalResetSent(data)));
	}

	/**
	 * Only confirms that the command was sent; mData and the labels stay as they are.
	 */
	private static boolean onLocalResetSent(Terminal data) throws Throwable {
		 
		ToastHandler.getInstance().showResourceToast(R.string.AM_conLocalResetCmdSent);
		
		return true;
	}

	/** 点击了 选择升级版本后的 回调 */
	private void upgradeTermVersion(int p, String t) { 
		
		((AConInfo)mAct).API_REQUEST(AmmeterApi.currentInstance().upgradeConcentrator(mAct, mData.getCid(), t));
	}
	
}
