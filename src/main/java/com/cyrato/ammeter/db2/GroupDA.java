package com.cyrato.ammeter.db2;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.db2.greendao.GroupDao;

import java.util.List;

import org.greenrobot.greendao.Property;

import w9.h_2;

/**
 * Group table access. Each method builds a fresh query from the session's GroupDao.
 */
public class GroupDA {
    private final GroupDao DA;

    public GroupDA() {
        DA = DATABASE.session().getGroupDao();
    }

    public long countByPid(String Pid) {
        h_2<Group> queryBuilder = DA.queryBuilder();
        queryBuilder.s(GroupDao.Properties.Pid.a(Pid));
        return queryBuilder.j();
    }

    public void deleteByKeys(List<String> list) {
        h_2<Group> queryBuilder = DA.queryBuilder();
        queryBuilder.s(GroupDao.Properties.Uuid.b(list));
        queryBuilder.e().d();
    }

    public List<Group> findAll() {
        h_2<Group> queryBuilder = DA.queryBuilder();
        queryBuilder.p(GroupDao.Properties.Title);
        return queryBuilder.n();
    }

    public List<Group> findAllByPid(String str) {
        // TextUtils.isEmpty covers both null and "", so a null str also takes this branch. When
        // str is empty, the last two arguments to t() are built from the same value.
        if (TextUtils.isEmpty(str) || "000000000000000000000000".equals(str)) {
            h_2<Group> queryBuilder2 = DA.queryBuilder();
            Property pid = GroupDao.Properties.Pid;
            queryBuilder2.t(pid.d(), pid.a(""), pid.a(str));
            queryBuilder2.p(GroupDao.Properties.Title);
            return queryBuilder2.n();
        }
        h_2<Group> queryBuilder = DA.queryBuilder();
        queryBuilder.s(GroupDao.Properties.Pid.a(str));
        queryBuilder.p(GroupDao.Properties.Title);
        return queryBuilder.n();
    }


    /**
     * Takes a single Group or a List; other types and null are ignored, and an empty list skips
     * the write. List elements reach insertOrReplaceInTx unchecked, so the list must hold only
     * Group objects.
     */
    public void insert(Object obj) {
        if (obj instanceof Group) {
            DA.insertOrReplace((Group) obj);
        } else if (obj instanceof List) {
            List list = (List) obj;
            if (!list.isEmpty()) {
                DA.insertOrReplaceInTx(list);
            }
        }
    }

    public Group queryByUuid(String uuid) {
        h_2 queryBuilder = DA.queryBuilder();
        queryBuilder.s(GroupDao.Properties.Uuid.a(uuid));
        return (Group) queryBuilder.r();
    }

    public void deleteAll() {
        DA.deleteAll();
    }
}
