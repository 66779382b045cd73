/*
 * Provides static helpers that classify meter devices and build their display values from a
 * Device's param (Param4MeterDto), expand (Expand4MeterPowerDto), external (External4Ammeter),
 * local string map and devNo bit flags. Some helpers query DATABASE.DeviceDA: virtual devices find
 * their linked devices through the uuids kept as keys of the local map, and old-style three-phase
 * meters gather their phase devices by pcode. The nested ThreePhaseMeter links phase devices to a
 * parent's Meter3phaseA/B/C fields by the pcode suffix A, B or C. initThreePhase or assignPhases
 * must run before getPhaseCodes can return the phase codes. saveDevNoBit is the only helper here
 * that writes to the database.
 */
package app.ammeter.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExternal;
import com.cyrato.ammeter.db2.entity.intf.IDeviceParam;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;
import com.cyrato.ammeter.http.dto.Apportion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ammeter.enums.CommunicationMode;
import ammeter.enums.DeviceState;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.enums.PayMode;
import ammeter.enums.NodeMedia;
import app.format.DateFormatter;
import app.util.HalfWidthConverter;

import rose.android.jlib.kit.data.JACKSON;

public class MeterDeviceUtils {

    /**
     * Returns false for any param that is not a Param4MeterDto.
     */
    public static boolean isGateDevice(Device device){
        IDeviceParam prm = device.getParam();
        if (prm instanceof Param4MeterDto) {
            Param4MeterDto param = (Param4MeterDto) prm;
            return param.gate == DeviceType.altCode;
        }
        return false;
    }

    /**
     * True for wifi, bluetooth or 4G media, or for a non-node device whose gate equals
     * DeviceType.maxKnownCode. Any other param type gives false.
     */
    public static boolean isWirelessMeter(Device device){
        IDeviceParam prm = device.getParam();
        if (prm instanceof Param4MeterDto) {
            Param4MeterDto param = (Param4MeterDto) prm;
            NodeMedia media = NodeMedia.fromCode(param.media);
            if (NodeMedia.TK_WIFI_AMMETER == media){
                return true;
            }
            if (param.gate == DeviceType.maxKnownCode && !device.getIsNode()){
                return true;
            }
            if (NodeMedia.TK_BLUETOOTH_AMMETER == media){
                return true;
            }
            if (NodeMedia.TK_4G_AMMETER == media){
                return true;
            }
        }
        return false;
    }

    /**
     * Only ammeter, water meter and collector types can pass. Among those, wifi media and the
     * gate-on-non-node case are accepted before the bluetooth and 4G rejections are checked, so a
     * bluetooth meter with gate maxKnownCode that is not a node still returns true. Everything
     * else passes, including devices whose param is not a Param4MeterDto.
     */
    public static boolean isSupportedMeter(Device device){
        DeviceType devtype = DeviceType.fromCode(device.getDevType());
        if (devtype != DeviceType.AMMETER && devtype != DeviceType.WATERMETER && devtype != DeviceType.COLLECTOR){
            return false;
        }
        IDeviceParam prm = device.getParam();
        if (prm instanceof Param4MeterDto) {
            Param4MeterDto param = (Param4MeterDto) prm;
            NodeMedia mymedia = NodeMedia.fromCode(param.media);
            if (NodeMedia.TK_WIFI_AMMETER == mymedia){
                return true;
            }
            if (param.gate == DeviceType.maxKnownCode && !device.getIsNode()){
                return true;
            }
            if (NodeMedia.TK_BLUETOOTH_AMMETER == mymedia){
                return false;
            }
            if (NodeMedia.TK_4G_AMMETER == mymedia){
                return false;
            }
        }
        return true;
    }


    public static boolean isVirtualDevice(Device device){
        return device != null && device.getVirtual() == DeviceType.VIRTUAL_DEVICE.code;
    }

    public static boolean isVirtualByDevice(Device device){
        return device != null && device.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code;
    }

