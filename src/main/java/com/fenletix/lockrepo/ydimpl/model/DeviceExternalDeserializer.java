/*
 * Jackson deserializer for a device's External field. It reads the value as a tree, turns it back
 * into a JSON string and picks a concrete type by searching that text. Lock payloads become
 * External4YDNBLock; anything else gives null.
 */
package com.fenletix.lockrepo.ydimpl.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fenletix.lockrepo.ydimpl.model.cyrato.External4YDNBLock;

import java.io.IOException;

import rose.android.jlib.kit.data.JACKSON;

public class DeviceExternalDeserializer extends JsonDeserializer<DeviceIntf.External> {

    /***************************************************************************
     *                               Override
     ***************************************************************************/

    @Override
    public DeviceIntf.External deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        ObjectMapper oc = (ObjectMapper) jp.getCodec();
        TreeNode root = oc.readTree(jp);
        String json = root == null ? "{}" : root.toString();
        // Example: {"LockCode":"A1","Battery":80} contains "LockCode", so it is parsed as
        // External4YDNBLock.
        if (isYDNBLock(json)) {
            return JACKSON.parseObject(json, External4YDNBLock.class);
        }
        // Payloads without a lock-code marker, including "{}" from a null tree, leave External
        // null, so Device treats the device as having no lock data.
        return null;
    }

    /***************************************************************************
     *                               Private class function
     ***************************************************************************/

    private boolean isYDNBLock(String json) {
        // This is a plain substring test on the whole JSON text, so it also matches in values or
        // nested objects. Only these three spellings count; "LOCKCODE" would not match.
        return json.contains("lockcode") || json.contains("lockCode") || json.contains("LockCode");
    }
}
