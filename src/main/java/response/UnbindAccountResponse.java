package response;

import app.api2.BaseResponse;

/**
 * Response of unbinding a node from the account; callers read only the outcome.
 */
public class UnbindAccountResponse extends BaseResponse<Object> {
}
