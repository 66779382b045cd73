/*
 * Jackson deserializer that picks the concrete Expand class by searching the raw JSON text for key
 * spellings. It reads the current value as a tree and turns it back into a string. It then tests
 * for lock markers before gateway markers, so the order of the checks decides the class when both
 * appear. The chosen class is parsed from that string through JACKSON.parseObject, and anything
 * matching neither test yields null.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenletix.lib3rdparty.scienercomp.model.cyrato.Expand4TTLGateway;
import com.fenletix.lib3rdparty.scienercomp.model.fenletix.Expand4TTLock;

import java.io.IOException;

import rose.android.jlib.kit.data.JACKSON;

public class DeviceExpandDeserializer extends JsonDeserializer<DeviceIntf.Expand> {

    @Override
    public DeviceIntf.Expand deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // Json Tree Node.
        ObjectMapper oc = (ObjectMapper) p.getCodec();
        TreeNode root = oc.readTree(p);
        // A null tree becomes "{}", which matches no marker and so leads to a null result.
        String tree = null != root ? root.toString() : "{}";
        // Init Device.
        if (isTTLock(tree)) {
            // Among locks, the presence of lockData selects the fenletix class; without it the
            // cyrato class is used.
            return !isTKIoTTTLock(tree)
                    ? JACKSON.parseObject(tree, com.fenletix.lib3rdparty.scienercomp.model.cyrato.Expand4TTLock.class)
                    : JACKSON.parseObject(tree, Expand4TTLock.class);
        } else if (isCyraToTTLGateway(tree)) {
            // Reached only when no lockId spelling is present, so gateway data that sits beside a
            // lock id is never parsed as a gateway.
            return JACKSON.parseObject(tree, Expand4TTLGateway.class);
        } else {
            // Callers get null rather than an exception for unrecognized content.
            return null;
        }
    }

    /**
     * 判断是否是TKIoT的TTLock设备。
     * @param tree Json Tree String
     * @return 是否是TKIoT的TTLock设备。
     */
    private boolean isTKIoTTTLock(String tree) {
        // Plain substring tests on the whole serialized text, so a spelling inside a string value,
        // or a longer key such as "lockDataX", also counts; only the four listed casings match,
        // and "LOCKDATA" does not.
        return tree.contains("lockData")
                || tree.contains("LockData")
                || tree.contains("Lockdata")
                || tree.contains("lockdata");
    }

    /**
     * 判断是否是TTLock设备。
     * @param tree Json Tree String
     * @return 是否是TTLock设备。
     */
    private boolean isTTLock(String tree) {
        // Same substring rule as above, so a key like "lockIds" also selects the lock branch.
        return tree.contains("lockId")
                || tree.contains("LockId")
                || tree.contains("Lockid")
                || tree.contains("lockid");
    }

    /**
     * 判断是否是PowerBee的TTLock网关设备。
     * @param tree Json Tree String
     * @return 是否是PowerBee的TTLock网关设备。
     */
    private boolean isCyraToTTLGateway(String tree) {
        return tree.contains("GatewayId")
                || tree.contains("gatewayId")
                || tree.contains("gatewayid")
                || tree.contains("Gatewayid");
    }

}
