/*
 * Backs the settings menu of a device detail page: each DeviceMenuItem picked in a
 * MeterControlDialog becomes a dialog, a server request or a screen launch for the bound device
 * mData. Requests go through the host fragment's or activity's API_REQUEST or through HttpEngine.
 * After a change, the device is reloaded from the database or passed to the host's showDevice. The
 * unbind and delete paths clear local records, set RESULT_OK and finish the activity.
 * getActionPanel must be called before bind, because bind passes the device to the panel that
 * getActionPanel creates.
 */
package app.device.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.api.holder.TermBindUnbindStub;
import com.cyrato.ammeter.bizz.AAmmeterDemandRecord;
import com.cyrato.ammeter.bizz.ACostList;
import com.cyrato.ammeter.bizz.ADeviceNodeSwitch;
import com.cyrato.ammeter.bizz.AFeeCollectConfig;
import com.cyrato.ammeter.bizz.AFeeCollectDetail;
import com.cyrato.ammeter.bizz.AQiChengPriceRate;
import com.cyrato.ammeter.bizz.ARechargeFee;
import com.cyrato.ammeter.bizz.metersop.AStepTariffConf;
import com.cyrato.ammeter.bizz.metersop.ammeter.AmmeterDetailPage;
import com.cyrato.ammeter.bizz.wifi.AWiFiConf;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.tools.dialog.DDeviceSelect;
import com.cyrato.ammeter.ui.activity.device.AAppointmentRecord;
import com.cyrato.ammeter.ui.activity.device.ACheckInRecord;
import com.cyrato.ammeter.ui.activity.device.AModifyVirtualDevice;
import com.cyrato.ammeter.ui.activity.device.AOperateLog;
import com.cyrato.ammeter.ui.activity.house.AHouseSwitch;

import api.AmmeterApi;

import app.ammeter.util.DeviceService;
import app.ammeter.util.MeterDeviceUtils;
import app.api2.ApiCallback;
import app.api2.HttpEngine;
import app.api2.LoadingCallback;
import app.request2.AuthorizeRequest;
import app.request2.DeleteResourceRequest;
import app.request2.UnbindAccountRequest;
import app.request2.UnbindDeviceRequest;
import app.ui.TopBarActivity;
import app.util.ActivityNavigator;
import app.util.NetworkUtil2;

import ammeter.enums.DeviceMenuItem;
import ammeter.enums.DeviceType;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

import app.util.time.ToastHandler;

import com.cyrato.ammeter.http.response.PlainResponseC;
import com.cyrato.ammeter.http.response.NodeDetailResponse;
import com.cyrato.ammeter.http.response.TerminalResponse;

import ui.device.water.WaterMeterDetailFragment;

public class DeviceSettingPresenter extends LhBase<Device>
{
	private Activity activity;
	private DeviceDetailFragment host;
	/**
	 * 设备id
	 */
	private String deviceId;
	private MeterControlDialog actionPanel;

	public <F extends Fragment> DeviceSettingPresenter(F fragment, View root)
	{
		super(fragment, root);
		activity = fragment.getActivity();
		// The fragment must be a DeviceDetailFragment. Its uuid is copied only here, so deviceId
		// does not follow later changes to host.uuid.
		host = (DeviceDetailFragment) fragment;
		deviceId = host.uuid;
	}

