/*
 * BaseResponse subclass whose payload is a list of RechargeRecordDTO objects.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.http.dto.RechargeRecordDTO;
import app.api2.BaseResponse;

import java.util.List;

public class RechargeRecordListResponse extends BaseResponse<List<RechargeRecordDTO>> {

}
