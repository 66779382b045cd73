/*
 * RxJava map step that passes each Device to LockRemoteService.syncBack and emits it unchanged;
 * input of any other type fails the cast.
 */
package app.lock.remote;

import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Device;

import io.reactivex.functions.Function;

public final class DeviceSyncMapper implements Function {

    public static final DeviceSyncMapper INSTANCE = new DeviceSyncMapper();

    private DeviceSyncMapper() {}

    @Override
    public final Object apply(Object v) throws Exception {
        LockRemoteService.syncBack((Device) v);
        return v;
    }

}
