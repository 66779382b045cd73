/*
 * Shows a lock's clock and lets the user set it to the phone's current time. Commands go through
 * the shared LockController, with server API calls used when they fail. A refresh, started
 * automatically on open, asks the controller for the lock time; the sync button is disabled during
 * a get and re-enabled when a time arrives from the controller or from fetchLockTime. If the
 * controller reports a failed get or set, or an activity result with request code 1 comes back
 * without RESULT_OK, the matching API call runs instead. lockTime holds the last shown time, and
 * during a set it holds the value sent.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import app.ui.base.BaseRefreshActivity;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.ResourceIds2;
import app.format.StyleIds;
import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.ttlock.bl.sdk.entity.LockError;

import device.LockApiFactory;

import rose.android.jlib.kit.log.Log4Android;

@SuppressLint("CheckResult")
public class ATTLLockTime extends BaseRefreshActivity
{
    /**
     * 组件
     */
    private TextView timeView;
    /**
     * 组件:提交按钮更新时间
     */
    private Button syncButton;
    
    /**
     * 设备
     */
    private DeviceIntf device;
    /**
     * 设备id
     */
    private String devId;
    /**
     * 锁时间
     */
    private long lockTime;
    /**
     * 设备事件监听:获取锁时间
     */
    private final DeviceListener lockTimeListener = new DeviceListener()
    {
        @Override
        public void onOperationFailed(DeviceEvent op, LockError error)
        {
            // A failed get switches to the server clock query, which ends the refresh and
            // re-enables the button when it finishes.
            if (op == DeviceEvent.GET_LOCK_TIME)
            {
                // 通过网关获取锁时间
                fetchLockTime();
                return;
            }
            
            // A failed set does not retry the set. It fetches the lock time through getLockTime
            // and shows that time instead.
            if (op == DeviceEvent.SET_LOCK_TIME)
            {
                // 同步时间，蓝牙失败改成同步
                syncTimeFromApi();
            }
        }
        
        @Override
        public void onOperationStart(DeviceEvent op)
        {
            // Only a get start disables the button and shows the refresh hint. A set start changes
            // nothing on screen.
            if (op == DeviceEvent.GET_LOCK_TIME)
            {
                // 禁用按钮
                syncButton.setEnabled(false);
                // 显示刷新
                showRefreshHint();
            }
        }
        
        @Override
        public void onGetLockTimeSuccess(long timestamp)
        {
            // 完成刷新
            completeRefreshDelayed();
            // 启用按钮
            syncButton.setEnabled(true);
            // 显示时间
            showLockTime(timestamp);
        }
        
        // The set success carries no time, so the value stored in syncLockTime before sending is
        // shown.
        @Override
        public void onSetTimeSuccess()
        {
            // 显示时间
            showLockTime(lockTime);
        }
    };
    
    
    //====================================
    //== 环境
    //====================================
    
    
    @Override
    protected int getContentLayoutId()
    {
        return Layout.activityLockTime;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 标题
        topBar.title(ResourceIds2.lockTimeTitle);
        
        devId = getIntent().getStringExtra("devid");
        device = DeviceStore.getClientState().findByUuid(devId);
        // With no device the screen closes after the title is set, but before the views and the
        // listener are bound.
        if (device == null)
        {
            finish();
            return;
        }
        
        // 绑定组件
        timeView = (TextView) findViewById(ResourceIds.timeText);
        syncButton = (Button) findViewById(ResourceIds.syncButton);
        // The same button is kept in syncButton for enabling and disabling, and it sends the
        // phone's current time when clicked.
        findViewById(ResourceIds.syncButton).setOnClickListener(this::syncLockTime);
    
        // 填充化
        timeView.setText("--");
    
        // 时间变化
        LockController.getInstance(this).addListener(lockTimeListener);
        
        // 启动刷新
        autoRefreshDelayed();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // 时间变化
        LockController.getInstance(this).removeListener(lockTimeListener);
    }
    
    
    //====================================
    //== 事件
    //====================================
    
    
    public static void start(Activity from, String devId)
    {
        Intent it = new Intent(from, ATTLLockTime.class);
        it.putExtra("devid", devId);
        from.startActivity(it);
    }
    
    /**
     * 刷新数据
     */
    @Override
    protected void loadData()
    {
        LockController control = LockController.getInstance(this);
        // execute reports whether the command was started. If it was not, the refresh ends at once
        // so the hint does not stay on.
        if (control.execute(device, DeviceEvent.GET_LOCK_TIME))
        {
            // 禁用按钮
            syncButton.setEnabled(false);
        }
        else
        {
            // 加载失败
            completeRefreshDelayed();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with a result other than RESULT_OK is treated as the controller's
        // operation not going through. The controller's current operation decides which API call
        // replaces it.
        if (requestCode == 1 && resultCode != RESULT_OK)
        {
            // 操作未成功时改用api
            DeviceEvent op = LockController.getInstance(this).getOperation();
            if (op == DeviceEvent.SET_LOCK_TIME)
            {
                Log4Android.d(this, "sync lock time by api(by Gateway)");
                // Calling onOperationStart by hand gives the same disabled button and refresh hint
                // as a get started by the controller. For a set it has no visible effect.
                lockTimeListener.onOperationStart(op);
                syncTimeFromApi();
            }
            else if (op == DeviceEvent.GET_LOCK_TIME)
            {
                Log4Android.d(this, "get lock time by api(by Gateway)");
                lockTimeListener.onOperationStart(op);
                fetchLockTime();
            }
        }
    }
    
    
    /**
     * 提交时间到锁
     */
    private void syncLockTime(View anchorView)
    {
        // 选中当前时间
        lockTime = System.currentTimeMillis();
    
        // 提交
        LockController.getInstance(this).execute(device, DeviceEvent.SET_LOCK_TIME, lockTime);
    }
    
    /**
     * 显示锁时间
     */
    private void showLockTime(long time)
    {
        // The shown value is kept so a later set success can display it. The time is formatted to
        // the second and the update animation plays each time.
        lockTime = time;
        timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", time));
        timeView.startAnimation(AnimationUtils.loadAnimation(this, StyleIds.timeUpdated));
    }
    
    
    //====================================
    //== 服务补充
    //====================================
    
    
    /**
     * 同步锁时间(api)
     */
    private void syncTimeFromApi()
    {
        // This shows whatever timestamp getLockTime returns, through onSyncTimeFetched.
        API_REQUEST(
                LockApiFactory.getApi()
                              .getLockTime(this, devId)
                              .filter(this::onSyncTimeFetched)
        );
    }
    
    private boolean onSyncTimeFetched(Long timestamp) throws Throwable
    {
        showLockTime(timestamp);
        return true;
    }
    
    /**
     * 获取锁时间
     */
    private void fetchLockTime()
    {
        // Because doFinally sits before filter, the time is shown first and onFetchDone then ends
        // the refresh and re-enables the button, on success and on error alike.
        API_REQUEST(
                LockApiFactory.getApi()
                              .getLockClock(devId)
                              .doFinally(this::onFetchDone)
                              .filter(this::onLockTimeFetched)
        );
    }
    
    private boolean onLockTimeFetched(Long timestamp) throws Throwable
    {
        showLockTime(timestamp);
        return true;
    }
    
    private void onFetchDone() throws Throwable
    {
        completeRefreshDelayed();
        syncButton.setEnabled(true);
    }
}
