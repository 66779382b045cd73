/*
 * Inserts and deletes device rows: a list or JSON array is inserted through an Observable, and
 * rows are deleted singly by uuid or in bulk by cid or pid. Bulk deletes first load the affected
 * devices, then hand them to GroupService so their uuids leave every group.
 */
package app.ammeter.util;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;

import ammeter.enums.DeviceType;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;
import java.util.Set;

import rose.android.jlib.kit.data.JACKSON;

public class DeviceService {
    private static DeviceService instance;

    public static DeviceService getInstance(){
        if(instance == null){
            instance = new DeviceService();
        }
        return instance;
    }

    /**
     * Runs as a doOnNext side effect, so a database exception reaches subscribers as onError.
     */
    private static boolean insertDevices(List<Device> devices) throws Throwable {
        devices.isEmpty();
        DATABASE.DeviceDA().insert(devices);
        return true;
    }


    public void deleteDevice(Device device){
        if (device == null) {
            return;
        }
        // Each key of a virtual device's local map is treated as a member device id and set back
        // to the physical type before the virtual row is deleted.
        if (device.getVirtual() == DeviceType.VIRTUAL_DEVICE.code) {
            Map local = device.getLocal();
            if (local != null) {
                for (String devId : (Set<String>) local.keySet()) {
                    DATABASE.DeviceDA().updateVirtualByDevId(devId, DeviceType.PHYSICAL_DEVICE.code);
                }
            }
        }
        DATABASE.DeviceDA().delByUuid(device.getUuid());
    }

    public Observable<List<Device>> insertDevicesAsync(List<Device> devices){
        // Nothing is written until something subscribes; the same list is then emitted after the
        // insert.
        return Observable.just(devices).doOnNext(DeviceService::insertDevices);
    }

    public void removeByCid(String cid){
        if (cid != null&&!TextUtils.isEmpty(cid)) {
            // Loaded before the delete because afterwards this query would find nothing to strip
            // from the groups.
            List<Device> devices = DATABASE.DeviceDA().findAllByCid(cid);
            DATABASE.DeviceDA().delByCid(cid);
            GroupService.getInstance().removeDevicesFromGroups(devices);
        }
    }

    public void removeByPid(String pid){
        if (pid != null&&!TextUtils.isEmpty(pid)) {
            List<Device> devices = DATABASE.DeviceDA().findAllByPid(pid);
            DATABASE.DeviceDA().delByPid(pid);
            GroupService.getInstance().removeDevicesFromGroups(devices);
        }
    }

    public Observable<List<Device>> importFromJson(String json){
        List<Device> data = JACKSON.parseArray(json, Device.class);
        return insertDevicesAsync(data);
    }

}
