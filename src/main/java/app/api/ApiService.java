package app.api;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Generic endpoint of the lock backend used by device.DeviceApi. Every call is a POST to the single
 * "api" path; the "_service" and "_method" headers (an {@link ApiClient.ApiMethod}) select the
 * operation. The device id, when there is one, travels in the "devid" header; parameter maps are
 * sent as headers and an optional body as JSON.
 */
public interface ApiService {
    @POST("api")
    Observable<ApiResponse<Object>> callBasic(@Header("_service") String service, @Header("_method") String method);

    @POST("api")
    Observable<ApiResponse<Object>> callWithParamsMap(@Header("_service") String service, @Header("_method") String method, @HeaderMap Map<String, Object> params);

    @POST("api")
    Observable<ApiResponse<Object>> getDevice(@Header("_service") String service, @Header("_method") String method, @Header("devid") String deviceId);

    @POST("api")
    Observable<ApiResponse<Object>> callWithParams(@Header("_service") String service, @Header("_method") String method, @HeaderMap Map<String, Object> params, @Body Object body);

    @POST("api")
    Observable<ApiResponse<Object>> callWithDeviceBody(@Header("_service") String service, @Header("_method") String method, @Header("devid") String deviceId, @Body Object body);
}
