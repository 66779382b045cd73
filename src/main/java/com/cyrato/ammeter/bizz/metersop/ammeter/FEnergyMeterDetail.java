/*
 * Shows one heat-energy meter device in a detail fragment. fetchDeviceDetail asks
 * AmmeterApi.readEnergyMeter for the device with the stored uuid. Each Device it emits reaches
 * showDevice through the filter step. showDevice lets the parent fill the shared fields first. It
 * then sets the usage or status label, the host concentrator and node, and the meter readings. The
 * readings come from the expand object, or each shows "--" when that object is not an
 * Expand4MeterPowerDto. Taps on two views open either a nickname dialog or the concentrator info
 * screen.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import api.AmmeterApi;
import app.ammeter.util.MeterDeviceUtils;
import app.device.detail.DeviceDetailFragment;
import app.meter.text.MeterTextUtils;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.ui.activity.terminal.AConInfo;

/**
 * 热能表详情
 */

public class FEnergyMeterDetail extends DeviceDetailFragment {
    /**
     * Stores the uuid that fetchDeviceDetail later passes to readEnergyMeter, so a fragment made
     * here must have it set before the first fetch.
     */
    public static FEnergyMeterDetail newInstance(String uuid) {
        FEnergyMeterDetail fragment = new FEnergyMeterDetail();
        fragment.uuid = uuid;
        return fragment;
    }

    @BindView(R.id._tv_deviceName)
    TextView _tv_deviceName;
    @BindView(R.id._tv_houseState)
    TextView _tv_houseState;
    @BindView(R.id._tv_hostCon)
    TextView _tv_hostCon;
    @BindView(R.id._tv_hostNode)
    TextView _tv_hostNode;
    @BindView(R.id._tv_totalFlow)
    TextView _tv_totalFlow;
    @BindView(R.id._tv_tmpFlow)
    TextView _tv_tmpFlow;
    @BindView(R.id._tv_totalHeatFlow)
    TextView _tv_totalHeatFlow;
    @BindView(R.id._tv_totalCoolFlow)
    TextView _tv_totalCoolFlow;
    @BindView(R.id._tv_waterTemp)
    TextView _tv_waterTemp;
    @BindView(R.id._tv_backwaterTemp)
    TextView _tv_backwaterTemp;
    @BindView(R.id._tv_checkTime)
    TextView _tv_checkTime;
    @BindView(R.id._tv_power)
    TextView _tv_power;
    /**
     * Both layouts share this one annotated declaration. Only _l_hostNode is toggled by
     * showDevice, which shows it just for node devices.
     */
    @BindView(R.id._l_hostNode)
    LinearLayout _l_hostCon, _l_hostNode;

    @OnClick({R.id._iv_deviceName, R.id._tv_hostConGlimpse})
    public void onClick(View view) {
        // The second case is the last one, so it has no break. It uses the parent's device field
        // for the cid and uuid, so that device must be loaded before the tap.
        switch (view.getId()) {
            case R.id._iv_deviceName:           showNicknameDialog(_tv_deviceName);    break;
            case R.id._tv_hostConGlimpse:       AConInfo.start(detailActivity, device.getCid(), device.getUuid());
        }
    }

    @Override
    public int sGetLayout() {
        return R.layout.l_device_energymeter_detail;
    }

