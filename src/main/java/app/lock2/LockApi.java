package app.lock2;

import ca.o_2;
import ca.p_2;
import ca.s_2;

import app.api.ApiResponse;

import com.fenletix.lockrepo.ydimpl.model.cyrato.AccountData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.Device;
import com.fenletix.lockrepo.ydimpl.model.cyrato.EventData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.PassData;

import java.util.List;

/**
 * Endpoints of the lock server. Request bodies are plain maps built in LockServiceImpl.
 */
public interface LockApi {
    /**
     * This path has no leading slash, unlike every other path here, which starts at /nblock.
     * addDevice uses it.
     */
    @p_2("device")
    c7.f_2<ApiResponse<Device>> editDevice(@ca.a_2 Object body);

    /**
     * This call and syncAllLocks take no body and no device id.
     */
    @ca.f_2("/nblock/account/query")
    c7.f_2<ApiResponse<AccountData>> queryAccount();

    @o_2("/nblock/device/log/event/{devid}")
    c7.f_2<ApiResponse<List<EventData>>> queryDeviceEvents(@s_2("devid") String deviceId, @ca.a_2 Object body);

    @o_2("/nblock/device/pass/delete/{devid}")
    c7.f_2<ApiResponse<Object>> deletePass(@s_2("devid") String deviceId, @ca.a_2 Object body);

    @o_2("/nblock/account/bind")
    c7.f_2<ApiResponse<Object>> bindAccount(@ca.a_2 Object body);

    @o_2("/nblock/device/remoteopendoor/{devid}")
    c7.f_2<ApiResponse<Object>> remoteOpenDoor(@s_2("devid") String deviceId);

    @o_2("/nblock/device/unbind/{devid}")
    c7.f_2<ApiResponse<Object>> unbindDevice(@s_2("devid") String deviceId);

    @o_2("/nblock/device/pass/querylist/{devid}")
    c7.f_2<ApiResponse<List<PassData>>> queryPassList(@s_2("devid") String deviceId, @ca.a_2 Object body);

    @o_2("/nblock/account/unbind")
    c7.f_2<ApiResponse<Object>> unbindAccount();

    @o_2("/nblock/device/pass/create/{devid}")
    c7.f_2<ApiResponse<PassData>> createPass(@s_2("devid") String deviceId, @ca.a_2 Object body);

    @o_2("/nblock/device/reset/{devid}")
    c7.f_2<ApiResponse<Object>> resetDevice(@s_2("devid") String deviceId);

    @ca.f_2("/nblock/device/syncalllock")
    c7.f_2<ApiResponse<Object>> syncAllLocks();

    @o_2("/nblock/device/bind")
    c7.f_2<ApiResponse<Object>> bindDevice(@ca.a_2 Object body);

    /**
     * getDevice reads a device through this call. Only the id is sent.
     */
    @o_2("/nblock/device/update/{devid}")
    c7.f_2<ApiResponse<Device>> updateDevice(@s_2("devid") String deviceId);
}
