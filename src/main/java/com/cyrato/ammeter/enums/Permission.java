/*
 * Maps numeric permission codes, given as an int or a decimal string, to shared PermissionItem
 * constants that each carry the code and a string resource for its label. Codes 0x01 to 0x11 and
 * 0x28 to 0x2A sit directly on the class, while 0x12 to 0x1A are grouped in TtlPermissions.
 * fromString parses text and hands the number to fromCode, which compares it against every
 * constant in turn and falls back to unknownPermission. isTtl lets callers tell whether an item
 * belongs to the TtlPermissions block.
 */
package com.cyrato.ammeter.enums;

import android.text.TextUtils;

import com.cyrato.ammeter.R;

public final class Permission {

    /**
     * Value object for one permission; the constructor is package-private, so code in other
     * packages can only get items as the constants declared in this class.
     */
    public static class PermissionItem {

        /**
         * Numeric code matched by fromCode; -1 is used only by unknownPermission.
         */
        public int code;
        /**
         * Android string resource id for the item's display label.
         */
        public int labelRes;

        PermissionItem(int c, int labelRes) {
            this.code = c;
            this.labelRes = labelRes;
        }

        /**
         * Compares code against all nine TtlPermissions constants, so it is true exactly for 0x12
         * through 0x1A (18 to 26); e.g. deviceTitleAlter at 0x28 gives false.
         */
        public boolean isTtl() {
            return code == Permission.TtlPermissions.ttlKeySend.code || code == Permission.TtlPermissions.ttlPassGet.code ||
                    code == Permission.TtlPermissions.ttlKeyMgr.code || code == Permission.TtlPermissions.ttlPassMgr.code ||
                    code == Permission.TtlPermissions.ttlICMgr.code || code == Permission.TtlPermissions.ttlOperationLog.code ||
                    code == Permission.TtlPermissions.ttlSetting.code || code == Permission.TtlPermissions.ttlUnlock.code ||
                    code == Permission.TtlPermissions.adminPass.code;
        }
    }

    /**
     * Returned by fromCode and fromString for any code or text they cannot match, so callers never
     * receive null from them.
     */
    public static final PermissionItem unknownPermission = new PermissionItem(-1, R.string.AM_permissionUnknown);
    public static final PermissionItem offlineRecharge = new PermissionItem(0x01, R.string.AM_permissionOfflineRecharge); // 下载在线充值数据
    public static final PermissionItem rechargeRecord  = new PermissionItem(0x02, R.string.AM_permissionRechargeRecord); // 充值记录查询
    public static final PermissionItem meterReview = new PermissionItem(0x03, R.string.AM_permissionMeterReview); // 抄表
    public static final PermissionItem tokenRefresh = new PermissionItem(0x04, R.string.AM_permissionTokenRefresh); // 恢复初始密钥
    public static final PermissionItem meterPaymentMode = new PermissionItem(0x05, R.string.AM_permissionMeterPaymentMode); // 电表计费模式
    public static final PermissionItem checkin = new PermissionItem(0x06, R.string.AM_permissionCheckin); // 住户入住
    public static final PermissionItem checkout = new PermissionItem(0x07, R.string.AM_permissionCheckout); // 办理退房
    public static final PermissionItem checkoutRecord = new PermissionItem(0x08, R.string.AM_permissionCheckoutRecord); // 退房记录
    public static final PermissionItem priceAlter = new PermissionItem(0x09, R.string.AM_permissionPriceAlter); // 修改电价
    public static final PermissionItem meterUsageAlter = new PermissionItem(0x0A, R.string.AM_permissionMeterUsageAlter); // 修改电表用途
    public static final PermissionItem meterSummary = new PermissionItem(0x0B, R.string.AM_permissionMeterSummary); // 电表汇总
    public static final PermissionItem meterDataUploadTime = new PermissionItem(0x0C, R.string.AM_permissionMeterDataUploadTime); // 电表上上传时间配置
    public static final PermissionItem meterPowerOff = new PermissionItem(0x0D, R.string.AM_permissionMeterPowerOff); // 电表断电
    public static final PermissionItem meterCheckAndReport = new PermissionItem(0x0E, R.string.AM_permissionMeterCheckAndReport); // 电表校验和上报
    public static final PermissionItem accountWithdraw = new PermissionItem(0x0F, R.string.AM_permissionAccountWithdraw); // 账务提现
    public static final PermissionItem meterTempPowerOn = new PermissionItem(0x10, R.string.AM_permissionMeterTempPowerOn); // 电表临时通电
    public static final PermissionItem meterPowerOn = new PermissionItem(0x11, R.string.AM_permissionMeterPowerOn); // 电表通电
    // BEGIN TTL = 0x12 ~ 0x1A
    public static class TtlPermissions {

