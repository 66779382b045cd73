package response;

import app.api2.BaseResponse;

import com.cyrato.ammeter.db2.entity.User;

/**
 * Response whose data is the account as the server saved it (user/param/{key}/{value}).
 */
public class UserResponse extends BaseResponse<User> {
}
