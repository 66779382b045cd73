package com.cyrato.ammeter.db2;

import com.cyrato.ammeter.db2.entity.Node;
import com.cyrato.ammeter.db2.greendao.NodeDao;

import java.util.List;

import w9.h_2;

/**
 * Node table access through the session's NodeDao.
 */
public class NodeDA {
    private final NodeDao DA;

    public NodeDA() {
        DA = DATABASE.session().getNodeDao();
    }

    public List<Node> findAllByCid(String Cid) {
        h_2 queryBuilder = DA.queryBuilder();
        queryBuilder.s(NodeDao.Properties.Cid.a(Cid));
        return queryBuilder.n();
    }

    public Node queryByNid(String Nid) {
        h_2 queryBuilder = DA.queryBuilder();
        queryBuilder.s(NodeDao.Properties.Nid.a(Nid));
        queryBuilder.m(5);
        return (Node) queryBuilder.r();
    }

    public Node queryByUuid(String uuid) {
        h_2 queryBuilder = DA.queryBuilder();
        queryBuilder.s(NodeDao.Properties.Uuid.a(uuid));
        return (Node) queryBuilder.r();
    }

    public void deleteAll() {
        DA.deleteAll();
    }

    /**
     * Returns what greenDAO's insertOrReplace returns, the row ID of the written node. A node
     * whose key already exists replaces that row.
     */
    public long insert(Node node) {
        return DA.insertOrReplace(node);
    }
}
