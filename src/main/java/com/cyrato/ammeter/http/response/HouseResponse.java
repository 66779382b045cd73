/*
 * BaseResponse subclass fixing the payload type to a single HouseDTO.
 */
package com.cyrato.ammeter.http.response;

import com.cyrato.ammeter.http.dto.HouseDTO;
import app.api2.BaseResponse;

public class HouseResponse extends BaseResponse<HouseDTO> {

}
