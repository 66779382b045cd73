package http;

import okhttp3.Interceptor;

/**
 * An application interceptor added to the shared client (HttpConfig.Builder.interceptors).
 */
public interface RequestInterceptor extends Interceptor {
}
