/*
 * Singleton that asks for Android runtime permission groups behind an explanatory dialog. It
 * remembers in a preference file, under each group's name, whether the user was already asked.
 * When the group is already granted, a request call fires the first callback at once and returns
 * true. Otherwise it shows one of two dialogs and returns false, and a dialog button launches the
 * system prompt. The hosting activity must forward permission results to onRequestResult so the
 * stored state is updated.
 */
package app.format;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import rose.android.jlib.components.PermImpl;
import rose.android.jlib.kit.data.SharedPreferenceStub;
import rose.android.jlib.widget.dialog.DialogPool;

public class PermissionCenter {
    /**
     * Created eagerly when the class loads. getInstance returns this one object.
     */
    private static final PermissionCenter instance = new PermissionCenter();
    private final String prefName = "PermCenter";
    /**
     * A group's code is the request code sent to the system and matched in onRequestResult. Its
     * name is the preference key for that group's stored state.
     */
    private final PermGroup wifiGroup = new PermGroup(65523, "WIFI", new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_NETWORK_STATE"});
    private final PermGroup bleGroup = new PermGroup(65524, "BLE", new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
    /**
     * Used instead of bleGroup on API 31 and above, where Bluetooth scan and connect are runtime
     * permissions.
     */
    private final PermGroup bleAfter31Group = new PermGroup(65524, "BLE_AFTER31", new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"});
    private final PermGroup contactGroup = new PermGroup(65525, "CONTACT", new String[]{"android.permission.READ_CONTACTS"});
    /**
     * Created lazily from whichever context first needs it, in saveState or requestWithDialog.
     * markDenied relies on it already existing, which holds because its dialog is only shown after
     * requestWithDialog has created it.
     */
    private SharedPreferenceStub prefs;
    /**
     * Values stored per group name. Only a stored stateAsk selects the request-again dialog; any
     * other value leads to the explanation dialog.
     */
    private final int stateNone = 0;
    private final int stateAsk = 1;
    private final int stateGranted = 128;
    public final PermGroup smsGroup = new PermGroup(65521, "SMS", new String[]{"android.permission.SEND_SMS"});
    public final PermGroup locGroup = new PermGroup(65526, "LOC", new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
    private final int requestCodeBase = 65518;

    public boolean requestLocation(Activity context, int dialogTitle, int dialogDetail, GrantCallback... callback) {
        return requestWithDialog(context, locGroup, dialogTitle, dialogDetail, callback);
    }

    public boolean requestContacts(Activity context, GrantCallback... callback) {
        return requestWithDialog(context, contactGroup, ResourceIds2.contactPermName, ResourceIds2.contactPermDetail, callback);
    }

    public boolean requestSms(Activity context, int dialogTitle, int dialogDetail, GrantCallback... callback) {
        return requestWithDialog(context, smsGroup, dialogTitle, dialogDetail, callback);
    }

    /**
     * Chooses the BLE group by platform level. On API 31+ the group adds BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT to the two location permissions.
     */
    public boolean request(Activity context, GrantCallback... callback) {
        if (Build.VERSION.SDK_INT >= 31) {
            return requestBleAfter31(context, callback);
        }
        return requestBle(context, callback);
    }

    /**
     * Matches requestCode against the sms, wifi and contact group codes, and ignores any other
     * code. It re-checks the live grant state instead of reading grantResults.
     */
    public void onRequestResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == this.smsGroup.code) {
            saveState(context, this.smsGroup);
        } else if (requestCode == this.wifiGroup.code) {
            saveState(context, this.wifiGroup);
        } else if (requestCode == this.contactGroup.code) {
            saveState(context, this.contactGroup);
        }
    }

    private void saveState(Context context, PermGroup group) {
        if (this.prefs == null) {
            this.prefs = new SharedPreferenceStub(context, this.prefName);
        }
        // Stores stateGranted when PermImpl.ifGranted reports the group granted. Otherwise it
        // stores stateAsk, so the next request shows the request-again dialog.
        if (PermImpl.ifGranted(context, group.permissions)) {
            this.prefs.set(group.name, this.stateGranted);
        } else {
            this.prefs.set(group.name, this.stateAsk);
        }
    }

    private boolean requestWithDialog(final Activity activity, final PermGroup group, int dialogTitle, int dialogDetail, GrantCallback... callback) {
        // Already-granted path: only callback[0] runs, and neither a dialog nor the preferences
        // are touched.
        if (PermImpl.ifGranted(activity, group.permissions)) {
            if (callback != null && callback.length > 0) {
                callback[0].onGranted();
            }
            return true;
        }
        if (this.prefs == null) {
            this.prefs = new SharedPreferenceStub(activity.getApplicationContext(), this.prefName);
        }
        // A group stored as stateAsk was asked before. Its dialog formats the group's title string
        // into the request-again text, while any other stored value gets the explanation dialog
        // built from dialogDetail.
        if (this.prefs.getInt(group.name) == this.stateAsk) {
            // Launches the system request with the group's code. The result arrives later through
            // onRequestResult.
            DialogInterface.OnClickListener onRequestClick = (dialog, which) -> PermissionCenter.confirmRequire(activity, group, dialog, which);
            String detail = activity.getString(ResourceIds2.permRequestAgainFormat, activity.getString(dialogTitle));
            DialogPool.Confirm(activity, new Object[]{ResourceIds2.permDialogTitle, detail, ResourceIds2.requestAgainPositive, ResourceIds2.requestAgainNegative}, onRequestClick);
        } else {
            // The first listener retries the system request. The second records stateAsk, so a
            // later call shows the request-again dialog.
            DialogInterface.OnClickListener[] onRequestClick2 = {(dialog, which) -> PermissionCenter.retryRequire(activity, group, dialog, which),
                    (dialog, which) -> markDenied(group, dialog, which)};
            DialogPool.CONFIRM(activity, new Object[]{ResourceIds2.permDialogTitle, dialogDetail, ResourceIds2.explainPositive, ResourceIds2.explainNegative}, onRequestClick2);
        }
        // False means not granted yet. No callback fires after a later grant, so callers must rely
        // on onRequestResult.
        return false;
    }

    private boolean requestBle(Activity context, GrantCallback... callback) {
        return requestWithDialog(context, this.bleGroup, ResourceIds2.blePermName, ResourceIds2.blePermDetail, callback);
    }

    private boolean requestBleAfter31(Activity context, GrantCallback... callback) {
        return requestWithDialog(context, this.bleAfter31Group, ResourceIds2.bleAfter31PermName, ResourceIds2.bleAfter31PermDetail, callback);
    }

    public static PermissionCenter getInstance() {
        return instance;
    }

    /**
     * The dialog and which arguments are ignored. They exist only to fit the OnClickListener
     * signature.
     */
    private static void confirmRequire(Activity activity, PermGroup group, DialogInterface dialog, int which) {
        PermImpl.require(activity, group.code, group.permissions);
    }

    private static void retryRequire(Activity activity, PermGroup group, DialogInterface dialog, int which) {
        PermImpl.require(activity, group.code, group.permissions);
    }

    private void markDenied(PermGroup group, DialogInterface dialog, int which) {
        this.prefs.set(group.name, this.stateAsk);
    }

    public interface GrantCallback {
        void onGranted();
    }

    /**
     * An inner, non-static class, so each group holds a reference to its PermissionCenter
     * instance.
     */
    public final class PermGroup {
        int code;
        String name;
        public String[] permissions;

        PermGroup(int code, String name, String[] perms) {
            this.code = code;
            this.name = name;
            this.permissions = perms;
        }
    }
}
