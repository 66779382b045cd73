package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.http.dto.WithdrawDTO;
import com.cyrato.ammeter.net.BaseResponse;

/**
 * Response whose payload is a single WithdrawDTO.
 */
public class WithdrawResponse extends BaseResponse<WithdrawDTO> {

}
