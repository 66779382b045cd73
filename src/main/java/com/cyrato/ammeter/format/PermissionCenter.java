/*
 * Routes runtime permission requests through a dialog flow and remembers each outcome in a
 * "PermCenter" preference store. Every public request method hands a PermItem to
 * requestPermission. That method calls back at once if the permissions are already granted;
 * otherwise it shows a dialog whose confirm button asks PermImpl to request them with the item's
 * code. Outcomes are stored, as 128 or 1 under the item's name, only when permission results are
 * passed to onRequestPermissionsResult. The next request reads that value to choose which dialog
 * to show.
 */
package com.cyrato.ammeter.format;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.cyrato.ammeter.R;

import rose.android.jlib.components.PermImpl;
import rose.android.jlib.kit.data.SharedPreferenceStub;
import rose.android.jlib.widget.dialog.DialogPool;

public class PermissionCenter {

    /**
     * Created on first use by whichever of requestPermission or recordPermResult runs first; both
     * open the same "PermCenter" store.
     */
    private SharedPreferenceStub prefs;

    static {
        String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA};
    }

    /**
     * A single eagerly created instance, so prefs is shared by every caller of getInstance.
     */
    private static final PermissionCenter instance = new PermissionCenter();
    public static PermissionCenter getInstance() {
        return instance;
    }

    /**
     * Invoked only when the permissions are already granted at request time; requests that go
     * through a dialog never call it.
     */
    public interface PermCallback {
        void onGranted();
    }


    public boolean isStorageGranted(Activity activity) {
        return PermImpl.ifGranted(activity, storagePerm.permissions);
    }

    /**
     * Returns true only when PermImpl reports the item's permissions as granted, and then calls
     * just the first varargs callback; false means a dialog was shown instead.
     */
    private boolean requestPermission(Activity activity, PermItem permItem, int tipResDenied, int tipRes, PermCallback... cb) {
        if(PermImpl.ifGranted(activity, permItem.permissions)) {
            if (cb != null && cb.length > 0) cb[0].onGranted();
            return true;
        }
        if(prefs == null) prefs = new SharedPreferenceStub(activity.getApplicationContext(), "PermCenter");
        // 记录值：1 表示曾被拒绝，128 表示已授权
        int pref = prefs.getInt(permItem.name);
        // The value 1, written by the Forbid button or by a denied result, selects the re-grant
        // dialog; any other stored value, including whatever an unset key reads as, takes the
        // explain path.
        if(pref == 1) { // 曾被拒绝
            // 弹出引导用户重新授权的对话框
            String tipText = activity.getString(R.string.AM_permRegrantNoPopupTip, activity.getString(tipResDenied));
            DialogInterface.OnClickListener listener = (dialog, which) -> PermImpl.require(activity, permItem.code, permItem.permissions); // 确认后重新申请权限
            DialogPool.Confirm(activity, new Object[] {R.string.AM_permOperationTip, tipText,
                    R.string.AM_permRegrantedNow, R.string.AM_permDeniedIKnow}, listener);
        } else { // 先说明用途，再申请权限
            DialogInterface.OnClickListener listener = (dialog, which) -> PermImpl.require(activity, permItem.code, permItem.permissions); // 点击“允许”后才申请运行时权限
            // Tapping Forbid stores 1 without requesting anything, so the next call goes straight
            // to the re-grant dialog.
            DialogInterface.OnClickListener listenerNoPopData = (dialog, which) -> prefs.set(permItem.name, 1); // 点击“禁止”时记为已拒绝
            DialogPool.CONFIRM(activity, new Object[] {R.string.AM_permOperationTip, tipRes, R.string.AM_permGrantAllow, R.string.AM_permGrantForbidden}, listener, listenerNoPopData);
        }
        return false;
    }


    public boolean isLocationGranted(Activity activity) {
        return PermImpl.ifGranted(activity, locationPerm.permissions);
    }

    /**
     * Callers pass the denied-tip string inserted into the re-grant message and the explanation
     * shown before a first request; requestPhone and requestCamera fix both strings themselves.
     */
    public boolean requestStorage(Activity activity, int tipResDenied, int tipRes, PermCallback... cb) {
        return requestPermission(activity, storagePerm, tipResDenied, tipRes, cb);
    }

    public boolean requestSms(Activity activity, int tipResDenied, int tipRes, PermCallback... cb) {
        return requestPermission(activity, smsPerm, tipResDenied, tipRes, cb);
    }

    public boolean requestPhone(Activity activity, PermCallback... cb) {
        return requestPermission(activity, phonePerm, R.string.AM_permPhoneDenied, R.string.AM_permPhone, cb);
    }

    public boolean isCameraGranted(Activity activity) {
        return PermImpl.ifGranted(activity, cameraPerm.permissions);
    }

    public boolean requestLocation(Activity activity, int tipResDenied, int tipRes, PermCallback... cb) {
        return requestPermission(activity, locationPerm, tipResDenied, tipRes, cb);
    }



    public boolean requestCamera(Activity activity, PermCallback... cb) {
        return requestPermission(activity, cameraPerm, R.string.AM_permCameraDenied, R.string.AM_permCamera, cb);
    }


    /**
     * Bundles a request code, the preference key under which its outcome is stored, and the
     * Android permissions requested together.
     */
    private class PermItem{
        int code;
        String name;
        String[] permissions;

        PermItem(int code, String name, String... permissions){
            this.code = code;
            this.name = name;
            this.permissions = permissions;
        }
    }

    /** 存储 */
    private final PermItem storagePerm = new PermItem(0xFFEF, "STORAGE",
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
    /** 相机 */
    private final PermItem cameraPerm = new PermItem(0xFFF0, "CAMERA",
            Manifest.permission.CAMERA);
    /** 短信 */
    private final PermItem smsPerm = new PermItem(0xFFF1, "SMS",
            Manifest.permission.SEND_SMS);
    /** 电话 */
    private final PermItem phonePerm = new PermItem(0xFFF2, "PHONE",
            Manifest.permission.CALL_PHONE);
    /** WIFI */
    private final PermItem wifiPerm = new PermItem(0xFFF3, "WIFI",
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
    /** 蓝牙 */
    private final PermItem blePerm = new PermItem(0xFFF4, "BLE",
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    /** 联系人 */
    private final PermItem contactPerm = new PermItem(0xFFF5, "CONTACT",
            Manifest.permission.READ_CONTACTS);
    /** 位置 */
    public final PermItem locationPerm = new PermItem(0xFFF6, "LOC",
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);


    /** 按请求码记录权限请求的结果 */
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Request codes run from 0xFFEF to 0xFFF6 and are distinct, so at most one branch matches
        // and unknown codes are ignored; permissions and grantResults are not read, because the
        // outcome is re-queried from PermImpl.
        if(requestCode == storagePerm.code) {
            recordPermResult(context, storagePerm);
        } else if(requestCode == cameraPerm.code) {
            recordPermResult(context, cameraPerm);
        } else if(requestCode == smsPerm.code) {
            recordPermResult(context, smsPerm);
        } else if(requestCode == phonePerm.code) {
            recordPermResult(context, phonePerm);
        } else if(requestCode == wifiPerm.code) {
            // WIFI, BLE and LOC request overlapping location permissions but keep separate keys,
            // so recording one leaves the others' stored values unchanged.
            recordPermResult(context, wifiPerm);
        } else if(requestCode == blePerm.code) {
            recordPermResult(context, blePerm);
        } else if(requestCode == contactPerm.code) {
            recordPermResult(context, contactPerm);
        } else if(requestCode == locationPerm.code) {
            recordPermResult(context, locationPerm);
        }
    }

    /**
     * 记下当前是已授权还是已拒绝：已授权记 128，否则记 1
     */
    private void recordPermResult(Context context, PermItem permItem) {
        // Uses the given context, while requestPermission uses the application context; the store
        // name is the same either way.
        if(prefs == null) prefs = new SharedPreferenceStub(context, "PermCenter");
        if(PermImpl.ifGranted(context, permItem.permissions))
            prefs.set(permItem.name, 128); // 已授权
        else
            prefs.set(permItem.name, 1); // 已拒绝
    }
}
