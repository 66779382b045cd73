/*
 * Jackson deserializer for a device's Expand field. It reads the whole JSON value through the
 * parser's codec and turns it into a string, or "{}" when readTree gives null. It then returns
 * null, so the field is left unset.
 */
package com.fenletix.lockrepo.ydimpl.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class DeviceExpandDeserializer extends JsonDeserializer<DeviceIntf.Expand> {

    /***************************************************************************
     *                               Override
     ***************************************************************************/

    @Override
    public DeviceIntf.Expand deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // The codec must be an ObjectMapper, or this cast throws ClassCastException.
        ObjectMapper oc = (ObjectMapper) jp.getCodec();
        // Reading the tree consumes all tokens of the value, so parsing of the enclosing Device
        // object continues after it.
        TreeNode root = oc.readTree(jp);
        String json = root == null ? "{}" : root.toString();
        //todo parse expand
        return null;
    }
}
