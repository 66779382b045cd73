/*
 * Carries work order details but serializes only the case id and worker through fastjson; orderId
 * and description stay public for callers to read and are not part of the JSON.
 */
package com.cyrato.ammeter.request.body;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * 工单附加的信息
 */
public class WorkOrderBody {

    public String orderId;
    public String description;
    private String caseId;
    private String worker;

    public WorkOrderBody(String orderId, String description, String caseId, String worker) {
        this.orderId = orderId;
        this.description = description;
        this.caseId = caseId;
        this.worker = worker;
    }

    public Object toJson() {
        Map<String, Object> dict = new HashMap<>();
        // The case id goes out under the key "case", the same key ChangeMeterBody uses.
        dict.put("case", caseId);
        dict.put("worker", worker);
        return JSON.toJSON(dict);
    }
}
