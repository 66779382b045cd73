/*
 * Response type binding the BaseResponse payload to a list of Group entities.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.Group;
import app.api2.BaseResponse;

import java.util.List;

public class GroupListPageResponse extends BaseResponse<List<Group>> {

}
