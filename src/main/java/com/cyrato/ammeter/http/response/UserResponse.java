package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.net.BaseResponse;

/**
 * Response whose payload is a single User entity.
 */
public class UserResponse extends BaseResponse<User> {

}
