package group;

/**
 * Deprecated. Receives the new integer status value whenever it changes.
 */
@Deprecated
public interface StatusListener {

    /**
     * @param status 状态值
     */
    void onStatusChanged(int status);
}