    /**
     * True for a water meter whose devNo bit 1 is clear, or for any device whose value is PowerOn.
     * For example, devNo 4 (binary 100) on a water meter counts as on whatever its value is.
     */
    public static boolean isWaterPowerOn(Device device){
        return device != null && ((!isBit1Set(device)  && DeviceType.WATERMETER.code == device.getDevType())
                || device.getValue() == DeviceState.PowerOn.code);
    }

    // 取 devNo 的第 pin 位（从1开始）
    private static int getBit(int devNo, int pin){
        // The shift binds tighter than the mask, so devNo is shifted first and then masked. For
        // devNo 6 (binary 110) and pin 3, 6 >> 2 is 1, giving 1.
        return devNo >> (pin - 1) & 0x01;
    }

    public static boolean isBit1Set(Device device){
        return device != null && getBit(device.getDevNo(), 1) > 0;
    }

    public static boolean isBit2Set(Device device){
        return device != null && getBit(device.getDevNo(), 2) > 0;
    }

    public static boolean isBit3Set(Device device){
        return device != null && getBit(device.getDevNo(), 3) > 0;
    }

    /**
     * pow is 2 to the power (pin - 1). A val of 0 clears that bit, a val of 1 sets it, and any
     * other val returns devNo unchanged. For example, devNo 5 with pin 1 and val 0 gives 5 & ~1 =
     * 4.
     */
    private static int setBit(int devNo, int pin, int val){
        int ret = devNo;
        int pow = (int) Math.pow(2d, (pin - 1));
        if (0 == val){
            ret = devNo & ~pow;
        }else if (1 == val){
            ret = devNo | pow;
        }
        return ret;
    }

    public static boolean isPrepaid(Device device) {
        // Mode 1 is the prepaid mode, matching the pay-mode label choice in buildTitle.
        return device != null && device.getParam() instanceof Param4MeterDto
                && ((Param4MeterDto) device.getParam()).getMode() == 1;
    }

    public static boolean isQcIcMeter(Device device) {
        // Reads the "icmark" entry of the local map. Only the QC and I3PHASE_QC communication
        // modes count.
        String mark = (device != null && device.getLocal() != null ? (String) device.getLocal().get("icmark") : "");
        CommunicationMode mode = CommunicationMode.fromCodeIgnoreCase(mark);
        return mode == CommunicationMode.QC || mode == CommunicationMode.I3PHASE_QC;
    }

    /**
     * Expects a non-null device, since getIsNode is called without a guard.
     */
    public static boolean isNodeOrNbIot(Device device){
        return device.getIsNode() || MeterDeviceUtils.isNbIot(device);
    }

    public static boolean hasTempSensor(Device device) {
        // A sensor_temp_addr of zero or less means no temperature sensor.
        return device.getParam() instanceof Param4MeterDto && ((Param4MeterDto)device.getParam()).sensor_temp_addr > 0;
    }

    public static boolean hasStayDate(Device device) {
        return  device != null && device.getExternal() != null && device.getExternal() instanceof External4Ammeter
                && !TextUtils.isEmpty(((External4Ammeter) device.getExternal()).getStayDate());
    }

    @Deprecated
    public static float getTerminalCoeff(Object device) {
        float ret = 1f;
        try {
            Object coeff = null;
            if (device instanceof Terminal) {
                coeff = ((Terminal)device).getParam().get("t_r_coeff");
            }
            if (device instanceof Node) {
                coeff = ((Node)device).Param.get("t_r_coeff");
            }
            ret = (coeff == null ? 1f : (int)coeff / 100f);
        } catch (Exception e) {
        }
        return ret;
    }

    @Deprecated
    public static boolean hasTerminalCoeff(Object device) {
        boolean ret = false;
        try {
            Object coeff = null;
            if (device instanceof Terminal) {
                coeff = ((Terminal)device).getParam().get("t_r_coeff");
            }
            if (device instanceof Node) {
                coeff = ((Node)device).Param.get("t_r_coeff");
            }
            ret = (coeff != null);
        } catch (Exception e) {
        }
        return ret;
    }

