package response;

import com.cyrato.ammeter.http.dto.RechargeRecordDTO;

import java.util.List;

import app.api2.BaseResponse;

/**
 * Response of the recharge-record request: the records of a device in a date range.
 */
public class RechargeRecordResponse extends BaseResponse<List<RechargeRecordDTO>> {
}
