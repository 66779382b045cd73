/*
 * Response type carrying one Node entity as its BaseResponse payload.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.Node;
import app.api2.BaseResponse;

public class NodeResponse extends BaseResponse<Node> {

}
