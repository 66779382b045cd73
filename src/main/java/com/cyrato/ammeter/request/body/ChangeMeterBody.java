/*
 * Holds the inputs for a meter change or replacement and turns part of them into a JSON object.
 * The constructor picks the action string and parses the power text. toJson sends only the case
 * and worker, plus the parsed power for replacements, while action and the two uuids stay public
 * for callers to read.
 */
package com.cyrato.ammeter.request.body;

import android.text.TextUtils;

import java.util.HashMap;

import com.alibaba.fastjson.JSON;

/**
 * 换表参数
 */
public class ChangeMeterBody {

    public String action;
    public String oldUuid;
    public String newUuid;
    private String caseId;
    private String worker;
    private float changePower;

    public ChangeMeterBody(boolean replace, String oldUuid, String newUuid, String caseId, String worker, String changePower) {
        // replace true selects "replaceammeter", the only action for which toJson adds
        // ChangePower.
        this.action = replace ? "replaceammeter" : "changetammeter";
        this.oldUuid = oldUuid;
        this.newUuid = newUuid;
        this.caseId = caseId;
        this.worker = worker;
        try {
            // Null or empty text gives 0; "12.5" gives 12.5f; unparsable text such as "abc" is
            // caught below and also ends as 0.
            this.changePower = !TextUtils.isEmpty(changePower) ? Float.parseFloat(changePower) : 0.f;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.changePower = 0.f;
        }
    }

    public Object toJson() {
        HashMap<String, Object> dict = new HashMap<>();

        if (TextUtils.equals(action, "replaceammeter")) {
            dict.put("ChangePower", changePower);
        }
        dict.put("case", caseId);
        dict.put("worker", worker);
        return JSON.toJSON(dict);
    }
}
