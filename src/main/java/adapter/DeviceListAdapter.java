/*
 * Drives a mixed device list in which a HouseDTO may sit at index 0, followed by Device items,
 * each mapped to a numeric view type and a matching holder. updateData prepares the raw list
 * first: it fills apportion text and flags three-phase meters among 485 ammeters. When the
 * emphasize header exists, it switches that header on or off from the first device's bits. It then
 * prepends the house and hands the list to setData. getViewType and getVh must agree on the codes,
 * since one returns the number and the other builds the holder for it. updateHouse swaps only the
 * head row.
 */
package adapter;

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
import com.cyrato.ammeter.adapter.VhDeviceYDNBLock;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.ui.viewholder.VhDeviceAmmeter;
import com.cyrato.ammeter.ui.viewholder.VhDeviceAmmeter3Phase;
import com.cyrato.ammeter.ui.viewholder.VhDeviceEnergyMeter;
import com.cyrato.ammeter.ui.viewholder.VhDeviceListHeader;
import com.cyrato.ammeter.ui.viewholder.VhDeviceNormal;

import ammeter.enums.DeviceType;
import ammeter.enums.NodeMedia;

import app.ammeter.util.MeterDeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

import com.cyrato.ammeter.tools.widget.StickyHeaderDecoration;

public class DeviceListAdapter extends Ap2Base<Object> {
    /**
     * Created only when house names are hidden; otherwise it stays null, and updateData checks for
     * that before toggling the header.
     */
    private StickyHeaderDecoration emphasizeDecoration;

    public DeviceListAdapter(Activity mAct, RecyclerView mRecy, boolean noShowHouseName) {
        super(mAct, mRecy);

        ((LinearLayoutManager) mRecy.getLayoutManager()).setSmoothScrollbarEnabled(true);
        if (noShowHouseName) {
            // Each item view this decoration prepares is given the emphasize background.
            emphasizeDecoration = new StickyHeaderDecoration(mRecy, 1) {
                @Override protected void onPrepareView(View itemView) {
                    itemView.setBackgroundResource(R.drawable.sh_dev_emphasize);
                }
            };
            mRecy.addItemDecoration(emphasizeDecoration);
        }
    }

    /**
     * Does nothing here; a subclass can override it to react to a device row.
     */
    public void onDeviceClick(Device d, int p) {

    }

    /**
     * Set by updateData and updateHouse to the house uuid, or to an empty string when no house is
     * given; it is null before either call.
     */
    public String houseUuid;

    public void updateData(HouseDTO house, List<Object> data) {
        houseUuid = house == null ? "" : house.getUuid();

        // The caller's list is changed in place: devices get apportion text and three-phase flags,
        // and the house is inserted at its head.
        MeterDeviceUtils.fillApportionText(data);
        markMeterTypes(data);

        // The device is taken from index 0, or from index 1 when index 0 is not a Device. If
        // neither index holds a Device, d stays null and is passed to the bit checks as is.
        if (emphasizeDecoration != null && !data.isEmpty()) {
            Device d = null;
            if (data.get(0) instanceof Device) {
                d = (Device) data.get(0);
            } else if (data.size() > 1 && data.get(1) instanceof Device) {
                d = (Device) data.get(1);
            }
            boolean bit2 = MeterDeviceUtils.isBit2Set(d);
            boolean bit3 = MeterDeviceUtils.isBit3Set(d);
            // The header is enabled when either bit is set on that device.
            emphasizeDecoration.setHeaderEnabled(bit2 || bit3);
        }

        // The house is inserted after the header check, so indexes 0 and 1 there still refer to
        // the caller's own items.
        if (house != null) {
            data.add(0, house);   //在第一个位置插入小区。
        }
        setData(data);
    }

