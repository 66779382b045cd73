/*
 * Builds a JSON body with a uuid, a cid and a "local" object that maps each device's uuid to its
 * pid.
 */
package app.request2;

import com.cyrato.ammeter.db2.entity.Device;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class LocalDevicesBody {

    private String cid;
    private String uuid;
    private List<Device> devices;

    /**
     *
     * @param devices devices list
     */
    public LocalDevicesBody(String uuid, String cid, List<Device> devices) {
        this.uuid = uuid;
        this.cid = cid;
        this.devices = devices;
    }

    public Object toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("cid", cid);

        Map<String, String> local = new HashMap<>();
        // A null list gives an empty "local" object, and a repeated device uuid keeps only the
        // last pid.
        if (devices != null) {
            for (Device item : devices) {
                local.put(item.getUuid(), item.getPid());
            }
        }
        map.put("local", local);

        return JSON.toJSON(map);
    }

}
