/*
 * Generic response envelope carrying a numeric code, a message, a typed data payload and an
 * untyped expand value, with plain accessors. The callbacks read the code to choose success,
 * relogin or error, and log toString.
 */
package app.api2;

public class BaseResponse<T> {
    /**
     * The callbacks treat 0 as success and 1018 as a relogin signal.
     */
    private int code;
    private String message;
    private T data;
    private Object expand;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Object getExpand() {
        return expand;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setExpand(Object expand) {
        this.expand = expand;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", mData=" + data +
                ", expand=" + expand +
                '}';
    }
}
