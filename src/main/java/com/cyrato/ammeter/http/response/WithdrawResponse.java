/*
 * Response type carrying one WithdrawDTO as its BaseResponse payload.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.http.dto.WithdrawDTO;
import app.api2.BaseResponse;

public class WithdrawResponse extends BaseResponse<WithdrawDTO> {

}
