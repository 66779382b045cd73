/*
 * One request type serves group reads, updates and deletes: the method string given at
 * construction decides the path, the body and which fields isValid requires. The list constructor
 * suits PUT, which sends the groups as a JSON array to groupUrl. The folder-id constructor suits
 * DELETE, which appends the id to groupUrl. GET uses groupUrl and the default body.
 */
package app.request2;

import android.text.TextUtils;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

import com.cyrato.ammeter.db2.entity.Group;

import java.util.List;

import rose.android.jlib.kit.log.Log4Android;
import com.alibaba.fastjson.JSON;

public class EditGroupRequest extends BaseRequest {

    private List<Group> groups;
    private String folderId;
    /**
     * "GET", "PUT" or "DELETE"
     */
    private String method;

    public EditGroupRequest(List<Group> groups, String method) {
        this.groups = groups;
        this.method = method;
    }

    public EditGroupRequest(String folderId, String method) {
        this.folderId = folderId;
        this.method = method;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getPath() {
        return "DELETE".equals(method) ? ApiUrls.groupUrl + "/" + folderId : ApiUrls.groupUrl;
    }

    @Override
    public Object getBody() {
        if ("GET".equals(method)) {
            return super.getBody();
        }
        if ("PUT".equals(method)){
            return JSON.toJSON(groups);
        }
        return super.getBody();
    }

    @Override
    public boolean isValid() {
        // Validation mirrors the constructors: PUT needs a non-null list, though an empty list
        // passes, and DELETE needs a non-empty folderId. A failure is logged and returns false.
        if ("PUT".equals(method) && groups == null) {
            Log4Android.e("EditGroupRequest", "groupDto 为空");
           return false;
        }
        if ("DELETE".equals(method) && TextUtils.isEmpty(folderId)) {
            Log4Android.e("EditGroupRequest", "folderId 为空");
            return false;
        }
        return super.isValid();
    }
}
