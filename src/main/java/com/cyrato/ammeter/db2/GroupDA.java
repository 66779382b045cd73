/*
 * Queries and stores Group rows through a greenDAO GroupDao taken from the shared session at
 * construction. Lists are sorted by Title ascending. findAllByPid widens a null, empty or all-zero
 * parent id so that it also matches null and empty Pid values. countByPid compares Pid exactly
 * with eq.
 */
package com.cyrato.ammeter.db2;

import android.text.TextUtils;

import com.cyrato.ammeter.db2.entity.Group;
import com.cyrato.ammeter.db2.greendao.GroupDao;

import java.util.List;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;

public class GroupDA {
    private final GroupDao DA;

    public GroupDA() {
        DA = DATABASE.session().getGroupDao();
    }

    public long countByPid(String Pid) {
        QueryBuilder<Group> queryBuilder = DA.queryBuilder();
        queryBuilder.where(GroupDao.Properties.Pid.eq(Pid));
        // Counts with SQL COUNT and loads no rows. A null or empty Pid is not widened here the way
        // findAllByPid widens it.
        return queryBuilder.count();
    }

    public void deleteByKeys(List<String> list) {
        QueryBuilder<Group> queryBuilder = DA.queryBuilder();
        queryBuilder.where(GroupDao.Properties.Uuid.in(list));
        // Deletes every group whose Uuid is in the list in one statement. Group objects already
        // loaded stay attached to the session.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<Group> findAll() {
        QueryBuilder<Group> queryBuilder = DA.queryBuilder();
        queryBuilder.orderAsc(GroupDao.Properties.Title);
        return queryBuilder.list();
    }

    public List<Group> findAllByPid(String str) {
        // TextUtils.isEmpty covers both null and "", so a null str also takes this branch. When
        // str is empty, the last two arguments to whereOr() are built from the same value.
        if (TextUtils.isEmpty(str) || "000000000000000000000000".equals(str)) {
            QueryBuilder<Group> queryBuilder2 = DA.queryBuilder();
            Property pid = GroupDao.Properties.Pid;
            // Example: with the all-zero id the filter becomes Pid IS NULL OR Pid = '' OR Pid =
            // that id, sorted by Title.
            queryBuilder2.whereOr(pid.isNull(), pid.eq(""), pid.eq(str == null ? "" : str));
            queryBuilder2.orderAsc(GroupDao.Properties.Title);
            return queryBuilder2.list();
        }
        QueryBuilder<Group> queryBuilder = DA.queryBuilder();
        queryBuilder.where(GroupDao.Properties.Pid.eq(str));
        queryBuilder.orderAsc(GroupDao.Properties.Title);
        return queryBuilder.list();
    }


    public void insert(Object obj) {
        if (obj instanceof Group) {
            DA.insertOrReplace((Group) obj);
        } else if (obj instanceof List) {
            List list = (List) obj;
            if (!list.isEmpty()) {
                // The list reaches greenDAO without any check on its elements, so each must be a
                // Group. It is written in one transaction.
                DA.insertOrReplaceInTx(list);
            }
        }
    }

    public Group queryByUuid(String uuid) {
        QueryBuilder queryBuilder = DA.queryBuilder();
        queryBuilder.where(GroupDao.Properties.Uuid.eq(uuid));
        // Returns null when no group matches. unique() throws if several groups share the uuid.
        return (Group) queryBuilder.unique();
    }

    public void deleteAll() {
        DA.deleteAll();
    }
}
