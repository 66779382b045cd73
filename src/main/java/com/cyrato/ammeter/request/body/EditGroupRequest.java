/*
 * Describes group calls whose HTTP method string, supplied by the caller, decides body, URL and
 * signing. PUT sends the group list to the group URL, DELETE targets one folder id in the path,
 * and GET uses the base body and bare URL. Each constructor fills a different field, so pair the
 * method string with the matching constructor.
 */
package com.cyrato.ammeter.request.body;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.net.ApiRequest;
import com.cyrato.ammeter.net.ApiUrls;

import java.util.List;

import e.a.a.a;
import rose.android.jlib.kit.log.Log4Android;

/**
 * 创建、编辑分组请求
 */
public class EditGroupRequest extends ApiRequest {

    private List<Group> groupDto;
    private String folderId;
    private String method;

    /**
     * Meant for PUT, where the list becomes the body.
     */
    public EditGroupRequest(List<Group> groupDto, String method) {
        this.groupDto = groupDto;
        this.method = method;
    }

    /**
     * Meant for DELETE, where folderId is appended to the URL.
     */
    public EditGroupRequest(String folderId, String method) {
        this.folderId = folderId;
        this.method = method;
    }

    @Override
    public Object body() {
        if ("GET".equals(method)) {
            return super.body();
        } else if ("PUT".equals(method)) {
            return a.a(groupDto);
        }
        return super.body();
    }

    @Override
    public String method() {
        return method;
    }

    @Override
    public boolean needsSignature() {
        // A PUT without a list, or a DELETE with a null or empty folder id, is logged and returns
        // false instead of deferring to the base class.
        if ("PUT".equals(method) && groupDto == null) {
            Log4Android.e("EditGroupRequest", "groupDto 为空");
            return false;
        }
        if ("DELETE".equals(method) && TextUtils.isEmpty(folderId)) {
            Log4Android.e("EditGroupRequest", "folderId 为空");
            return false;
        }
        return super.needsSignature();
    }

    @Override
    public String url() {
        if ("DELETE".equals(method)) {
            return ApiUrls.groupUrl + "/" + folderId;
        } else {
            return ApiUrls.groupUrl;
        }
    }

}
