/*
 * Describes a node bind request and builds its JSON body. bind() stores the identifiers, house
 * code and title, and picks the path "bind" or, when forced, "forceBind". loadParams replaces
 * params with a Code/ContactPhone/Reason object built by the inner class. getBody then adds Tag
 * and Title on top of whatever params holds. Call loadParams before getBody, because loadParams
 * replaces the whole object and drops any Tag or Title already added.
 */
package com.cyrato.ammeter.api.holder;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class NodeBindUnbindStub {

    private String title;
    private String houseCode;
    public String nidOrCustcode;
    public String cid;
    public String requestPath;
    public boolean bind2Admin;

    public JSONObject params;

    private static final String KEY_TITLE = "Title";
    private static final String KEY_TAG = "Tag";
    private static final String KEY_CODE = "Code";
    private static final String KEY_CONTACT_PHONE = "ContactPhone";
    private static final String KEY_REASON = "Reason";

    private static final String BIND = "bind";
    private static final String UNBIND = "unbind";
    private static final String FORCE_BIND = "forceBind";
    private static final String FORCE_UNBIND = "forceUnbind";

    /**
     * Private, so the factory is the only way to create one and requestPath is always set.
     */
    private NodeBindUnbindStub(String requestPath) {
        this.requestPath = requestPath;
    }

    public static NodeBindUnbindStub bind(String nidOrCustcode, String cid, String houseCode, String title, boolean bind2Admin, boolean isForceOperate) {
        NodeBindUnbindStub stub = new NodeBindUnbindStub(
                isForceOperate ? FORCE_BIND : BIND
        );
        stub.houseCode = houseCode;
        stub.title = title;
        stub.cid = cid;
        stub.nidOrCustcode = nidOrCustcode;
        stub.bind2Admin = bind2Admin;

        return stub;
    }

    /**
     * 绑定请求时附带房号(Tag)与标题(Title)
     */
    public JSONObject getBody() {
        // Created lazily, so repeated getBody calls fill and return the same object.
        if (params == null)
            params = new JSONObject();
        // A null path becomes empty; it contains neither word, so the body is returned without Tag
        // or Title.
        if (TextUtils.isEmpty(requestPath))
            requestPath = "";

        // "unbind" contains "bind", so the unbind test must come first. After lowercasing,
        // "forceBind" becomes "forcebind", which gets Tag and Title, while "forceUnbind" becomes
        // "forceunbind" and is skipped.
        if (!requestPath.toLowerCase().contains(UNBIND)) {
            if (requestPath.toLowerCase().contains(BIND)) {
                // Empty or null house code and title are left out rather than sent as blank keys.
                if (!TextUtils.isEmpty(houseCode)) {
                    params.put(KEY_TAG, houseCode);
                }
                if (!TextUtils.isEmpty(title)) {
                    params.put(KEY_TITLE, title);
                }
            }
        }
        return params;
    }

    /**
     * The int argument is sent under the key "Code". Returns this so the call can be chained after
     * bind().
     */
    public NodeBindUnbindStub loadParams(int type, String contactPhone, String reason) {
        ForceOperateParam param = new ForceOperateParam(type, contactPhone, reason);
        this.params = param.toJson();
        return this;
    }

    /**
     * 强制解绑所需参数
     */
    private class ForceOperateParam {
        int code;
        String contactPhone;
        String reason;
        ForceOperateParam(int code, String contactPhone, String reason) {
            this.code = code;
            this.contactPhone = contactPhone;
            this.reason = reason;
        }
        /**
         * Builds a new object with all three keys, including null values as passed.
         */
        JSONObject toJson(){
            JSONObject ans = new JSONObject();
            ans.put(KEY_CODE, code);
            ans.put(KEY_CONTACT_PHONE, contactPhone);
            ans.put(KEY_REASON, reason);
            return ans;
        }
    }

}
