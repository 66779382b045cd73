/*
 * Asks for runtime permission groups through explanation dialogs and records, in a preference
 * store named "PermCenter", whether each group was granted or already asked. A request method
 * returns true and runs its callback at once when all permissions are held. Otherwise it parks the
 * callback on the group's PermissionInfo and shows a dialog whose button calls PermImpl.require.
 * The hosting activity must pass its permission result to onRequestPermissionsResult, which
 * rechecks the grant, records the state and runs the parked callback. A group already stored as
 * asked gets a different dialog that explains the earlier denial.
 */
package app.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.cyrato.ammeter.R;

import rose.android.jlib.components.PermImpl;
import rose.android.jlib.kit.data.SharedPreferenceStub;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressWarnings("unused")
public class PermissionCenter {

    public interface Callback {
        void run();
    }

    /**
     * One permission group: the permissions asked for together, its own preference key and request
     * code, and at most one callback waiting for the grant.
     */
    private class PermissionInfo {
        String[] permissions;
        String prefKey;
        int requestCode;

        private Callback callback = null;
        /**
         * The callback is cleared after it runs, so a later grant result for the same group does
         * not run it again.
         */
        void runCallback() {
            if (callback == null) return;
            callback.run();
            callback = null;
        }

        /**
         * Replaces any callback already waiting, so if two requests come before a result, only the
         * later callback runs.
         */
        void setCallback(Callback callback) {
            this.callback = callback;
        }

        PermissionInfo(int requestCode, String prefKey, String[] permissions) {
            this.requestCode = requestCode;
            this.prefKey = prefKey;
            this.permissions = permissions;
        }
    }

    /**
     * Values stored under each group's preference key.
     */
    private final int STATE_UNSET = 0;
    private final int STATE_ASKED = 1;
    private final int STATE_GRANTED = 128;

