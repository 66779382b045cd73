/*
 * Wraps a remote reply: Code and Message describe the outcome, Expand holds extra data and Data
 * holds the typed payload.
 */
package app.lock.remote;

/**
 * 远端交互的数据结构包装类
 */
public class ApiResult<D> {
    public int Code;
    public String Message;
    public Object Expand;
    public D Data;

    public ApiResult() {
    }

    /**
     * Copies every field except Data, which stays null.
     */
    public ApiResult(ApiResult another) {
        this.Code = another.Code;
        this.Message = another.Message;
        this.Expand = another.Expand;
    }
}
