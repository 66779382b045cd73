/*
 * Pairs a thumbnail request and a full request under a parent RequestCoordinator, and acts as a
 * single request whose status follows the thumbnail. begin starts the full request unless the
 * thumbnail has already succeeded, and then starts the thumbnail. The child requests report back
 * through onRequestSucceeded and onRequestFailed, which update per-request state and forward only
 * thumbnail outcomes to the parent. setRequests must be called first, since begin, clear, pause
 * and isAnyResourceSet call both requests directly.
 */
package app.request;

/**
 * Coordinates a thumbnail request and a full request. Once the thumbnail request succeeds, the full request is
 * cleared unless it has already completed.
 */
public class ThumbnailCoordinator implements RequestCoordinator, Request2 {
    /**
     * Lock supplied by the creator. Every public method except setRequests and isEquivalentTo
     * synchronizes on it.
     */
    private final Object lock;
    private final RequestCoordinator parent;
    private volatile Request2 fullRequest;
    private volatile Request2 thumbRequest;
    /**
     * Tracks the state of the fullRequest.
     */
    private RequestState fullState = RequestState.CLEARED;
    /**
     * thumbState alone decides the results of isCleared, isComplete and isRunning.
     */
    private RequestState thumbState = RequestState.CLEARED;

    private boolean isChecking;

    public ThumbnailCoordinator(Object requestLock, RequestCoordinator parent) {
        this.lock = requestLock;
        this.parent = parent;
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (lock) {
            return fullRequest.isAnyResourceSet() || thumbRequest.isAnyResourceSet();
        }
    }

    @Override
    public void onRequestFailed(Request2 request) {
        synchronized (lock) {
            // A failure of any request other than thumbRequest is recorded as the full request's
            // failure and is not forwarded. A thumbnail failure is forwarded to the parent, with
            // this coordinator as the request.
            if (!request.equals(thumbRequest)) {
                fullState = RequestState.FAILED;
                return;
            }
            thumbState = RequestState.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public boolean canSetImage(Request2 request) {
        synchronized (lock) {
            // Only the thumbnail request may set its image, and not while it is paused; the full
            // request is refused.
            return parentCanSetImage()
                    && request.equals(thumbRequest)
                    && thumbState != RequestState.PAUSED;
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            isChecking = false;
            fullState = thumbState = RequestState.CLEARED;
            fullRequest.clear();
            thumbRequest.clear();
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (lock) {
            return thumbState == RequestState.CLEARED;
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request2 request) {
        synchronized (lock) {
            // Thumbnail status changes pass only while neither request has a resource set.
            // isAnyResourceSet takes the same lock again, which Java monitors allow.
            return parentCanNotifyStatusChanged()
                    && request.equals(thumbRequest)
                    && !isAnyResourceSet();
        }
    }

    @Override
    public void onRequestSucceeded(Request2 request) {
        synchronized (lock) {
            // Success of the full request only updates fullState, and the parent is not told.
            if (request.equals(fullRequest)) {
                fullState = RequestState.SUCCESS;
                return;
            }
            thumbState = RequestState.SUCCESS;
            if (parent != null) {
                parent.onRequestSucceeded(this);
            }

            // A full request whose state does not report isComplete is cleared once the thumbnail
            // succeeds.
            if (!fullState.isComplete()) {
                fullRequest.clear();
            }
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (lock) {
            // Walks up to the topmost coordinator; with no parent, this coordinator is the root.
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            // Requests whose state is complete keep that state; only the others are marked PAUSED
            // and paused.
            if (!fullState.isComplete()) {
                fullState = RequestState.PAUSED;
                fullRequest.pause();
            }
            if (!thumbState.isComplete()) {
                thumbState = RequestState.PAUSED;
                thumbRequest.pause();
            }
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return thumbState == RequestState.SUCCESS;
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            return thumbState == RequestState.RUNNING;
        }
    }

    @Override
    public void begin() {
        synchronized (lock) {
            isChecking = true;
            try {
                // The full request is not restarted after the thumbnail has succeeded, and neither
                // request is begun again while it is already RUNNING.
                if (thumbState != RequestState.SUCCESS && fullState != RequestState.RUNNING) {
                    fullState = RequestState.RUNNING;
                    fullRequest.begin();
                }
                if (isChecking && thumbState != RequestState.RUNNING) {
                    thumbState = RequestState.RUNNING;
                    thumbRequest.begin();
                }
            } finally {
                isChecking = false;
            }
        }
    }

    @Override
    public boolean isEquivalentTo(Request2 o) {
        if (o instanceof ThumbnailCoordinator) {
            ThumbnailCoordinator request = (ThumbnailCoordinator) o;
            // Compares the child requests pair by pair and treats two null children as equivalent.
            // The fields are read without taking the lock.
            return (thumbRequest == null
                    ? request.thumbRequest == null
                    : thumbRequest.isEquivalentTo(request.thumbRequest))
                    && (fullRequest == null
                    ? request.fullRequest == null
                    : fullRequest.isEquivalentTo(request.fullRequest));
        }
        return false;
    }

    @Override
    public boolean canNotifyCompletion(Request2 request) {
        synchronized (lock) {
            // The thumbnail may complete whenever the parent allows it. The full request may
            // complete only until the thumbnail has succeeded.
            return parentCanNotifyCompletion()
                    && (request.equals(thumbRequest) || thumbState != RequestState.SUCCESS);
        }
    }

    /**
     * Not synchronized; the fields are volatile, so other threads see the new requests.
     */
    public void setRequests(Request2 thumbRequest, Request2 fullRequest) {
        this.thumbRequest = thumbRequest;
        this.fullRequest = fullRequest;
    }

    private boolean parentCanSetImage() {
        return parent == null || parent.canSetImage(this);
    }

    private boolean parentCanNotifyStatusChanged() {
        return parent == null || parent.canNotifyStatusChanged(this);
    }

    private boolean parentCanNotifyCompletion() {
        return parent == null || parent.canNotifyCompletion(this);
    }
}
