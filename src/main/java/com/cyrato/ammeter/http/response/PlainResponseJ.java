package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.net.BaseResponse;

/**
 * Response with no typed payload; extends the raw BaseResponse type.
 */
public class PlainResponseJ extends BaseResponse {

}