    /**
     * Codes run from 0xFFEE + 1 = 65519 to 0xFFEE + 9 = 65527, all within 16 bits, and each group
     * has its own code so the result can be routed back to it.
     */
    private final int REQUEST_CODE_BASE = 0xFFEE;
    private final PermissionInfo storagePerm = new PermissionInfo(REQUEST_CODE_BASE + 1, "STORAGE",
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    private final PermissionInfo cameraPerm = new PermissionInfo(REQUEST_CODE_BASE + 2, "CAMERA", new String[]{Manifest.permission.CAMERA});
    private final PermissionInfo smsPerm = new PermissionInfo(REQUEST_CODE_BASE + 3, "SMS", new String[]{Manifest.permission.SEND_SMS});
    private final PermissionInfo phonePerm = new PermissionInfo(REQUEST_CODE_BASE + 4, "PHONE", new String[]{Manifest.permission.CALL_PHONE});
    /**
     * The wifi, BLE and location groups share the location permissions but keep separate keys, so
     * each has its own asked state.
     */
    private final PermissionInfo wifiPerm = new PermissionInfo(REQUEST_CODE_BASE + 5, "WIFI",
            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE});
    private final PermissionInfo blePerm = new PermissionInfo(REQUEST_CODE_BASE + 6, "BLE",
            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION});
    private final PermissionInfo contactPerm = new PermissionInfo(REQUEST_CODE_BASE + 7, "CONTACT",
            new String[]{Manifest.permission.READ_CONTACTS});
    public final PermissionInfo locationPerm = new PermissionInfo(REQUEST_CODE_BASE + 8, "LOC",
            new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
    private final PermissionInfo avatarPerm = new PermissionInfo(REQUEST_CODE_BASE + 9, "PERM_4_AVATAR",
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});

    private final String PREF_NAME = "PermCenter";
    /**
     * Created on first use from whichever context arrives first.
     */
    private SharedPreferenceStub prefs;

    /**
     * Reads the real grant state rather than the result array, so a group counts as granted only
     * when all its permissions are held.
     */
    private void updateGrantState(Context context, PermissionInfo perm) {
        if (prefs == null) {
            prefs = new SharedPreferenceStub(context, PREF_NAME);
        }
        if (PermImpl.ifGranted(context, perm.permissions)) {
            prefs.set(perm.prefKey, STATE_GRANTED);
            perm.runCallback();
        } else {
            prefs.set(perm.prefKey, STATE_ASKED);
        }
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty permissions array arrives when the system request is interrupted, so nothing is
        // recorded.
        if (permissions.length == 0) return;

        // Request codes that match no group are ignored.
        if (requestCode == storagePerm.requestCode) {
            updateGrantState(context, storagePerm);

        } else if (requestCode == cameraPerm.requestCode) {
            updateGrantState(context, cameraPerm);

        } else if (requestCode == smsPerm.requestCode) {
            updateGrantState(context, smsPerm);

        } else if (requestCode == phonePerm.requestCode) {
            updateGrantState(context, phonePerm);

        } else if (requestCode == wifiPerm.requestCode) {
            updateGrantState(context, wifiPerm);

        } else if (requestCode == blePerm.requestCode) {
            updateGrantState(context, blePerm);

        } else if (requestCode == contactPerm.requestCode) {
            updateGrantState(context, contactPerm);

        } else if (requestCode == locationPerm.requestCode) {
            updateGrantState(context, locationPerm);

        } else if (requestCode == avatarPerm.requestCode) {
            updateGrantState(context, avatarPerm);
        }
    }

    /**
     * Shared instance. The constructor is public, and a separately built object has its own
     * callbacks and prefs field but uses the same preference file name.
     */
    private static final PermissionCenter instance = new PermissionCenter();

    public PermissionCenter() {
    }

    public static PermissionCenter getInstance() {
        return instance;
    }

    private static void requireOnConfirm(Activity activity, PermissionInfo perm, DialogInterface dlg, int btnIdx) {
        PermImpl.require(activity, perm.requestCode, perm.permissions);
    }

    private static void requireOnGrant(Activity activity, PermissionInfo perm, DialogInterface dlg, int btnIdx) {
        PermImpl.require(activity, perm.requestCode, perm.permissions);
    }

    /**
     * Relies on prefs already existing; requestPermission creates it before it sets up the dialog
     * that calls this.
     */
    private void markAsked(PermissionInfo perm, DialogInterface dlg, int btnIdx) {
        prefs.set(perm.prefKey, STATE_ASKED);
    }

    private boolean requestPermission(Activity activity, PermissionInfo perm, int denySummaryId, int requestSummaryId,
                                      Callback... callbackOnGrant) {

        // When everything is held, nothing is stored and only the first callback runs.
        if (PermImpl.ifGranted(activity, perm.permissions)) {
            if (callbackOnGrant != null && callbackOnGrant.length > 0) {
                callbackOnGrant[0].run();
            }
            return true;
        }

        // Only the first callback is kept.
        if (callbackOnGrant.length > 0) {
            perm.setCallback(callbackOnGrant[0]);
        }

        if (prefs == null) {
            prefs = new SharedPreferenceStub(activity.getApplicationContext(), PREF_NAME);
        }
        // A group stored as asked gets a message built from the deny summary, with a button to ask
        // again. Unset or granted keys fall through to the first-time dialog below.
        if (prefs.getInt(perm.prefKey) == STATE_ASKED) {
            DialogInterface.OnClickListener onConfirm = (dlg, i) -> requireOnConfirm(activity, perm, dlg, i);

            String denyAllowedMsg = activity.getString(R.string.AM_permRegrantNoPopupTip, activity.getString(denySummaryId));
            DialogPool.Confirm(activity, new Object[]{R.string.AM_permOperationTip, denyAllowedMsg,
                    R.string.AM_permRegrantedNow, R.string.AM_permDeniedIKnow}, onConfirm);

            return false;
        }

        // The dialog gets a title, the request summary and two button-label resources. In onGrant,
        // the first listener asks the system and the second only stores the asked state.
        Object[] msgArgs = new Object[]{R.string.AM_permOperationTip, requestSummaryId, R.string.AM_permGrantAllow, R.string.AM_permGrantForbidden};
        PermissionCenter self = this;
        DialogInterface.OnClickListener[] onGrant = new DialogInterface.OnClickListener[]{
                (dlg, i) -> requireOnGrant(activity, perm, dlg, i),
                (dlg, i) -> self.markAsked(perm, dlg, i)
        };
        DialogPool.CONFIRM(activity, msgArgs, onGrant);

        return false;
    }

    /**
     * Each request wrapper returns what requestPermission returns. True means already granted.
     * False means a dialog is showing, and any callback runs later from
     * onRequestPermissionsResult.
     */
    public boolean requestLocation(Activity activity, int denySummaryId, int requestSummaryId, Callback... callbackOnGrant) {
        return requestPermission(activity, locationPerm, denySummaryId, requestSummaryId, callbackOnGrant);
    }

    public boolean requestContacts(Activity activity, Callback... callbackOnGrant) {
        return requestPermission(activity, contactPerm, R.string.contactPermName, R.string.contactPermDetail, callbackOnGrant);
    }

    /**
     * Checks the grant directly, without touching the stored state or showing dialogs.
     */
    public boolean isAvatarGranted(Activity activity) {
        return PermImpl.ifGranted(activity, avatarPerm.permissions);
    }

    public boolean requestAvatar(Activity activity, Callback... callbackOnGrant) {
        return requestPermission(activity, avatarPerm, R.string.AM_permDenied4Avatar, R.string.AM_perm4Avatar, callbackOnGrant);
    }

    public boolean requestCameraWithText(Activity activity, int resIdDenyHint, int resIdRequestHint, Callback... callbackOnGrant) {
        return requestPermission(activity, cameraPerm, resIdDenyHint, resIdRequestHint, callbackOnGrant);
    }

    /**
     * Camera request with fixed deny and request text resources.
     */
    public boolean requestCamera(Activity activity, Callback... callbackOnGrant) {
        return requestCameraWithText(activity, R.string.AM_permCameraDenied, R.string.AM_permCamera, callbackOnGrant);
    }

    public boolean requestStorage(Activity activity, int denySummaryId, int requestSummaryId, Callback... callbackOnGrant) {
        return requestPermission(activity, storagePerm, denySummaryId, requestSummaryId, callbackOnGrant);
    }


    public boolean requestPhone(Activity activity, Callback... callbackOnGrant) {
        return requestPermission(activity, phonePerm, R.string.AM_permPhoneDenied, R.string.AM_permPhone, callbackOnGrant);
    }

    public boolean requestSms(Activity activity, int denySummaryId, int requestSummaryId, Callback... callbackOnGrant) {
        return requestPermission(activity, smsPerm, denySummaryId, requestSummaryId, callbackOnGrant);
    }

    public boolean isCameraGranted(Activity activity) {
        return PermImpl.ifGranted(activity, cameraPerm.permissions);
    }

    public boolean isLocationGranted(Activity activity) {
        return PermImpl.ifGranted(activity, locationPerm.permissions);
    }

    public boolean isStorageGranted(Activity activity) {
        return PermImpl.ifGranted(activity, storagePerm.permissions);
    }

}
