package ammeter;

/**
 * Progress of a {@link GroupSync} run.
 */
public interface GroupSyncListener {
    void onStart();

    /** Called once at the end of a run, after success or error. */
    void onComplete();

    /** Devices and groups are stored locally. */
    void onSuccess();

    void onError(int errorCode, String errMsg);
}
