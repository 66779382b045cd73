/*
 * Keeps one LockSdkService for the whole process, built by initialize and read by getApi and
 * isLiveMode. Until initialize has run, getApi returns null and isLiveMode returns false. Each
 * later initialize replaces the service.
 */
package device;

import app.api.BaseApiRequest.RequestHooks;

import android.content.Context;

/**
 * Factory for creating LockSdkService instances.
 */
public class LockApiFactory {
    private static LockApiFactory instance;
    private final LockSdkService api;

    private LockApiFactory(Context ctx, String devBaseUri, RequestHooks interceptor,
                           boolean... useDemo) {
        // Only the first varargs flag is read: true picks DeviceApi, and no flag or false picks
        // LockApiImpl.
        api = useDemo.length > 0 && useDemo[0]
                ? new DeviceApi(ctx, devBaseUri, interceptor)
                : new LockApiImpl(ctx, devBaseUri, interceptor);
    }

    public static void initialize(Context ctx, String devBaseUri, RequestHooks interceptor,
                                  boolean... useDemo) {
        instance = new LockApiFactory(ctx, devBaseUri, interceptor, useDemo);
    }

    public static LockSdkService getApi() {
        final LockApiFactory factory = LockApiFactory.instance;
        return factory == null ? null : factory.api;
    }

    public static boolean isLiveMode() {
        final LockApiFactory factory = LockApiFactory.instance;
        return factory != null && factory.api instanceof LockApiImpl;
    }
}
