/*
 * Keeps one OkHttpClient for the whole process. init builds it from an HttpConfig and also sets it
 * as OkRequest's default client. getClient returns it, creating a plain OkHttpClient if init has
 * not run. A later init replaces that client, but callers that already hold the earlier one keep
 * using it.
 */
package httpconfig;

import java.util.concurrent.TimeUnit;

import http.CallFactory;
import http.HostResolver;
import http.RequestInterceptor;

import okhttp3.OkHttpClient;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.rqst.OkRequest;

/**
 * Holds the shared OkHttp client built from an HttpConfig. Before init, a client with default
 * settings is used.
 */
public class HttpManager {

    private static HttpManager instance;

    private OkHttpClient client;

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * config must not be null; a second call builds a new client and replaces the previous one.
     */
    public synchronized void init(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.timeout, TimeUnit.MILLISECONDS)
                .dns(config.hostResolver)
                .addInterceptor(HostResolver.SERVER);
        if (config.cookieJar != null) builder.cookieJar(config.cookieJar);
        for (RequestInterceptor interceptor : config.interceptors) builder.addInterceptor(interceptor);
        // Network interceptors run on each network attempt, inside OkHttp's retry and redirect
        // handling.
        for (CallFactory factory : config.callFactories) builder.addNetworkInterceptor(factory);
        if (config.debug) {
            // Added last, so the log shows the request after the other application interceptors
            // have changed it.
            builder.addInterceptor(chain -> {
                Log4Android.d("HttpManager", chain.request().method() + " " + chain.request().url());
                return chain.proceed(chain.request());
            });
        }
        client = builder.build();
        OkRequest.setDefaultClient(client);
    }

    public synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
