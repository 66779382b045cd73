package rose.android.jlib.rqst;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rose.android.jlib.kit.data.JACKSON;

/**
 * One plain OkHttp call whose JSON answer is read as the type argument of the callback, e.g.
 * new Callback&lt;ApiResult&lt;User&gt;&gt;() {...}. The callback runs on the main thread: onResp
 * with the value, or onFailed with a message, and onFinish in both cases.
 */
public class OkRequest {

    private static OkHttpClient sDefaultClient;

    private final Context ctx;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkRequest(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * The app hands in its shared client; before that a plain one is used.
     */
    public static synchronized void setDefaultClient(OkHttpClient client) {
        sDefaultClient = client;
    }

    private static synchronized OkHttpClient defaultClient() {
        if (sDefaultClient == null) sDefaultClient = new OkHttpClient();
        return sDefaultClient;
    }

    /**
     * A null client uses a shared default one.
     */
    public <T> void request(OkHttpClient client, okhttp3.Request request, Callback<T> callback) {
        (client == null ? defaultClient() : client).newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callback, null, e.getMessage(), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        post(callback, null, "HTTP " + response.code(), false);
                        return;
                    }
                    T value = JACKSON.mapper().readValue(body.string(), callback.type());
                    post(callback, value, null, true);
                } catch (Exception e) {
                    post(callback, null, e.getMessage(), false);
                }
            }
        });
    }

    private <T> void post(Callback<T> callback, T value, String msg, boolean ok) {
        mainHandler.post(() -> {
            try {
                if (ok) callback.onResp(value);
                else callback.onFailed(msg);
            } finally {
                callback.onFinish();
            }
        });
    }

    public abstract static class Callback<T> {

        public abstract void onResp(T result);

        public void onFailed(String msg) {
        }

        public void onFinish() {
        }

        /**
         * The type argument given where the callback was written; Object when there is none.
         */
        JavaType type() {
            Class<?> c = getClass();
            while (c != null && c.getSuperclass() != Callback.class) c = c.getSuperclass();
            Type t = c == null ? null : c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                return TypeFactory.defaultInstance().constructType(((ParameterizedType) t).getActualTypeArguments()[0]);
            }
            return TypeFactory.defaultInstance().constructType(Object.class);
        }
    }
}
