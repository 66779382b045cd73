/*
 * Returns any JSON value as its raw JSON text instead of binding it: the string V3 comes back with
 * its quotes as "V3", the number 3 as 3, and an object as its source text.
 */
package com.cyrato.ammeter.db2.entity.jacksonconverter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class ToStringDeserializer extends JsonDeserializer<String> {
    @Override
    public String deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        ObjectMapper mapper = (ObjectMapper) jsonParser.getCodec();
        TreeNode root = mapper.readTree(jsonParser);
        // A null tree yields the empty string.
        return (root==null)? "" : root.toString();
    }
}
