/*
 * Declares one generic gateway call. Every method POSTs to the relative path api and picks the
 * remote service and operation through the _service and _method headers, returning an untyped
 * ApiResult<Object>. The variants add a map of extra headers, a devid header, a request body, or a
 * combination of these.
 */
package app.lock.remote;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface GenericApi {
    @POST("api")
    Observable<ApiResult<Object>> callApi(@Header("_service") String service, @Header("_method") String method);

    /**
     * Each map entry is sent as its own header next to _service and _method.
     */
    @POST("api")
    Observable<ApiResult<Object>> callApiWithParams(@Header("_service") String service, @Header("_method") String method, @HeaderMap Map<String, Object> params);

    @POST("api")
    Observable<ApiResult<Object>> callApiWithDevice(@Header("_service") String service, @Header("_method") String method, @Header("devid") String deviceId);

    @POST("api")
    Observable<ApiResult<Object>> callApiWithParamsBody(@Header("_service") String service, @Header("_method") String method, @HeaderMap Map<String, Object> params, @Body Object body);

    @POST("api")
    Observable<ApiResult<Object>> callApiWithDeviceBody(@Header("_service") String service, @Header("_method") String method, @Header("devid") String deviceId, @Body Object body);
}