    public static boolean isStay2(Device device){
        return device != null && device.getExternal() != null && device.getExternal() instanceof External4Ammeter
                && ((External4Ammeter) device.getExternal()).isStay();
    }

    public static class ThreePhaseMeter {

        /**
         * Phase devices are recognised by a pcode ending in A, B or C. The pcode must be non-null.
         */
        public static boolean isThreePhaseSub(Device device) {
            String pcode = device.getPCode();
            return pcode.endsWith("A") || pcode.endsWith("B") || pcode.endsWith("C");
        }

        /**
         * Applies only to 485 ammeter media, and the param must be a Param4MeterDto. A new-style
         * meter (flagged in expand) only gets sNewMeter3Phase set. A non-phase device with
         * isQueryPhase loads the devices returned for its pcode, and it needs at least two of them
         * before linking phases and setting sOldMeter3Phase. Without isQueryPhase the method
         * returns true and leaves all fields untouched. Phase devices themselves and other media
         * return false.
         */
        public static boolean initThreePhase(Device device, boolean isQueryPhase) {

            boolean ret = false;
            if (((Param4MeterDto) device.getParam()).media == NodeMedia._485_AMMETER.code) {

                Expand4MeterPowerDto expand = (Expand4MeterPowerDto) device.getExpand();
                if (expand != null && expand.isNew3PhaseMeter()) {
                    device.sNewMeter3Phase = true;
                    ret = true;
                } else if (!isThreePhaseSub(device)) {
                    String pcode = device.getPCode();
                    if (isQueryPhase) {
                        List<Device> devices = DATABASE.DeviceDA().findAllByPCode(pcode);
                        if (devices != null && devices.size() >= 2) {
                            assignPhases(device, devices);
                            device.sOldMeter3Phase = true;
                            ret = true;
                        }
                    } else {
                        ret = true;
                    }
                }
            }

            return ret;
        }

        /**
         * The pcode suffix selects the field to fill. A pcode without a suffix assigns nothing,
         * and a later phase with the same suffix overwrites an earlier one.
         */
        public static void assignPhase(Device self, Device phase) {
            String pcode = phase.getPCode();
            if (pcode.endsWith("A")) {
                self.Meter3phaseA = phase;
            }
            if (pcode.endsWith("B")) {
                self.Meter3phaseB = phase;
            }
            if (pcode.endsWith("C")) {
                self.Meter3phaseC = phase;
            }
        }
        public static void assignPhases(Device self, List<Device> phases) {
            for (Device phase : phases) {
                assignPhase(self, phase);
            }
        }
        /**
         * Index 0 holds the device's own pcode and indexes 1 to 3 hold phases A, B and C. An entry
         * stays null for any phase that was not linked.
         */
        public static String[] getPhaseCodes(Device self) {
            String[] pcodes = new String[4];
            pcodes[0] = self.getPCode();

            if (self.Meter3phaseA != null) {
                pcodes[1] = self.Meter3phaseA.getPCode();
            }
            if (self.Meter3phaseB != null) {
                pcodes[2] = self.Meter3phaseB.getPCode();
            }
            if (self.Meter3phaseC != null) {
                pcodes[3] = self.Meter3phaseC.getPCode();
            }
            return pcodes;
        }
    }
    /**
     * Requires a wireless meter whose pcode starts with "NBT". The device must be non-null.
     */
    public static boolean isNbIot(Device device){
        String pcode = device.getPCode();
        return MeterDeviceUtils.isWirelessMeter(device) && !TextUtils.isEmpty(pcode) && pcode.startsWith("NBT");
    }

    public static boolean isWaterMeter485(Device device){
        // Any non-null param is cast to Param4MeterDto here.
        return device != null && device.getParam() != null && ((Param4MeterDto) device.getParam()).media ==
                NodeMedia._485_WATERMETER.code;
    }

