/*
 * BaseResponse subclass whose payload is a list of User entities.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.User;
import app.api2.BaseResponse;

import java.util.List;

public class UserListResponse extends BaseResponse<List<User>> {

}
