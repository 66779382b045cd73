/*
 * Builds the JSON body for creating a device group. The body holds the cid, the title, the tag and
 * the fixed virtual-device type code, plus a "local" object that maps each member device's uuid to
 * its pid.
 */
package app.request2;

import com.cyrato.ammeter.db2.entity.Device;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ammeter.enums.DeviceType;
import com.alibaba.fastjson.JSON;

public class CreateGroupBody {

    private String cid;
    private String title;
    private String tag;
    private List<Device> devices;

    /**
     *
     * @see Device#getUuid()
     * @see Device#getPid()
     * @param title group name(分组标题)
     * @param tag tag for group(标签)
     * @param devices devices of group(分组的设备成员)
     */
    public CreateGroupBody(String cid, String title, String tag, List<Device> devices) {
        this.cid = cid;
        this.title = title;
        this.tag = tag;
        this.devices = devices;
    }

    public Object toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("title", title);
        map.put("virtual", DeviceType.VIRTUAL_DEVICE.code);
        map.put("tag", tag);

        Map<String, String> local = new HashMap<>();
        // A null device list gives an empty "local" object. If two devices share a uuid, the later
        // one's pid replaces the earlier one.
        if (devices != null) {
            for (Device item : devices) {
                local.put(item.getUuid(), item.getPid());
            }
        }
        map.put("local", local);

        return JSON.toJSON(map);
    }

}