    /**
     * Unlike initThreePhase, this always resets both flags. It clears sOldMeter3Phase even for
     * new-style meters and never queries the database.
     */
    public static boolean updateThreePhaseFlags(Device device) {
        Expand4MeterPowerDto expand = (Expand4MeterPowerDto)device.getExpand();
        if (expand != null && expand.isNew3PhaseMeter()) {
            device.sNewMeter3Phase = true;
            device.sOldMeter3Phase = false;
            return true;
        }

        device.sNewMeter3Phase = false;
        device.sOldMeter3Phase = false;

        return false;
    }

    public static boolean isPrepaidActive(Device device) {
        // Prepaid, not in the stay state, and powered off.
        return isPrepaid(device) && !isStay2(device) && (!isPowerOn(device));
    }

    public static boolean isPowerOffLocked(Device device){
        // Requires postpaid mode (0), bit 0x04 of switchLock and power off. For example, a
        // switchLock of 5 gives 5 & 4 = 4, so the lock counts.
        return device != null && device.getParam() instanceof Param4MeterDto
                && ((Param4MeterDto)device.getParam()).getMode() == 0
                && (device.getSwitchLock() & 0x04) > 0 && !isPowerOn(device);
    }

    public static boolean isPlainDevice(Device device) {
        return !isBit2Set(device) && !isBit3Set(device) && !isStay2(device) && !isVirtualByDevice(device);
    }

    public static boolean isOnline(Device device){
        return device != null && device.getStatus() == DeviceState.ONLINE.code;
    }

    public static boolean isPowerOn(Device device){
        return device != null && device.getValue() == DeviceState.PowerOn.code;
    }

    public static float getDisplayPower(Device device){
        // Expand may already be an Expand4MeterPowerDto or may need parsing with JACKSON. A null
        // device or an unparsable expand yields 0.
        Expand4MeterPowerDto expand = null;
        if (device != null) {
            expand = device.getExpand() instanceof Expand4MeterPowerDto ? (Expand4MeterPowerDto) device.getExpand() : JACKSON.parseObject(device.getExpand(), Expand4MeterPowerDto.class);
        }
        if (expand == null) {
            return 0f;
        }
        float value = expand.InspectingPower;
        // With no inspected power, voltage times current is used instead: 220 V and 2 A give 440.
        if (value == 0f){
            value = expand.Voltage * expand.Current;
        }
        String pcode = device.getPCode();
        // Devices whose pcode starts with "MR" always use voltage times current, even when
        // InspectingPower is set.
        if (pcode != null && pcode.startsWith("MR")){
            value = expand.Voltage * expand.Current;
        }
        return value;
    }

    // 虚拟设备取其第一个关联设备的型号
    public static String getRealPCode(Device device){
        // A null device, a virtual device with no local map, or no linked device found all give
        // "". The keys of the local map are passed to the query as uuids.
        if (device == null) return "";
        String ret = "";
        if (device.getVirtual() == DeviceType.VIRTUAL_DEVICE.code){
            Map<String, String> local = device.getLocal();
            List<String> uuid = new ArrayList<>();
            if (local != null){
                uuid.addAll(local.keySet());
            }
            List<Device> devices = DATABASE.DeviceDA().findAllByUuids(uuid);
            if (devices != null && devices.size() > 0){
                ret = devices.get(0).getPCode();
            }
        }else {
            ret = device.getPCode();
        }
        return ret;
    }

