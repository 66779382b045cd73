/*
 * Shows the operation logs of one lock in a paged list, loaded from the server or, when the
 * local-log box is checked, read from the lock. A local read returns an empty first page at once
 * and starts the lock read two seconds later; the lock's log text is then uploaded, and the
 * server's reply replaces the list. The loader, the adapter and the checkbox are shared between
 * the page loader and the lock callback.
 */
package com.fenletix.lib3rdparty.scienercomp.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockOperationLog;
import com.ttlock.bl.sdk.entity.LockError;

import app.lock.op.DeviceRegistry;
import app.lock.op.LayoutIds;
import app.lock.op.LockCallbackAdapter;
import app.lock.op.LockOperation;
import app.lock.op.LockOperationManager;
import app.lock.op.ResourceIds;
import app.lock.remote.ApiHolder;
import app.ui.base.BaseActivity;

import f.a.h_2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.refresh.P2rlPageLoader;
import rose.android.jlib.widget.dialog.DialogPool;

public class ATTLOperationLogs extends BaseActivity {
    private PtrFrameLayout refreshLayout;
    private RecyclerView logList;
    private CheckBox localLogCheckBox;

    private DeviceIntf device;
    private String devId;

    private OperationLogAdapter logAdapter;
    private P2rlPageLoader pageLoader;

    @Override
    protected void onCreate(Bundle in) {
        super.onCreate(in);
        setContentView(LayoutIds.a_ttl_operation_logs);

        refreshLayout = findViewById(ResourceIds._p2rl_);
        logList = findViewById(ResourceIds._rv_);
        localLogCheckBox = findViewById(ResourceIds._cb_getLocalLog);

        localLogCheckBox.setOnCheckedChangeListener((button, checked) -> {
            // Checking the box reloads from the first page, which starts a lock read; unchecking
            // does nothing here.
            if (checked) {
                pageLoader.refresh();
            }
        });

        devId = getIntent().getStringExtra("devid");
        device = DeviceRegistry.getDeviceStore().getDevice(devId);
        if (device == null) {
            finish();
            return;
        }
        LockOperationManager.getInstance(this).withCallback(logCallback);

        logAdapter = new OperationLogAdapter(this, logList);
        if (device != null) {
            logAdapter.setKeyword(device.getAdminPwd());
        }

        pageLoader = new P2rlPageLoader<OperationLogAdapter, OperationLogAdapter.OperationLogViewHolder, TTLockOperationLog>() {

            @Override
            public h_2<List<TTLockOperationLog>> request(int i) {
                // First page with local logs requested: read them from the lock instead of the server
                if (i == 0 && localLogCheckBox.isChecked()) {
                    // The lock read starts 2000 ms later with the refresh hint shown, while an
                    // empty list is returned now as the first page.
                    _p2rl_.postDelayed(() -> {
                        _p2rl_.justShowRefreshHint();
                        LockOperationManager.getInstance(ATTLOperationLogs.this)
                                .execute(device, LockOperation.LOG_GET);
                    }, 2000);
                    return h_2.b(new ArrayList<>());
                } else {
                    // Server pages start at 1 and loader pages at 0.
                    return ApiHolder.getApi().listLogsByPage(devId, i + 1);
                }
            }

            @Override
            public OperationLogAdapter adapter() {
                return logAdapter;
            }
        }.target(logList).anchor(refreshLayout).host(this).create();

        // First load as the screen opens.
        pageLoader.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockOperationManager.getInstance(this).setCallback(logCallback);
    }

    public static void start(Activity act, String devId) {
        Intent i = new Intent(act, ATTLOperationLogs.class);
        i.putExtra("devid", devId);
        act.startActivity(i);
    }

    private final LockCallbackAdapter logCallback = new LockCallbackAdapter() {
        @Override
        public void onGetLogSuccess(String log) {
            // The raw log from the lock is uploaded; the reply handler unchecks the box and fills
            // the list with the logs that come back.
            API_REQUEST(ApiHolder.getApi()
                    .uploadLog(devId, log)
                    .a(() -> {
                        // Puts the loader back to idle so the refresh indicator stops.
                        pageLoader.refreshIdle();
                    })
                    .b(logs -> {
                        // Unchecking here triggers no reload, because the listener acts only on
                        // checking.
                        localLogCheckBox.setChecked(false);
                        logAdapter.setData(logs);
                        return true;
                    }));
        }

        @Override
        public void onOperationFailed(LockOperation what, LockError error) {
            // Only a failed log read is handled here: the loader goes idle and the lock's error
            // message is shown.
            if (what == LockOperation.LOG_GET) {
                pageLoader.refreshIdle();
                DialogPool.Toast(ATTLOperationLogs.this, error.getErrorMsg());
            }
        }
    };
}
