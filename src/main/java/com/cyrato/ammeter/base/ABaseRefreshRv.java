package com.cyrato.ammeter.base;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;

import app.ui.TopBarActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import rose.android.jlib.kit.refresh.P2rlPageLoader;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * Pull-to-refresh list screen. The page loader asks getApi for each page (counted from 0) and
 * fills the adapter returned by createAdapter. ABaseRefreshRv_ViewBinding binds _p2rl_ and _rv_.
 */
public abstract class ABaseRefreshRv<D, Vh extends VhBase<D>, Ap extends ApBase<Vh, D>> extends TopBarActivity {

    public PtrClassicFrameLayout _p2rl_;

    public RecyclerView _rv_;

    protected Ap adapter;

    protected P2rlPageLoader<Ap, Vh, D> refreshHelper;

    /**
     * A custom layout must still hold _p2rl_ and _rv_.
     */
    protected int getLayoutId() {
        return R.layout.a_base_refresh_rv;
    }

    protected abstract Ap createAdapter();

    protected abstract Observable<List<D>> getApi(int page);

    /**
     * Reloads the list from the first page.
     */
    public void refresh() {
        refreshHelper.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Created before the loader, which reads it through adapter().
        adapter = createAdapter();
        refreshHelper = new P2rlPageLoader<Ap, Vh, D>() {
            @Override
            public Ap adapter() {
                return ABaseRefreshRv.this.adapter;
            }

            @Override
            public Observable<List<D>> request(int page) {
                return getApi(page);
            }
        }.target(_rv_).anchor(_p2rl_).host(this).create();
        // Posted, so the first load runs after the subclass onCreate has set what getApi reads.
        _p2rl_.post(this::refresh);
    }
}
