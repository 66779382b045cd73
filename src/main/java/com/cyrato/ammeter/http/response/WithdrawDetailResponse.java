/*
 * BaseResponse subclass whose payload is one WithdrawDTO object, nothing more.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.http.dto.WithdrawDTO;
import app.api2.BaseResponse;

public class WithdrawDetailResponse extends BaseResponse<WithdrawDTO> {

}
