package app.lock.op;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceBLEOpEntry;

public interface BleOperationDispatcher {

    /**
     * Returns a BleOperationDispatcher, so the callback can be chained before execute.
     */
    BleOperationDispatcher withCallback(LockCallbackAdapter callbackAdapter);

    LockOperation getLastResult();

    void setCallback(LockCallbackAdapter callbackAdapter);

    boolean execute(DeviceBLEOpEntry bep, LockOperation o, Object ... more);

}
