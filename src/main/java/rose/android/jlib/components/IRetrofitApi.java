package rose.android.jlib.components;

import io.reactivex.rxjava3.core.Observable;

/**
 * A screen that runs request chains: API_REQUEST subscribes a chain and keeps it, API_DISPOSE
 * disposes every chain still running (on destroy).
 */
public interface IRetrofitApi {

    void API_REQUEST(Observable<?> api);

    void API_DISPOSE();
}
