package response;

import app.api2.BaseResponse;

/**
 * Response of the concentrator restart command; callers read only its message.
 */
public class ConcentratorRestartResponse extends BaseResponse<Object> {
}
