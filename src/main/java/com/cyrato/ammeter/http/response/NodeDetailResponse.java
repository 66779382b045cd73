/*
 * BaseResponse subclass whose payload is one Node entity, nothing more.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.Node;
import app.api2.BaseResponse;

public class NodeDetailResponse extends BaseResponse<Node> {

}
