package http;

import httpconfig.HttpManager;

import okhttp3.OkHttpClient;

/**
 * The shared OkHttp client, built by HttpManager from its HttpConfig. Callers derive per-request
 * clients with newBuilder().
 */
public class HttpClients {

    public static OkHttpClient getClient() {
        return HttpManager.getInstance().getClient();
    }
}
