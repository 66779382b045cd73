/*
 * Static helpers that read a Device's packed flags, status codes, Local string map, Param and
 * Expand objects to answer state questions, compute power, balance and price figures, and choose
 * list icons and styled titles. Several checks feed each other: isIdle, getDeviceIcon and
 * buildTitleSpan combine the bit tests on devNo (bit 1 enabled, bit 2 blocked, bit 3 locked) with
 * the online and power-on checks. Virtual devices are resolved through the DATABASE device store,
 * using the keys of Local as child UUIDs. ThreePhase links a main meter to its A, B and C phase
 * devices by the suffix of their PCode.
 */
package com.cyrato.ammeter.device;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.cyrato.ammeter.enums.CommModuleType;
import com.cyrato.ammeter.enums.DeviceStatus;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.enums.NodeMediaType;
import com.cyrato.ammeter.http.dto.Apportion;

import app.util.HalfWidthConverter;
import app.format.DateFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rose.android.jlib.kit.data.JACKSON;

public class DeviceUtils {

    /**
     * Null counts as abnormal. A virtual device is abnormal when any child found by the UUID keys
     * of Local has a different status. Otherwise a device is abnormal only when Expand is already
     * an Expand4MeterPowerDto with Voltage at or below zero; an Expand of another type gives
     * false.
     */
    public static boolean isAbnormal(Device dev) {
        if (dev == null) {
            return true;
        }

        if (dev.getVirtual() == DeviceType.VIRTUAL_DEVICE.code) {
            if (dev.getLocal() != null) {
                long status = dev.getStatus();
                for (String uuid : dev.getLocal().keySet()) {
                    Device childDev = DATABASE.DeviceDA().queryByUuid(uuid);
                    if (childDev != null) {
                        if (status != childDev.getStatus())
                            return true;
                    }
                }
            }
        }

        return dev.getExpand() != null && (dev.getExpand() instanceof Expand4MeterPowerDto) && 0.0f >= ((Expand4MeterPowerDto) dev.getExpand()).Voltage;
    }

    /**
     * Idle means bit 2 (blocked) and bit 3 (locked) of devNo are clear, there is no stay flag, and
     * the device is not one that has been virtualised by another.
     */
    public static boolean isIdle(Device dev) {
        return !isBlocked(dev) && !isLocked(dev) && !isStay2(dev) && !isVirtualByDevice(dev);
    }

    public static boolean isOnline(Device dev) {
        return dev != null && dev.getStatus() == DeviceStatus.ONLINE.code;
    }

    public static boolean isPowerOn(Device dev) {
        return dev != null && dev.getValue() == DeviceStatus.PowerOn.code;
    }

    /**
     * Reads bit 3 of devNo; for example devNo 4 (binary 100) is locked, devNo 3 is not.
     */
    public static boolean isLocked(Device dev) {
        if (dev != null) {
            int devNo = dev.getDevNo();
            int nbit3 = getBit(devNo, 3);
            if (nbit3 > 0) {
                return true;
            }
        }

        return false;
    }

    public static boolean isVirtualDevice(Device dev) {
        return dev != null && dev.getVirtual() == DeviceType.VIRTUAL_DEVICE.code;
    }

    public static boolean isVirtualByDevice(Device dev) {
        return dev != null && dev.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code;
    }

    /**
     * A water meter whose enabled bit (bit 1) is clear is reported open; any other device is open
     * only when its value equals the PowerOn code.
     */
    public static boolean isWaterOpen(Device dev) {
        if (dev == null)
            return false;

        if (!isEnabled(dev) && DeviceType.WATERMETER.code == dev.getDevType()) {
            return true;
        } else if (dev.getValue() == DeviceStatus.PowerOn.code) {
            return true;
        }

        return false;
    }

    /**
     * 记录开关操作结果（第1位）并保存；devNo 为空时置为 0
     */
    public static void setRelayState(Device dev, boolean success) {
        if (dev == null) {
            return;
        }

        // Writes the result into bit 1, the same bit isEnabled reads, so a successful operation
        // makes the device report enabled; insert persists the change.
        int devNo = (Integer) dev.getDevNo() != null ? DeviceUtils.setBit(dev.getDevNo(), 1, success ? 1 : 0) : 0;

        dev.setDevNo(devNo);
        DATABASE.DeviceDA().insert(dev);
    }

