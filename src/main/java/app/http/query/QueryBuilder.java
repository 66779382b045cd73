/*
 * Appends key=value pairs to a URL as a query string, optionally encoding each key and value as
 * UTF-8 form data before joining them with '&'.
 */
package app.http.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

class QueryBuilder {

    public static String buildQueryString(String url, List<QueryParam> params, boolean needEncode) {
        StringBuffer queryString = new StringBuffer();
        queryString.append(url);

        int i = 0;
        // A '?' is added only when the URL has none and at least one pair follows; an empty list
        // returns the URL unchanged.
        int index = queryString.indexOf("?", 0);
        if (index < 0) {
            if (params.size() > 0) {
                queryString.append("?");
            }
        }

        for (QueryParam p : params) {
            String key = p.getKey();
            String value = p.getValue();

            if (needEncode) {
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    // URLEncoder uses form encoding, so a space becomes '+' and '&' or '=' inside
                    // a value becomes a percent escape.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            queryString.append(key);
            queryString.append("=");
            queryString.append(value);

            // The counter keeps '&' off the last pair: with three params, i reaches 3 on the third
            // and nothing is appended.
            if (++i != params.size()) {
                queryString.append("&");
            }
        }

        return queryString.toString();
    }
}
