/*
 * Shows one device's detail page and lets the user rename it or change its two prices. The device
 * comes from the caller, the local database or the server: onViewCreated picks the source, and
 * each path ends in showDevice, which stores the device and hands it to the hosting
 * ADeviceDetailWrapper activity. Price edits run as one RxJava chain: the dialog's values go
 * through a range check and an optional low-price confirmation, then the server call, then a
 * refresh. Changes that may alter the device set RESULT_OK on the activity so the screen that
 * opened it can reload.
 */
package app.device.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.metersop.MeterSectionHost;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import app.util.ActivityNavigator;

import app.helpers.InputValidator;
import app.util.time.ToastHandler;

import rose.android.jlib.components.FBaseRefresh;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.DInput;

/**
 * 设备详情页
 */
public class DeviceDetailFragment extends FBaseRefresh implements MeterSectionHost
{
	/**
	 * The device last shown. If it is set before onViewCreated, the database lookup and server
	 * fetch are skipped; showDevice sets it to null when no device comes back.
	 */
	public Device device;
	/**
	 * 设备id
	 */
	public String uuid;
	protected String title;
	/**
	 * Cast from getActivity in onViewCreated, so it is null until then, and most methods here
	 * depend on it.
	 */
	public ADeviceDetailWrapper detailActivity;

	@Override
	public String getUuid()
	{
		return uuid;
	}

	@Override
	public int sGetLayout()
	{
		return R.layout.l_device_ammeter_detail;
	}

	protected void initViews(View content) {}

	/**
	 * 提交设备昵称修改
	 *
	 * @param deviceName
	 * @param name
	 * @param dinput
	 */
	private void submitNickname(TextView deviceName, String name, DInput dinput)
	{
		// Renames through addDevice, passing the existing uuid and the new name; the label, the
		// cached title and the activity result change only when the request succeeds.
		API_REQUEST(AmmeterApi.currentInstance().addDevice(detailActivity, device.getUuid(), name)
			.map(device -> {
				deviceName.setText(name);
				// The lambda's parameter is also named device, so the field is reached through
				// DeviceDetailFragment.this.
				DeviceDetailFragment.this.device.setTitle(name);
				dinput.dismiss();
				if (getActivity() != null) getActivity().setResult(Activity.RESULT_OK);
				return true;
			}));
	}

	public void showNicknameDialog(TextView deviceName)
	{
		DInput.builder()
			.text(device.getTitle())
			.anchor(deviceName)
			.fraMgr(detailActivity.getSupportFragmentManager())
			.fillAfterInput(false)
			.callback((t, d) -> submitNickname(deviceName, t, d))
			.bt(detailActivity.getString(R.string.AM_modify_nickname))
			.build()
			.show();
	}

	private Observable<Device> buildPriceRequest(Float[] fp) throws Throwable
	{
		return AmmeterApi.currentInstance().setDevicePrice(detailActivity, uuid, fp[0], fp[1]);
	}

	private boolean onPriceSaved(PriceAlterDialog dialog, Device device)
		throws Throwable
	{
		dialog.dismiss();
		refresh();
		return true;
	}

	/**
	 * This is the filter step of the chain: a two-element array passes on to the request, while
	 * the empty array sent on cancel closes the price dialog and ends the chain.
	 */
	private static boolean hasPriceRange(PriceAlterDialog dialog, Float[] value) throws Throwable
	{
		boolean hasData = value.length == 2;
		if (!hasData) dialog.dismiss();
		return hasData;
	}

	private static void onPriceCancelled(ObservableEmitter<Float[]> emitter, DialogInterface dialog, int which)
	{
		emitter.onNext(new Float[]{});
	}

	private static void onPriceConfirmed(ObservableEmitter<Float[]> emitter, float price, float priceBig,
		DialogInterface dialog, int which)
	{
		emitter.onNext(new Float[]{price, priceBig});
	}

	/**
	 * savePrices passes its strings in reverse order, so here minPriceValue holds the dialog's
	 * second value and maxPriceValue its first. Because maxPrice is parsed from minPriceValue and
	 * minPrice from maxPriceValue, the emitted array is {first value, second value}. When a value
	 * is refused nothing is emitted, so no request is sent and the price dialog stays open.
	 */
	private void checkPriceRange(String minPriceValue, String maxPriceValue,
		ObservableEmitter<Float[]> emitter)
		throws Throwable
	{
		float minPrice = 0, maxPrice = 0;
		// An empty service fee stays 0; text that does not parse is refused.
		try {maxPrice = Float.parseFloat(minPriceValue);} catch (Exception ignored) {
			if (!TextUtils.isEmpty(minPriceValue)) {ToastHandler.getInstance().showResourceToast(R.string.AM_invalidInputHint); return;}
		}

		if (!InputValidator.isValidPrice(maxPriceValue)) return;

		try {minPrice = Float.parseFloat(maxPriceValue);} catch (Exception ignored) {}

		float finalMaxPrice = maxPrice;
		float finalMinPrice = minPrice;

		// Example: a first value of 0.5 opens a confirmation that shows it; confirm emits {0.5,
		// second}, and cancel emits an empty array. A first value of 1.2 is emitted at once.
		if (minPrice < 0.7f)
		{
			new AlertDialog.Builder(detailActivity)
				.setMessage(
					detailActivity.getString(R.string.AM_devicePriceTooLowHint) + "\n设置为：" + maxPriceValue)
				.setNegativeButton(R.string.AM_cancel, (
					di, i) -> onPriceCancelled(emitter, di, i))
				.setPositiveButton(R.string.AM_alterConfirm, (
					di, i) -> onPriceConfirmed(emitter, finalMinPrice, finalMaxPrice, di, i))
				.create()
				.show();
		}
		else {emitter.onNext(new Float[]{minPrice, maxPrice});}
	}

