/*
 * BaseResponse subclass whose payload is one Terminal entity, nothing more.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.db2.entity.Terminal;
import app.api2.BaseResponse;

public class TerminalResponse extends BaseResponse<Terminal> {

}
