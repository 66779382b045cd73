/*
 * Callbacks through which DeviceGroupSync reports sync start, stored groups, errors and
 * completion.
 */
package app.update;

/**
 * 同步数据回调
 */
public interface SyncListener {
    void onSyncStart();

    void onGroupsLoaded();

    void onError(int code, String msg);

    void onSyncComplete();
}
