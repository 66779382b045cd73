package app.lock;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceBLEOpEntry;

/**
 * What screens use of the lock controller (LockController.getInstance).
 */
public interface LockOperator {

    /**
     * Runs operation on the lock of entry (null for scan and init) with the operation's params.
     * False when it could not start now (no permission, Bluetooth off and being enabled, ...).
     */
    boolean execute(DeviceBLEOpEntry entry, DeviceEvent operation, Object... params);

    LockOperator addListener(DeviceListener listener);

    void removeListener(DeviceListener listener);

    /**
     * The current (or last) operation, NONE before the first.
     */
    DeviceEvent getOperation();
}
