package app.lock2;

import android.app.Activity;

import com.fenletix.lockrepo.ydimpl.model.DeviceIntf;
import com.fenletix.lockrepo.ydimpl.model.cyrato.AccountData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.EventData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.PassData;

import app.api.ApiResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Lock and lock-account operations. Device calls take the device id used in the server paths.
 */
public interface LockService {
    c7.f_2<DeviceIntf> addDevice(Activity ctx, String devId, String remark);

    c7.f_2<DeviceIntf> getDevice(String devId);

    c7.f_2<ApiResponse<AccountData>> getAccount(Activity ctx);

    /**
     * pageIndex and pageSize are passed through unchanged. This applies to getPassList as well.
     */
    c7.f_2<List<EventData>> getEventList(String devId, int pageIndex, int pageSize);

    /**
     * userType is sent to the server as "keyMethod".
     */
    c7.f_2<ApiResponse<Object>> deletePassword(Activity ctx, String devId, long passId, String userType);

    c7.f_2<List<PassData>> getPassList(String devId, int pageIndex, int pageSize);

    c7.f_2<ApiResponse<Object>> remoteOpenDoor(Activity ctx, String devId);

    c7.f_2<ApiResponse<Object>> unbindDevice(Activity ctx, String devId);

    c7.f_2<ApiResponse<Object>> unbindAccount(Activity ctx);

    c7.f_2<ApiResponse<Object>> resetDevice(Activity ctx, String devId);

    c7.f_2<ApiResponse<Object>> syncAllLocks(Activity ctx);

    c7.f_2<ApiResponse<Object>> bindDevice(Activity ctx, Map<String,Object> body);

    c7.f_2<ApiResponse<Object>> bindAccount(Activity ctx, String account, String accessKeyId, String accessKeySecret);

    /**
     * The start and end times are formatted to text by the implementation before sending.
     */
    c7.f_2<ApiResponse<PassData>> createPassword(Activity ctx, String devId, String lockId, String keyMethod, String type, String password, Date startTime, Date endTime, String remark, String phone);
}
