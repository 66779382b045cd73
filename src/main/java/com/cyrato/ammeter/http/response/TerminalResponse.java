package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.Terminal;
import com.cyrato.ammeter.net.BaseResponse;

/**
 * Response whose payload is a single Terminal entity.
 */
public class TerminalResponse extends BaseResponse<Terminal> {

}
