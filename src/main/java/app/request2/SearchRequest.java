/*
 * Describes a GET search by numeric type and keyword, both placed in the path. authOnly switches
 * it to the "/auth/search/" route.
 */
package app.request2;

import app.api2.ApiUrls;
import app.api2.BaseRequest;

public class SearchRequest extends BaseRequest {

    private int type;
    private String keyword;
    private boolean authOnly;

    public SearchRequest(int type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public SearchRequest(int type, String keyword, boolean authOnly) {
        this.type = type;
        this.keyword = keyword;
        this.authOnly = authOnly;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        // The two-argument constructor leaves authOnly false, so type 2 with "abc" gives houseUrl
        // + "/search/2/abc".
        return authOnly ? (ApiUrls.houseUrl + "/auth/search/" + type + "/" + keyword)
                : (ApiUrls.houseUrl + "/search/" + type + "/" + keyword);
    }
}
