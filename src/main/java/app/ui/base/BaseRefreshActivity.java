package app.ui.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;

import app.lock.op.LayoutIds;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import rose.android.jlib.kit.refresh.P2rlLoader;

import static app.lock.op.ResourceIds._p2rl_;
import static app.lock.op.ResourceIds._sv_container;

/**
 * Subclass layout is placed inside a shared pull-to-refresh frame.
 */
abstract public class BaseRefreshActivity extends BaseActivity {

    public PtrClassicFrameLayout refreshLayout;
    ScrollView scrollView;

    /**
     * autoRefresh runs on the UI thread 100 ms later rather than immediately; refreshLayout is
     * null before onCreate.
     */
    public void startRefresh() {
        refreshLayout.postDelayed(()->refreshLayout.autoRefresh(), 100);
    }

    protected void finishRefresh() {
        // Posted, so it may be called off the UI thread.
        refreshLayout.post(()->refreshLayout.refreshComplete());
    }

    protected void showRefreshHint() {
        refreshLayout.justShowRefreshHint();
    }

    protected abstract @LayoutRes int getLayoutResId();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is passed only for layout params; attachToRoot is false because
        // setContentView attaches it below.
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(LayoutIds.a_base_refresh, findViewById(android.R.id.content), false);
        // The subclass layout goes into _sv_container and must not already have a parent.
        getLayoutInflater().inflate(getLayoutResId(), viewGroup.findViewById(_sv_container), true);
        setContentView(viewGroup);
        // Looked up only after setContentView.
        refreshLayout = findViewById(_p2rl_);
        scrollView = findViewById(_sv_container);
        new P2rlLoader() {
            @Override protected void onRefresh() {
                BaseRefreshActivity.this.onPullRefresh();
            }
        }.target(scrollView).anchor(refreshLayout).host(this).create();
    }

    /**
     * Default does nothing; subclasses override it to reload their data.
     */
    protected void onPullRefresh() {

    }
}
