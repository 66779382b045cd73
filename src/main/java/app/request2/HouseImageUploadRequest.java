/*
 * Describes a POST that uploads a list of image files for one house to filesUrl + "/house/" +
 * houseId. The files are sent under the body key "file".
 */
package app.request2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class HouseImageUploadRequest extends BaseRequest {

    /**
     * house id
     */
    private String houseId;
    /**
     * house image
     */
    private List<File> files;

    /**
     * Set this to true after construction and before getParams runs to add typePic=panorama to the
     * request parameters.
     */
    public boolean panorama;

    public HouseImageUploadRequest(String houseId, List<File> files) {
        panorama = false;
        this.houseId = houseId;
        this.files = files;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        if (panorama) {
            params.put("typePic", "panorama");
        }
        return params;
    }

    @Override
    public String getPath() {
        return ApiUrls.filesUrl + "/house/" + houseId;
    }

    @Override
    public Object getBody() {
        Map<String, Object> body = new HashMap<>();
        body.put("file", files);
        return body;
    }

    @Override
    public boolean isValid() {
        // Only a null list fails; an empty list still counts as valid.
        return files != null;
    }

}
