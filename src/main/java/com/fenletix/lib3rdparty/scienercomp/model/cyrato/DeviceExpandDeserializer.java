/*
 * Picks a concrete DeviceIntf.Expand type for a JSON object by searching its text, not its fields.
 * The parser's codec is cast to ObjectMapper and read into a tree, and the tree is turned back
 * into a string. That string is checked for lock-id spellings first, then gateway-id spellings,
 * and handed to JACKSON.parseObject with the matching class.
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

public class DeviceExpandDeserializer extends JsonDeserializer<DeviceIntf.Expand> {
    /**
     * Matches only the four listed capitalisations, anywhere in the text, including inside values.
     */
    private boolean isTTLGateway(String json){
        if(json.contains("GatewayId"))return true;
        if(json.contains("gatewayId"))return true;
        if(json.contains("gatewayid"))return true;
        if(json.contains("Gatewayid"))return true;
        return false;
    }

    private boolean isTTLock(String json){
        if(json.contains("lockId"))return true;
        if(json.contains("LockId"))return true;
        if(json.contains("Lockid"))return true;
        if(json.contains("lockid"))return true;
        return false;
    }


    @Override
    public DeviceIntf.Expand deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {

        ObjectMapper codec = (ObjectMapper)jsonParser.getCodec();
        TreeNode node = codec.readTree(jsonParser);
        // A null tree becomes "{}", which matches neither check, so the result is null.
        String json = node == null ?"{}":node.toString();

        // Lock is tested first, so JSON holding both "lockId" and "gatewayId" becomes an
        // Expand4TTLock.
        if(isTTLock(json)){
            return JACKSON.parseObject(json, Expand4TTLock.class);
        }

        if(isTTLGateway(json)){
            return JACKSON.parseObject(json, Expand4TTLGateway.class);
        }

        // Any object with neither marker gives a null Expand instead of an exception.
        return null;
    }
}
