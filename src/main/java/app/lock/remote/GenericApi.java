package app.lock.remote;

import f.a.h_2;

import java.util.Map;

import p.b0.a;
import p.b0.i_2;
import p.b0.n_2;

/**
 * All calls share the single "api" path. The _service and _method values select the operation, so
 * both must be non-null.
 */
public interface GenericApi {
    @n_2("api")
    h_2<ApiResult<Object>> callApi(@p.b0.h_2("_service") String service, @p.b0.h_2("_method") String method);

    @n_2("api")
    h_2<ApiResult<Object>> callApiWithParams(@p.b0.h_2("_service") String service, @p.b0.h_2("_method") String method, @i_2 Map<String, Object> params);

    /**
     * The devid variants carry the device id next to the service and method values, not in the
     * path.
     */
    @n_2("api")
    h_2<ApiResult<Object>> callApiWithDevice(@p.b0.h_2("_service") String service, @p.b0.h_2("_method") String method, @p.b0.h_2("devid") String deviceId);

    @n_2("api")
    h_2<ApiResult<Object>> callApiWithParamsBody(@p.b0.h_2("_service") String service, @p.b0.h_2("_method") String method, @i_2 Map<String, Object> params, @a Object body);

    @n_2("api")
    h_2<ApiResult<Object>> callApiWithDeviceBody(@p.b0.h_2("_service") String service, @p.b0.h_2("_method") String method, @p.b0.h_2("devid") String deviceId, @a Object body);
}
