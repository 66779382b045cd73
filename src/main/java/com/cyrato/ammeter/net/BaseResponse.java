/*
 * Generic response envelope carrying a status code, a message, a typed data payload and an untyped
 * expand value, set and read through plain accessors.
 */
package com.cyrato.ammeter.net;

public class BaseResponse<T> {

    private int code;
    private String message;
    private T data;

    private Object expand;

    /**
     * LoadingCallback in this package treats 0 as success and 1018 as a trigger for relogin.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 获取错误描述
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Object getExpand() {
        return expand;
    }

    public void setExpand(Object expand) {
        this.expand = expand;
    }

    @Override
    public String toString() {
        // LoadingCallback.handleResponse logs this whole string; data appears under the label
        // mData.
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", mData=" + data +
                ", expand=" + expand +
                '}';
    }
}
