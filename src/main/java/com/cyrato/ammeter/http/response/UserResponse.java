/*
 * Response type carrying one User entity as its BaseResponse payload.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.User;
import app.api2.BaseResponse;

public class UserResponse extends BaseResponse<User> {

}
