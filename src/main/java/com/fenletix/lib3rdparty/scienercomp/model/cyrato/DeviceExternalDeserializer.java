/*
 * Reads a DeviceIntf.External value as a tree, turns it back into JSON text, and returns an
 * External4TTLock only when that text contains one of three spellings of "adminPwd". Otherwise it
 * returns null.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

import java.io.IOException;

import rose.android.jlib.kit.data.JACKSON;

public class DeviceExternalDeserializer extends JsonDeserializer<DeviceIntf.External> {

    @Override
    public DeviceIntf.External deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {

        ObjectMapper codec = (ObjectMapper)jsonParser.getCodec();
        TreeNode node = codec.readTree(jsonParser);
        String json = node == null ?"{}":node.toString();

        // A plain substring test, so a matching word inside a value also qualifies, and spellings
        // such as "ADMINPWD" do not.
        if(json.contains("adminPwd") || json.contains("adminpwd") || json.contains("AdminPwd")){
            return JACKSON.parseObject(json, External4TTLock.class);
        }

        return null;
    }
}
