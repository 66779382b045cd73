/*
 * Paged list of a lock's keys, fetched from the server with one-based page numbers, plus a menu to
 * clear all keys, reset keys or open ATTLKeySend. Clearing goes straight to the server API. Reset
 * runs first on the lock through the shared LockController and is repeated on the server only when
 * the registered listener reports success. After a reset, or when the detail screen reports a
 * change, this screen sets RESULT_OK for its own caller and reloads; a RESULT_OK from the send
 * screen only reloads.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.base.BasePageActivity;
import app.format.DeviceStore;
import app.format.PluralIds;
import app.format.ResourceIds2;
import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;
import io.reactivex.rxjava3.core.Observable;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockKey;

import device.LockApiFactory;

import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;
import com.fenletix.lib3rdparty.scienercomp.bizz.KeyAdapter;

@SuppressLint("CheckResult")
public class ATTLKeys extends BasePageActivity<TTLockKey, KeyAdapter.KeyViewHolder, KeyAdapter>
{
    /**
     * 密码所属的锁
     */
    private DeviceIntf device;
    /**
     * 设备id
     */
    private String devId;
    /**
     * 重置事件
     */
    private final DeviceListener resetListener = new DeviceListener()
    {
        // The string argument is not read here. The server reset is keyed by the devId taken from
        // the intent.
        @Override
        public void onResetKeySuccess(String device)
        {
            API_REQUEST(LockApiFactory.getApi().resetKeys(ATTLKeys.this, devId).filter(this::onResetKeyDone));
        }
    
        // The result is set before reloading so the opener learns that the keys changed. Returning
        // false stops the item at the filter.
        private boolean onResetKeyDone(DeviceIntf device) throws Throwable
        {
            setResult(RESULT_OK);
            reload();
            return false;
        }
    };
    
    
    //====================================
    //== 环境
    //====================================
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    
        devId = getIntent().getStringExtra("devid");
        // With no matching device the screen closes before the title, the menu and the listener
        // are set up.
        device = DeviceStore.getClientState().findByUuid(devId);
        if (device == null)
        {
            finish();
            return;
        }
    
        topBar.title(ResourceIds2.keysTitle);
        topBar.icon(PluralIds.menuMore, this::showMenu);
        
        
        // 重置事件
        LockController.getInstance(this).addListener(resetListener);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // 重置事件
        LockController.getInstance(this).removeListener(resetListener);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks match on request code plus RESULT_OK. The send check is reached only when
        // the code is not 4102.
        if (ATTLKeyDetail.isResultOk(requestCode, resultCode))
        {
            setResult(RESULT_OK);
            reload();
        }
        else if (ATTLKeySend.isResultOk(requestCode, resultCode))
        {
            reload();
        }
    }
    
    
    //====================================
    //== 事件
    //====================================
    
    
    public static void start(Activity from, String devId)
    {
        Intent it = new Intent(from, ATTLKeys.class);
        it.putExtra("devid", devId);
        // Request code 4101 is also the code ATTLKeySend.start uses.
        from.startActivityForResult(it, 4101);
    }
    
    /**
     * 列表对话框
     */
    private void showMenu(View anchor)
    {
        PopItem.builder()
               .act(this)
               .anchor(topBar._iv_tbRight)
               .texts(
                       getString(ResourceIds2.clearKeys),
                       getString(ResourceIds2.resetKeys),
                       getString(ResourceIds2.sendKey)
               )
               .callback(this::onMenuItemSelected)
               .create()
               .show();
    }
    
    /**
     * 列表菜单回调
     */
    private void onMenuItemSelected(String item, Object param, int pos)
    {
        // Positions follow the order of texts in showMenu: 0 is clear, 1 is reset and 2 is send.
        // Clear and reset ask for confirmation first.
        if (pos == 0)
        {
            DialogPool.Confirm(this, ResourceIds2.confirmClearKeys, this::clearAllKeys);
        }
        else if (pos == 1)
        {
            DialogPool.Confirm(this, ResourceIds2.confirmResetKeys, this::resetKey);
        }
        else if (pos == 2)
        {
            ATTLKeySend.start(this, devId);
        }
    }
    
    
    //====================================
    //== 二级界面
    //====================================
    
    
    private void clearAllKeys(DialogInterface dialog, int which)
    {
        // 清空密码
        API_REQUEST(LockApiFactory.getApi().clearKeys(this,devId).filter(this::onClearDone));
    }
    
    /**
     * The lock is not contacted for a clear. The list reloads after the server call, and returning
     * true lets the response pass on.
     */
    private boolean onClearDone(Object data) throws Throwable
    {
        // 重新加载
        reload();
        return true;
    }
    
    private void resetKey(DialogInterface dialog, int which)
    {
        // This only starts the reset on the lock. The server is updated from resetListener once
        // the controller reports success.
        LockController.getInstance(this).execute(device, DeviceEvent.RESET_KEY);
    }
    
    
    //====================================
    //== 服务补充
    //====================================
    
    
    @Override
    protected KeyAdapter createAdapter()
    {
        return new KeyAdapter(this, recyclerView);
    }
    
    
    @Override
    protected Observable<List<TTLockKey>> getApi(int pageIndex)
    {
        // The page index is shifted by one, so index 0 is requested as page 1.
        return LockApiFactory.getApi().getKeys(devId, pageIndex + 1);
    }
}
