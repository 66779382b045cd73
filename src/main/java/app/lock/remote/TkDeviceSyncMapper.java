package app.lock.remote;

import com.fenletix.lib3rdparty.scienercomp.model.fenletix.Device;

import io.reactivex.functions.Function;

public final class TkDeviceSyncMapper implements Function {

    public static final TkDeviceSyncMapper INSTANCE = new TkDeviceSyncMapper();

    private TkDeviceSyncMapper() {}

    /**
     * Same as DeviceSyncMapper, but for the fenletix Device type, synced through TTLockRemoteImpl. It
     * returns the input unchanged.
     */
    @Override
    public final Object apply(Object v) throws Exception {
        TTLockRemoteImpl.saveDeviceCache((Device)v);
        return v;
    }

}
