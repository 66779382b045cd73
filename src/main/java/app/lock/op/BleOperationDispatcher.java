package app.lock.op;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceBLEOpEntry;

import app.lock.DeviceListener;

public interface BleOperationDispatcher {

    /**
     * Returns a BleOperationDispatcher, so the callback can be chained before execute.
     */
    BleOperationDispatcher withCallback(DeviceListener callbackAdapter);

    LockOperation getLastResult();

    void setCallback(DeviceListener callbackAdapter);

    boolean execute(DeviceBLEOpEntry bep, LockOperation o, Object ... more);

}
