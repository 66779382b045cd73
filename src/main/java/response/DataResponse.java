package response;

import com.cyrato.ammeter.db2.entity.Group;

import java.util.List;

import app.api2.BaseResponse;

/**
 * Response of the group requests (EditGroupRequest): the saved or listed groups.
 */
public class DataResponse extends BaseResponse<List<Group>> {
}
