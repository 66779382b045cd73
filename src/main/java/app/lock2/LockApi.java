/*
 * Retrofit declarations of the lock HTTP endpoints, each returning an RxJava3 Observable of
 * ApiResponse around the payload. LockServiceImpl creates the implementation with a Jackson
 * converter, so each @Body object is serialized to JSON, and every {devid} segment is filled from
 * the deviceId argument.
 */
package app.lock2;

import io.reactivex.rxjava3.core.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import app.api.ApiResponse;

import com.fenletix.lockrepo.ydimpl.model.cyrato.AccountData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.Device;
import com.fenletix.lockrepo.ydimpl.model.cyrato.EventData;
import com.fenletix.lockrepo.ydimpl.model.cyrato.PassData;

import java.util.List;

public interface LockApi {
    /**
     * Without a leading slash this path resolves relative to the base URL, while the others start
     * with / and resolve from the host root, replacing any path in the base URL.
     */
    @PUT("device")
    Observable<ApiResponse<Device>> editDevice(@Body Object body);

    @GET("/nblock/account/query")
    Observable<ApiResponse<AccountData>> queryAccount();

    @POST("/nblock/device/log/event/{devid}")
    Observable<ApiResponse<List<EventData>>> queryDeviceEvents(@Path("devid") String deviceId, @Body Object body);

    @POST("/nblock/device/pass/delete/{devid}")
    Observable<ApiResponse<Object>> deletePass(@Path("devid") String deviceId, @Body Object body);

    @POST("/nblock/account/bind")
    Observable<ApiResponse<Object>> bindAccount(@Body Object body);

    @POST("/nblock/device/remoteopendoor/{devid}")
    Observable<ApiResponse<Object>> remoteOpenDoor(@Path("devid") String deviceId);

    @POST("/nblock/device/unbind/{devid}")
    Observable<ApiResponse<Object>> unbindDevice(@Path("devid") String deviceId);

    @POST("/nblock/device/pass/querylist/{devid}")
    Observable<ApiResponse<List<PassData>>> queryPassList(@Path("devid") String deviceId, @Body Object body);

    @POST("/nblock/account/unbind")
    Observable<ApiResponse<Object>> unbindAccount();

    @POST("/nblock/device/pass/create/{devid}")
    Observable<ApiResponse<PassData>> createPass(@Path("devid") String deviceId, @Body Object body);

    @POST("/nblock/device/reset/{devid}")
    Observable<ApiResponse<Object>> resetDevice(@Path("devid") String deviceId);

    @GET("/nblock/device/syncalllock")
    Observable<ApiResponse<Object>> syncAllLocks();

    @POST("/nblock/device/bind")
    Observable<ApiResponse<Object>> bindDevice(@Body Object body);

    /**
     * Although it is a POST, LockServiceImpl uses it both to load a device in getDevice and to
     * refresh one in refreshDevice.
     */
    @POST("/nblock/device/update/{devid}")
    Observable<ApiResponse<Device>> updateDevice(@Path("devid") String deviceId);
}
