package rose.android.jlib.kit.log;

import android.util.Log;

/**
 * Static logging onto android.util.Log. A tag that is not a String is replaced by its class's
 * simple name; a String message with params is formatted with String.format. debugSwitch(false)
 * silences v, d, i and sysout; w and e always log.
 */
public class Log4Android {

    private static boolean sDebug = true;

    public static void debugSwitch(boolean on) {
        sDebug = on;
    }

    private static String tag(Object tag) {
        if (tag instanceof String) return (String) tag;
        return tag == null ? "null" : tag.getClass().getSimpleName();
    }

    private static String msg(Object msg, Object... params) {
        if (msg instanceof String && params != null && params.length > 0) {
            return String.format((String) msg, params);
        }
        return String.valueOf(msg);
    }

    public static void v(Object tag, Object msg, Object... params) {
        if (sDebug) Log.v(tag(tag), msg(msg, params));
    }

    public static void d(Object tag, Object msg, Object... params) {
        if (sDebug) Log.d(tag(tag), msg(msg, params));
    }

    public static void i(Object tag, Object msg, Object... params) {
        if (sDebug) Log.i(tag(tag), msg(msg, params));
    }

    public static void w(Object tag, Object msg, Object... params) {
        Log.w(tag(tag), msg(msg, params));
    }

    public static void e(Object tag, Object msg, Object... params) {
        Log.e(tag(tag), msg(msg, params));
    }

    /**
     * Prints "tag: msg" on standard output.
     */
    public static void sysout(Object tag, Object msg) {
        if (sDebug) System.out.println(tag(tag) + ": " + msg);
    }
}
