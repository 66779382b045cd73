/*
 * Holds one process-wide LockService built from a context, a base URL and request hooks.
 */
package app.lock2;

import app.api.BaseApiRequest;

import android.content.Context;

public class LockServiceHolder {
    private static LockServiceHolder instance;
    private final LockService service;

    private LockServiceHolder(Context ctx, String url, BaseApiRequest.RequestHooks hooks, boolean... bs) {
        service = new LockServiceImpl(ctx, url, hooks);
    }

    /**
     * Calling init again replaces the service, and getService returns null until init has run.
     */
    public static void init(Context ctx, String url, BaseApiRequest.RequestHooks hooks, boolean... bs) {
        instance = new LockServiceHolder(ctx, url, hooks, bs);
    }

    public static LockService getService() {
        return instance == null ? null : instance.service;
    }
}