	private void saveWaterBase(String priceStr, DInput dinput)
	{
		// Text that does not parse, or a value of zero or less, returns without a request; the
		// input dialog was built with autoDismiss(false), so it stays open.
		float price = 0.0f;
		try
		{
			price = Float.parseFloat(priceStr);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		if (price <= 0)
		{
			return;
		}

		host.API_REQUEST(AmmeterApi.currentInstance()
			.setCumPower(activity, host.uuid, price)
			.map(result -> {
				// Only a successful request sets the activity result and closes the dialog.
				activity.setResult(Activity.RESULT_OK);
				dinput.dismiss();
				return result;
			}));
	}

	private void associateMeter(Device device)
	{
		((TopBarActivity) activity).API_REQUEST(AmmeterApi.currentInstance().associateMeter(activity, deviceId, device.Uuid)
			.map(result -> {
				// The server returns the updated device, which replaces the one the host shows.
				Toast.makeText(activity, R.string.AM_settingSuccess, Toast.LENGTH_SHORT).show();
				// 返回结果,改变界面显示内容
				host.showDevice(result);
				return true;
			}));
	}

	private void switchMode(int mode, DialogInterface dialog, int which)
	{
		// Maps the current mode to the value sent: mode 1 sends 0, and any other mode sends 1. The
		// device is then reloaded from the database.
		int limit = mode == 1 ? 0 : 1;
		((TopBarActivity) activity).API_REQUEST(AmmeterApi.currentInstance()
			.setPayMode(activity, deviceId, limit)
			.map(r -> {
				host.loadFromDatabase();
				return true;
			}));
	}

	private void showCoffSetDialog()
	{
		DConfirmCancel.builder(activity)
			.layout(R.layout.d_coff_set)
			.click((d, view) -> saveCoffSet(d, view))
			.create()
			.show();
	}

	private void saveCoffSet(DConfirmCancel dialog, Dialog view)
	{
		EditText et_value1 = (EditText) dialog.view(R.id._et_value1);
		EditText et_value2 = (EditText) dialog.view(R.id._et_value2);
		// Both fields must be filled; if either is empty, nothing is sent and the dialog stays
		// open. Otherwise both are parsed as integers and sent as v and c, and the dialog closes
		// on success.
		if (TextUtils.isEmpty(et_value1.getText()) || TextUtils.isEmpty(et_value2.getText()))
		{
		}
		else
		{
			int v = Integer.parseInt(et_value1.getText().toString()), c = Integer.parseInt(et_value2.getText().toString());
			((TopBarActivity) activity).API_REQUEST(AmmeterApi.currentInstance()
				.setDeviceCoefficient(activity, deviceId, v, c)
				.map(result -> {
					view.dismiss();
					return true;
				}));
		}
	}

	/**
	 * Kept in a field so this same listener is handed to the panel when getActionPanel creates it.
	 */
	private final MeterControlDialog.OnControlItemListener actionListener = i -> handleAction(i);

	private void handleAction(DeviceMenuItem item)
	{
		// Items not listed below do nothing. TurnOn, TurnOff and BindSwitch act only for the host
		// types they check, and other hosts get no response.
		switch (item)
		{
			case ModeSwitch:
				showModeSwitchDialog();
				break;
			case AmmeterOperate:
			{
				showAuthorizationConfirm();
			}
			break;
			case CostList:
				ACostList.start(activity, deviceId);
				break;
			case CoffSet:
				showCoffSetDialog();
				break;
			case TurnOn:
			{
				if (host instanceof AmmeterDetailPage)
					((AmmeterDetailPage) host).switchPowerOn(false);
			}
			break;
			case TurnOff:
			{
				if (host instanceof AmmeterDetailPage)
					((AmmeterDetailPage) host).switchPowerOff(false);
			}
			break;
			case FeeConfig:
				AFeeCollectConfig.start(activity, deviceId);
				break;
			case FeeCollectDetail:
				AFeeCollectDetail.start(activity, deviceId);
				break;
			case AmmeterDemandRecord:
				AAmmeterDemandRecord.startDemandRecord(activity, deviceId);
				break;
			case RechargeFeeConf:
				ARechargeFee.start(activity, deviceId);
				break;
			case WaterMeterTypeSwitch:
				((WaterMeterDetailFragment) host).showMeterTypePicker();
				break;
			case AppointmentRecord:
				AAppointmentRecord.start(activity, deviceId);
				break;
			case OperateLogRecord:
				AOperateLog.start(activity, deviceId);
				break;
			case QiChengSet:
				AQiChengPriceRate.start(activity, deviceId);
				break;
			case BindSwitch:
			{
				// Unbinding is refused while isStay2 holds for the device; otherwise the unbind
				// path depends on the host type.
				if (MeterDeviceUtils.isStay2(mData))
				{
					DialogPool.Toast(activity, R.string.AM_unbindForbiddentWhileCheckingIn);
					return;
				}
				if (host instanceof AmmeterDetailPage)
				{
					confirmUnbind();
				}
				else if (host instanceof WaterMeterDetailFragment)
				{
					confirmUnbindWaterMeter();
				}
			}
			break;
			case CheckInRecord:
			{
				Bundle data = new Bundle();
				data.putString("devid", deviceId);
				ActivityNavigator.startActivity(activity, ACheckInRecord.class, data);
			}
			break;
			case HouseSwitch:
			{
				// House switching is the reverse case: it is allowed only while isStay2 holds.
				if (MeterDeviceUtils.isStay2(mData))
				{
					AHouseSwitch.start(activity, mData);
				}
				else
				{
					Toast.makeText(activity, R.string.AM_house_switch_disallowed, Toast.LENGTH_SHORT).show();
				}
			}
			break;
			case ModifyVirtualAmmeter:
			{
				// The account list is the key set of the device's local map, or an empty list when
				// that map is null. Non-virtual devices do nothing here.
				if (MeterDeviceUtils.isVirtualDevice(mData))
				{
					Map<String, String> strings = mData.getLocal();
					ArrayList<String> accountList = new ArrayList<>();
					if (strings != null)
					{
						Set<String> set = strings.keySet();
						accountList = new ArrayList<>(set);
					}
					AModifyVirtualDevice.start(activity, deviceId, accountList);
				}
			}
			break;
			case ASSOCIATED_METER:
			{
				showAssociatedMeterSelect();
			}
			break;
			case WIFI_CONF:
				AWiFiConf.start2(activity, deviceId);
				break;
			case STEP_TARIFF:
				AStepTariffConf.start(activity, deviceId);
				break;
			case WATER_BASE_SET:
				showWaterBaseSetDialog();
				break;
			case NODE_SWITCH_GW:
				ADeviceNodeSwitch.startForDevice(activity, mData);
				break;
		}
	}

	private void setAuthorization(boolean isClose, DialogInterface dialog, int which)
	{
		// When isClose is true the request sends 0, otherwise 1. On success, the local bit is
		// saved as the opposite of isClose and the device is reloaded from the database; errors
		// only show the server message.
		HttpEngine.execute(new AuthorizeRequest(isClose ? 0 : 1, deviceId), new ApiCallback<PlainResponseC>()
		{
			@Override
			public void onError(PlainResponseC response)
			{
				super.onError(response);
				ToastHandler.getInstance().showToast(response.getMessage());
			}

			@Override
			public void onSuccess(PlainResponseC response)
			{
				super.onSuccess(response);
				ToastHandler.getInstance().showToast(response.getMessage());
				MeterDeviceUtils.saveDevNoBit(mData, isClose ? false : true);
				host.loadFromDatabase();
			}
		});
	}

	private void deleteVirtualDevice(DialogInterface d, int w)
	{
		// Only onSuccess is overridden, so the local device is deleted only after the server
		// confirms, and the page then closes with RESULT_OK.
		HttpEngine.execute(new DeleteResourceRequest(deviceId), new LoadingCallback<PlainResponseC>(activity)
		{
			@Override
			public void onSuccess(PlainResponseC response)
			{
				super.onSuccess(response);
				ToastHandler.getInstance().showResourceToast(R.string.AM_deleteSuccess);
				// 删除数据库相关
				DeviceService.getInstance().deleteDevice(mData);
				activity.setResult(Activity.RESULT_OK);
				ActivityNavigator.finishActivity(activity);
			}
		});
	}

	private void unbindNode(DialogInterface d, int which)
	{
		// Unbinds by the device's pid, then removes local records through removeByPid with the
		// same pid before closing the page.
		HttpEngine.execute(new UnbindAccountRequest(mData.getPid()), new LoadingCallback<NodeDetailResponse>(activity)
		{
			@Override
			public void onSuccess(NodeDetailResponse response)
			{
				super.onSuccess(response);
				ToastHandler.getInstance().showResourceToast(R.string.AM_nodeUnbindSuccess);
				// 处理数据库
				DeviceService.getInstance().removeByPid(mData.getPid());
				activity.setResult(Activity.RESULT_OK);
				ActivityNavigator.finishActivity(activity);
			}
		});
	}

	private void unbindTerm(DialogInterface dialog, int which)
	{
		((TopBarActivity) activity).API_REQUEST(AmmeterApi.currentInstance()
			.unbindConcentratorFlag(activity, TermBindUnbindStub.unbind(mData.getCid(), false))
			.map(result -> {
				// A nonzero Code shows the server message and keeps the page open; only Code 0
				// removes local records by cid and closes the page.
				if (result.Code != 0)
				{
					DialogPool.Toast(activity, result.Message);
				}
				else
				{
					// 成功情况下才进行数据库的处理
					ToastHandler.getInstance().showResourceToast(R.string.AM_termUnbindSuccess);

					// 处理数据库
					DeviceService.getInstance().removeByCid(mData.getCid());
					activity.setResult(Activity.RESULT_OK);
					ActivityNavigator.finishActivity(activity);
				}
				return true;
			}));
	}

	private void unbindWaterMeter(DialogInterface d, int which)
	{
		/*
		 * 水表的解绑关系:
		 * 1.非节点的水表,使用解绑终端的形式
		 * 2.作为节点的水表,使用节点解绑方式
		 * 这里使用Device.IsNode来区分.
		 * */
		if (mData.getIsNode())
		{
			HttpEngine.execute(new UnbindAccountRequest(mData.getPid()), new LoadingCallback<NodeDetailResponse>(activity)
			{
				@Override
				public void onSuccess(NodeDetailResponse response)
				{
					super.onSuccess(response);
					ToastHandler.getInstance().showResourceToast(R.string.AM_nodeUnbindSuccess);
					// 处理数据库
					DeviceService.getInstance().removeByPid(mData.getPid());
					activity.setResult(Activity.RESULT_OK);
					ActivityNavigator.finishActivity(activity);
				}
			});
		}
		else
		{
			HttpEngine.execute(new UnbindDeviceRequest(mData.getCid()), new LoadingCallback<TerminalResponse>(activity)
			{
				@Override
				public void onSuccess(TerminalResponse response)
				{
					super.onSuccess(response);
					ToastHandler.getInstance().showResourceToast(R.string.AM_termUnbindSuccess);
					// 处理数据库
					DeviceService.getInstance().removeByCid(mData.getCid());
					activity.setResult(Activity.RESULT_OK);
					ActivityNavigator.finishActivity(activity);
				}
			});
		}
	}

	private void confirmUnbind()
	{
		// Order matters here: the two virtual types are checked before getIsNode, so a virtual
		// device never reaches the node or terminal unbind. The VIRTUAL_BY_DEVICE case only shows
		// a warning and passes no action.
		if (mData.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code)
		{
			DialogPool.Confirm(activity, new Object[]{R.string.AM_warning, R.string.AM_virtualByDeviceUnbindHint}, null);
		}
		else if (mData.getVirtual() == DeviceType.VIRTUAL_DEVICE.code)
		{
			DialogPool.Confirm(activity, new Object[]{R.string.AM_warning, R.string.AM_virtualDeviceUnbindHint}, (d, w) -> deleteVirtualDevice(d, w));
		}
		else if (mData.getIsNode())
		{
			//节点解绑
			DialogPool.Confirm(activity, R.string.AM_nodeUnbindHint, (d, w) -> unbindNode(d, w));
		}
		else
		{
			DialogPool.Confirm(activity, new Object[]{R.string.AM_unbind, R.string.AM_termUnbindHint}, (d, w) -> unbindTerm(d, w));
		}
	}

	private void showAuthorizationConfirm()
	{
		// The current bit decides the request: when isBit1Set is true the confirmation sends 0,
		// otherwise it sends 1.
		boolean isClose = MeterDeviceUtils.isBit1Set(mData);
		DialogPool.Confirm(activity, new Object[]{R.string.AM_switchAuthorizing, R.string.AM_switchPermissionGrantHint}, (d, w) -> setAuthorization(isClose, d, w));
	}

	private void confirmUnbindWaterMeter()
	{
		new AlertDialog.Builder(activity).setMessage(R.string.AM_unbindWaterMeterNote).setPositiveButton(R.string.AM_sure, (d, w) -> unbindWaterMeter(d, w)).setNegativeButton(R.string.AM_cancel, null).show();
	}

	private void showWaterBaseSetDialog()
	{
		// With autoDismiss(false), the dialog stays open until saveWaterBase dismisses it after a
		// successful request.
		DInput.builder(activity)
			.title(R.string.AM_waterBaseSet)
			.bt(R.string.AM_submit)
			.type(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
			.autoDismiss(false)
			.callback((t, d) -> saveWaterBase(t, d))
			.build()
			.show();
	}

	private void showAssociatedMeterSelect()
	{
		DDeviceSelect.newInstance(activity)
			.setTitle(R.string.AM_associatedMeter)
			.setOnItemChosen(d -> associateMeter(d))
			.show2();
	}

	private void showModeSwitchDialog()
	{
		//第1步是判断网络，如果断网了则不显示
		if (!NetworkUtil2.isNetworkAvailable()) return;

		// With no network or no parameter object, no dialog is shown and the user gets no
		// feedback.
		if (mData.getParam() == null)
		{
			return;
		}
		// The parameter must be a Param4MeterDto for this cast. Its mode picks the warning text
		// and is passed on to switchMode.
		int mode = ((Param4MeterDto) mData.getParam()).getMode();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.AM_alarm);
		if (mode == 1)
		{
			builder.setMessage(R.string.AM_postpaidModeSwitchWarning);
		}
		else
		{
			String modeSwitchFormat = activity.getString(R.string.AM_prepaidModeSwitchWarning);
			builder.setMessage(modeSwitchFormat);
		}
		builder.setPositiveButton(R.string.AM_alterConfirm, (dialog, which) -> {
			switchMode(mode, dialog, which);
		});
		builder.setNegativeButton(R.string.AM_cancel, null);
		builder.show();

	}

	public MeterControlDialog getActionPanel()
	{
		// Created once on first use and then reused, so later binds update the same panel.
		if (actionPanel == null)
		{
			actionPanel = MeterControlDialog.newInstance(activity, actionListener);
		}
		return actionPanel;
	}

	@Override
	public void bind(Device data)
	{
		super.bind(data);
		actionPanel.bindDevice(data);
	}
}
