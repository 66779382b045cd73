package rose.android.jlib.components;

import io.reactivex.rxjava3.core.Observable;

/**
 * A screen that runs request chains: API_REQUEST subscribes a chain and keeps it, API_DISPOSE
 * disposes every chain still running (on destroy).
 */
public interface IRetrofitApi {

    void API_REQUEST(Observable<?> api);

    /**
     * The older lock library's requests (app.lock.remote) are RxJava 2 chains: they run as RxJava 3
     * ones, kept and released with the others.
     */
    default void API_REQUEST(io.reactivex.Observable<?> api) {
        API_REQUEST(Observable.fromPublisher(api.toFlowable(io.reactivex.BackpressureStrategy.BUFFER)));
    }

    void API_DISPOSE();
}
