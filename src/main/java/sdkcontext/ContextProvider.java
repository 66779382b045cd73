/*
 * Wraps a Context for the SDK set-up and keeps its application context when there is one, so a
 * passed activity is not held.
 */
package sdkcontext;

import android.content.Context;

/**
 * Hands the application Context to the SDK set-up (SdkInitializer).
 */
public class ContextProvider {

    private final Context context;

    private ContextProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ContextProvider from(Context context) {
        return new ContextProvider(context);
    }

    public Context get() {
        return context;
    }
}
