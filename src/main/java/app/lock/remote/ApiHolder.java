/*
 * Process-wide holder for one LockApi implementation. init builds it, choosing TTLockRemoteImpl
 * when the first flag is true and LockRemoteService otherwise, and getApi returns it, or null
 * before init has run.
 */
package app.lock.remote;

import android.content.Context;

public class ApiHolder {

    private static ApiHolder instance;
    private final LockApi api;

    private ApiHolder(Context context, String baseUrl, BaseApiRequest.RequestConfig requestConfig, boolean... noLoginGateway) {
        this.api = (noLoginGateway.length > 0 && noLoginGateway[0]) ?
                new TTLockRemoteImpl(context, baseUrl, requestConfig) :
                new LockRemoteService(context, baseUrl, requestConfig);
    }

    /**
     * call this to initialize this class.
     *
     * @param noLoginGateway pass `true` explicitly to use {@link TTLockRemoteImpl}, defaults to `false`.
     */
    public static void init(Context context, String baseUrl, BaseApiRequest.RequestConfig requestConfig, boolean... noLoginGateway) {
        // Calling init again replaces the previous instance for all later getApi calls.
        instance = new ApiHolder(context, baseUrl, requestConfig, noLoginGateway);
    }

    public static LockApi getApi() {
        return instance == null ? null : instance.api;
    }
}
