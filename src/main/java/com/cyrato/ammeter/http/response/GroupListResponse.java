/*
 * BaseResponse subclass whose payload type is a list of Group entities.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.Group;
import app.api2.BaseResponse;

import java.util.List;

public class GroupListResponse extends BaseResponse<List<Group>> {

}
