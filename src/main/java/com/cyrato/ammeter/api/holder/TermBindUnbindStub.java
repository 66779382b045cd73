/*
 * Describes a terminal bind or unbind request keyed by custcode and builds its JSON body. bind()
 * and unbind() pick the path, adding the "force" prefix when asked. Only bind() stores hid, house
 * code and title. getBody adds Tag and Title only on bind paths, on top of any
 * Code/ContactPhone/Reason set by loadParams. Call loadParams before getBody, since it replaces
 * params. getBindMacIdOrHid gives the identifier to use, derived from custcode when no hid was
 * given.
 */
package com.cyrato.ammeter.api.holder;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class TermBindUnbindStub {

    public String custcode;
    public String requestPath;
    private String title;
    private String houseCode;
    private String hid;
    public boolean bind2Admin;

    public JSONObject params;

    private static final String KEY_TAG = "Tag";
    private static final String KEY_TITLE = "Title";
    private static final String KEY_CODE = "Code";
    private static final String KEY_CONTACT_PHONE = "ContactPhone";
    private static final String KEY_REASON = "Reason";

    private static final String BIND = "bind";
    private static final String UNBIND = "unbind";

    private static final String FORCE_BIND = "forceBind";
    private static final String FORCE_UNBIND = "forceUnbind";

    /**
     * Private; instances come only from bind() and unbind(), which always set the path.
     */
    private TermBindUnbindStub(String custcode, String requestPath) {
        this.custcode = custcode;
        this.requestPath = requestPath;
    }

    public static TermBindUnbindStub bind(String custcode, String hid, String houseCode, String title, boolean bind2Admin, boolean isForceOperate) {
        TermBindUnbindStub stub = new TermBindUnbindStub(
                custcode,
                isForceOperate ? FORCE_BIND : BIND
        );
        stub.houseCode = houseCode;
        stub.title = title;
        stub.hid = hid;
        stub.bind2Admin = bind2Admin;

        return stub;
    }

    /**
     * 绑定请求时附带房号(Tag)与标题(Title)
     */
    public JSONObject getBody() {
        if (params == null)
            params = new JSONObject();

        // A null path becomes empty, which matches neither word, so no Tag or Title is added.
        if (TextUtils.isEmpty(requestPath))
            requestPath = "";

        // The unbind check goes first because "unbind" contains "bind". For example, "forceUnbind"
        // lowercases to "forceunbind" and is skipped, while "forceBind" becomes "forcebind" and
        // passes.
        if (!requestPath.toLowerCase().contains(UNBIND)) {
            if (requestPath.toLowerCase().contains(BIND)) {
                if (!TextUtils.isEmpty(houseCode)) params.put(KEY_TAG, houseCode);
                if (!TextUtils.isEmpty(title)) params.put(KEY_TITLE, title);
            }
        }
        return params;
    }

    /**
     * An unbind has no title or house code, so its body holds only what loadParams put there, or
     * is empty.
     */
    public static TermBindUnbindStub unbind(String custcode, boolean isForceOperate) {
        return new TermBindUnbindStub(
                custcode,
                isForceOperate ? FORCE_UNBIND : UNBIND
        );
    }

    /**
     * Returns hid when it is set. Otherwise a 24-character custcode gives characters 12 to 23: for
     * example "AAAAAAAAAAAABBBBBBBBBBBB" yields "BBBBBBBBBBBB". Any other length gives the fixed
     * fallback. If hid is empty and custcode is null, length() throws NullPointerException.
     */
    public String getBindMacIdOrHid() {
        // 未指定hid时, 24位custcode取后12位
        if (TextUtils.isEmpty(hid)) {
            if (custcode.length() == 24) {
                return custcode.substring(12, 24);
            }
            return "123456";
        }
        return hid;
    }

    /**
     * Replaces params as a whole and returns this for chaining.
     */
    public TermBindUnbindStub loadParams(int code, String contactPhone, String reason) {
        ForceOperateParam param = new ForceOperateParam(code, contactPhone, reason);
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
         * Puts all three keys, even when contactPhone or reason is null.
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
