/*
 * Gates runtime permission requests behind an in-app explanation dialog and records, for each
 * permission group, whether the user has been asked; the record lives in a SharedPreferenceStub
 * file named "PermCenter". Each public request method passes a PermType and tip string ids to
 * requestPermission. That method returns true at once when the permissions are already granted;
 * otherwise it shows a first-time or re-ask dialog, whose confirm button calls PermImpl.require
 * with the group's code, and returns false. The host must pass system results to
 * onRequestPermissionsResult, which stores 0x80 when granted or 1 when not, and that value picks
 * the dialog for the next request.
 */
package app.perm;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import app.format.StringIds;

import rose.android.jlib.components.PermImpl;
import rose.android.jlib.kit.data.SharedPreferenceStub;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * <pre>
 * 应用运行时权限操作
 * </pre>
 */
public class PermCenter {

    /**
     * Created eagerly when the class loads, so every caller shares this instance and its lazily
     * created prefs.
     */
    private static final PermCenter INSTANCE = new PermCenter();

    /**
     * 0xFFF1 is the request code given to PermImpl.require and matched in
     * onRequestPermissionsResult, and "SMS" is the key its state is stored under.
     */
    public final PermType SMS = new PermType(0xFFF1, "SMS", new String[]{Manifest.permission.SEND_SMS});

    /**
     * Null until requestPermission or saveGrantState first needs it; both create it from the
     * application context, so no Activity is held.
     */
    private SharedPreferenceStub prefs;

    public static PermCenter getInstance() {
        return INSTANCE;
    }

    //
    //-----------------------------------------------------------
    // OPERATION
    //-----------------------------------------------------------
    //

    private boolean requestPermission(final Activity activity, final PermType permType, int tip4Refuse, final int tip, final PermCallback... callbacks) {
        // The granted check comes first so a held permission never shows a dialog. Only
        // callbacks[0] runs, and only here; a grant obtained through the dialogs below does not
        // call back.
        boolean ifGranted = PermImpl.ifGranted(activity, permType.permissions);
        if (ifGranted) {
            //Granted
            if (callbacks != null && callbacks.length > 0) callbacks[0].onGranted();
            return true;
        }
        if (prefs == null) prefs = new SharedPreferenceStub(activity.getApplicationContext(), "PermCenter");
        // Only a stored 1 selects the re-ask dialog. After a grant, saveGrantState stores 0x80, so
        // if the permission is later revoked the next call shows the first-time dialog again.
        boolean isRegrant = prefs.getInt(permType.name) == 1; //非第一次请求
        if (isRegrant) {
            //Regrant ask dialog button
            DialogInterface.OnClickListener confirmBtn = (dialog, index) -> PermImpl.require(activity, permType.code, permType.permissions);

            // Inserts the text of tip4Refuse into the re-ask template, so this dialog gets a built
            // String while the first-time one gets the raw tip id.
            String tip_ = activity.getString(StringIds.AM_permRegrantNoPopupTip, activity.getString(tip4Refuse));
            // Only the confirm action has a listener here, so declining leaves the stored 1 in
            // place.
            DialogPool.Confirm(activity, new Object[]{StringIds.AM_permOperationTip, tip_, StringIds.AM_permRegrantedNow, StringIds.AM_permDeniedIKnow}, confirmBtn);
        } else {
            //First request perm dialog button
            DialogInterface.OnClickListener[] confirmBtns = new DialogInterface.OnClickListener[2];
            confirmBtns[0] = (dialog, index) -> PermImpl.require(activity, permType.code, permType.permissions);
            // Refusing the in-app dialog counts as asked: storing 1 sends the next call to the
            // re-ask branch even though no system prompt appeared.
            confirmBtns[1] = (dialog, index) -> prefs.set(permType.name, 1);
            DialogPool.CONFIRM(activity, new Object[]{StringIds.AM_permOperationTip, tip, StringIds.AM_permGrantAllow, StringIds.AM_permGrantForbidden}, confirmBtns);
        }
        return false;
    }

    public boolean requestSms(Activity activity, int tip4Refuse, int tip, final PermCallback... callbacks) {
        return requestPermission(activity, SMS, tip4Refuse, tip, callbacks);
    }

    private final PermType CONTACT = new PermType(0xFFF5, "CONTACT", new String[]{Manifest.permission.READ_CONTACTS});
    public boolean requestContacts(Activity activity, final PermCallback... callbacks) {
        return requestPermission(activity, CONTACT, StringIds.AM_permReadContactDenied, StringIds.AM_permReadContact, callbacks);
    }

    private final PermType WIFI = new PermType(0xFFF3, "WIFI", new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE});
    public final PermType LOCATION = new PermType(0xFFF6, "LOC", new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    });
    public boolean requestLocation(Activity activity, int tip4Refuse, int tip,final PermCallback... callbacks) {
        return requestPermission(activity, LOCATION, tip4Refuse, tip, callbacks);
    }

    /**
     * Same permissions as LOCATION but a different code and key ("BLE" versus "LOC"), so each
     * keeps its own asked state.
     */
    private final PermType BLE = new PermType(0xFFF4, "BLE", new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    });
    public boolean requestBle(Activity activity, final PermCallback... callbacks) {
        return requestPermission(activity, BLE, StringIds.AM_permLocDenied4BLE, StringIds.AM_permLoc4BLE, callbacks);
    }

    //
    //-----------------------------------------------------------
    // SYSTEM CALLBACK
    //-----------------------------------------------------------
    //

    private void saveGrantState(Context applicationContext, PermType permType) {
        if (prefs == null) prefs = new SharedPreferenceStub(applicationContext, "PermCenter");
        // The state comes from re-checking the permissions now; the permissions and grantResults
        // arguments are not read.
        boolean ifGranted = PermImpl.ifGranted(applicationContext, permType.permissions);
        if (ifGranted) {
            prefs.set(permType.name, 0x80);
        } else {
            prefs.set(permType.name, 1);
        }
    }

    public void onRequestPermissionsResult(Context applicationContext, final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only the SMS, WIFI and CONTACT codes are matched; any other request code leaves the
        // stored state unchanged.
        if (requestCode == SMS.code) {
            saveGrantState(applicationContext, SMS);
        } else if (requestCode == WIFI.code) {
            saveGrantState(applicationContext, WIFI);
        } else if (requestCode == CONTACT.code) {
            saveGrantState(applicationContext, CONTACT);
        }
    }

    //
    //-----------------------------------------------------------
    // INTERNAL
    //-----------------------------------------------------------
    //

    public final class PermType {
        int code;
        /**
         * Used as the preferences key, so it must differ between types that should be tracked
         * apart.
         */
        String name;
        public String[] permissions;

        PermType(int code, String name, String[] permissions) {
            this.code = code;
            this.name = name;
            this.permissions = permissions;
        }
    }

    public interface PermCallback {
        void onGranted();
    }
}
