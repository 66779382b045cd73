package rose.android.jlib.kit.data;

import android.content.Context;

/**
 * The app-wide preferences file, opened once by init. Values that are not String, Boolean or a
 * number are stored as their JSON text.
 */
public class SpHelper {

    private static SharedPreferenceStub sStub;

    public static void init(Context context) {
        sStub = new SharedPreferenceStub(context.getApplicationContext(), context.getPackageName() + "_sp");
    }

    public static String get(String key) {
        return sStub.get(key);
    }

    public static void set(String key, Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            sStub.set(key, value);
        } else {
            sStub.set(key, JACKSON.toString(value));
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        return sStub.getBoolean(key, def);
    }
}
