package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.net.BaseResponse;

/**
 * Response whose payload is a single Node entity.
 */
public class NodeResponse extends BaseResponse<Node> {

}
