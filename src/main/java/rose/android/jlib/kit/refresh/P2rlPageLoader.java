/*
 * Paging state lives in page, loading, hasMore and generation, which are read and written on the
 * main thread once results are posted there. A refresh or a downward scroll at the list's end
 * calls load, whose results go through onPage and whose end goes through onLoadEnd. The scroll
 * listener is added in create, so target must be set before create is called.
 */
package rose.android.jlib.kit.refresh;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import rose.android.jlib.components.IRetrofitApi;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * P2rlLoader for paged lists. A refresh asks request(0) and sets the adapter's data; when the
 * anchor is in Mode.BOTH, scrolling to the end of the target list asks the next page and appends
 * it, until a page comes back empty. Requests run through the host's API_REQUEST when the host is
 * an IRetrofitApi.
 */
public abstract class P2rlPageLoader<Ap extends ApBase<Vh, D>, Vh extends VhBase<D>, D> extends P2rlLoader {

    /**
     * Number of the last page applied; load-more asks for page + 1.
     */
    private int page = 0;
    /**
     * Set at each load start and cleared only in onLoadEnd. It blocks load-more but not a refresh.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Each load takes a new number. Results and the end of an older load are dropped once a newer
     * load has started, for example a refresh (gen 3) started during page 2 (gen 2).
     */
    private int generation = 0;

    public abstract Ap adapter();

    public abstract Observable<List<D>> request(int page);

    @Override
    protected void onRefresh() {
        load(0);
    }

    private void load(int pageNo) {
        loading = true;
        int gen = ++generation;
        // doFinally runs after completion, error or disposal, so the header is idled even when the
        // request fails.
        Observable<Boolean> call = request(pageNo)
                .map(list -> { onMain(() -> { if (gen == generation) onPage(pageNo, list); }); return true; })
                .doFinally(() -> onMain(() -> { if (gen == generation) onLoadEnd(); }));
        if (mHost instanceof IRetrofitApi) {
            ((IRetrofitApi) mHost).API_REQUEST(call);
        } else {
            // Errors are only printed here, and doFinally still clears loading.
            call.subscribe(ok -> { }, Throwable::printStackTrace);
        }
    }

    private boolean onPage(int pageNo, List<D> list) {
        page = pageNo;
        // A null or empty page stops load-more until a later page 0 with items sets it true again.
        hasMore = list != null && !list.isEmpty();
        // Page 0 replaces the adapter's data, even when null; later pages append only when
        // non-null.
        if (pageNo == 0) adapter().setData(list);
        else if (list != null) adapter().addData(list);
        return true;
    }

    private void onMain(Runnable r) {
        // Without an anchor there is no view to post to, so the work runs on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper() || mAnchor == null) r.run();
        else mAnchor.post(r);
    }

    private void onLoadEnd() {
        if (Looper.myLooper() == Looper.getMainLooper() || mAnchor == null) {
            loading = false;
            refreshIdle();
        } else {
            // Re-posting makes the flag change and refreshComplete happen on the main thread.
            mAnchor.post(this::onLoadEnd);
        }
    }

    private void loadMoreIfAtEnd(RecyclerView rv) {
        if (loading || !hasMore || mAnchor == null || mAnchor.getMode() != PtrFrameLayout.Mode.BOTH) return;
        // A RecyclerView that cannot scroll further down has reached its last item.
        if (!rv.canScrollVertically(1)) load(page + 1);
    }

    /**
     * Each override returns the subclass type, so a chain can still end in this class's create.
     */
    @Override
    public P2rlPageLoader<Ap, Vh, D> host(Object host) {
        super.host(host);
        return this;
    }

    @Override
    public P2rlPageLoader<Ap, Vh, D> anchor(PtrFrameLayout anchor) {
        super.anchor(anchor);
        return this;
    }

    @Override
    public P2rlPageLoader<Ap, Vh, D> target(View target) {
        super.target(target);
        return this;
    }

    @Override
    public P2rlPageLoader<Ap, Vh, D> mode(PtrFrameLayout.Mode mode) {
        super.mode(mode);
        return this;
    }

    @Override
    public P2rlPageLoader<Ap, Vh, D> create() {
        super.create();
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    // Only downward scrolls can ask for more; upward scrolls and layout passes
                    // with dy 0 are ignored.
                    if (dy > 0) loadMoreIfAtEnd(rv);
                }
            });
        }
        return this;
    }
}
