/*
 * Picks the concrete external-attributes class for a device by scanning the raw JSON text for
 * telltale key names, then parses that text into the chosen class. Admin password keys win over
 * lock code keys, and anything else becomes ammeter attributes.
 */
package com.cyrato.ammeter.db2.entity.jacksonconverter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cyrato.ammeter.db2.entity.intf.External4Ammeter;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.db2.entity.intf.External4YDNBLock;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExternal;

import java.io.IOException;

import rose.android.jlib.kit.data.JACKSON;

/**
 * 联表的额外参数的反序列化转化器
 */

public class DeviceExternalDeserializer extends JsonDeserializer<IDeviceExternal> {

    @Override
    public IDeviceExternal deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // Assumes the parser was created by an ObjectMapper; any other codec makes this cast throw
        // ClassCastException.
        ObjectMapper om = (ObjectMapper) p.getCodec();
        TreeNode tree = om.readTree(p);

        // A missing tree becomes an empty object, which falls through to External4Ammeter.
        String txt = tree == null ? "{}" : tree.toString();

        Class<? extends IDeviceExternal> type;

        // Matches anywhere in the text, so a value containing one of these words also selects that
        // type; when both kinds of key appear, this check order decides.
        if (txt.contains("adminPwd") || txt.contains("adminpwd") || txt.contains("AdminPwd"))
            type = External4TTLock.class;
        else if (txt.contains("lockcode") || txt.contains("lockCode") || txt.contains("LockCode"))
            type = External4YDNBLock.class;
        else
            type = External4Ammeter.class;

        return JACKSON.parseObject(txt, type);
    }
}
