package response;

import app.api2.BaseResponse;

/**
 * Response of a request whose data the callers read, if at all, as a plain object (or its expand
 * part).
 */
public class AppointCancelResponse extends BaseResponse<Object> {
}
