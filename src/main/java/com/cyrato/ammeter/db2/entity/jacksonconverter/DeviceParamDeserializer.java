/*
 * Deserializes every param value as Param4MeterDto, with no type test: the value is read as a
 * tree, which consumes it from the parser, rendered back to JSON text, and then parsed a second
 * time into that class.
 */
package com.cyrato.ammeter.db2.entity.jacksonconverter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cyrato.ammeter.db2.entity.intf.IDeviceParam;
import com.cyrato.ammeter.db2.entity.intf.Param4MeterDto;

import java.io.IOException;

import rose.android.jlib.kit.data.JACKSON;

public class DeviceParamDeserializer extends JsonDeserializer<IDeviceParam> {
    @Override
    public IDeviceParam deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        ObjectMapper mapper = (ObjectMapper) jsonParser.getCodec();
        TreeNode root = mapper.readTree(jsonParser);
        // A null tree is replaced by {}, so the parse still runs, on an empty object.
        String json = (root==null)? "{}" : root.toString();
        return JACKSON.parseObject(json, Param4MeterDto.class);
    }
}
