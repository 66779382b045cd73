/*
 * Rebuilds the local device and group tables from the server and reports progress through a single
 * SyncListener. syncAll clears both tables, requests ammeter and water meter devices together, and
 * counts down pendingCount as each result arrives. Reaching zero, or any error, starts
 * fetchGroups, which stores the returned group list and ends with onSyncComplete. The instance,
 * the counter and the listener are shared by every caller of getInstance.
 */
package app.update;

import android.annotation.SuppressLint;

import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Group;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.net.BaseCallback;
import app.api2.HttpEngine;
import app.request2.EditGroupRequest;
import com.cyrato.ammeter.http.response.GroupListPageResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * 设备与分组同步工具
 */
public class DeviceGroupSync {
    private static DeviceGroupSync instance;
    /**
     * Number of device requests still outstanding in the current syncAll; it is set to 2 there and
     * cleared to 0 on error.
     */
    private int pendingCount;
    private SyncListener listener;

    private DeviceGroupSync() {

    }

    public static DeviceGroupSync getInstance() {
        if (instance == null) {
            instance = new DeviceGroupSync();
        }
        return instance;
    }

    private void onRequestFinished() {
        pendingCount--;
        if (pendingCount == 0) {
            // Groups are fetched only after both device requests have reported, e.g. 2 → 1 → 0 on
            // the second result.
            fetchGroups();
        }
    }

    private void fetchGroups() {
        EditGroupRequest groupRequest = new EditGroupRequest("", "GET");
        HttpEngine.execute(groupRequest, new BaseCallback<GroupListPageResponse>() {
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
                List<Group> groupList = response.getData();
                DATABASE.GroupDA().insert(groupList);
                if (listener != null) {
                    listener.onGroupsLoaded();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                // onSyncComplete is sent from onFinish, separately from the success and error
                // callbacks.
                super.onFinish();
                if (listener != null) {
                    listener.onSyncComplete();
                }
            }
        });
    }

    /**
     * 获取并更新设备，以及分组。
     * 同步数据。
     */
    @SuppressLint("CheckResult")
    public void syncAll() {
        if (listener != null) {
            listener.onSyncStart();
        }

        // 清空已有数据，重新拉取
        DATABASE.DeviceDA().deleteAll();
        DATABASE.GroupDA().deleteAll();
        ApiClient apiClient = ApiClient.getInstance();

        pendingCount = 2;
        // 分别查询电表和水表
        Observable.mergeArray(new ObservableSource[]{
                apiClient.getDevicesByType(DeviceType.AMMETER.code),
                apiClient.getDevicesByType(DeviceType.WATERMETER.code)
        }).doFinally(() -> {

            // If the stream ends while requests are still counted, for example because a source
            // completed without emitting, completion is reported here without fetching groups.
            if (pendingCount != 0 && listener != null) {
                listener.onSyncComplete();
            }
        }).subscribe(objects -> {
            onRequestFinished();
        }, throwable -> {
            // Any device request error abandons the count and still fetches groups; setting the
            // count to 0 first also keeps doFinally, which runs after this handler, from reporting
            // completion a second time.
            pendingCount = 0;
            fetchGroups();
        });
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }
}
