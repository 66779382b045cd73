package http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;

/**
 * Callbacks of one RequestTask, all run on the main thread: onStart, then onResponse/onResult with
 * the body parsed into T (the type argument of the subclass) or onFailure, then onFinish.
 */
public abstract class RequestCallback<T> {

    /** Error numbers passed to onFailure. */
    public static final int ERROR_NETWORK = 1001;
    public static final int ERROR_HTTP = 1002;
    public static final int ERROR_PARSE = 1003;

    public void onStart() {
    }

    protected void onResponse(Headers headers, T response) {
    }

    protected void onResult(T response) {
    }

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }

    /**
     * The response type: the type argument given where this callback was subclassed, found by
     * walking up to the parameterized RequestCallback (or its nearest parameterized subclass).
     */
    Type getResponseType() {
        Class<?> cls = getClass();
        while (cls != null && cls != RequestCallback.class) {
            Type sup = cls.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                if (args.length > 0 && !(args[0] instanceof java.lang.reflect.TypeVariable)) {
                    return args[0];
                }
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