	private void savePrices(String minPriceValue, String maxPriceValue, PriceAlterDialog dialog)
	{
		// Observable.create runs checkPriceRange on subscribe, so each submission emits at most
		// once. Any error, including a failed request, is only logged.
		Observable.<Float[]>create(emitter -> checkPriceRange(maxPriceValue, minPriceValue, emitter))
			.filter(valides -> hasPriceRange(dialog, valides))
			.flatMap(fp -> buildPriceRequest(fp))
			.map(aValue -> onPriceSaved(dialog, aValue))
			.subscribe(ok -> {}, e -> Log4Android.w(this, "set device price failed: " + e));
	}

	public void showPriceDialog(TextView textView)
	{
		PriceAlterDialog.builder(detailActivity)
			.setDevice(device)
			.setListener((String minPriceValue, String maxPriceValue, PriceAlterDialog dialog) -> savePrices(
				minPriceValue,
				maxPriceValue,
				dialog))
			.build()
			.show();
	}

	/**
	 * Only onRefresh passes true; then refreshDevice gets no activity, and refreshIdle runs when
	 * the request ends, whether it succeeds or fails.
	 */
	protected void fetchDeviceDetail(boolean forceNet)
	{
		ADeviceDetailWrapper context = forceNet ? null : detailActivity;
		API_REQUEST(AmmeterApi.currentInstance()
			.refreshDevice(context, uuid, forceNet)
			.doFinally(() -> {
				if (forceNet) {refreshIdle();}
			})
			.map(data -> {
				showDevice(data);
				return true;
			}));
	}

	public void showDevice(Device aDevice)
	{
		if (!isAdded()) return;

		device = aDevice;

		// A null device finishes the activity; the field has already been set to null above.
		if (aDevice == null)
		{
			/*设备不存在了,退出Activity*/
			ActivityNavigator.finishActivity(detailActivity);
			Log4Android.w(this, String.format("%1$s has no local database cache, finish activity.", uuid));
		}
		else
		{
			title = device.getTitle();

			/*更新界面*/
			detailActivity.bindDevice(device);
		}
	}

	public void loadFromDatabase()
	{
		Device ammeterDevice = DATABASE.DeviceDA().queryByUuid(uuid);
		if (ammeterDevice != null) {showDevice(ammeterDevice);}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The incoming result is forwarded first, so the branches below can overwrite it with
		// their own result code.
		super.onActivityResult(requestCode, resultCode, data);

		/*按照原样传递页面返回*/
		detailActivity.setResult(resultCode, data);

		/*设备被解绑*/
		if (requestCode == 202)
		{
			switch (resultCode)
			{
				case 103:
					Log4Android.w(this, uuid + "|" + title + "->被解绑,设备已不存在.");
					detailActivity.setResult(103);
					ActivityNavigator.finishActivity(detailActivity);
					break;
			}
		}
		/*设备常用场景被修改*/
		else if (requestCode == 107)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				Log4Android.i(this, uuid + "|" + title + "->常用场景修改.");

				// 更新下数据源
				refresh();

				/*告知监听当前页面设备可能存在改变,需要刷新页面*/
				detailActivity.setResult(Activity.RESULT_OK);
			}
		}
		else if (requestCode == 110)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				Log4Android.i(this, uuid + "|" + title + "->AConInfo返回,有数据修改需要刷新页面.");
				refresh();
			}
		}
	}

	/**
	 * 刷新界面
	 */
	@Override
	public void onRefresh()
	{
		super.onRefresh();
		if (TextUtils.isEmpty(uuid)) {return;}
		fetchDeviceDetail(true);
	}

	@Override
	public void onViewCreated(View view, Bundle b)
	{
		super.onViewCreated(view, b);
		detailActivity = (ADeviceDetailWrapper) getActivity();

		/*初始化视图*/
		initViews(view);

		// A device passed in is shown as it is, with no server fetch. Otherwise a cached copy, if
		// any, is shown first, and the server copy replaces it when it arrives.
		if (device != null)
		{
			/*数据来源于上级界面传递,无需查询数据库*/
			showDevice(device);
		}
		else
		{
			/*查询本地数据*/
			Device ammeterDevice = DATABASE.DeviceDA().queryByUuid(uuid);
			if (ammeterDevice != null)
			{
				/*有了本地数据,优先先展示*/
				showDevice(ammeterDevice);
			}

			/*从服务器查询*/
			fetchDeviceDetail(false);
		}
	}

	@Override
	public void refresh()
	{
		detailActivity.setResult(Activity.RESULT_OK);
		fetchDeviceDetail(false);
	}
}
