package common;

import android.app.Activity;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

/**
 * Per-user permission check of the lock pages. Each guarded action passes an ownerType code (1
 * send key, 2 keys, 3 add passcode, 4 passcodes, 5 IC cards, 6 fingerprints, 32 unlock, 33
 * operation log, 65-71 settings, 96 admin passcode, 128-130 lock name, custom code, meter). The
 * host app registers a {@link Callback} before it opens a lock page (ADeviceDetailWrapper), which
 * answers from the signed-in user's permissions on that lock. Without a registered callback the
 * lock module runs on its own and every action is allowed.
 */
public final class PermissionChecker {

    public interface Callback {
        boolean allow(String lockUuid, int ownerType);
    }

    private static Callback callback;

    private PermissionChecker() {
    }

    /**
     * Replaces the previous callback; null removes it.
     */
    public static void register(Callback cb) {
        callback = cb;
    }

    /**
     * True when the user may perform the action; otherwise a toast says so and false is returned.
     */
    public static boolean check(Activity activity, DeviceIntf device, int ownerType) {
        if (callback == null) {
            return true;
        }
        boolean allowed = device != null && callback.allow(device.getUuid(), ownerType);
        if (!allowed) {
            Toast.makeText(activity, R.string.lockPermissionDenied, Toast.LENGTH_SHORT).show();
        }
        return allowed;
    }
}
