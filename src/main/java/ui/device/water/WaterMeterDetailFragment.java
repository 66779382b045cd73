package ui.device.water;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.metersop.LhApportion;
import com.cyrato.ammeter.bizz.metersop.LhTenant;
import com.cyrato.ammeter.bizz.metersop.water.LhWaterMeter;
import com.cyrato.ammeter.bizz.metersop.water.LhWaterMeterCon;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import app.ammeter.util.MeterDeviceUtils;
import app.device.detail.DeviceDetailFragment;
import app.device.detail.DeviceSettingPresenter;
import app.device.detail.MeterControlDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.kit.view.LhBase;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * Water meter detail page made of sections, each rebound whenever the device is shown. Built like
 * AmmeterDetailPage; the older WaterMeterDetail (bizz.metersop.water) is its predecessor.
 */
public class WaterMeterDetailFragment extends DeviceDetailFragment {

    protected MeterControlDialog presenter;
    protected List<LhBase<Device>> sections;

    public static WaterMeterDetailFragment newInstance(String uuid) {
        WaterMeterDetailFragment page = new WaterMeterDetailFragment();
        page.uuid = uuid;
        return page;
    }

    @Override
    public int sGetLayout() {
        return R.layout.l_device_water_detail;
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        DeviceSettingPresenter settings = new DeviceSettingPresenter(this, v);
        presenter = settings.getActionPanel();
        // Sections are bound in list order in showDevice, with the menu presenter first.
        sections = new ArrayList<>();
        sections.add(settings);
        sections.add(new LhWaterMeterCon(this, R.id._l_waterMeterCon));
        sections.add(new LhWaterMeter(this, R.id._l_waterMeter));
        sections.add(new LhApportion(this, R.id._l_apportion));
        sections.add(new LhTenant(this, R.id._l_tenant));
    }

    @Override
    public void showDevice(Device dev) {
        super.showDevice(dev);
        // showDevice(null) has already closed the screen.
        if (device == null || sections == null) return;
        for (LhBase<Device> section : sections) {
            section.bind(device);
        }
    }

    /**
     * Opens or closes the valve after two confirmations. The requested state is the opposite of
     * the one read when the first dialog opened.
     */
    public void showToggleDialog() {
        boolean isOpen = MeterDeviceUtils.isWaterPowerOn(device);
        int hint = isOpen ? R.string.AM_waterCloseHint : R.string.AM_waterOpenHint;
        int action = isOpen ? R.string.AM_waterClose : R.string.AM_waterOpen;
        new AlertDialog.Builder(detailActivity)
                .setTitle(R.string.AM_prompt)
                .setMessage(hint)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(detailActivity.getString(action) + "(1/2)", (dialog1, which1) ->
                        new AlertDialog.Builder(detailActivity)
                                .setTitle(R.string.AM_prompt)
                                .setMessage(hint)
                                .setNegativeButton(R.string.AM_cancel, null)
                                .setPositiveButton(detailActivity.getString(action) + "(2/2)", (dialog2, which2) ->
                                        API_REQUEST(AmmeterApi.currentInstance()
                                                .setCaseMode(detailActivity, device.getUuid(), "", !isOpen)
                                                .map(res -> {
                                                    dialog1.dismiss();
                                                    DialogPool.Toast(detailActivity,
                                                            isOpen ? R.string.AM_waterCloseOptSuccess : R.string.AM_waterOpenOptSuccess,
                                                            (dialog3, which3) -> refresh());
                                                    return true;
                                                })))
                                .show())
                .show();
    }

    /**
     * Picks hot or cold water (the index in AM_waterMeterType). After success the index is also
     * stored locally under "hotcoldwater" and the page is redrawn without a reload.
     */
    public void showMeterTypePicker() {
        DItemBUConfirm.obtain(detailActivity)
                .texts(getResources().getStringArray(R.array.AM_waterMeterType))
                .callback((idx, text) -> API_REQUEST(AmmeterApi.currentInstance().setHotWater(uuid, idx)
                        .map(res -> {
                            if (device != null) {
                                Map localMap = device.getLocal();
                                if (localMap != null) {
                                    localMap.put("hotcoldwater", String.valueOf(idx));
                                    showDevice(device);
                                }
                            }
                            return true;
                        })))
                .show();
    }

    /**
     * Redraws the control panel at the bottom. presenter is set in initViews.
     */
    public void resetFooter() {
        presenter.showControls();
    }

    /**
     * Check-out (108), room change (121) and recharge (105) reload the device on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, uuid + "|" + title + "->退房.");
            refresh();
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, uuid + "|" + title + "->已经换房.");
            refresh();
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            Log4Android.i(this, uuid + "|" + title + "->充值.");
            refresh();
        }
    }
}
