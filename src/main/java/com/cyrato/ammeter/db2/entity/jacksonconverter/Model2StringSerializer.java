/*
 * Writes an object as a JSON string whose content is the object's own JSON, made by the
 * generator's mapper; an object with field a equal to 1 comes out as the string value {"a":1}, not
 * a nested object.
 */
package com.cyrato.ammeter.db2.entity.jacksonconverter;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class Model2StringSerializer extends JsonSerializer<Object> {

    @Override
    public void serialize(Object object, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        ObjectMapper mapper = (ObjectMapper) jsonGenerator.getCodec();
        if(object!=null){
            jsonGenerator.writeString(mapper.writeValueAsString(object));
        }
    }
}
