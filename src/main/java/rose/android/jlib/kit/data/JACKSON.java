package rose.android.jlib.kit.data;

import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;

import java.util.List;

import rose.android.jlib.kit.log.Log4Android;

/**
 * One shared Jackson ObjectMapper that ignores unknown properties. Nothing here throws: a failed
 * conversion is logged and gives null.
 */
public class JACKSON {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static ObjectMapper mapper() {
        return MAPPER;
    }

    /**
     * src may be JSON text, a TreeNode, or any object (converted through its JSON form); null
     * gives null.
     */
    public static <T> T parseObject(Object src, Class<T> cls) {
        if (src == null) return null;
        try {
            if (src instanceof String) return MAPPER.readValue((String) src, cls);
            if (src instanceof TreeNode) return MAPPER.treeToValue((TreeNode) src, cls);
            return MAPPER.convertValue(src, cls);
        } catch (Exception e) {
            Log4Android.w("JACKSON", "parseObject(%s) failed: %s", cls.getName(), e);
            return null;
        }
    }

    public static <T> T parseObject(String json, TypeReference<T> type) {
        if (json == null) return null;
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            Log4Android.w("JACKSON", "parseObject(%s) failed: %s", type.getType(), e);
            return null;
        }
    }

    /**
     * src may be JSON text or an already parsed list (converted element by element).
     */
    public static <T> List<T> parseArray(Object src, Class<T> cls) {
        if (src == null) return null;
        try {
            CollectionType type = MAPPER.getTypeFactory().constructCollectionType(List.class, cls);
            if (src instanceof String) return MAPPER.readValue((String) src, type);
            return MAPPER.convertValue(src, type);
        } catch (Exception e) {
            Log4Android.w("JACKSON", "parseArray(%s) failed: %s", cls.getName(), e);
            return null;
        }
    }

    public static String toString(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            Log4Android.w("JACKSON", "toString failed: %s", e);
            return null;
        }
    }
}
