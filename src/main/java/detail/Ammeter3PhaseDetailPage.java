/*
 * Shows the detail page of a three-phase ammeter. fromDevice fills the device, uuid, title and
 * phase codes that the other methods read. A refresh takes one of two paths: old-style meters are
 * rebuilt from a query over all their phase devices, while new-style meters are refreshed as one
 * device. Either way, the result is marked with its style and pushed to every section, and
 * refreshIdle runs when the request ends. loadFromDatabase reloads the stored row but keeps the
 * in-memory three-phase flags and phase links.
 */
package detail;

import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.metersop.LhTenant;
import com.cyrato.ammeter.bizz.metersop.ammeter.AmmeterDetailPage;
import com.cyrato.ammeter.bizz.metersop.ammeter.LhAmmeter3Phase;
import com.cyrato.ammeter.bizz.metersop.ammeter.LhAmmeterCon;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;

import api.AmmeterApi;

import app.device.detail.DeviceSettingPresenter;
import app.ammeter.util.MeterDeviceUtils;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.view.LhBase;

public class Ammeter3PhaseDetailPage extends AmmeterDetailPage {

    public static Ammeter3PhaseDetailPage fromDevice(Device device) {
        Ammeter3PhaseDetailPage page = new Ammeter3PhaseDetailPage();
        page.device = device;
        page.uuid = device.getUuid();
        page.title = device.getTitle();

        // These codes are used only by the old-style query in fetchDeviceDetail.
        page.meterCodes = MeterDeviceUtils.ThreePhaseMeter.getPhaseCodes(device);

        return page;
    }
    private String[] meterCodes;

    @Override
    public int sGetLayout() {
        return R.layout.l_device_ammeter3phase_detail;
    }

    @Override
    protected void fetchDeviceDetail(boolean showiME) {
        // sOldMeter3Phase is set by DeviceListAdapter.markMeterTypes or by convertOldMeter.
        if (device.sOldMeter3Phase) {
            // doFinally runs refreshIdle whether the request succeeds or fails. filter does the
            // conversion and always returns true, so each result passes on.
            API_REQUEST(AmmeterApi
                    .currentInstance()
                    .queryDevicesByIds(meterCodes)
                    .doFinally(this::refreshAfterOldMeter)
                    .filter(this::convertOldMeter));
        } else {
            API_REQUEST(AmmeterApi
                    .currentInstance()
                    .refreshDevice(null, device.getUuid(), showiME)
                    .doFinally(this::refreshAfterNewMeter)
                    .filter(this::convertNewMeter));
        }
    }

    private boolean convertOldMeter(List<Device> dlist) throws Throwable {
        //1.区别是单项还是真3相表
        for (Device d : dlist) {
            // The first device that initThreePhase accepts becomes the page's device and takes its
            // phases from the whole list; later devices are not checked. If none is accepted, the
            // current device is shown unchanged.
            if (MeterDeviceUtils.ThreePhaseMeter.initThreePhase(d, false)) {
                d.sOldMeter3Phase = true;
                d.sNewMeter3Phase = false;
                device = d;
                //2.重新制定ABC相状态。
                MeterDeviceUtils.ThreePhaseMeter.assignPhases(d, dlist);
                break;
            }
        }
        showDevice(device);
        return true;
    }

    private boolean convertNewMeter(Device data) throws Throwable {
        data.sOldMeter3Phase  = false;
        data.sNewMeter3Phase  = true;
        showDevice(data);
        return true;
    }

    private void refreshAfterOldMeter() throws Throwable {
        refreshIdle();
    }

    private void refreshAfterNewMeter() throws Throwable {
        refreshIdle();
    }

    @Override
    public void showDevice(final Device device) {
        this.device = device;

        // Each section is rebound to the same device; initViews fills sections, so it must run
        // before this.
        for (LhBase l : sections)   l.bind(this.device);
    }

    @Override
    public void initViews(View root) {
        // The settings presenter is both the first section and the source of the page's action
        // panel.
        DeviceSettingPresenter hold = new DeviceSettingPresenter(this, root);
        this.presenter = hold.getActionPanel();
        this.sections = new ArrayList<>();
        sections.add(hold);
        sections.add(new LhAmmeterCon(this, R.id._l_ammeterCon));
        sections.add(new LhAmmeter3Phase(this, R.id._l_ammeter));
        sections.add(new LhTenant(this, R.id._l_tenant));
    }


    @Override
    public void loadFromDatabase() {
        Device data = DATABASE.DeviceDA().queryByUuid(this.uuid);
        if (data == null)
            return;
        if (this.device == null)
            return;
        // Copies the three-phase flags and the A, B and C phase links from the in-memory device
        // onto the freshly read row, so the page keeps treating it as three-phase. Nothing is
        // shown if either device is missing.
        data.sOldMeter3Phase = this.device.sOldMeter3Phase;
        data.sNewMeter3Phase = this.device.sNewMeter3Phase;
        data.Meter3phaseA  = this.device.Meter3phaseA;
        data.Meter3phaseB  = this.device.Meter3phaseB;
        data.Meter3phaseC  = this.device.Meter3phaseC;

        showDevice(data);
    }
}
