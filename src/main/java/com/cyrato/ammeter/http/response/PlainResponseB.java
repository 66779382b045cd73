/*
 * Raw BaseResponse subclass with no payload type argument of its own.
 */
package com.cyrato.ammeter.http.response;

import app.api2.BaseResponse;

public class PlainResponseB extends BaseResponse {

}
