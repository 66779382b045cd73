/*
 * Builds a paged pull-to-refresh list. onViewCreated finds the pull layout and RecyclerView, takes
 * the adapter from getAdapter, and connects a P2rlPageLoader that calls getApi for each page and
 * fills that adapter. refresh hands off to the loader. The first load is posted to the pull
 * layout, so it runs only after the current onViewCreated chain has returned.
 */
package rose.android.jlib.components;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import rose.android.jlib.R;
import rose.android.jlib.kit.refresh.P2rlPageLoader;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * Paged pull-to-refresh list fragment: _p2rl_ wraps the RecyclerView _rv_, the adapter comes from
 * getAdapter, and each page (counted from 0) from getApi. The first page loads once the view is
 * set up, after the subclass's onViewCreated.
 */
public abstract class FBaseRefreshRv<Ap extends ApBase<Vh, D>, Vh extends VhBase<D>, D> extends FBase {

    /**
     * Looked up by id rather than through ButterKnife, and null until onViewCreated runs.
     */
    public PtrClassicFrameLayout _p2rl_;
    public RecyclerView _rv_;
    protected Ap mAdapter;
    protected P2rlPageLoader<Ap, Vh, D> mP2rlLoader;

    protected abstract Observable<List<D>> getApi(int page);

    protected abstract Ap getAdapter(RecyclerView rv);

    @Override
    protected int sGetLayout() {
        // A subclass that overrides this must keep views with ids _p2rl_ and _rv_, or the lookups
        // below return null.
        return R.layout.jlib_f_refresh_rv;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _p2rl_ = view.findViewById(R.id._p2rl_);
        _rv_ = view.findViewById(R.id._rv_);
        // getAdapter is called once per view creation, and the loader's adapter() then returns
        // that same instance each time.
        mAdapter = getAdapter(_rv_);
        mP2rlLoader = new P2rlPageLoader<Ap, Vh, D>() {
            @Override
            public Ap adapter() {
                return mAdapter;
            }

            @Override
            public Observable<List<D>> request(int page) {
                return getApi(page);
            }
        }.target(_rv_).anchor(_p2rl_).host(this).create();
        // Posting delays the first load until the subclass's own onViewCreated has finished.
        _p2rl_.post(this::refresh);
    }

    @Override
    public void refresh() {
        // Before onViewCreated the loader is null, so refresh does nothing.
        if (mP2rlLoader != null) mP2rlLoader.refresh();
    }
}
