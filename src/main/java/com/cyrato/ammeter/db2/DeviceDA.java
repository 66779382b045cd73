package com.cyrato.ammeter.db2;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.greendao.DeviceDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.Property;

import ammeter.enums.DeviceType;

import w9.h_2;

/**
 * Wraps the Device DAO taken from the shared session when this object is built. Each method starts
 * from a fresh query builder, so no conditions carry over between calls.
 */
public class DeviceDA {
    private final DeviceDao DA;

    public DeviceDA() {
        DA = DATABASE.session().getDeviceDao();
    }


    public void delByCid(String Cid) {
        h_2<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.s(DeviceDao.Properties.Cid.a(Cid));
        queryBuilder.e().d();
    }

    public void delByPid(String Pid) {
        h_2<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.s(DeviceDao.Properties.Pid.a(Pid));
        queryBuilder.e().d();
    }

    public void delByUuid(String Uuid) {
        h_2<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.s(DeviceDao.Properties.Uuid.a(Uuid));
        queryBuilder.e().d();
    }


    public List<Device> findAllAmmeterByHid(String Hid) {
        h_2<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.s(DeviceDao.Properties.Hid.a(Hid));
        queryBuilder.s(DeviceDao.Properties.DevType.a(DeviceType.AMMETER.code));
        queryBuilder.p(DeviceDao.Properties.Title);
        return queryBuilder.n();
    }


    public List<Device> findAllByPCode(String PCode) {
        h_2 queryBuilder = DA.queryBuilder();
        // Java string concatenation turns a null PCode into "%null%". A null PCode is therefore
        // sent as that text rather than skipped.
        queryBuilder.s(DeviceDao.Properties.PCode.e("%" + PCode + "%"));
        return queryBuilder.n();
    }

    public List<Device> findAllByPid(String Pid) {
        h_2<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.s(DeviceDao.Properties.Pid.a(Pid));
        queryBuilder.p(DeviceDao.Properties.Title);
        return queryBuilder.n();
    }


    public List<Device> findAllByUuids(List<String> list) {
        h_2<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.s(DeviceDao.Properties.Uuid.b(list));
        return queryBuilder.n();
    }


    public List<Device> findAllPhysicalAmmeterByHid(String Hid) {
        h_2<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.s(DeviceDao.Properties.Hid.a(Hid));
        Property virtual = DeviceDao.Properties.Virtual;
        // Virtual is compared with DeviceType codes, so it holds those codes, not a plain flag.
        // findAllReal adds VIRTUAL_DEVICE to the same group of conditions.
        queryBuilder.t(virtual.d(), virtual.a(DeviceType.PHYSICAL_DEVICE.code));
        queryBuilder.s(DeviceDao.Properties.DevType.a(DeviceType.AMMETER.code));
        queryBuilder.p(DeviceDao.Properties.Title);
        return queryBuilder.n();
    }


    public List<Device> findAllReal() {
        h_2<Device> queryBuilder = DA.queryBuilder();
        Property virtual = DeviceDao.Properties.Virtual;
        queryBuilder.t(virtual.d(), virtual.a(DeviceType.PHYSICAL_DEVICE.code), virtual.a(DeviceType.VIRTUAL_DEVICE.code));
        queryBuilder.p(DeviceDao.Properties.Title);
        return queryBuilder.n();
    }

    /**
     * Accepts either one Device or a List. Anything else, including null, fails both instanceof
     * tests and is ignored. insertOrReplace means a Device whose key already exists replaces the
     * stored row.
     */
    public void insert(Object obj) {
        if (obj instanceof Device) {
            DA.insertOrReplace((Device) obj);
        } else if (obj instanceof List) {
            List list = (List) obj;
            if (!list.isEmpty()) {
                List<Device> list2 = new ArrayList<>();
                for (Object obj2 : list) {
                    // Non-Device elements are dropped. A non-empty list with no Device in it still
                    // reaches insertOrReplaceInTx, as an empty list.
                    if (obj2 instanceof Device) {
                        list2.add((Device) obj2);
                    }
                }
                // The whole batch goes through one greenDAO transaction.
                DA.insertOrReplaceInTx(list2);
            }
        }
    }

    public Device queryByUuid(String uuid) {
        // A null uuid is replaced by the empty string before the query is built.
        if (uuid == null) {
            uuid = "";
        }
        h_2 queryBuilder = DA.queryBuilder();
        queryBuilder.s(DeviceDao.Properties.Uuid.a(uuid));
        return (Device) queryBuilder.r();
    }

    /**
     * Mutates the given device. An existing Local map is written in place, and a missing one is
     * created and attached. f is stored under feepercent as a whole-number percent string, next to
     * feename.
     */
    public void updateRechargeFeeChargeConf(Device device, float f, String str) {
        HashMap<String, String> local = device.getLocal();
        if (local == null) {
            local = new HashMap<>();
        }
        local.put("feename", str);
        double d = f;

        Double.isNaN(d);
        // The int cast truncates toward zero. For example, 0.125f gives 12.5 and is stored as
        // "12", -0.125f as "-12", and NaN as "0".
        local.put("feepercent", String.valueOf((int) (d * 100.0d)));

        device.setLocal(local);
        DA.insertOrReplace(device);
    }

    /**
     * Only Virtual changes. An empty or null DevId, or one with no stored row under that Uuid,
     * returns without writing.
     */
    public void updateVirtualByDevId(String DevId, int i) {
        if (TextUtils.isEmpty(DevId)) {
            return;
        }
        Device queryByUuid = queryByUuid(DevId);
        if (queryByUuid == null) {
            return;
        }
        queryByUuid.setVirtual(i);
        // update is applied to a row just read back, so its key is present in the table.
        DA.update(queryByUuid);
    }

    public void deleteAll() {
        DA.deleteAll();
    }
}
