package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.AWelcome;
import com.cyrato.ammeter.ui.activity.user.ALogin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ammeter.util.TtLockSettings;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.Store;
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

    /** What the field reports through the stand-in's control route PUT stub/{path}; the stand-in must take it. */
    public static void report(String path, String json) throws Exception {
        java.net.http.HttpResponse<String> r = java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(
                java.net.URI.create(System.getProperty("ammeter.server") + "/stub/" + path)).PUT(java.net.http.HttpRequest.BodyPublishers.ofString(json)).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString());
        if (!r.body().contains("\"Code\":0")) throw new AssertionError(r.body());
    }

    /** A new start (resetApp) with the server stand-in started empty; returns its store. */
    public static Store startAfresh() throws Exception {
        resetApp();
        startServer();
        return StubServer.store();
    }

    /**
     * A new start (resetApp) with the server stand-in holding the signed-up user alice
     * (13800000001, secret12); returns its store.
     */
    public static Store startWithAlice() throws Exception {
        Store s = startAfresh();
        s.addUser("alice", "13800000001", "secret12", null, null);
        return s;
    }

    /** Adds the community Sunny Garden and in it owner's house Room 101, which it returns. */
    public static Store.House addRoom101(Store s, String owner) {
        s.addArea("4401060001", "Sunny Garden", "SG", 3);
        return s.addHouse(owner, "4401060001", null, 2, "Room 101");
    }

    /**
     * Clears what the app keeps in static fields (cached account, database, API facade), as a new
     * process would start.
     */
    public static void resetApp() throws Exception {
        clear("account.AccountInfo", "cachedUuid", "cachedUserId", "cachedToken");
        clear("com.cyrato.ammeter.db2.DATABASE", "sDATABASE", "sUserDA", "sGroupDA", "sDeviceDA", "sNodeDA");
        // a click's "enable again" post is dropped with the looper between tests
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // toasts go through a handler made once with the first test's application
        clear("app.util.time.ToastHandler", "instance");
        app.util.time.ToastHandler.init(RuntimeEnvironment.getApplication());
        // the home banners' "closed" marks live in static fields
        com.cyrato.ammeter.ui.fragment.FGroupAddress.showSysNoti = true;
        com.cyrato.ammeter.ui.fragment.FGroupAddress.showLongTimeWarning = true;
        // FileProvider keeps the previous test's data folders per authority
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Idles the main looper until cond holds (e.g. an HTTP answer from the stand-in has been
     * handled), at most 15 s.
     */
    public static void waitUntil(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The activity the app started last (and takes it off the list), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts the app with the privacy terms agreed earlier, signs in on the ALogin it opens and
     * returns the home screen (AMain) the login starts.
     */
    public static AMain signInToHome(String account, String password) throws Exception {
        TtLockSettings.markFirstLaunchDone();
        Robolectric.buildActivity(AWelcome.class).setup();
        ALogin login = Robolectric.buildActivity(ALogin.class, nextStarted()).setup().get();
        ((EditText) login.findViewById(R.id._actv_loginAccount)).setText(account);
        ((EditText) login.findViewById(R.id._et_password)).setText(password);
        login.findViewById(R.id._bt_login).performClick();
        Intent[] home = new Intent[1];
        waitUntil(() -> (home[0] = nextStarted()) != null);
        if (!AMain.class.getName().equals(home[0].getComponent().getClassName()))
            throw new AssertionError("login opened " + home[0]);
        return Robolectric.buildActivity(AMain.class, home[0]).setup().get();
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
