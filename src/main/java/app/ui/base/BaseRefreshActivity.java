/*
 * Base screen that wraps a subclass's content in a scrolling pull-to-refresh layout. onCreate
 * inflates the wrapper, inflates the subclass layout into its scroll container, sets it as content
 * and attaches a loader whose refresh calls loadData. Subclasses override loadData and call
 * completeRefreshDelayed when the data arrives.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;

import com.cyrato.ammeter.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import rose.android.jlib.kit.refresh.P2rlLoader;

import static com.cyrato.ammeter.R.id._p2rl_;
import static com.cyrato.ammeter.R.id._sv_container;

abstract public class BaseRefreshActivity extends BaseActivity {

    public PtrClassicFrameLayout refreshLayout;
    ScrollView scrollView;

    public void autoRefreshDelayed() {
        // Waits 100 ms before starting the refresh on refreshLayout; calling this before onCreate
        // throws, because refreshLayout is still null.
        refreshLayout.postDelayed(()->refreshLayout.autoRefresh(), 100);
    }

    protected void completeRefreshDelayed() {
        // Posts the completion to the view's message queue instead of completing inline, so it can
        // be called from any thread and runs after pending view work.
        refreshLayout.post(()->refreshLayout.refreshComplete());
    }

    protected void showRefreshHint() {
        refreshLayout.justShowRefreshHint();
    }

    protected abstract @LayoutRes int getContentLayoutId();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With attachToRoot false, the wrapper takes layout parameters from the content frame
        // without being added to it; setContentView adds it next.
        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.a_base_refresh_sv, findViewById(android.R.id.content), false);
        // attachToRoot true adds the subclass content straight into the scroll container.
        getLayoutInflater().inflate(getContentLayoutId(), viewGroup.findViewById(_sv_container), true);
        // The View overload also runs BaseActivity's top bar setup on the new content.
        setContentView(viewGroup);
        refreshLayout = findViewById(_p2rl_);
        scrollView = findViewById(_sv_container);
        new P2rlLoader() {
            @Override protected void onRefresh() {
                BaseRefreshActivity.this.loadData();
            }
        }.target(scrollView).anchor(refreshLayout).host(this).create();
    }

    /**
     * Called on every pull or auto refresh; by default it does nothing, so the refresh indicator
     * stays until something completes it.
     */
    protected void loadData() {

    }
}
