package app.lock.remote;

import com.fenletix.lib3rdparty.scienercomp.model.fenletix.Device;

import f.a.u.f_2;

public final class TkDeviceSyncMapper implements f_2 {

    public static final TkDeviceSyncMapper INSTANCE = new TkDeviceSyncMapper();

    private TkDeviceSyncMapper() {}

    /**
     * Same as DeviceSyncMapper, but for the fenletix Device type, synced through TTLockRemoteImpl. It
     * returns the input unchanged.
     */
    @Override
    public final Object apply(Object v) throws Exception {
        TTLockRemoteImpl.syncBack((Device)v);
        return v;
    }

}
