/*
 * Shows a device's operation log as a paged, pull-to-refresh list. Normal pages come from the
 * remote API by page number. When the checkbox is checked, refreshing page zero instead asks the
 * lock for its log through LockController. The listener then uploads the returned log text, shows
 * the list it gets back and unchecks the box. The device id arrives as the "devid" extra, and the
 * listener is added in onCreate and removed in onDestroy.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;

import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import io.reactivex.rxjava3.core.Observable;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockOperationLog;
import com.ttlock.bl.sdk.entity.LockError;

import device.LockApiFactory;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.refresh.P2rlPageLoader;
import rose.android.jlib.widget.dialog.DialogPool;
import com.fenletix.lib3rdparty.scienercomp.bizz.OperationLogAdapter;

public class ATTLOperationLogs extends BaseActivity {

    /**
     * onCreate reads the device id back under this same "devid" key.
     */
    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, ATTLOperationLogs

                .class);
        intent.putExtra("devid", devId);
        activity.startActivity(intent);
    }

    private PtrFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private CheckBox filterCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.activityOperationLogs);
        refreshLayout = findViewById(ResourceIds.ptrFrame);
        recyclerView = findViewById(ResourceIds.recyclerView);
        filterCheckBox = findViewById(ResourceIds.checkBox);
        // Checking the box starts a refresh that reads the log from the lock instead of the API
        // (see onFilterChanged and request).
        filterCheckBox.setOnCheckedChangeListener((v,
                                                   i) -> onFilterChanged(
                                                   v, i));
        
        devId = getIntent().getStringExtra("devid");
        device = DeviceStore.getClientState().findByUuid(devId);
        // If no stored device matches the id, the activity closes before any listener, adapter or
        // loader is set up.
        if (device == null) {
            
            finish();
            return;
        }
        LockController.getInstance(this).addListener(logListener);
        adapter = new OperationLogAdapter(this,
                                          recyclerView);
        if (device != null) {
            
            adapter.setKeyword(
                    device.getAdminPwd());
        }
        
        // The loader's page numbers start at 0 and are passed to request.
        pageLoader = new P2rlPageLoader<OperationLogAdapter, OperationLogAdapter.OperationLogViewHolder, TTLockOperationLog>() {
            @Override
            public Observable<List<TTLockOperationLog>> request(int pageNo) {
                
                // Checked: read the log from the lock first; the pages arrive through logListener
                if (pageNo ==
                    0 && filterCheckBox.isChecked()) {
                    
                    // An empty page is returned at once, so page zero counts as loaded. The lock
                    // read starts two seconds later, and the real list arrives afterwards through
                    // logListener and onLogsLoaded.
                    refreshLayout.postDelayed(
                            () -> reloadLogs(),
                            2000);
                    return Observable.just(new ArrayList<>());
                }
                // The loader counts pages from zero but the API from one. For example, loader page
                // 0 asks the API for page 1.
                return LockApiFactory
                        .getApi()
                        .getOperationLogs(devId,
                                      pageNo + 1);
            }

            @Override
            public OperationLogAdapter adapter() {
                return adapter;
            }

            private void reloadLogs() {
                
                // Keeps the refresh hint showing while the lock is read, until stopRefresh or
                // onOperationFailed calls refreshIdle.
                refreshLayout.justShowRefreshHint();
                LockController.getInstance(ATTLOperationLogs.this)
                              .execute(device,
                                       DeviceEvent.GET_OPERATION_LOG);
            }
        }
                .target(recyclerView)
                .anchor(
                        refreshLayout)
                .host(this)
                .create();
        // The first load goes through request(0), so a checked box at this point would start a
        // lock read.
        pageLoader.refresh();
    }




    private String devId;
    private DeviceIntf device;
    private OperationLogAdapter adapter;
    private P2rlPageLoader pageLoader;

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockController.getInstance(this)
                      .removeListener(logListener);
    }

    private final DeviceListener logListener = new DeviceListener() {
        @Override
        public void onGetLogSuccess(String s) {
            // The raw log string is uploaded for this device, and the list that comes back is
            // shown by onLogsLoaded. doFinally ends the refresh whether the upload succeeds or
            // fails.
            API_REQUEST(LockApiFactory
                                .getApi()
                                .uploadLog(
                                        devId,
                                        s)
                                .doFinally(() ->
                                           stopRefresh())
                                .filter(logs ->
                                           onLogsLoaded(
                                                   logs)));
        }

        @Override
        public void onOperationFailed(DeviceEvent action,
                            LockError error) {
            // Only a failed log read ends the refresh and shows the lock's error message. Failures
            // of other operations are ignored here.
            if (action ==
                DeviceEvent.GET_OPERATION_LOG) {
                pageLoader.refreshIdle();
                DialogPool.Toast(
                        ATTLOperationLogs.this,
                        error.getErrorMsg());
            }

        }

        private void stopRefresh() throws Throwable {
            pageLoader.refreshIdle();
        }

        private boolean onLogsLoaded(List<TTLockOperationLog> logs) throws Throwable {
            
            // Unchecking fires onFilterChanged with false, which does nothing, so this cannot
            // start another refresh.
            filterCheckBox.setChecked(false);
            
            // Replaces the whole list with the uploaded result. Returning true lets the item pass
            // through the filter.
            adapter.setData(logs);
            return true;
        }
    };

    private void onFilterChanged(CompoundButton
                                         button, boolean isChecked) {
        // Only checking the box refreshes. Unchecking, including the call from onLogsLoaded, has
        // no effect.
        if (isChecked) {
            pageLoader.refresh();
        }
    }
}