    public static boolean isEnabled(Device dev) {
        if (dev != null) {
            int devNo = dev.getDevNo();
            int nbit1 = getBit(devNo, 1);
            if (nbit1 > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * InspectingPower，为 0 或 PCode 以 "MR" 开头时取 Current * Voltage
     */
    public static float getPowerValue(Device dev) {
        // Expand may already be the DTO or another form that is parsed with Jackson; a null device
        // or Expand yields 0.
        Expand4MeterPowerDto pw = dev == null || dev.getExpand() == null ? null : dev.getExpand() instanceof Expand4MeterPowerDto ? (Expand4MeterPowerDto) dev.getExpand() : JACKSON.parseObject(dev.getExpand(), Expand4MeterPowerDto.class);
        if (pw == null) {
            return 0.0f;
        }

        float power = pw.InspectingPower;

        // With no InspectingPower reported, power falls back to Current * Voltage; for example 2 A
        // and 220 V give 440.
        if (power == 0f) {
            power = pw.Current * pw.Voltage;
        }

        if (dev.PCode == null) {
            return power;
        }

        if (dev.PCode.startsWith("MR")) {
            power = pw.Current * pw.Voltage;
        }

        return power;
    }

    /**
     * A virtual device has no code of its own to show, so the PCode of the first child found among
     * its Local keys is used, or "" when none is found.
     */
    public static String getDisplayPCode(Device dev) {
        if (dev == null) {
            return "";
        }

        if (dev.getVirtual() == DeviceType.VIRTUAL_DEVICE.code) {
            Map<String, String> map = dev.getLocal();
            List<String> list = new ArrayList<String>();
            if (map != null) {
                list.addAll(map.keySet());
            }
            List<Device> devs = DATABASE.DeviceDA().findAllByUuids(list);
            if (devs != null && devs.size() > 0) {
                return devs.get(0).getPCode();
            }
            return "";
        }

        return dev.getPCode();
    }

    /**
     * Ammeter and water meter icons depend on state; camera, lock, gateway and collector types get
     * fixed icons; any other type falls through to offline, on or off.
     */
    public static int getDeviceIcon(Device dev) {
        if (dev == null) {
            return 0;
        }

        int devtype = dev.getDevType();
        // 设备开关
        if (devtype == DeviceType.AMMETER.code) {
            boolean exp = isAbnormal(dev);
            boolean online = isOnline(dev);
            boolean ispower = isPowerOn(dev);

            // The abnormal check comes first, so an abnormal ammeter shows the exception icon even
            // when it is online.
            if (exp) {
                return R.drawable.i_exception;
            } else {
                if (online) {
                    return ispower ? R.drawable.i_device_on : R.drawable.i_device_off;
                } else {
                    return R.drawable.i_device_offline;
                }
            }
        }
        // 水阀开关
        else if (devtype == DeviceType.WATERMETER.code) {
            boolean online = isOnline(dev);
            boolean rs485 = isRs485WaterMeter(dev);
            // Only RS485 water meters report valve state; other water meters show open when online
            // and offline otherwise.
            if (rs485) {
                boolean isopen = isWaterOpen(dev);
                if (online) {
                    return isopen ? R.mipmap.i_water_open : R.mipmap.i_water_close;
                } else {
                    return R.mipmap.i_water_offline;
                }
            } else {
                return online ? R.mipmap.i_water_open : R.mipmap.i_water_offline;
            }
        } else if (devtype == DeviceType.CAMERA.code) {
            return R.drawable.icon_device_camera;
        } else if (devtype == DeviceType.TTLOCK.code) {
            return R.drawable.i_ttlock;
        } else if (devtype == DeviceType.TTLGATEWAY.code) {
            return R.drawable.i_ttl_gateway;
        } else if (devtype == DeviceType.COLLECTOR.code) {
            return R.drawable.i_device_collector;
        } else if (!isOnline(dev)) {
            return R.drawable.i_device_offline;
        } else if (isPowerOn(dev)) {
            return R.drawable.i_device_on;
        } else {
            return R.drawable.i_device_off;
        }
    }

    /**
     * Absolute milliseconds between the last report time and now; without a typed Expand or
     * LastTime it defaults to 60000 (one minute).
     */
    public static long getReportInterval(Device dev) {
        if ((dev.getExpand() instanceof Expand4MeterPowerDto) && ((Expand4MeterPowerDto) dev.getExpand()).LastTime != null) {
            return Math.abs(DateFormatter.millisFromNow(((Expand4MeterPowerDto) dev.getExpand()).LastTime.getTime()));
        }
        return 1 * 60 * 1000;
    }

    /**
     * Converts the stored excess percentage into a fraction, for example 20 to 0.2.
     */
    public static float getExcessRate(Device dev) {
        if (dev == null || !(dev.getParam() instanceof Param4MeterDto)) {
            return 0f;
        }

        float excess = ((Param4MeterDto) dev.getParam()).getExcess();
        return excess / 100f;
    }

    public static float getPowerPrice(Device dev) {
        if (dev.Local == null) {
            return 0f;
        }

        // A missing or unparsable "powerprice" entry gives 0 rather than an exception.
        String sprice = dev.Local.get("powerprice");
        float price = 0f;
        if (sprice != null) {
            try {
                price = Float.parseFloat(sprice);
            } catch (NumberFormatException e) {
            }
        }

        return price;
    }

    /**
     * Returns the stored value whenever the key exists, and "" when the device, map or key is
     * missing.
     */
    public static String getTimeRate(Device dev) {
        if (null != dev) {
            Map<String, String> local = dev.getLocal();
            if (local != null && local.containsKey("timerate")) {
                return local.get("timerate");
            }
        }

        return "";
    }

    public static String getTimeRate1(Device dev) {
        if (null != dev) {
            Map<String, String> local = dev.getLocal();
            if (null != local) {
                return local.containsKey("timerate1") ? local.get("timerate1") : "";
            }
        }

        return "";
    }

    /**
     * Returns null when Local exists but has no "feename" key.
     */
    public static String getFeeName(Device dev) {
        if (dev.Local == null) {
            return "";
        }

        return dev.Local.get("feename");
    }

    /**
     * A missing entry parses as "0"; "15" becomes 0.15, and an unparsable value keeps 0.
     */
    public static float getFeePercent(Device dev) {
        if (dev.Local == null) {
            return 0f;
        }

        String feePercent = dev.Local.get("feepercent");
        float percent = 0f;
        try {
            percent = Float.parseFloat(feePercent == null ? "0" : feePercent);
            percent = percent / 100f;
        } catch (NumberFormatException e) {
        }

        return percent;
    }

    /**
     * 计费剩余阈值，电量
     */
    public static float getThresholdLimit(Device dev) {
        float remain = getRemainingBalance(dev);

        float excess = getExcessRate(dev);
        // With a positive balance the limit is just the excess rate; otherwise the negative
        // balance is offset by it, for example -0.5 + 0.2 = -0.3.
        return remain > 0 ? excess : remain + excess;
    }

    @Deprecated
    public static float getRemainingBalance(Device dev) {
        // Returns 0 when the device type is 0 or any of Param and Expand is missing.
        if (dev == null || dev.getDevType() == 0 || dev.getParam() == null || dev.getExpand() == null) {
            return 0f;
        }

        Expand4MeterPowerDto pdt;
        if (dev.getExpand() instanceof Expand4MeterPowerDto) {
            pdt = (Expand4MeterPowerDto) dev.getExpand();
        } else {
            pdt = JACKSON.parseObject(dev.getExpand(), Expand4MeterPowerDto.class);
        }

        Param4MeterDto param;
        if (dev.getParam() instanceof Param4MeterDto) {
            param = (Param4MeterDto) dev.getParam();
        } else {
            param = (Param4MeterDto) dev.getParam();
        }

        // Threshold minus apportion, less AllPower scaled by 100, then divided by 100; for example
        // threshold 10000, apportion 2000 and AllPower 30 give (8000 - 3000) / 100 = 50.
        float remain = (param.getThreshold() - param.getApportion()) - pdt.AllPower * 100;
        remain = remain / 100;
        return remain;
    }

    public static float getServePrice(Device dev) {
        if (dev.Local == null) {
            return 0f;
        }

        String sprice = dev.Local.get("serveprice");
        float price = 0f;
        if (sprice != null) {
            try {
                price = Float.parseFloat(sprice);
            } catch (NumberFormatException e) {
            }
        }

        return price;
    }

    public static boolean hasStayDate(Device dev) {
        return dev != null && dev.getExternal() != null && dev.getExternal() instanceof External4Ammeter
                && !TextUtils.isEmpty(((External4Ammeter) dev.getExternal()).getStayDate());
    }

    public static boolean isStay2(Device dev) {
        return dev != null && dev.getExternal() != null && dev.getExternal() instanceof External4Ammeter
                && ((External4Ammeter) dev.getExternal()).isStay();
    }

    /**
     * Only Wi-Fi, Bluetooth and 4G media count as wireless; a Param of another type gives false.
     */
    public static boolean isWirelessMeter(Device dev) {
        IDeviceParam param = dev.getParam();
        if (!(param instanceof Param4MeterDto))
            return false;

        NodeMediaType nmt = NodeMediaType.fromCode(((Param4MeterDto) param).media);
        if (nmt == NodeMediaType.TK_WIFI_AMMETER) {
            return true;
        } else if (nmt == NodeMediaType.TK_BLUETOOTH_AMMETER) {
            return true;
        } else if (nmt == NodeMediaType.TK_4G_AMMETER) {
            return true;
        }

        return false;
    }

    /**
     * Only ammeter, water meter and collector types qualify. Among them, a Param that is not a
     * Param4MeterDto counts as RS485, and only the Bluetooth and 4G media return false.
     */
    public static boolean isRs485Meter(Device dev) {
        DeviceType dt = DeviceType.fromCode(dev.getDevType());
        if (dt != DeviceType.AMMETER && dt != DeviceType.WATERMETER && dt != DeviceType.COLLECTOR)
            return false;

        IDeviceParam param = dev.getParam();
        if (!(param instanceof Param4MeterDto))
            return true;

        NodeMediaType nmt = NodeMediaType.fromCode(((Param4MeterDto) param).media);
        if (nmt == NodeMediaType.TK_WIFI_AMMETER) {
            return true;
        } else if (nmt == NodeMediaType.TK_BLUETOOTH_AMMETER) {
            return false;
        } else if (nmt == NodeMediaType.TK_4G_AMMETER) {
            return false;
        }

        return true;
    }

    public static boolean isBlocked(Device dev) {
        if (dev != null) {
            int devNo = dev.getDevNo();
            int nbit2 = getBit(devNo, 2);
            if (nbit2 > 0) {
                return true;
            }
        }

        return false;
    }

    public static boolean isRs485WaterMeter(Device dev) {
        return dev != null && dev.getParam() != null && ((Param4MeterDto) dev.getParam()).media == NodeMediaType._485_WATERMETER.code;
    }

    /**
     * Prepaid (mode 1), not in stay state, and not powered on.
     */
    public static boolean isPrepaidPowerOff(Device dev) {
        return isPrepaidMode(dev) && !isStay2(dev) && !isPowerOn(dev);
    }

    public static boolean isPrepaidMode(Device dev) {
        return dev != null && dev.getParam() instanceof Param4MeterDto
                && ((Param4MeterDto) dev.getParam()).getMode() == 1;
    }

    /**
     * Postpaid (mode 0) with the value-4 bit of SwitchLock set and not powered on.
     */
    public static boolean isPostpaidLocked(Device dev) {
        return dev != null && dev.getParam() instanceof Param4MeterDto
                && ((Param4MeterDto) dev.getParam()).getMode() == 0
                && (dev.getSwitchLock() & 4) > 0 && !isPowerOn(dev);
    }

    /**
     * Sets the new-style flag from Expand and clears the old-style flag in both branches; the
     * return value matches the new-style flag.
     */
    public static boolean update3PhaseFlags(Device dev) {
        Expand4MeterPowerDto expand = (Expand4MeterPowerDto) dev.getExpand();
        if (expand != null && expand.isNew3PhaseMeter()) {
            dev.sNewMeter3Phase = true;
            dev.sOldMeter3Phase = false;

            return true;
        } else {
            dev.sNewMeter3Phase = false;
            dev.sOldMeter3Phase = false;
            return false;
        }
    }

    /**
     * The "icmark" entry in Local is mapped through CommModuleType; with no Local the lookup uses
     * "".
     */
    public static boolean isQcMeter(Device dev) {
        String mark = "";
        if (dev != null && dev.getLocal() != null) {
            mark = dev.getLocal().get("icmark");
        }

        CommModuleType cmt = CommModuleType.fromCode(mark);
        return cmt == CommModuleType.QC || cmt == CommModuleType.I3PHASE_QC;
    }

    /**
     * 此方法检查设备及子设备中是否有变比或系数。
     */
    @Deprecated
    public static boolean hasTRCoeff(Object terminal) {
        try {
            // A Node's own Param overrides the Terminal lookup. Any exception during the lookup,
            // such as a null Param, is swallowed and gives false.
            Object tr = terminal instanceof Terminal ? ((Terminal) terminal).getParam().get("t_r_coeff") : null;

            if (terminal instanceof Node) {
                tr = ((Node) terminal).Param.get("t_r_coeff");
            }

            return tr != null;
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean hasPhone(Device dev) {
        return dev != null && dev.getExternal() instanceof External4Ammeter
                && !TextUtils.isEmpty(((External4Ammeter) dev.getExternal()).getPhone());
    }

    /**
     * 获取设备列表，标题格式。
     */
    public static Spannable buildTitleSpan(Device dev, Context context) {
        // The main title is dark only when the device is both online and powered on; otherwise it
        // is grey.
        boolean isOnline = isOnline(dev);
        boolean isOn = isPowerOn(dev);

        int titleColor = Color.rgb(34, 34, 34);
        String title = dev.getTitle();

        if (!(isOnline & isOn)) {
            titleColor = Color.GRAY;
        }

        boolean isBlocked = isBlocked(dev);
        boolean isLocked = isLocked(dev);

        DeviceType devType = DeviceType.fromCode(dev.getDevType());
        if (devType == DeviceType.AMMETER || devType == DeviceType.WATERMETER) {
            Param4MeterDto param = (Param4MeterDto) dev.getParam();
            // Meters get a prepaid or postpaid tag unless blocked or locked; virtual tags are
            // appended after it.
            if (param != null && !(isBlocked | isLocked)) {
                title += (param.getMode() == 1 ? "  " + "[预存]" : "  " + "[后付]");
            }

            if (dev.getVirtual() == DeviceType.VIRTUAL_DEVICE.code) {
                title = title + " " + "[虚拟]";
                title = HalfWidthConverter.toHalfWidth(title);
            } else if (dev.getVirtual() == DeviceType.VIRTUAL_BY_DEVICE.code) {
                title = title + " " + "[被虚拟]";
                title = HalfWidthConverter.toHalfWidth(title);
            }
        }

        SpannableString spanContent = new SpannableString(title);
        int textSizeMiddle = context.getResources().getDimensionPixelSize(R.dimen.text_size_middle);
        int textSizeMin = context.getResources().getDimensionPixelSize(R.dimen.text_size_min);

        // Span boundaries use the original title length, so the original text gets the middle size
        // and its state colour, while every appended tag gets the small size and grey.
        spanContent.setSpan(new AbsoluteSizeSpan(textSizeMiddle), 0, dev.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanContent.setSpan(new AbsoluteSizeSpan(textSizeMin), dev.getTitle().length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanContent.setSpan(new ForegroundColorSpan(titleColor), 0, dev.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanContent.setSpan(new ForegroundColorSpan(Color.GRAY), dev.getTitle()
                .length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanContent;
    }

    /**
     * Gathers the apportion entries of every ammeter in the list, then gives each entry's value to
     * the first Device whose UUID matches its devid. When two entries target the same device, the
     * later one wins. Non-Device items are skipped.
     */
    public static void applyApportionText(List<?> devs) {
        if (devs == null || devs.isEmpty()) {
            return;
        }

        List<Apportion> apportions = new ArrayList<Apportion>();
        for (Object o : devs) {
            if (!(o instanceof Device))
                continue;

            IDeviceExternal external = ((Device) o).getExternal();
            if (external instanceof External4Ammeter) {
                List<Apportion> vapportions = ((External4Ammeter) external).getApportion();
                if (vapportions != null) {
                    apportions.addAll(vapportions);
                }
            }
        }

        for (Apportion apt : apportions) {
            Iterator<?> it = devs.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (!(o instanceof Device))
                    continue;

                if (TextUtils.equals(apt.getDevid(), ((Device) o).getUuid())) {
                    ((Device) o).ApportionText = String.valueOf(apt.getApportion());
                    break;
                }
            }
        }
    }

    @Deprecated
    public static float getTRCoeff(Object terminal) {
        try {
            Object tr = terminal instanceof Terminal ? ((Terminal) terminal).getParam().get("t_r_coeff") : null;

            if (terminal instanceof Node) {
                tr = ((Node) terminal).Param.get("t_r_coeff");
            }

            // The stored value is an integer scaled by 100, so 150 gives 1.5. A missing value or
            // any failure, such as a non-Integer value, gives a neutral 1.
            return tr != null ? (Integer) tr / 100f : 1;
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * 设置开关状态
     *
     * @param devNo  开关的位数状态
     * @param pos    设置第几位
     * @param statue 0 or 1
     */
    private static int setBit(int devNo, int pos, int statue) {
        // pos is 1-based, so pos 1 is mask 1 and pos 3 is mask 4; for example setBit(6, 1, 1)
        // gives 7. A statue other than 0 or 1 leaves devNo unchanged.
        int tmp = (int) Math.pow(2, pos - 1);
        if (statue == 0) {
            devNo &= ~tmp;
        } else if (statue == 1) {
            devNo |= tmp;
        }
        return devNo;
    }

    private static int getBit(int devNo, int pos) {
        // Returns 0 or 1 for the 1-based bit; for example getBit(6, 2) is 1 and getBit(6, 1) is 0.
        return (devNo >> (pos - 1)) & 1;
    }

    public static class ThreePhase {
        /**
         * A code ending in A, B or C marks a single phase device rather than a main meter.
         */
        public static boolean hasPhaseSuffix(Device device) {
            String pcode = device.getPCode();
            return pcode.endsWith("A") || pcode.endsWith("B") || pcode.endsWith("C");
        }

        /**
         * Index 0 holds the main code and indexes 1 to 3 hold phases A, B and C; an unbound phase
         * leaves null.
         */
        public static String[] getPhaseCodes(Device device) {
            String[] devCodes = new String[4];
            {
                devCodes[0] = device.getPCode();
                if (device.Meter3phaseA != null) {
                    devCodes[1] = device.Meter3phaseA.getPCode();
                }

                if (device.Meter3phaseB != null) {
                    devCodes[2] = device.Meter3phaseB.getPCode();
                }

                if (device.Meter3phaseC != null) {
                    devCodes[3] = device.Meter3phaseC.getPCode();
                }
            }
            return devCodes;
        }

        public static void bindPhases(Device dev, List<Device> phases) {
            // Each device is slotted by the last letter of its code. A later device with the same
            // suffix replaces an earlier one, and codes without a suffix, such as the main meter
            // itself, are ignored.
            for (Device d : phases) {
                String code = d.getPCode();
                if (code.endsWith("A")) {
                    dev.Meter3phaseA = d;
                }

                if (code.endsWith("B")) {
                    dev.Meter3phaseB = d;
                }

                if (code.endsWith("C")) {
                    dev.Meter3phaseC = d;
                }
            }
        }

        public static void bindPhase(Device dev, Device phase) {
            String code = phase.getPCode();
            if (code.endsWith("A")) {
                dev.Meter3phaseA = phase;
            }

            if (code.endsWith("B")) {
                dev.Meter3phaseB = phase;
            }

            if (code.endsWith("C")) {
                dev.Meter3phaseC = phase;
            }
        }

        /**
         * Applies only to RS485 ammeter media. A new-style three-phase meter is flagged at once,
         * and a device whose own code has a phase suffix is a phase and not a main meter.
         */
        public static boolean init3Phase(Device dev, boolean bindSubDevs) {
            if (((Param4MeterDto) dev.getParam()).media != NodeMediaType._485_AMMETER.code)
                return false;

            Expand4MeterPowerDto expand = (Expand4MeterPowerDto) dev.getExpand();
            if (expand != null && expand.isNew3PhaseMeter()) {
                dev.sNewMeter3Phase = true;
                return true;
            }

            if (hasPhaseSuffix(dev)) {
                return false;
            }

            String devCode = dev.getPCode();
            // With binding requested, at least two devices must be found for the code, and they
            // are bound as phases under the old-style flag. Without binding, the method returns
            // true without querying.
            if (bindSubDevs) {
                List<Device> devs = DATABASE.DeviceDA().findAllByPCode(devCode);
                if (devs != null && devs.size() >= 2) {
                    bindPhases(dev, devs);

                    dev.sOldMeter3Phase = true;
                    return true;
                }
                return false;
            }

            return true;
        }

    }
}
