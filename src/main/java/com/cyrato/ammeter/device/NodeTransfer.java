/*
 * Reads and flips an integer "transfer" entry in a Node's Param map. incrementTransfer writes the
 * changed node back through NodeDA insert.
 */
package com.cyrato.ammeter.device;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Node;

/**
 * 节点传输
 */
public class NodeTransfer {
    /**
     * 在 0 和 1 之间切换 transfer 参数，并保存节点
     *
     * @param node 节点
     */
    @Deprecated
    public static void incrementTransfer(Node node) {
        if(node == null || node.Param == null) return;
        Object obj = node.Param.get("transfer");
        if(obj == null) return;
        // The entry must be an Integer; any other type throws ClassCastException here.
        int transfer = (Integer) obj;
        // Taking the result mod 2 flips 0 to 1 and 1 to 0; a stored 5 becomes 0.
        node.Param.put("transfer", (transfer + 1) % 2);
        DATABASE.NodeDA().insert(node);
    }

    /**
     * 获取传输
     *
     * @param node 节点
     * @return transfer 参数，没有时为0
     */
    @Deprecated
    public static int getTransfer(Node node) {
        // Unlike incrementTransfer, a null node is not checked, so callers must pass a non-null
        // node.
        if(node.Param == null) return 0;
        Object obj = node.Param.get("transfer");
        if(obj == null) return  0;
        return (Integer) obj;
    }

}