    @Override
    protected void fetchDeviceDetail(boolean isRefresh) {
        // A refresh passes null in place of detailActivity. doFinally runs refreshIdle on success,
        // error or disposal, but only when isRefresh is true. The filter always returns true, so
        // each emitted device goes downstream after showDevice has drawn it as a side effect.
        API_REQUEST(AmmeterApi
                .currentInstance()
                .readEnergyMeter(isRefresh ? null : detailActivity, uuid, isRefresh)
                .doFinally(() -> { if (isRefresh) refreshIdle(); } )
                .filter(p -> { showDevice(p); return true; } ));
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void showDevice(Device p) {
        super.showDevice(p);

        boolean isArch = MeterDeviceUtils.isStay2(p);
        boolean isPhotoElectric = MeterDeviceUtils.isBit2Set(p);
        boolean isHostCalc = MeterDeviceUtils.isBit3Set(p);
        // The first flag that holds decides the label: host calc, then photoelectric, then arch,
        // and vacancy when none holds. For example, a device with both bit 2 and bit 3 set gets
        // the host-apportion label.
        _tv_houseState.setText(isHostCalc ? R.string.AM_usage_hostApportion : isPhotoElectric ? R.string.AM_usage_isolateApportion : isArch ? R.string.AM_status_checkIn : R.string.AM_status_vacancy );

        // Shows the concentrator code, or the raw cid when the code is null; the node row below
        // does the same with pCode and pid.
        _tv_hostCon.setText(p.getCCode() != null ? p.getCCode() : p.getCid() );
        if (p.getIsNode()) {
            _l_hostNode.setVisibility(View.VISIBLE);
            _tv_hostNode.setText(p.getPCode() != null ? p.getPCode() : p.getPid() );
        } else _l_hostNode.setVisibility(View.GONE);
        _tv_deviceName.setText(p.getTitle());

        // instanceof is false for a null expand as well as for any other type, so both cases fall
        // to the "--" branch.
        if (p.getExpand() instanceof Expand4MeterPowerDto) {
            Expand4MeterPowerDto expand = (Expand4MeterPowerDto) p.getExpand();

            // String.format without a locale uses the device default, so 3.14159 shows as "3.14"
            // here but may use a comma in some locales.
            MeterTextUtils.setDefaultColorText(_tv_totalFlow, R.string.AM_energyMeterTotalFlow_, String.format("%.2f", expand.total_flow));
            MeterTextUtils.setDefaultColorText(_tv_tmpFlow, R.string.AM_energyMeterTmpFlow_, String.format("%.2f", expand.instantaneous_flow));
            MeterTextUtils.setDefaultColorText(_tv_totalHeatFlow, R.string.AM_energyMeterTotalHeatFlow_, String.format("%.2f", expand.total_heat));
            MeterTextUtils.setDefaultColorText(_tv_totalCoolFlow, R.string.AM_energyMeterTotalCoolFlow_, String.format("%.2f", expand.total_cool));
            // Both temperatures get a "°C " suffix, trailing space included.
            MeterTextUtils.setDefaultColorText(_tv_waterTemp, R.string.AM_energyMeterWaterTemp_, String.format("%.2f°C ", expand.water_temp));
            MeterTextUtils.setDefaultColorText(_tv_backwaterTemp, R.string.AM_energyMeterBackWaterTemp_, String.format("%.2f°C ", expand.return_water_temp));

            // The check time is shown exactly as the expand holds it, with no formatting.
            MeterTextUtils.setDefaultColorText(_tv_checkTime, R.string.AM_energyMeterCheckTime_, expand.temp_time);
            MeterTextUtils.setDefaultColorText(_tv_power, R.string.AM_energyMeterPower_, String.format("%.2f", expand.power));

        } else {
            MeterTextUtils.setDefaultColorText(_tv_totalFlow, R.string.AM_energyMeterTotalFlow_, "--");
            MeterTextUtils.setDefaultColorText(_tv_tmpFlow, R.string.AM_energyMeterTmpFlow_, "--");
            MeterTextUtils.setDefaultColorText(_tv_totalHeatFlow, R.string.AM_energyMeterTotalHeatFlow_, "--");
            MeterTextUtils.setDefaultColorText(_tv_totalCoolFlow, R.string.AM_energyMeterTotalCoolFlow_, "--");
            MeterTextUtils.setDefaultColorText(_tv_waterTemp, R.string.AM_energyMeterWaterTemp_, "--");
            MeterTextUtils.setDefaultColorText(_tv_backwaterTemp, R.string.AM_energyMeterBackWaterTemp_, "--");

            MeterTextUtils.setDefaultColorText(_tv_checkTime, R.string.AM_energyMeterCheckTime_, "--");
            MeterTextUtils.setDefaultColorText(_tv_power, R.string.AM_energyMeterPower_, "--");
        }
    }
}
