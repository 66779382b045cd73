package testsupport;

import java.lang.reflect.Field;

import stubserver.StubServer;

/**
 * Test helpers: the server stand-in, and the app's static state between tests of one class (each
 * test class runs in a JVM of its own).
 */
public final class StandIn {

    private StandIn() {
    }

    /**
     * Starts the server stand-in with an empty store and points the app at it.
     */
    public static String startServer() throws Exception {
        StubServer.stop();
        String url = StubServer.start();
        System.setProperty("ammeter.server", url);
        return url;
    }

    /**
     * Clears what the app keeps in static fields (cached account, database, API facade), as a new
     * process would start.
     */
    public static void resetApp() throws Exception {
        clear("account.AccountInfo", "cachedUuid", "cachedUserId", "cachedToken");
        clear("com.cyrato.ammeter.db2.DATABASE", "sDATABASE", "sUserDA", "sGroupDA", "sDeviceDA", "sNodeDA");
    }

    private static void clear(String className, String... fields) throws Exception {
        Class<?> cls = Class.forName(className);
        for (String name : fields) {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
