package response;

import com.cyrato.ammeter.db2.entity.Node;

import app.api2.BaseResponse;

/**
 * Response of the node version query; the data is the node with its current version.
 */
public class VersionResponse extends BaseResponse<Node> {
}
