/*
 * Bundles the shared client's settings, built by Builder and read field by field by
 * HttpManager.init. Builder starts with empty interceptor lists, no cookie jar, a 30000 ms
 * timeout, HostResolver.DEFAULT and debug off. The list and resolver setters ignore null, so those
 * fields are never null, while cookieJar may stay null. The lists are stored as given, not copied.
 */
package httpconfig;

import java.util.ArrayList;
import java.util.List;

import http.CallFactory;
import http.HostResolver;
import http.HttpCookieJar;
import http.RequestInterceptor;

/**
 * Settings of the shared HTTP client (HttpManager): interceptors, network interceptors (call
 * factories), cookie jar, one timeout in milliseconds for connect/read/write, host resolver and a
 * debug flag that logs requests.
 */
public class HttpConfig {

    /**
     * Package-private, so HttpManager in the same package reads the fields directly.
     */
    final List<RequestInterceptor> interceptors;
    final List<CallFactory> callFactories;
    final HttpCookieJar cookieJar;
    final long timeout;
    final HostResolver hostResolver;
    final boolean debug;

    private HttpConfig(Builder b) {
        interceptors = b.interceptors;
        callFactories = b.callFactories;
        cookieJar = b.cookieJar;
        timeout = b.timeout;
        hostResolver = b.hostResolver;
        debug = b.debug;
    }

    public static class Builder {
        private List<RequestInterceptor> interceptors = new ArrayList<>();
        private List<CallFactory> callFactories = new ArrayList<>();
        private HttpCookieJar cookieJar;
        /**
         * 30000 ms, that is 30 s, applied to connect, read and write alike.
         */
        private long timeout = 30000;
        private HostResolver hostResolver = HostResolver.DEFAULT;
        private boolean debug;

        public Builder interceptors(List<RequestInterceptor> interceptors) {
            // A null list is ignored and the current list is kept.
            if (interceptors != null) this.interceptors = interceptors;
            return this;
        }

        public Builder callFactories(List<CallFactory> callFactories) {
            if (callFactories != null) this.callFactories = callFactories;
            return this;
        }

        public Builder cookieJar(HttpCookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public Builder timeout(long timeoutMillis) {
            // Not range-checked; the value goes to OkHttp unchanged.
            this.timeout = timeoutMillis;
            return this;
        }

        public Builder hostResolver(HostResolver hostResolver) {
            if (hostResolver != null) this.hostResolver = hostResolver;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Each build shares the builder's lists, so configs built from one builder see each
         * other's list changes.
         */
        public HttpConfig build() {
            return new HttpConfig(this);
        }
    }
}
