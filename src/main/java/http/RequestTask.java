/*
 * Turns a method, URL and RequestParams into one OkHttp call, enqueues it and reports the outcome
 * to a RequestCallback on the main thread. execute posts onStart, then either a failure from
 * building the request or the result of the call. The failure path and the success path each post
 * their callbacks and then onFinish. A new client is built from the given builder on each execute.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Type;

import com.alibaba.fastjson.JSON;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one request asynchronously with a client built from the given builder and reports to the
 * callback on the main thread. The JSON body of the answer is parsed into the callback's type.
 */
public class RequestTask {

    /**
     * One main-looper handler is shared by every task; its posts run in order, so onStart, posted
     * before the call is enqueued, runs before that call's result callbacks.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final OkHttpClient.Builder clientBuilder;
    private final RequestCallback callback;

    public RequestTask(HttpMethod method, String url, RequestParams params, OkHttpClient.Builder clientBuilder, RequestCallback callback) {
        // A null method (an unknown name in HttpEngine) is sent as GET.
        this.method = method == null ? HttpMethod.GET : method;
        this.url = url;
        this.params = params == null ? new RequestParams() : params;
        // Must not be null, since execute calls build on it.
        this.clientBuilder = clientBuilder;
        this.callback = callback;
    }

    public void execute() {
        // Posted rather than called directly, so onStart runs on the main thread even when execute
        // is called from a background thread.
        post(() -> { if (callback != null) callback.onStart(); });
        Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            fail(RequestCallback.ERROR_HTTP, e.getMessage());
            return;
        }
        clientBuilder.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp thread; fail moves the report to the main thread.
                fail(RequestCallback.ERROR_NETWORK, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String text;
                    try {
                        text = response.body() != null ? response.body().string() : "";
                    } catch (IOException e) {
                        fail(RequestCallback.ERROR_NETWORK, e.getMessage());
                        return;
                    }
                    // For a non-2xx answer the HTTP status itself is the error number, for example
                    // 404 with its reason phrase, and the body text is discarded.
                    if (!response.isSuccessful()) {
                        fail(response.code(), response.message());
                        return;
                    }
                    Object result;
                    try {
                        Type type = callback == null ? Object.class : callback.getResponseType();
                        // A String type gets the raw text without JSON parsing; any other type
                        // goes through fastjson, and a null result is reported below as
                        // ERROR_PARSE.
                        result = type == String.class ? text : JSON.parseObject(text, type);
                    } catch (RuntimeException e) {
                        fail(RequestCallback.ERROR_PARSE, e.getMessage());
                        return;
                    }
                    post(() -> {
                        if (callback == null) return;
                        callback.onResponse(response.headers(), result);
                        if (result != null) callback.onResult(result);
                        else callback.onFailure(RequestCallback.ERROR_PARSE, "empty response");
                        callback.onFinish();
                    });
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // returns above.
                    response.close();
                }
            }
        });
    }

    private Request buildRequest() {
        Request.Builder rb = new Request.Builder().headers(params.getHeaders());
        // These three methods carry fields in the query string, so fields a=1 and b=x give
        // url?a=1&b=x, with no body.
        switch (method) {
            case GET:
            case HEAD:
            case DELETE: {
                HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
                for (java.util.Map.Entry<String, String> e : params.getParams().entrySet()) {
                    ub.addQueryParameter(e.getKey(), e.getValue());
                }
                rb.url(ub.build());
                if (method == HttpMethod.GET) rb.get();
                else if (method == HttpMethod.HEAD) rb.head();
                else rb.delete();
                break;
            }
            default: {
                RequestBody body = params.toBody();
                // The enum constant's name is used as the HTTP verb, so each constant name must
                // match a verb.
                rb.url(url).method(method.name(), body);
            }
        }
        return rb.build();
    }

    /**
     * Posts nothing visible when there is no callback.
     */
    private void fail(int errorNo, String msg) {
        post(() -> {
            if (callback == null) return;
            callback.onFailure(errorNo, msg);
            callback.onFinish();
        });
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }
}
