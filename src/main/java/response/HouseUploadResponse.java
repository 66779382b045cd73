package response;

import com.cyrato.ammeter.http.dto.HouseDTO;

import app.api2.BaseResponse;

/**
 * Response of the house picture upload: the house with its updated picture list.
 */
public class HouseUploadResponse extends BaseResponse<HouseDTO> {
}
