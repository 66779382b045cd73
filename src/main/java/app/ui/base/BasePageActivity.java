/*
 * Base screen for a pull-to-refresh paged list. In onCreate it sets a layout, finds the refresh
 * layout and recycler view by id, asks the subclass for the adapter, and builds a page loader
 * whose adapter() and request(page) call back into this activity. The first refresh happens in
 * onPostCreate unless autoLoad was turned off. Subclasses supply the adapter and the Observable
 * that fetches one page.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.core.Observable;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

import rose.android.jlib.kit.refresh.P2rlPageLoader;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import static com.cyrato.ammeter.R.layout.a_base_refresh_rv;
import static com.cyrato.ammeter.R.id._p2rl_;
import static com.cyrato.ammeter.R.id._rv_;

public abstract class BasePageActivity<D, Vh extends VhBase<D>, Ap extends ApBase<Vh, D>> extends BaseActivity {

    public PtrClassicFrameLayout refreshLayout;
    public RecyclerView recyclerView;
    protected P2rlPageLoader pageLoader;
    protected Ap adapter;
    protected boolean autoLoad = true;

    /**
     * Returning 0 selects the default refresh-and-list layout; any other value must still contain
     * the _p2rl_ and _rv_ ids.
     */
    protected @LayoutRes int getLayoutResId() { return 0; }

    protected abstract Ap createAdapter();

    protected abstract Observable<List<D>> getApi(int page);

    /**
     * pageLoader exists only after onCreate, so calling this earlier throws NullPointerException.
     */
    public void reload() {
        pageLoader.refresh();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Through BaseActivity.setContentView this also sets up the top bar.
        setContentView(getLayoutResId() == 0 ? a_base_refresh_rv : getLayoutResId());
        refreshLayout = findViewById(_p2rl_);
        recyclerView = findViewById(_rv_);
        // Created before the loader, because the loader reads this field through adapter() when it
        // loads.
        adapter = createAdapter();
        pageLoader = new P2rlPageLoader<Ap, Vh, D>() {
            @Override public Ap adapter() {
                return BasePageActivity.this.adapter;
            }
            @Override public Observable<List<D>> request(int page) {
                return getApi(page);
            }
        }.target(recyclerView).anchor(refreshLayout).host(this).create();
    }

    /**
     * The first load runs once the subclass's onCreate has set what getApi reads (its device id);
     * a subclass sets autoLoad false in onCreate to skip it.
     */
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (autoLoad) {
            pageLoader.refresh();
        }
    }
}
