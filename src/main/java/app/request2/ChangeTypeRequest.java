/*
 * Builds a PUT request that changes a meter's type, with the uuid and the numeric type in the path
 * and an optional list of apportions as the body.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

import com.cyrato.ammeter.http.dto.Apportion;

import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * 修改电表类型
 */
public class ChangeTypeRequest extends BaseRequest {

    private String uuid;
    private int type;
    private List<Apportion> apportions;

    public ChangeTypeRequest(String uuid, int type) {
        this.uuid = uuid;
        this.type = type;
    }

    @Override
    public String getPath() {
        return ApiUrls.ammeterUrl + "/changetype/" + uuid + "/" + type;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

    @Override
    public Object getBody() {
        // Without setApportions the body falls back to BaseRequest's default. Once the list is
        // set, fastjson serializes it to a JSON array.
        return apportions == null ? super.getBody() : JSON.toJSON(apportions);
    }

    /**
     * 设置分摊列表
     * @param apportions 分摊列表
     */
    public void setApportions(List<Apportion> apportions) {
        this.apportions = apportions;
    }

}
