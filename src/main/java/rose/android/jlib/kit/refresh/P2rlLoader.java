package rose.android.jlib.kit.refresh;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh wiring: anchor is the pull layout, target the view whose top decides whether a
 * pull can start, host the screen it serves. Built with the chained setters and create(); a pull
 * or refresh() shows the header and calls onRefresh, and refreshIdle (or idle) puts it away.
 */
public abstract class P2rlLoader {

    protected PtrFrameLayout mAnchor;
    protected View mTarget;
    protected Object mHost;
    protected PtrFrameLayout.Mode mMode;

    protected abstract void onRefresh();

    public P2rlLoader host(Object host) {
        mHost = host;
        return this;
    }

    public P2rlLoader anchor(PtrFrameLayout anchor) {
        mAnchor = anchor;
        return this;
    }

    public P2rlLoader target(View target) {
        mTarget = target;
        return this;
    }

    /**
     * Applies to the anchor at once when it is already set, otherwise in create.
     */
    public P2rlLoader mode(PtrFrameLayout.Mode mode) {
        mMode = mode;
        if (mAnchor != null && mode != null) mAnchor.setMode(mode);
        return this;
    }

    public P2rlLoader create() {
        if (mAnchor != null) {
            if (mMode != null) mAnchor.setMode(mMode);
            mAnchor.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    View target = mTarget != null ? mTarget : content;
                    return frame.getMode() != PtrFrameLayout.Mode.NONE
                            && PtrDefaultHandler.checkContentCanBePulledDown(frame, target, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    onRefresh();
                }
            });
        }
        return this;
    }

    /**
     * Without an anchor onRefresh is called directly. While the anchor is already refreshing the
     * call is ignored.
     */
    public void refresh() {
        if (mAnchor == null) {
            onRefresh();
        } else {
            mAnchor.autoRefresh();
        }
    }

    public void refreshIdle() {
        if (mAnchor != null) mAnchor.refreshComplete();
    }

    public void idle() {
        refreshIdle();
    }
}
