package rose.android.jlib.components;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * FBaseRefreshRv whose adapter and pages come from a Callback, usually the host activity.
 */
public class FRefreshRv<Ap extends ApBase<Vh, D>, Vh extends VhBase<D>, D> extends FBaseRefreshRv<Ap, Vh, D> {

    public interface Callback<Ap extends ApBase<Vh, D>, Vh extends VhBase<D>, D> {
        Ap getAdapter(RecyclerView rv);

        Observable<List<D>> getApi(int page);
    }

    private Callback<Ap, Vh, D> callback;

    public static <Ap extends ApBase<Vh, D>, Vh extends VhBase<D>, D> FRefreshRv<Ap, Vh, D> newInstance(Callback<Ap, Vh, D> callback) {
        FRefreshRv<Ap, Vh, D> f = new FRefreshRv<>();
        f.callback = callback;
        return f;
    }

    /**
     * Without a callback given (e.g. after the fragment was recreated) the host activity is used.
     */
    @SuppressWarnings("unchecked")
    private Callback<Ap, Vh, D> callback() {
        return callback != null ? callback : (Callback<Ap, Vh, D>) getActivity();
    }

    @Override
    protected Observable<List<D>> getApi(int page) {
        return callback().getApi(page);
    }

    @Override
    protected Ap getAdapter(RecyclerView rv) {
        return callback().getAdapter(rv);
    }
}
