// Stand-in of part of ultra-ptr for this project: the served 1.0.11 lacks the Mode, setMode and justShowRefreshHint the app calls; own code written from its callers.
package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * A header (set by setHeaderView, as PtrClassicFrameLayout does) above one content view (the child
 * given in the layout). Dragging the content down, when the mode allows it and the PtrHandler's
 * checkCanDoRefresh agrees, moves both down; letting go past getOffsetToRefresh() starts a refresh:
 * the header stays shown and the handler's onRefreshBegin is called. refreshComplete() slides it
 * back. Members are those the app and the served AAR's other classes call (PtrClassicFrameLayout,
 * PtrClassicDefaultHeader, MaterialHeader); PtrUIHandlers hear each step.
 */
public class PtrFrameLayout extends ViewGroup {

    /** NONE: no pulling. REFRESH: pull to refresh only. BOTH: also paging at the end (read by the app's loaders). */
    public enum Mode { NONE, REFRESH, BOTH }

    // Status bytes passed to PtrUIHandler.onUIPositionChange; PtrClassicDefaultHeader flips its
    // arrow and text only while the status is PULLING (2).
    private static final byte IDLE = 1, PULLING = 2, REFRESHING = 3, CLOSING = 4;
    private static final int ANIMATION_MS = 200;

    private final PtrIndicator indicator = new PtrIndicator();
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final int touchSlop;
    private View header;
    private View content;
    private PtrHandler handler;
    private PtrUIHandlerHook completeHook;
    // The app's loaders switch paging off with setMode(REFRESH) and look for BOTH to page.
    private Mode mode = Mode.BOTH;
    private byte status = IDLE;
    private boolean dragging;
    private float downY;
    private ValueAnimator animator;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.REFRESH : mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler uiHandler) {
        if (uiHandler != null && !uiHandlers.contains(uiHandler)) uiHandlers.add(uiHandler);
    }

    /** MaterialHeader's hook: refreshComplete lets it run its own end animation before closing. */
    public void setRefreshCompleteHook(PtrUIHandlerHook hook) {
        completeHook = hook;
        if (hook != null) hook.setResumeAction(this::close);
    }

    public void setHeaderView(View view) {
        if (header != null && header != view) removeView(header);
        header = view;
        if (view != null && view.getParent() != this) {
            LayoutParams lp = view.getLayoutParams();
            addView(view, 0, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getContentView() {
        for (int i = 0; content == null && i < getChildCount(); i++) {
            if (getChildAt(i) != header) content = getChildAt(i);
        }
        return content;
    }

    /** Distance the content must be pulled for a release to start a refresh. */
    public int getOffsetToRefresh() {
        return indicator.getOffsetToRefresh();
    }

    /** Refresh starts on release, not while still pulling. */
    public boolean isPullToRefresh() {
        return false;
    }

    public boolean isRefreshing() {
        return status == REFRESHING;
    }

    /** Shows the header and calls the handler's onRefreshBegin, unless a refresh is already on. */
    public void autoRefresh() {
        startRefresh(true);
    }

    /** Shows the header as refreshing without calling the handler; refreshComplete() hides it. */
    public void justShowRefreshHint() {
        startRefresh(false);
    }

    public void refreshComplete() {
        if (status != REFRESHING) return;
        status = CLOSING;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) h.onUIRefreshComplete(this);
        if (completeHook != null) {
            completeHook.reset();
            completeHook.takeOver(this::close);
        } else {
            close();
        }
    }

    private void startRefresh(boolean callHandler) {
        if (status == REFRESHING) return;
        if (status == IDLE) notifyPrepare();
        status = REFRESHING;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) h.onUIRefreshBegin(this);
        animateTo(headerHeight());
        if (callHandler && handler != null) handler.onRefreshBegin(this);
    }

    private void close() {
        if (status == CLOSING) animateTo(0);
    }

    private void notifyPrepare() {
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) h.onUIRefreshPrepare(this);
    }

    private void onSettled() {
        if (indicator.getCurrentPosY() == 0 && (status == CLOSING || status == PULLING)) {
            status = IDLE;
            for (PtrUIHandler h : new ArrayList<>(uiHandlers)) h.onUIReset(this);
        }
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private void animateTo(int target) {
        if (animator != null) animator.cancel();
        int from = indicator.getCurrentPosY();
        if (from == target) {
            onSettled();
            return;
        }
        animator = ValueAnimator.ofInt(from, target).setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override public void onAnimationEnd(Animator a) {
                if (!cancelled) onSettled();
            }
        });
        animator.start();
    }

    private void moveTo(int y) {
        y = Math.max(0, y);
        int delta = y - indicator.getCurrentPosY();
        if (delta == 0) return;
        indicator.setCurrentPos(y);
        if (header != null) header.offsetTopAndBottom(delta);
        if (content != null) content.offsetTopAndBottom(delta);
        invalidate();
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIPositionChange(this, indicator.isUnderTouch(), status, indicator);
        }
    }

    private boolean canPull() {
        return isEnabled() && mode != Mode.NONE && getContentView() != null && status == IDLE
                && (animator == null || !animator.isRunning());
    }

    /** Starts a drag once the finger has gone down far enough and the handler allows it. */
    private boolean startDragIfPulled(MotionEvent ev) {
        if (!dragging && canPull() && ev.getY() - downY > touchSlop
                && handler != null && handler.checkCanDoRefresh(this, content, header)) {
            dragging = true;
            downY += touchSlop;
            indicator.onPressDown(ev.getX(), downY);
            status = PULLING;
            notifyPrepare();
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startDragIfPulled(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (startDragIfPulled(ev)) moveTo((int) ((ev.getY() - downY) / indicator.getResistance()));
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                indicator.onRelease();
                if (indicator.getCurrentPosY() >= getOffsetToRefresh() && headerHeight() > 0) {
                    startRefresh(true);
                } else {
                    animateTo(0);
                }
                return true;
            default:
                return dragging;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View body = getContentView();
        int w = 0, h = 0;
        if (body != null) {
            measureChild(body, widthSpec, heightSpec);
            w = body.getMeasuredWidth();
            h = body.getMeasuredHeight();
        }
        if (header != null) {
            measureChild(header, widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            indicator.setHeaderHeight(header.getMeasuredHeight());
            w = Math.max(w, header.getMeasuredWidth());
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec));
        // A refresh started before the first measure keeps the header fully shown.
        if (status == REFRESHING && (animator == null || !animator.isRunning())) {
            indicator.setCurrentPos(headerHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop() + indicator.getCurrentPosY();
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Jumps to the end, so a closing header still reaches rest and resets.
        if (animator != null && animator.isRunning()) animator.end();
        super.onDetachedFromWindow();
    }
}
