/*
 * Shows the detail page for a three-phase meter, reusing the ammeter detail page but with its own
 * sections and its own way of loading data. fromDevice fills the page from a Device and keeps that
 * meter's phase codes. onViewReady builds the sections, and bindDevice passes a Device to each of
 * them. loadDevice uses a phase-code lookup for old-style meters and a single-device query
 * otherwise, and both paths end in bindDevice. loadLocalDevice binds the stored copy instead,
 * after copying over the three-phase fields held in memory.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.metersop.LhTenant;
import com.cyrato.ammeter.bizz.metersop.MeterOpController;
import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.device.DeviceUtils;

import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.view.LhBase;

public class Ammeter3PhaseDetail extends AmmeterDetail {

    /**
     * Phase codes from DeviceUtils.ThreePhase.getPhaseCodes, sent unchanged to getDevicesByPcode
     * when an old-style meter is loaded.
     */
    private String[] deviceInfos;

    public static Ammeter3PhaseDetail fromDevice(Device device) {

        Ammeter3PhaseDetail page = new Ammeter3PhaseDetail();
        page.device = device;
        page.deviceUuid = device.getUuid();
        page.title = device.getTitle();
        // Unlike AmmeterDetail.fromUuid, this sets device and title here, so loadDevice can read
        // device.sOldMeter3Phase before any load has run.
        page.deviceInfos = DeviceUtils.ThreePhase.getPhaseCodes(device);

        return page;
    }

    @Override
    public void onViewReady(View view) {
        MeterOpController controller = new MeterOpController(this, view);
        actionSheet = controller.getControlPop();
        sections = new ArrayList<>();
        // meter operations
        sections.add(controller);
        // electronic control
        sections.add(new LhAmmeterCon(this, R.id._l_ammeterCon));
        sections.add(new LhAmmeter3Phase(this, R.id._l_ammeter));
        sections.add(new LhTenant(this, R.id._l_tenant));
    }

    @Override
    public void bindDevice(Device device) {
        this.device = device;
        for (LhBase<Device> it : sections) it.bind(this.device);
    }

    @Override
    public void loadLocalDevice() {
        // The stored row does not carry the in-memory three-phase flags and phase A/B/C fields, so
        // they are copied from the current device before binding; if either the stored row or the
        // current device is null, nothing is bound.
        Device local = DATABASE.DeviceDA().queryByUuid(deviceUuid);
        if (local == null) return;
        if (this.device == null) return;
        local.sOldMeter3Phase = this.device.sOldMeter3Phase;
        local.sNewMeter3Phase = this.device.sNewMeter3Phase;
        local.Meter3phaseA = this.device.Meter3phaseA;
        local.Meter3phaseB = this.device.Meter3phaseB;
        local.Meter3phaseC = this.device.Meter3phaseC;
        bindDevice(local);
    }

    @Override
    protected void loadDevice(boolean reStatus) {
        // Old-style meters come back as a list of phase devices; the first one that init3Phase
        // accepts becomes the page device, and bindPhases attaches the list to it.
        if (device.sOldMeter3Phase) {
            API_REQUEST(ApiClient.getInstance()
                    .getDevicesByPcode(deviceInfos)
                    .doFinally(() -> refreshIdle())
                    .filter((Predicate<List<Device>>) dts -> {
                        for (Device dt : dts) {
                            if (!DeviceUtils.ThreePhase.init3Phase(dt, false)) {
                                continue;
                            }
                            dt.sOldMeter3Phase = true;
                            dt.sNewMeter3Phase = false;
                            device = dt;
                            DeviceUtils.ThreePhase.bindPhases(device, dts);
                            break;
                        }
                        // If no entry passes init3Phase, the previous device is bound again as it
                        // was.
                        bindDevice(device);
                        return true;
                    }));
        } else {
            API_REQUEST(ApiClient.getInstance()
                    .queryAmmeterDevice(null, device.getUuid(), reStatus)
                    .doFinally(() -> refreshIdle())
                    .filter((Predicate<Device>) dt -> {
                        dt.sOldMeter3Phase = false;
                        // The single-device query marks its result as a new-style meter, so the
                        // next loadDevice takes this branch again.
                        dt.sNewMeter3Phase = true;
                        bindDevice(dt);
                        return true;
                    }));
        }
    }

    @Override
    public int sGetLayout() {
        return R.layout.l_device_ammeter3phase_detail;
    }
}
