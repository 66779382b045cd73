/*
 * Returns a node's version as lowercase hex, for example 255 as "ff", or an empty string for a
 * null node.
 */
package com.cyrato.ammeter.device;

import com.cyrato.ammeter.db2.entity.Node;

/**
 * 节点版本
 */
public class NodeVersions {
    /**
     * 获取节点版本的十六进制字符串
     *
     * @param node  节点
     */
    public static String getVersionHex(Node node) {
        String version;
        if(node != null) {
            version = Long.toHexString(node.getVersion());
        } else {
            version = "";
        }

        return version;
    }
}
