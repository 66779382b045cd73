package response;

import app.api2.BaseResponse;

/**
 * Response of unbinding a terminal; callers read only the outcome.
 */
public class UnbindDeviceResponse extends BaseResponse<Object> {
}
