package com.fenletix.lib3rdparty.scienercomp.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import app.format.TokenDispatcher;
import com.fenletix.lib3rdparty.scienercomp.model.fenletix.External4TTLock;

import java.io.IOException;

import rose.android.jlib.kit.data.JACKSON;

/**
 * The JSON content only decides whether an External is built at all; the concrete class depends on
 * the TokenDispatcher.instance.uidPresent flag at parse time.
 */
public class DeviceExternalDeserializer extends JsonDeserializer<DeviceIntf.External> {

    @Override
    public DeviceIntf.External deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // Json Tree Node.
        ObjectMapper oc = (ObjectMapper) p.getCodec();
        TreeNode root = oc.readTree(p);
        String tree = null != root ? root.toString() : "{}";
        // Init Device.
        if (isTTLock(tree)) {
            // The same JSON can therefore produce different classes depending on that flag.
            return TokenDispatcher.instance.uidPresent
                    ? JACKSON.parseObject(tree, External4TTLock.class)
                    : JACKSON.parseObject(tree, com.fenletix.lib3rdparty.scienercomp.model.cyrato.External4TTLock.class);
        } else {
            // Objects without an adminPwd spelling deserialize to null.
            return null;
        }
    }

    /**
     * 判断是否是TTLock设备。
     * @param tree Json Tree String
     * @return 是否是TTLock设备。
     */
    private boolean isTTLock(String tree) {
        return tree.contains("adminPwd")
                || tree.contains("adminpwd")
                || tree.contains("AdminPwd");
    }
}
