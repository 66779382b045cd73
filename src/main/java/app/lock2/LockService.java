/*
 * Lock operations used by the app, implemented by LockServiceImpl and reached through
 * LockServiceHolder.getService. Most methods that take an Activity return the whole ApiResponse,
 * while addDevice, getDevice and the two paged lists hand back the unwrapped payload.
 */
package app.lock2;

import android.app.Activity;

import io.reactivex.rxjava3.core.Observable;

import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;
import com.fenletix.lockrepo.ydimpl.model.cyrato.AccountData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.Device;
import com.fenletix.lockrepo.ydimpl.model.cyrato.EventData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.PassData;

import app.api.ApiResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface LockService {
    /**
     * Sends devId as uuid and remark as title, then registers the returned device in DeviceStore's
     * cache.
     */
    Observable<DeviceIntf> addDevice(Activity ctx, String devId, String remark);

    Observable<DeviceIntf> getDevice(String devId);

    /**
     * Asks the server to read the device again (the same update call as getDevice) and hands back
     * the whole response; the caller reloads the device afterwards.
     */
    Observable<ApiResponse<Device>> refreshDevice(Activity ctx, String devId);

    Observable<ApiResponse<AccountData>> getAccount(Activity ctx);

    /**
     * pageIndex and pageSize reach the server as pageNum and pageSize.
     */
    Observable<List<EventData>> getEventList(String devId, int pageIndex, int pageSize);

    /**
     * The implementation sends passId as passwordId and this last argument as keyMethod.
     */
    Observable<ApiResponse<Object>> deletePassword(Activity ctx, String devId, long passId, String userType);

    Observable<List<PassData>> getPassList(String devId, int pageIndex, int pageSize);

    Observable<ApiResponse<Object>> remoteOpenDoor(Activity ctx, String devId);

    Observable<ApiResponse<Object>> unbindDevice(Activity ctx, String devId);

    Observable<ApiResponse<Object>> unbindAccount(Activity ctx);

    Observable<ApiResponse<Object>> resetDevice(Activity ctx, String devId);

    Observable<ApiResponse<Object>> syncAllLocks(Activity ctx);

    /**
     * Only successful responses are emitted; a failure is reported to the user and dropped.
     */
    Observable<ApiResponse<Object>> bindDevice(Activity ctx, Map<String,Object> body);

    Observable<ApiResponse<Object>> bindAccount(Activity ctx, String account, String accessKeyId, String accessKeySecret);

    /**
     * The start and end times are sent as text in the pattern yyyy-MM-dd HH:mm:ss.
     */
    Observable<ApiResponse<PassData>> createPassword(Activity ctx, String devId, String lockId, String keyMethod, String type, String password, Date startTime, Date endTime, String remark, String phone);
}
