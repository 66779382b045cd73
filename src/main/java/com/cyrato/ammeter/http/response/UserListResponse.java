package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.User;
import com.cyrato.ammeter.net.BaseResponse;

import java.util.List;

/**
 * Response whose payload is a list of User entities.
 */
public class UserListResponse extends BaseResponse<List<User>> {

}
