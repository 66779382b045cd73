package rose.android.jlib.components;

import android.os.Bundle;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;

import rose.android.jlib.R;
import rose.android.jlib.kit.refresh.P2rlLoader;

/**
 * FBase with pull-to-refresh: when the layout holds a PtrFrameLayout with id _p2rl_, pulling it
 * (or refresh()) calls onRefresh, and refreshIdle puts the header away.
 */
public abstract class FBaseRefresh extends FBase {

    private P2rlLoader mLoader;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View anchor = view.findViewById(R.id._p2rl_);
        if (anchor instanceof PtrFrameLayout) {
            PtrFrameLayout frame = (PtrFrameLayout) anchor;
            mLoader = new P2rlLoader() {
                @Override
                protected void onRefresh() {
                    FBaseRefresh.this.onRefresh();
                }
            }.anchor(frame).target(frame.getContentView()).host(this).create();
        }
    }

    /**
     * Shows the refresh header and calls onRefresh; without a pull layout it calls onRefresh.
     */
    @Override
    public void refresh() {
        if (mLoader != null) mLoader.refresh();
        else onRefresh();
    }

    public void onRefresh() {
    }

    public void refreshIdle() {
        if (mLoader != null) mLoader.refreshIdle();
    }
}
