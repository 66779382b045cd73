package rose.android.jlib.kit.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. set stores a String, Boolean, Integer, Long or Float as that
 * type and any other value as its text; get reads text ("" when absent).
 */
public class SharedPreferenceStub {

    private final SharedPreferences sp;

    public SharedPreferenceStub(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void set(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    /**
     * The stored value as text, "" when absent.
     */
    public String get(String key) {
        Object v = sp.getAll().get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public int getInt(String key) {
        Object v = sp.getAll().get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public boolean getBoolean(String key, boolean def) {
        Object v = sp.getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }
}
