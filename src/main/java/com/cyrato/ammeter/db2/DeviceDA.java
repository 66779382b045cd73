/*
 * Reads, writes and deletes Device rows through a greenDAO DeviceDao, which the constructor takes
 * from the shared session. Each query starts from a fresh QueryBuilder, so conditions never carry
 * from one call into the next. Within one builder, where() calls are joined with AND, and each
 * whereOr() adds one bracketed OR group to that AND chain. The update methods change fields on a
 * Device and then write the whole object back with insertOrReplace. Any other unsaved edits on
 * that object are therefore stored too.
 */
package com.cyrato.ammeter.db2;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.greendao.DeviceDao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.Property;

import ammeter.enums.DeviceType;

import org.greenrobot.greendao.query.QueryBuilder;

public class DeviceDA {
    /**
     * Set once in the constructor and used by every method. The class keeps no other state.
     */
    private final DeviceDao DA;

    public DeviceDA() {
        DA = DATABASE.session().getDeviceDao();
    }


    public void delByCid(String Cid) {
        QueryBuilder<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.where(DeviceDao.Properties.Cid.eq(Cid));
        // Runs a single SQL DELETE for all matching rows. Device objects that are already loaded
        // are not detached from the session's identity scope.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void delByPid(String Pid) {
        QueryBuilder<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.where(DeviceDao.Properties.Pid.eq(Pid));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void delByUuid(String Uuid) {
        QueryBuilder<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.where(DeviceDao.Properties.Uuid.eq(Uuid));
        // Removes every row with this Uuid in one statement, in the same way as the two deletes
        // above.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }


    public List<Device> findAllAmmeterByHid(String Hid) {
        QueryBuilder<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.where(DeviceDao.Properties.Hid.eq(Hid));
        // The resulting filter is Hid = ? AND DevType = the AMMETER code, and the rows are sorted
        // by Title ascending.
        queryBuilder.where(DeviceDao.Properties.DevType.eq(DeviceType.AMMETER.code));
        queryBuilder.orderAsc(DeviceDao.Properties.Title);
        return queryBuilder.list();
    }


    public List<Device> findAllByPCode(String PCode) {
        QueryBuilder queryBuilder = DA.queryBuilder();
        // Matches by substring: "12" becomes "%12%", which matches "A123" as well as "12". A % or
        // _ inside the argument acts as a wildcard, and a null argument becomes the text "null"
        // inside the pattern.
        queryBuilder.where(DeviceDao.Properties.PCode.like("%" + PCode + "%"));
        return queryBuilder.list();
    }

    public List<Device> findAllByCid(String Cid) {
        QueryBuilder<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.where(DeviceDao.Properties.Cid.eq(Cid));
        return queryBuilder.list();
    }

    public List<Device> findAllByPid(String Pid) {
        QueryBuilder<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.where(DeviceDao.Properties.Pid.eq(Pid));
        // Uses the same filter as delByPid but returns the rows sorted by Title.
        queryBuilder.orderAsc(DeviceDao.Properties.Title);
        return queryBuilder.list();
    }


    public List<Device> findAllByUuids(List<String> list) {
        QueryBuilder<Device> queryBuilder = DA.queryBuilder();
        // Returns each device whose Uuid is in the list. No ordering is set, so rows come back in
        // database order.
        queryBuilder.where(DeviceDao.Properties.Uuid.in(list));
        return queryBuilder.list();
    }


    public List<Device> findAllPhysicalAmmeterByHid(String Hid) {
        QueryBuilder<Device> queryBuilder = DA.queryBuilder();
        queryBuilder.where(DeviceDao.Properties.Hid.eq(Hid));
        Property virtual = DeviceDao.Properties.Virtual;
        // Together with the where() calls this gives Hid = ? AND (Virtual IS NULL OR Virtual =
        // PHYSICAL_DEVICE code) AND DevType = AMMETER code. Rows with any other Virtual value are
        // left out.
        queryBuilder.whereOr(virtual.isNull(), virtual.eq(DeviceType.PHYSICAL_DEVICE.code));
        queryBuilder.where(DeviceDao.Properties.DevType.eq(DeviceType.AMMETER.code));
        queryBuilder.orderAsc(DeviceDao.Properties.Title);
        return queryBuilder.list();
    }


    public List<Device> findAllReal() {
        QueryBuilder<Device> queryBuilder = DA.queryBuilder();
        Property virtual = DeviceDao.Properties.Virtual;
        // Only rows whose Virtual column is null, the PHYSICAL_DEVICE code or the VIRTUAL_DEVICE
        // code are returned. Rows with any other Virtual value are skipped.
        queryBuilder.whereOr(virtual.isNull(), virtual.eq(DeviceType.PHYSICAL_DEVICE.code), virtual.eq(DeviceType.VIRTUAL_DEVICE.code));
        queryBuilder.orderAsc(DeviceDao.Properties.Title);
        return queryBuilder.list();
    }

    /**
     * Accepts one Device or a List. A Device is inserted or replaced. A non-empty list is cut down
     * to its Device elements and written in one transaction. Null, an empty list or any other type
     * does nothing.
     */
    public void insert(Object obj) {
        if (obj instanceof Device) {
            DA.insertOrReplace((Device) obj);
        } else if (obj instanceof List) {
            List list = (List) obj;
            if (!list.isEmpty()) {
                List<Device> list2 = new ArrayList<>();
                for (Object item : list) {
                    // Elements that are not Device objects are dropped silently. A list with no
                    // Device elements still reaches insertOrReplaceInTx, as an empty list.
                    if (item instanceof Device) {
                        list2.add((Device) item);
                    }
                }
                DA.insertOrReplaceInTx(list2);
            }
        }
    }

    public Device queryByUuid(String uuid) {
        if (uuid == null) {
            uuid = "";
        }
        QueryBuilder queryBuilder = DA.queryBuilder();
        queryBuilder.where(DeviceDao.Properties.Uuid.eq(uuid));
        // unique() returns null when no row matches and throws a DaoException when more than one
        // row does.
        return (Device) queryBuilder.unique();
    }

    /**
     * Stores str under "feename" and f, as a whole percent, under "feepercent" in the device's
     * Local map, then writes the device.
     */
    public void updateRechargeFeeChargeConf(Device device, float f, String str) {
        // getLocal() returns the field's own map, so the puts below change the device even before
        // setLocal runs.
        HashMap<String, String> local = device.getLocal();
        if (local == null) {
            local = new HashMap<>();
        }
        local.put("feename", str);
        double d = f;

        Double.isNaN(d);
        // Using Float.toString avoids binary rounding. 0.29f as a double times 100 is 28.99999…,
        // which truncates to 28, but BigDecimal("0.29") moved two places is 29.0. NaN and the
        // infinities take the first branch because BigDecimal cannot parse them.
        double pct = Float.isNaN(f) || Float.isInfinite(f) ? d * 100.0d : new BigDecimal(Float.toString(f)).movePointRight(2).doubleValue();
        // The int cast truncates toward zero: 12.5 is stored as "12" and -12.5 as "-12". NaN
        // becomes 0 and +Infinity becomes Integer.MAX_VALUE.
        local.put("feepercent", String.valueOf((int) pct));

        device.setLocal(local);
        DA.insertOrReplace(device);
    }

    public void updateVirtualByDevId(String DevId, int i) {
        if (TextUtils.isEmpty(DevId)) {
            return;
        }
        // Returns without writing when DevId is null or empty, or when no device has that Uuid.
        Device queryByUuid = queryByUuid(DevId);
        if (queryByUuid == null) {
            return;
        }
        queryByUuid.setVirtual(i);
        // The table has no primary key; the row is replaced through its unique uuid.
        DA.insertOrReplace(queryByUuid);
    }

    public void deleteAll() {
        // Clears every Device row, not only the rows of one Hid, Pid or Cid.
        DA.deleteAll();
    }
}
