/*
 * Builds the JSON body for a meter change; the isReplace flag chooses between the two action
 * strings. The map holds case and worker, plus ChangePower for a replacement only. action, meterId
 * and deviceId stay in public fields and are not serialized.
 */
package app.request2;

import android.text.TextUtils;

import java.util.HashMap;

import com.alibaba.fastjson.JSON;

public class MeterChangeBody {

    public String action;
    private String caseNo;
    private String worker;
    private float changePower;
    public String meterId;
    public String deviceId;

    public MeterChangeBody(boolean isReplace, String meterId, String deviceId, String caseNo, String worker, String changePower) {
        this.action = isReplace ? "replaceammeter" : "changetammeter";
        this.meterId = meterId;
        this.deviceId = deviceId;
        this.caseNo = caseNo;
        this.worker = worker;
        try {
            // A null, empty or unparsable string becomes 0. For example, "12.5" gives 12.5f and
            // "abc" gives 0.
            this.changePower = !TextUtils.isEmpty(changePower) ? Float.parseFloat(changePower) : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.changePower = 0;
        }
    }

    public Object toMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.equals(action, "replaceammeter")) {
            map.put("ChangePower", changePower);
        }
        map.put("case", caseNo);
        map.put("worker", worker);
        return JSON.toJSON(map);
    }

}
