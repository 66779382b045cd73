/*
 * Describes a POST that uploads image files for one house to the files service. The file list
 * becomes the "file" entry of the body. The public panorama flag adds a typePic parameter, and
 * signing is requested only while a list is present.
 */
package com.cyrato.ammeter.request.body;

import com.cyrato.ammeter.net.ApiRequest;
import app.api2.ApiUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传图片
 */
public class UploadHouseImageRequest extends ApiRequest {

    private String houseId;
    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    private List<File> files = new ArrayList<>();
    public boolean panorama = false;

    public UploadHouseImageRequest(String houseId, List<File> files) {
        this.houseId = houseId;
        this.files = files;
    }

    @Override
    public Object body() {
        Map<String, Object> dict = new HashMap<>();
        dict.put("file", files);
        return dict;
    }

    @Override
    public Map<String, String> params() {
        Map<String, String> params = super.params();
        // Set panorama before params() is read; otherwise no typePic is sent.
        if (panorama) {
            params.put("typePic", "panorama");
        }
        return params;
    }

    @Override
    public String url() {
        return ApiUrls.filesUrl + "/house/" + houseId;
    }

    @Override
    public boolean needsSignature() {
        return files != null;
    }

    @Override
    public String method() {
        return "POST";
    }

}