    /**
     * Considers only ammeters whose param has 485 media. A phase sub-meter's pcode without its
     * last character is its master's pcode; for example, a sub-meter with pcode 10023 belongs to
     * master 1002. Once a master is found it is cached in tempMap, so later sub-meters of the same
     * master skip the full scan. Other meters are flagged new-style three-phase when their expand
     * says so.
     */
    private void markMeterTypes(List<Object> data) {
        Map<String, Device> tempMap = new HashMap<>();

        for (Object obj : data) {
            if (!(obj instanceof Device)) {
                continue;
            }
            Device d = (Device)obj;
            if (d.getDevType() != DeviceType.AMMETER.code) {  //首先是电表
                continue;
            }
            Param4MeterDto data_r2 = (Param4MeterDto) d.getParam();
            if (data_r2 == null) {
                continue;
            }
            if (data_r2.media != NodeMedia._485_AMMETER.code) {  //端口类型是485
                continue;
            }

            final String pcode = d.getPCode();

            if (MeterDeviceUtils.ThreePhaseMeter.isThreePhaseSub(d)) {  //3相表分相
                // Precondition: pcode is non-empty here, otherwise substring throws
                // StringIndexOutOfBoundsException.
                String subpcode = pcode.substring(0, pcode.length() -1);
                Device master = tempMap.get(subpcode);
                if (master != null) {
                    MeterDeviceUtils.ThreePhaseMeter.assignPhase(master, d);
                } else {
                    // This is the first sub-meter seen for this master: the whole list is scanned
                    // for devices with the master pcode. Each one that initThreePhase accepts is
                    // flagged as an old-style three-phase meter, given this phase and cached. If
                    // none is accepted, nothing is cached and the next sub-meter scans again.
                    for (Object item : data) {
                        if (!(item instanceof Device)) {
                            continue;
                        }
                        Device d1 = (Device)item;
                        if (TextUtils.equals(subpcode, d1.getPCode())) {
                            if (MeterDeviceUtils.ThreePhaseMeter.initThreePhase(d1, false)) {
                                d1.sOldMeter3Phase = true;
                                MeterDeviceUtils.ThreePhaseMeter.assignPhase(d1, d);
                                tempMap.put(subpcode, d1);
                            }
                        }
                    }
                }
            } else {
                // The cast assumes that a 485 ammeter's expand is an Expand4MeterPowerDto.
                Expand4MeterPowerDto data_r4 = (Expand4MeterPowerDto) d.getExpand();
                if (data_r4 != null && data_r4.isNew3PhaseMeter()) {
                    d.sNewMeter3Phase = true;
                }
            }
        }
    }

    /**
     * Keeps the head row in step with dto. An existing house at the head is replaced, or removed
     * when dto is null. When the head is a device, a non-null house is inserted before it. With no
     * data at all, the list is rebuilt to hold only the house, or nothing. Item-level
     * notifications leave the device rows unrebound.
     */
    public void updateHouse(HouseDTO dto) {
        this.houseUuid = dto == null ? "" : dto.getUuid();

        if (getData() != null && !getData().isEmpty()) {
            if (getData().get(0) instanceof HouseDTO) {
                getData().remove(0);
                notifyItemRemoved(0);
                if (dto != null) {
                    getData().add(0, dto);
                    notifyItemInserted(0);
                }
            } else if (dto != null) {
                getData().add(0, dto);
                notifyItemInserted(0);
            }
        } else {
            List<Object> temp = new ArrayList<Object>();
            if (dto != null) temp.add(dto);
            setData(temp);
        }
    }

    @Override
    protected VhBase<Object> getVh(Activity mAct, int viewType) {
        // Any unlisted code, including the -1 from getViewType, falls back to VhDeviceNormal. The
        // double cast lets holders of different item types be returned as VhBase<Object>.
        return (VhBase<Object>) (VhBase) (
                viewType == 212 ? new VhDeviceAmmeter(this) :
                viewType == 214 ? new VhDeviceWaterMeter(this) :
                viewType == 211 ? new VhDeviceNormal(this) :
                viewType == 215 ? new VhDeviceTTLock(this) :
                viewType == 216 ? new VhDeviceCollector(this) :
                viewType == 224 ? new VhDeviceListHeader(this) :
                viewType == 213 ? new VhDeviceAmmeter3Phase(this) :
                viewType == 218 ? new VhDeviceTTLGateway(this) :
                viewType == 219 ? new VhDeviceYDNBLock(this) :
                viewType == 220 ? new VhDeviceEnergyMeter(this) :
                new VhDeviceNormal(this)
        );
    }

    /**
     * Ammeters split three ways: meters flagged three-phase get 213, gate devices get 220 and the
     * rest get 212. The three-phase check comes first, so a gate device that is also flagged
     * three-phase uses the three-phase holder.
     */
    @Override
    protected int getViewType(int pos, Object dData) {
        if (dData instanceof Device) {
            Device d = (Device) dData;
            DeviceType type = DeviceType.fromCode(d.getDevType());

            if (type == DeviceType.AMMETER) {
                if (d.sOldMeter3Phase || d.sNewMeter3Phase) {
                    return 213;
                } else if (MeterDeviceUtils.isGateDevice(d)) {
                    return 220;
                } else {
                    return 212;
                }
            } else if (type == DeviceType.WATERMETER) {
                return 214;
            } else if (type == DeviceType.TTLOCK) {
                return 215;
            } else if (type == DeviceType.COLLECTOR) {
                return 216;
            } else if (type == DeviceType.TTLGATEWAY) {
                return 218;
            } else if (type == DeviceType.YDNBLOCK) {
                return 219;
            } else {
                return 211;
            }
        }
        else if (dData instanceof HouseDTO) {
            return 224;
        }
        // Neither a Device nor a HouseDTO; getVh maps -1 to the normal device holder.
        return -1;
    }
}
