/*
 * Turns one JSON value into an IDeviceExpand by buffering it as a tree, rendering that back to
 * text, and picking the target class from the key spellings the text contains. A lock key wins
 * over a gateway key, and text with neither goes to Expand4MeterPowerDto.
 */
package com.cyrato.ammeter.db2.entity.jacksonconverter;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.Expand4TTLGateway;
import com.cyrato.ammeter.db2.entity.intf.Expand4TTLock;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExpand;

import java.io.IOException;

import rose.android.jlib.kit.data.JACKSON;

public class DeviceExpandDeserializer extends JsonDeserializer<IDeviceExpand> {

    /**
     * A plain substring test over the whole text, so a match inside a value or a nested key also
     * counts; a casing such as GATEWAYID is not among the four tested.
     */
    private boolean isTTLGateway(String json){
        return json.contains("GatewayId")
                ||json.contains("gatewayId")
                ||json.contains("gatewayid")
                ||json.contains("Gatewayid");
    }

    private boolean isTTLock(String json){
        return json.contains("lockId")
                ||json.contains("LockId")
                ||json.contains("Lockid")
                ||json.contains("lockid");
    }

    @Override
    public IDeviceExpand deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
        ObjectMapper mapper = (ObjectMapper) jsonParser.getCodec();
        TreeNode root = mapper.readTree(jsonParser);
        // A null tree becomes {}, which matches neither test and so reaches the meter branch.
        String json = (root==null)? "{}" : root.toString();

        // Example: {"GatewayId":5,"LockNum":2} fails the lock test, since LockNum is not lockId,
        // then passes the gateway test.
        if(isTTLock(json)) return JACKSON.parseObject(json, Expand4TTLock.class);
        else if(isTTLGateway(json)) return JACKSON.parseObject(json, Expand4TTLGateway.class);
        else return JACKSON.parseObject(json, Expand4MeterPowerDto.class);
    }
}
