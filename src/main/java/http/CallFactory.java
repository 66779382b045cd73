package http;

import okhttp3.Interceptor;

/**
 * A network-level interceptor added to the shared client (HttpConfig.Builder.callFactories); it
 * sees each call as it goes over the wire.
 */
public interface CallFactory extends Interceptor {
}
