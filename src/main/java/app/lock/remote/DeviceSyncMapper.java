package app.lock.remote;

import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Device;

import f.a.u.f_2;

public final class DeviceSyncMapper implements f_2 {

    public static final DeviceSyncMapper INSTANCE = new DeviceSyncMapper();

    private DeviceSyncMapper() {}

    /**
     * Syncs the device back, then returns the same object unchanged. Input that is not a Device
     * throws ClassCastException.
     */
    @Override
    public final Object apply(Object v) throws Exception {
        LockRemoteService.syncBack((Device) v);
        return v;
    }

}