    public static int getDeviceIcon(Device device){
        // A null device gets 0 rather than a drawable id.
        if (device == null) {
            return 0;
        }

        if (device.getDevType() == DeviceType.AMMETER.code) {
            boolean error = hasException(device);
            boolean online = isOnline(device);
            boolean power = isPowerOn(device);
            // For ammeters, an exception takes priority over the online and power state.
            if (error) {
                return R.drawable.i_exception;
            }
            if (online) {
                return (power ? R.drawable.i_device_on : R.drawable.i_device_off);
            } else {
                return R.drawable.i_device_offline;
            }
        } else if (device.getDevType() == DeviceType.WATERMETER.code) {
            boolean online = isOnline(device);
            boolean is485meter = isWaterMeter485(device);
            // Only 485 water meters show open or closed through isWaterPowerOn. Other water meters
            // show open whenever they are online.
            if (is485meter) {
                boolean power = isWaterPowerOn(device);
                if (online) {
                    return power ? R.mipmap.i_water_open : R.mipmap.i_water_close;
                }
                return R.mipmap.i_water_offline;
            } else {
                return online ? R.mipmap.i_water_open : R.mipmap.i_water_offline;
            }
        } else if (device.getDevType() == DeviceType.CAMERA.code) {
            return R.drawable.icon_device_camera;
        } else if (device.getDevType() == DeviceType.TTLOCK.code) {
            return R.drawable.i_ttlock;
        } else if (device.getDevType() == DeviceType.TTLGATEWAY.code) {
            return R.drawable.i_ttl_gateway;
        } else if (device.getDevType() == DeviceType.COLLECTOR.code) {
            return R.drawable.i_device_collector;
        } else if (device.getDevType() == DeviceType.YDNBLOCK.code) {
            return R.drawable.i_ttlock;
        } else {

            // Unlisted types use the ammeter icons but skip the exception check.
            boolean online = isOnline(device);
            boolean power = isPowerOn(device);

            if (online) {
                return (power ? R.drawable.i_device_on : R.drawable.i_device_off);
            } else {
                return R.drawable.i_device_offline;
            }
        }
    }

    public static boolean hasException(Device device){
        // A null device counts as an exception.
        if (device == null){
            return true;
        }
        // A virtual device is in exception when any linked device (a uuid key of its local map)
        // exists in the database with a different status. Linked uuids not found in the database
        // are ignored.
        if (device.getVirtual() == DeviceType.VIRTUAL_DEVICE.code && device.getLocal() != null){
            long status = device.getStatus();
            Set<String> puuids = device.getLocal().keySet();
            for (String uuid : puuids){
                Device d = DATABASE.DeviceDA().queryByUuid(uuid);
                if(d != null && status != d.getStatus()){
                    return true;
                }
            }
        }
        if (device.getExpand() != null && device.getExpand() instanceof Expand4MeterPowerDto){
        }
        return false;
    }

