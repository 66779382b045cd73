package response;

import app.api2.BaseResponse;

/**
 * Response of the switch-authorize request; callers read only its message.
 */
public class AuthorizeResponse extends BaseResponse<Object> {
}
