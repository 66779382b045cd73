package request;

import java.util.HashMap;
import java.util.Map;

/**
 * Moves a virtual device to another terminal gateway (AVirtualDeviceGatewaySwitch). The device uuid
 * and the target gateway code go into the path; the reason and the worker go into the body, under
 * the same keys as the device-switch body (app.request2.MeterChangeBody).
 */
public class GatewaySwitchBody {

    public final String deviceId;
    public final String targetCode;
    private final String reason;
    private final String worker;

    public GatewaySwitchBody(String deviceId, String targetCode, String reason, String worker) {
        this.deviceId = deviceId;
        this.targetCode = targetCode;
        this.reason = reason;
        this.worker = worker;
    }

    public Object toBody() {
        Map<String, Object> map = new HashMap<>();
        map.put("case", reason);
        map.put("worker", worker);
        return map;
    }
}