    public static Spannable buildTitle(Device device, Context context){
        // The title part is dark only when the device is both online and powered on, and gray
        // otherwise. The non-short-circuit & and | operators give the same results as && and ||
        // here.
        boolean isOnline = MeterDeviceUtils.isOnline(device);
        boolean isPowerOn = MeterDeviceUtils.isPowerOn(device);
        String title = device.getTitle();
        int color = Color.rgb(0x22, 0x22, 0x22);
        if (!(isOnline & isPowerOn)){
            color = Color.GRAY;
        }
        boolean flag1 = MeterDeviceUtils.isBit2Set(device);
        boolean flag2 = MeterDeviceUtils.isBit3Set(device);
        DeviceType type = DeviceType.fromCode(device.getDevType());
        if (type == DeviceType.AMMETER || type == DeviceType.WATERMETER){
            Param4MeterDto paramMeter = (Param4MeterDto) device.getParam();
            // The pay-mode label is added only when devNo bits 2 and 3 are both clear. Mode 1
            // picks the prepaid label and any other mode picks the postpaid label.
            if (paramMeter != null && !(flag1 | flag2)){
                String str = "";
                int py = paramMeter.getMode();
                str = "  [" + context.getString(py == 1 ? PayMode.Pre.labelRes : PayMode.Post.labelRes) + "]";
                title += str;
            }
            // When a virtual label is appended, the whole combined title is converted to
            // half-width characters.
            if (device.getVirtual() == DeviceType.VIRTUAL_DEVICE.code) {
                title += " [" + context.getString(DeviceType.VIRTUAL_DEVICE.nameRes) + "]";
                title = HalfWidthConverter.toHalfWidth(title);
            } else if (device.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code) {
                title += " [" + context.getString(DeviceType.VIRTUAL_BY_DEVICE.nameRes) + "]";
                title = HalfWidthConverter.toHalfWidth(title);
            }
        }

        Spannable ret = new SpannableString(title);
        int sizeNormal = context.getResources().getDimensionPixelSize(R.dimen.text_size_middle);
        int sizeSmall = context.getResources().getDimensionPixelSize(R.dimen.text_size_min);

        // The length of the original title splits the string. That part gets normal size and the
        // state color, and the appended labels get the small size in gray.
        ret.setSpan(new AbsoluteSizeSpan(sizeNormal), 0, device.getTitle().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ret.setSpan(new AbsoluteSizeSpan(sizeSmall), device.getTitle().length(), title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ret.setSpan(new ForegroundColorSpan(color), 0, device.getTitle().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ret.setSpan(new ForegroundColorSpan(Color.GRAY), device.getTitle().length(), title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ret;
    }

    public static boolean hasPhone(Device device) {
        return  device != null && device.getExternal() instanceof External4Ammeter && !TextUtils.isEmpty(((External4Ammeter) device.getExternal()).getPhone());
    }

    public static long getLastTimeGap(Device device) {
        // Defaults to 60000 ms when there is no LastTime. Math.abs makes the gap positive for
        // times in the past or the future.
        long ret = 60000;
        if (device.getExpand() instanceof Expand4MeterPowerDto && ((Expand4MeterPowerDto)device.getExpand()).LastTime != null) {
            ret = Math.abs(DateFormatter.millisFromNow(((Expand4MeterPowerDto) device.getExpand()).LastTime.getTime()));
        }
        return ret;
    }

    public static float getExcessRatio(Device device) {
        float ret = 0f;
        if (device != null && device.getParam() instanceof Param4MeterDto) {
            // excess is divided by 100, so 500 gives 5.0.
            ret = (float)(((Param4MeterDto) device.getParam()).getExcess()) / 100f;
        }
        return ret;
    }

    public static String getPayModeText(Context context, Device device) {
        // The param must be a Param4MeterDto. The power-off lock check takes precedence over the
        // mode, and water meters get their own lock text. Otherwise mode 0 gives postpaid and any
        // other mode gives prepaid.
        int py = ((Param4MeterDto)device.getParam()).getMode();
        if (isPowerOffLocked(device)) {
            int res = R.string.AM_payMode_prepaidAmmeterPowerOff;
            if (device.getDevType() == DeviceType.WATERMETER.code) {
                res = R.string.AM_payMode_prepaidWaterPowerOff;
            }
            if (isPowerOn(device)){
                return context.getString(res) + " ?";
            } else {
                return context.getString(res);
            }
        } else if (py == 0) {
            return context.getString(R.string.AM_payMode_postpaid);
        } else {
            return context.getString(R.string.AM_payMode_prepaid);
        }
    }

    @Deprecated
    public static float getRemainingBalance(Device device) {
        // Gives 0 for a null device, a devType of 0, or a missing param or expand.
        if (device == null || device.getDevType() == 0 || device.getParam() == null || device.getExpand() == null) {
            return 0f;
        }
        Expand4MeterPowerDto expand = (device.getExpand() instanceof Expand4MeterPowerDto ?
                (Expand4MeterPowerDto)device.getExpand() : JACKSON.parseObject(device.getExpand(), Expand4MeterPowerDto.class));
        Param4MeterDto mrprm = (Param4MeterDto)device.getParam();

        // Threshold and apportion are scaled by 100 relative to AllPower. For example, threshold
        // 5000, apportion 1000 and AllPower 12.5 give (5000 - 1000 - 1250) / 100 = 27.5.
        return (float)(mrprm.getThreshold() - mrprm.getApportion() - expand.AllPower * 100f) / 100f;
    }

    public static float getPowerPrice(Device device) {
        // Without a local map the device's own price is used. With a map but no "powerprice" key
        // the result is 0, and unparsable text falls back to the device price.
        if (device.Local == null) {
            return device.getPrice();
        } else {
            String rates = device.Local.get("powerprice");
            float ret = 0;
            try {
                ret = (rates == null ? 0 : Float.valueOf(rates));
            } catch (NumberFormatException e) {
                ret = device.getPrice();
            }
            return ret;
        }
    }

    public static float getServicePrice(Device device) {
        // A missing map, a missing key or unparsable text all give 0.
        if (device.Local == null) {
            return 0f;
        } else {
            String rates = device.Local.get("serveprice");
            float ret = 0;
            try {
                ret = (rates == null ? 0 : Float.valueOf(rates));
            } catch (NumberFormatException e) {
            }
            return ret;
        }
    }

    public static float getOverallExcess(Device device) {
        // Only a negative balance lowers the result. A ratio of 5.0 with a balance of -2 gives
        // 3.0, while any positive balance leaves 5.0.
        float bln = getRemainingBalance(device);
        return getExcessRatio(device) + (bln > 0f ? 0f : bln);
    }

    // 获取时间费率即第一套时间费率
    public static String getTimeRate(Device device) {
        Map<String, String> local = (device == null ? null : device.getLocal());
        return (local != null && local.containsKey("timerate")) ? local.get("timerate") : "";
    }

    // 获取第二套时间费率
    public static String getSecondTimeRate(Device device) {
        // Gives "" when the device or its local map is null, or when the key is absent.
        Map<String, String> local = (device == null ? null : device.getLocal());
        return (local != null && local.containsKey("timerate1")) ? local.get("timerate1") : "";
    }

    public static float getFeePercent(Device device) {
        if (device.Local == null) {
            return 0f;
        } else {
            String rates = device.Local.get("feepercent");
            float ret = 0;
            try {
                // The stored value is a percentage, so "8" gives 0.08. A missing key or unparsable
                // text gives 0.
                ret = (rates == null ? 0 : Float.valueOf(rates)) / 100f;
            } catch (NumberFormatException e) {
            }
            return ret;
        }
    }

    public static String getFeeName(Device device) {
        if (device.Local == null) {
            return "";
        } else {
            // Returns null when the map exists but has no "feename" key.
            return (String)device.Local.get("feename");
        }
    }

    /**
     * Sets bit 1 of devNo when power is true and clears it otherwise, then writes the device to
     * the database through insert. For example, devNo 6 with power true becomes 7. A null devNo is
     * stored as 0.
     */
    public static void saveDevNoBit(Device device, boolean power){
        if (device == null){
            return;
        }
        Integer bit1 = device.getDevNo();
        device.setDevNo(bit1 != null ? setBit(bit1, 1, power ? 1 : 0) : 0);
        DATABASE.DeviceDA().insert(device);
    }

    /**
     * Works in two passes. The first collects the apportion entries from every device's
     * External4Ammeter. The second writes each entry's value to the ApportionText of the first
     * device whose uuid matches its devid. Entries that are not devices are skipped, and a later
     * entry for the same device overwrites an earlier one.
     */
    public static void fillApportionText(List data) {
        if (data != null && !data.isEmpty()) {
            List<Apportion> apportions = new ArrayList<>();
            for (Object obj : data) {
                if (!(obj instanceof Device)) {
                    continue;
                }
                IDeviceExternal external = ((Device) obj).getExternal();
                if (external instanceof External4Ammeter) {
                    List<Apportion> tmp = ((External4Ammeter)external).getApportion();
                    if (tmp != null) {
                        apportions.addAll(tmp);
                    }
                }
            }

            for (Apportion apportion : apportions) {
                for (Object obj : data) {
                    if (!(obj instanceof Device)) {
                        continue;
                    }

                    if (TextUtils.equals(apportion.getDevid(), ((Device) obj).getUuid())) {
                        ((Device) obj).ApportionText = String.valueOf(apportion.getApportion());
                        break;
                    }
                }
            }
        }
    }

}
