/*
 * Carries a server reply: a status Code where 0 means success, a Message, an untyped Expand extra
 * and typed Data.
 */
package app.api;

public class ApiResponse<D> {
    public int Code;
    public String Message;
    public Object Expand;

    public D Data;

    public ApiResponse(ApiResponse res) {
        Code = res.Code;
        Message = res.Message;
        Expand = res.Expand;
    }

    public ApiResponse() {
    }

    public boolean Succeed() {
        return Code == 0;
    }
}
