/*
 * Clears the local device and group tables, reloads both meter types from the server, then fetches
 * the group list and stores it. Control passes from sync through an Rx chain to fetchGroups, and
 * from there to an HttpEngine callback. A failure at either stage stops the run and is reported to
 * the listener. All stages report to the one listener held by the shared instance. To receive
 * onStart, a caller must call setListener before sync.
 */
package ammeter;

import android.annotation.SuppressLint;

import com.cyrato.ammeter.db2.DATABASE;

import api.AmmeterApi;

import app.api2.ApiCallback;
import app.api2.HttpEngine;
import app.request2.EditGroupRequest;

import ammeter.enums.DeviceType;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.http.response.GroupListPageResponse;

/**
 * 设备与分组同步 (old group-list UI)
 *
 * <p>Empties the local device and group tables, reloads electricity and water meters (the API
 * stores them locally), then reloads the groups.
 */
public class GroupSync {
    private static GroupSync instance;
    /**
     * Callbacks read this field when they fire, not when sync starts. Calling setListener during a
     * run therefore moves the rest of that run's events to the new listener, and null silences
     * them.
     */
    private GroupSyncListener listener;

    private GroupSync() {
    }

    public static GroupSync getInstance() {
        if (instance == null) {
            instance = new GroupSync();
        }
        return instance;
    }

    public void setListener(GroupSyncListener listener) {
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    public void sync() {
        if (listener != null) {
            listener.onStart();
        }

        // 清空已有数据，重新拉取
        DATABASE.DeviceDA().deleteAll();
        // Both tables are emptied before any request is sent. While the requests run, or after one
        // fails, readers see only what the device queries have stored so far.
        DATABASE.GroupDA().deleteAll();
        // merge runs the two queries together, and ignoreElements keeps only their completion.
        // fetchGroups runs once after both finish. The first error from either query ends the
        // chain and goes to onDevicesFailed instead.
        AmmeterApi api = AmmeterApi.currentInstance();
        // 分别查询电表和水表, then the groups
        Observable.merge(api.queryDevicesByTypeCode(DeviceType.AMMETER.code),
                        api.queryDevicesByTypeCode(DeviceType.WATERMETER.code))
                .ignoreElements()
                .subscribe(this::fetchGroups, this::onDevicesFailed);
    }

    /**
     * The code -1 marks a device-query failure. onComplete is sent here directly because
     * fetchGroups never runs on this path.
     */
    private void onDevicesFailed(Throwable e) {
        if (listener != null) {
            listener.onError(-1, e.getMessage());
            listener.onComplete();
        }
    }

    private void fetchGroups() {
        HttpEngine.execute(new EditGroupRequest("", "GET"), new ApiCallback<GroupListPageResponse>() {
            @Override
            public void onError(GroupListPageResponse response) {
                super.onError(response);
                if (listener != null) {
                    listener.onError(response.getCode(), response.getMessage());
                }
            }

            @Override
            public void onSuccess(GroupListPageResponse response) {
                super.onSuccess(response);
                // The group table was emptied in sync, so this insert fills it afresh with the
                // fetched list.
                DATABASE.GroupDA().insert(response.getData());
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (listener != null) {
                    listener.onError(errorNo, strMsg);
                }
            }

            @Override
            public void onFinish() {
                // For the group stage, onComplete comes only from this onFinish callback.
                super.onFinish();
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }
}
