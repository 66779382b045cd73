/*
 * Turns a device identifier string, either a JSON object or plain text, into a ParsedIdentifier
 * whose value is the chosen id. JSON input uses Custcode first, then Name when nodeId is also
 * present, then nodeId; text that is not JSON yields the part before the first underscore, or the
 * whole string when it has no underscore.
 */
package app.session;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifierParser {
    /**
     * 解析设备标识
     */
    public static class ParsedIdentifier {
        public String value;
    }

    public static ParsedIdentifier parse(String q) {
        // Null or empty input returns null; any other input returns a ParsedIdentifier whose value
        // may still be null, as with JSON that has none of these keys.
        if (q == null || q.isEmpty()) return null;
        ParsedIdentifier r = null;
        String realUuid = null;
        try {
            JSONObject obj = new JSONObject(q);
            int productId = obj.optInt("productId");
            int vendorId = obj.optInt("vendorId");
            if (obj.has("Custcode") && obj.has("nodeId")) {
                obj.optString("nodeId");
                realUuid = obj.optString("Custcode");
            } else if (obj.has("Custcode")) {
                realUuid = obj.optString("Custcode");
            } else if (obj.has("nodeId") && obj.has("Name")) {
                realUuid = obj.optString("Name");
                obj.optString("nodeId");
            } else if (obj.has("nodeId")) {
                realUuid = obj.optString("nodeId");
            }
        } catch (JSONException e) {
            if (q.contains("_")) {
                String[] strs = q.split("_");
                // Text such as "abc_" splits into a single part, so the value stays null.
                if (strs.length >= 2) {
                    String productId = strs[0];
                    String vendorId = strs[1];
                    realUuid = productId;
                }
            } else {
                // Not JSON and no separator: the input itself is the identifier.
                realUuid = q;
            }
        }
        r = new ParsedIdentifier();
        r.value = realUuid;

        return r;
    }
}
