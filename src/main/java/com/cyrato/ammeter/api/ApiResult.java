/*
 * Response envelope for API calls: status Code (0 means success), Message, extra Expand data and
 * the typed Data payload.
 */
package com.cyrato.ammeter.api;

public class ApiResult<D> {

    /** 错误代码 0表示操作成功 */
    public int Code;

    /** 错误提示 */
    public String Message;

    /** 拓展数据 */
    public Object Expand;

    /** 业务数据 */
    public D Data;

    public ApiResult() {
    }

    /**
     * Copies status fields only; Data stays null.
     */
    public ApiResult(ApiResult apiResult) {
        Code = apiResult.Code;
        Message = apiResult.Message;
        Expand = apiResult.Expand;
    }
}
