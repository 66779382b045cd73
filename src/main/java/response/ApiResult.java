package response;

import app.api2.BaseResponse;

/**
 * Plain command response; callers read only its message.
 */
public class ApiResult extends BaseResponse<Object> {
}
