/*
 * Looks up, inserts and clears Node rows through a greenDAO NodeDao, which it fetches from the
 * shared session when the object is created.
 */
package com.cyrato.ammeter.db2;

import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.greendao.NodeDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NodeDA {
    private final NodeDao DA;

    public NodeDA() {
        DA = DATABASE.session().getNodeDao();
    }

    public List<Node> findAllByCid(String Cid) {
        QueryBuilder queryBuilder = DA.queryBuilder();
        queryBuilder.where(NodeDao.Properties.Cid.eq(Cid));
        return queryBuilder.list();
    }

    public Node queryByNid(String Nid) {
        QueryBuilder queryBuilder = DA.queryBuilder();
        queryBuilder.where(NodeDao.Properties.Nid.eq(Nid));
        // The limit caps the fetch at five rows. unique() still throws when more than one row
        // comes back and returns null when none does.
        queryBuilder.limit(5);
        return (Node) queryBuilder.unique();
    }

    public Node queryByUuid(String uuid) {
        QueryBuilder queryBuilder = DA.queryBuilder();
        queryBuilder.where(NodeDao.Properties.Uuid.eq(uuid));
        return (Node) queryBuilder.unique();
    }

    public void deleteAll() {
        DA.deleteAll();
    }

    public long insert(Node node) {
        // Returns the row id of the inserted or replaced row.
        return DA.insertOrReplace(node);
    }
}
