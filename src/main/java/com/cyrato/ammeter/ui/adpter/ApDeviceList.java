/*
 * Shows a house's device list: an optional house header row followed by devices, each drawn by a
 * view holder chosen from its device type. setHouse fills apportion text and links three-phase
 * meters to their phases. It then turns the sticky emphasis header on or off from the first
 * device, puts the house in front and hands the list to the adapter. updateHouse later swaps only
 * the header row. getViewType and getVh share plain int view types.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceCollector;
import com.cyrato.ammeter.adapter.VhDeviceTTLGateway;
import com.cyrato.ammeter.adapter.VhDeviceTTLock;
import com.cyrato.ammeter.adapter.VhDeviceWaterMeter;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.device.DeviceUtils;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.enums.NodeMediaType;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.tools.widget.StickyHeaderDecoration;
import com.cyrato.ammeter.ui._interface_.GroupActionCallback;
import com.cyrato.ammeter.ui.viewholder.VhDeviceAmmeter;
import com.cyrato.ammeter.ui.viewholder.VhDeviceAmmeter3Phase;
import com.cyrato.ammeter.ui.viewholder.VhDeviceListHeader;
import com.cyrato.ammeter.ui.viewholder.VhDeviceNormal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

public class ApDeviceList extends Ap2Base<Object> implements GroupActionCallback {

    /**
     * An empty string when there is no house, else the house uuid.
     */
    public String houseUuid;
    /**
     * Null unless the constructor enabled emphasis, so every use checks it.
     */
    private StickyHeaderDecoration emphasizeDecoration;

    public ApDeviceList(Activity act, RecyclerView rvc, boolean enableEmphasize) {
        super(act, rvc);

        ((LinearLayoutManager) rvc.getLayoutManager()).setSmoothScrollbarEnabled(true);

        if (enableEmphasize) {
            emphasizeDecoration = new StickyHeaderDecoration(rvc, 1) {
                @Override
                protected void onPrepareView(View view) {
                    view.setBackgroundResource(R.drawable.sh_dev_emphasize);
                }
            };
            rvc.addItemDecoration(emphasizeDecoration);
        }
    }

    /**
     * Modifies the passed list itself (apportion text, three-phase flags, the inserted house) and
     * then uses it as the adapter data, so devices must not be null.
     */
    public void setHouse(HouseDTO house,List<Object> devices){
        this.houseUuid = house == null ? "" : house.getUuid();

        DeviceUtils.applyApportionText(devices);
        linkThreePhaseMeters(devices);

        // Only the first device is checked: index 0, or index 1 when index 0 is not a Device. If
        // neither is a Device, d stays null and is passed on as is.
        if(emphasizeDecoration!=null && !devices.isEmpty()) {
            Object item = devices.get(0);
            Device d = null;

            if (!(item instanceof Device)) {
                if (devices.size() > 1 && devices.get(1) instanceof Device)
                    d = (Device) devices.get(1);
            } else {
                d = (Device) item;
            }

            boolean blocked = DeviceUtils.isBlocked(d);
            boolean locked = DeviceUtils.isLocked(d);

            // The emphasis header shows when that first device is blocked or locked.
            emphasizeDecoration.setHeaderEnabled(blocked || locked);
        }

        // The house is inserted after the checks above, so index 0 in them still refers to the
        // devices.
        if(house != null)
            devices.add(0,house);

        setData(devices);
    }

    /**
     * Maps the ints from getViewType to holders, and unknown types, including -1, fall back to
     * VhDeviceNormal. The double cast through raw VhBase is needed because each holder is typed
     * for its own data.
     */
    @Override
    protected VhBase<Object> getVh(Activity act, int viewType) {

        switch (viewType) {

            case 212:
                return (VhBase<Object>) (VhBase) new VhDeviceAmmeter(this);

            case 211:
                return (VhBase<Object>) (VhBase) new VhDeviceNormal(this);

            case 215:
                return (VhBase<Object>) (VhBase) new VhDeviceTTLock(this);

            case 216:
                return (VhBase<Object>) (VhBase) new VhDeviceCollector(this);

            case 214:
                return (VhBase<Object>) (VhBase) new VhDeviceWaterMeter(this);

            case 224:
                return (VhBase<Object>) (VhBase) new VhDeviceListHeader(this);

            case 213:
                return (VhBase<Object>) (VhBase) new VhDeviceAmmeter3Phase(this);

            case 218:
                return (VhBase<Object>) (VhBase) new VhDeviceTTLGateway(this);

            default:
                return (VhBase<Object>) (VhBase) new VhDeviceNormal(this);
        }
    }

    @Override
    protected int getViewType(int position, Object data) {

        // Ammeters give 213 when linkThreePhaseMeters flagged them as three-phase, else 212. Water
        // meter gives 214, TTLOCK 215, collector 216, TTLGATEWAY 218, any other device 211, a
        // HouseDTO 224 and anything else -1.
        if (data instanceof Device) {

            Device device = (Device) data;
            DeviceType customType = DeviceType.fromCode(device.getDevType());

            if (customType == DeviceType.AMMETER) {

                // These flags are set in linkThreePhaseMeters during setHouse, so they are only
                // right for data passed through setHouse.
                if (device.sOldMeter3Phase || device.sNewMeter3Phase)
                    return 213;
                else
                    return 212;
            }

            if (customType == DeviceType.WATERMETER) {
                return 214;
            }
            if(customType == DeviceType.TTLOCK){
                return 215;
            }

            if(customType == DeviceType.COLLECTOR){
                return 216;
            }

            if (customType == DeviceType.TTLGATEWAY)
                return 218;

            return 211;

        }

        if (data instanceof HouseDTO) {
            return 224;
        }

        return -1;
    }

    /**
     * Only ammeters whose param media is _485_AMMETER take part. A meter with a phase suffix
     * belongs to the meter whose pCode is its own minus the last character, so "M7x" looks for
     * "M7". Meters without a suffix become new-style three-phase when their expand data says so.
     */
    private void linkThreePhaseMeters(List<Object> data) {

        // pCode without phase suffix -> meter the phases are bound to
        Map<String, Device> _3ph = new HashMap<>();

        for (Object item : data) {

            if (!(item instanceof Device))
                continue;
            Device meter = (Device) item;
            if (meter.getDevType() != DeviceType.AMMETER.code)
                continue;

            // Assumes every ammeter's param is a Param4MeterDto; otherwise the cast throws.
            Param4MeterDto param = (Param4MeterDto) meter.getParam();
            if (param == null || param.media != NodeMediaType._485_AMMETER.code)
                continue;

            boolean need3ph = false;

            String pid = meter.getPCode();
            if (DeviceUtils.ThreePhase.hasPhaseSuffix(meter)) {
                pid = pid.substring(0, pid.length() - 1);
                Device parent = _3ph.get(pid);

                // A parent found for an earlier phase is reused from the map, which saves another
                // full scan.
                if (parent != null)
                    DeviceUtils.ThreePhase.bindPhase(parent, meter);
                else
                    need3ph = true;
            } else {
                Expand4MeterPowerDto e4p = (Expand4MeterPowerDto) meter.getExpand();
                if (e4p != null && e4p.isNew3PhaseMeter())
                    meter.sNewMeter3Phase = true;
            }

            // When no cached parent exists, every Device in the list is scanned. Each one with the
            // matching pCode that passes init3Phase is flagged, bound and cached, so with several
            // matches the last one stays in the map. If none pass, the next phase with the same
            // pid scans again.
            if (need3ph) {

                for (Object obj : data) {
                    if (!(obj instanceof Device))
                        continue;

                    Device m = (Device) obj;
                    if (!TextUtils.equals(pid, m.getPCode()))
                        continue;

                    if (DeviceUtils.ThreePhase.init3Phase(m,false)) {
                        m.sOldMeter3Phase = true;
                        DeviceUtils.ThreePhase.bindPhase(m, meter);
                        _3ph.put(pid, m);
                    }
                }
            }
        }
    }

    /**
     * Does nothing here.
     */
    public void onDeviceClick(Device data, int position) {
    }

    /**
     * With no data it sets a new list holding only the house, or an empty list for a null house.
     * With a header already at index 0 it removes it and, for a non-null house, inserts the new
     * one. Otherwise it inserts a non-null house at the top.
     */
    @Override
    public void updateHouse(HouseDTO house) {
        this.houseUuid = house == null ? "" : house.getUuid();

        if (getData() == null || getData().isEmpty()) {

            List<Object> houseList = new ArrayList<Object>();
            if (house != null)
                houseList.add(house);
            setData(houseList);
        } else if (getData().get(0) instanceof HouseDTO) {

            // Removes and then inserts with separate notifications rather than replacing in place.
            getData().remove(0);
            notifyItemRemoved(0);
            if (house != null) {
                getData().add(0, house);
                notifyItemInserted(0);
            }
        } else if (house != null) {
            getData().add(0, house);
            notifyItemInserted(0);
        }
    }
}
