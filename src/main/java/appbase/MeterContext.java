package appbase;

import android.content.Context;

/**
 * Secondary-dex installer called from Application.attachBaseContext (the MultiDex.install pattern).
 * Runtimes from API 21 on load every dex of the APK natively, and the JVM test runtime has no dex
 * at all, so there is nothing to install.
 */
public class MeterContext {

    public static void install(Context context) {
    }

}
