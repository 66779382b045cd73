/*
 * Builds a PUT request with the account and the integer code in the path. For example, account
 * "a1" with code 3 gives ammeterUrl + "/authorize/a1/3".
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class AuthorizeRequest extends BaseRequest {

    private int code;
    private String account;

    public AuthorizeRequest(int code, String account) {
        this.code = code;
        this.account = account;
    }

    @Override
    public String getPath() {
        return ApiUrls.ammeterUrl + "/authorize/" + account + "/" + code;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }
}