        /**
         * Codes 0x12 to 0x1A are consecutive; adding an item here also needs a branch in fromCode
         * and a term in isTtl, or lookups and the TTL test will miss it.
         */
        public static final PermissionItem ttlKeySend       = new PermissionItem(0x12, R.string.AM_permissionTTLKeySend); // 门锁一次性密码发送
        public static final PermissionItem ttlPassGet       = new PermissionItem(0x13, R.string.AM_permissionTTLPassGet); // 门锁一次性密码获取
        public static final PermissionItem ttlKeyMgr        = new PermissionItem(0x14, R.string.AM_permissionTTLKeyMgr);// 钥匙管理
        public static final PermissionItem ttlPassMgr       = new PermissionItem(0x15, R.string.AM_permissionTTLPassMgr);// 密码管理
        public static final PermissionItem ttlICMgr         = new PermissionItem(0x16, R.string.AM_permissionTTLICMgr); // IC卡管理
        public static final PermissionItem ttlOperationLog  = new PermissionItem(0x17, R.string.AM_permissionTTLOperationLog);
        public static final PermissionItem ttlSetting       = new PermissionItem(0x18, R.string.AM_permissionTTLSetting); // 设置
        public static final PermissionItem ttlUnlock        = new PermissionItem(0x19, R.string.AM_permissionTTLUnlock);
        public static final PermissionItem adminPass        = new PermissionItem(0x1A, R.string.AM_permissionAdminPass); // 门锁管理员密码
    }
    // END TTL = 0x12 ~ 0x1A

    public static final PermissionItem deviceTitleAlter = new PermissionItem(0x28, R.string.AM_permissionDeviceTitleAlter);
    /**
     * Together with the items around it this covers codes 0x28 to 0x2A; 0x1B to 0x27 have no item,
     * so fromCode returns unknownPermission for them.
     */
    public static final PermissionItem deviceReplace    = new PermissionItem(0x29, R.string.AM_permissionDeviceReplace);
    public static final PermissionItem deviceFeeConf    = new PermissionItem(0x2A, R.string.AM_permissionDeviceFeeConf);

    /**
     * Tests code against each constant one branch at a time; since no two items share a code,
     * branch order does not change the result. A new PermissionItem needs its own branch here,
     * otherwise its code resolves to unknownPermission. Example: 0x0D (13) returns meterPowerOff.
     */
    public static PermissionItem fromCode(int code) {
        if (code == offlineRecharge.code) return offlineRecharge;
        if (code == rechargeRecord.code) return rechargeRecord;
        if (code == meterReview.code) return meterReview;
        if (code == tokenRefresh.code) return tokenRefresh;
        if (code == meterPaymentMode.code) return meterPaymentMode;

        if (code == checkin.code) return checkin;
        if (code == checkout.code) return checkout;
        if (code == checkoutRecord.code) return checkoutRecord;

        if(code == priceAlter.code) return priceAlter;
        if(code == meterUsageAlter.code) return meterUsageAlter;
        if (code == meterSummary.code) return meterSummary;
        if (code == meterDataUploadTime.code) return meterDataUploadTime;
        if (code == meterPowerOff.code) return meterPowerOff;
        if (code == meterCheckAndReport.code) return meterCheckAndReport;
        if (code == accountWithdraw.code) return accountWithdraw;
        if (code == meterTempPowerOn.code) return meterTempPowerOn;
        if (code == meterPowerOn.code) return meterPowerOn;

        if (code == TtlPermissions.ttlKeySend.code) return TtlPermissions.ttlKeySend;
        if (code == TtlPermissions.ttlPassGet.code) return TtlPermissions.ttlPassGet;
        if (code == TtlPermissions.ttlKeyMgr.code) return TtlPermissions.ttlKeyMgr;
        if (code == TtlPermissions.ttlPassMgr.code) return TtlPermissions.ttlPassMgr;
        if (code == TtlPermissions.ttlICMgr.code) return TtlPermissions.ttlICMgr;
        if (code == TtlPermissions.ttlOperationLog.code) return TtlPermissions.ttlOperationLog;
        if (code == TtlPermissions.ttlSetting.code) return TtlPermissions.ttlSetting;
        if (code == TtlPermissions.ttlUnlock.code) return TtlPermissions.ttlUnlock;
        if (code == TtlPermissions.adminPass.code) return TtlPermissions.adminPass;
        if(code == deviceTitleAlter.code) return deviceTitleAlter;
        if(code == deviceReplace.code) return deviceReplace;
        if(code == deviceFeeConf.code) return deviceFeeConf;
        // Reached for -1 as well as for any unlisted value, so -1 also maps to unknownPermission.
        return unknownPermission;
    }

    /**
     * Accepts only decimal digit strings, e.g. "42" parses to 0x2A and yields deviceFeeConf; text
     * with a sign, spaces or letters, such as "-1" or "4a", skips parsing and yields
     * unknownPermission.
     */
    public static PermissionItem fromString(String p) {
        if(TextUtils.isDigitsOnly(p)) {
            try {
                return fromCode(Integer.parseInt(p));
            } catch (NumberFormatException e) {
                // Digit strings too large for int, such as "99999999999", pass the digit check but
                // make parseInt throw, and end here.
                return unknownPermission;
            }
        }
        return unknownPermission;
    }
}
