/*
 * BaseResponse subclass whose payload is a list of PermissionDTO objects.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.http.dto.PermissionDTO;
import app.api2.BaseResponse;

import java.util.List;

public class PermissionListResponse extends BaseResponse<List<PermissionDTO>> {

}
