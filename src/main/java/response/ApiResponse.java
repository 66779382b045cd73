package response;

import app.api2.BaseResponse;

/**
 * Response whose data the callers do not read; only code and message matter.
 */
public class ApiResponse extends BaseResponse<Object> {
}
