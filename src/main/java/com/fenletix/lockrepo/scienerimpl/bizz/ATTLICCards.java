/*
 * Paged list of IC cards for one lock, with a top-bar menu to clear all cards or add one, and a
 * confirmation before each card delete. Deletes and clears run in two stages: first the command
 * goes to the lock through the shared LockController, and only when the registered listener
 * reports success is the matching server API called and the list updated. A single pending-delete
 * record carries the chosen card and its list position from deleteCard to the success callback, so
 * a second delete started before the first finishes replaces it. Pages come from the server with
 * one-based page numbers.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.ApiResponse;
import app.ui.base.BasePageActivity;
import app.format.DeviceStore;
import app.format.PluralIds;
import app.format.ResourceIds2;
import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;
import io.reactivex.rxjava3.core.Observable;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;
import com.fenletix.lib3rdparty.scienercomp.model.TTLockICCard;

import device.LockApiFactory;

import java.util.List;

import rose.android.jlib.widget.dialog.DialogPool;
import rose.android.jlib.widget.dialog.PopItem;
import com.fenletix.lib3rdparty.scienercomp.bizz.IcCardAdapter;

/**
 * IC卡管理
 */
public class ATTLICCards extends BasePageActivity<TTLockICCard, IcCardAdapter.IcCardViewHolder, IcCardAdapter>
{
    /**
     * 锁/网关
     */
    private DeviceIntf device;
    /**
     * 设备id
     */
    private String devId;
    /**
     * 待删除的IC卡
     */
    private PendingCardDelete pendingDelete = null;
    /**
     * 设备事件监听
     */
    private final DeviceListener cardListener = new DeviceListener()
    {
        @Override
        public void onClearAllICCardSuccess()
        {
            // After the lock reports that all cards are cleared, the clear is repeated on the
            // server. The list reloads when the response arrives.
            API_REQUEST(LockApiFactory.getApi()
                                      .clearIcCards(ATTLICCards.this, devId)
                                      .filter(this::reloadAfterClear));
        }
    
        // This is used as a filter only for its side effect of reloading the list. Returning true
        // lets the response pass on.
        private boolean reloadAfterClear(ApiResponse rs) throws Throwable
        {
            reload();
            return true;
        }
    
        // This is the second stage of a delete: the server is told to remove the card by its id.
        // Because doFinally sits before filter, removeDeletedCard runs on the response before
        // completion triggers resetPendingCard, so the pending index is still set when the row is
        // removed.
        @Override
        public void onDeleteICCardSuccess()
        {
            // A success event that arrives with no pending record is ignored, since there is no
            // card id to send to the server.
            TTLockICCard card = pendingDelete == null ? null : pendingDelete.card;
            if (card == null)
                return;
        
            // 同步删除到服务器
            API_REQUEST(LockApiFactory.getApi()
                                      .deleteIcCard(ATTLICCards.this, devId, card.cardId, 1)
                                      .doFinally(() -> resetPendingCard())
                                      .filter(rs -> removeDeletedCard(rs)));
        }
    
        // This runs on completion, error or disposal, so a failed server delete still clears the
        // pending record.
        private void resetPendingCard() throws Throwable
        {
            // 清空待删除
            pendingDelete = null;
        }
    
        // The row is removed by the position captured when the delete was confirmed, not by card
        // id.
        private boolean removeDeletedCard(ApiResponse rs) throws Throwable
        {
            // 移除列表
            adapter.remove(pendingDelete.index);
            return true;
        }
    };
    
    
    //====================================
    //== 环境
    //====================================
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK triggers a reload, regardless of the request
        // code.
        if (resultCode == Activity.RESULT_OK)
        {
            reload();
        }
    }
    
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
    
        topBar.title(ResourceIds2.icCardsTitle);
        topBar.icon(PluralIds.menuMore, this::showMenu);
    
        // 注册监听
        LockController.getInstance(this).addListener(cardListener);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // 注销监听
        LockController.getInstance(this).removeListener(cardListener);
    }
    
    
    //====================================
    //== 事件
    //====================================
    
    
    public static void start(Activity from, String devId)
    {
        Intent it = new Intent(from, ATTLICCards.class);
        it.putExtra("devid", devId);
        // This passes the device id under the devid extra that onCreate reads, and opens the
        // screen for a result under request code 4104.
        from.startActivityForResult(it, 4104);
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
                       getString(ResourceIds2.clearIcCards),
                       getString(ResourceIds2.addIcCard)
               )
               .callback(this::onMenuItemSelected)
               .create()
               .show();
    }
    
    /**
     * 列表菜单回调
     */
    private void onMenuItemSelected(String text, Object data, int pos)
    {
        // Positions follow the order of texts given in showMenu: 0 is clear and 1 is add. Clear
        // goes through a confirmation dialog first.
        if (pos == 0)
        {
            // 清空
            DialogPool.Confirm(this, ResourceIds2.confirmClearIcCards, this::clearAllCards);
        }
        if (pos == 1)
        {
            // 添加
            ATTLICCardAdd.start(this, devId);
        }
        if (pos == 2)
        {
            // 上传
            ATTLICCardUpload.start(this, devId);
        }
    }
    
    
    //====================================
    //== 二级界面
    //====================================
    
    
    private void clearAllCards(DialogInterface dialog, int which)
    {
        // This is the first stage of a clear, and only the lock is told here. The server copy is
        // cleared in onClearAllICCardSuccess once the controller reports success.
        LockController.getInstance(this).execute(device, DeviceEvent.CLEAR_IC_CARDS);
    }
    
    /**
     * 确认删除IC卡
     */
    public void confirmDeleteCard(TTLockICCard card, int pos)
    {
        // The confirmation text includes the card name. The card and its list position are
        // captured in the lambda for use once the user accepts.
        DialogPool.Confirm(
                this,
                getString(ResourceIds2.confirmDeleteIcCard, card.cardName),
                (dialog, which) -> deleteCard(card, pos, dialog, which)
        );
    }
    
    
    /**
     * The card and its position are recorded before the lock command is issued, so the success
     * callback can find them.
     */
    private void deleteCard(TTLockICCard card, int pos, DialogInterface dialog, int which)
    {
        // 设置待删除信息
        pendingDelete = new PendingCardDelete(card, pos);
        // 先把锁里的IC卡删掉
        LockController.getInstance(this).execute(device, DeviceEvent.DELETE_IC_CARD, card);
    }
    
    //====================================
    //== 服务补充
    //====================================
    
    
    @Override
    protected IcCardAdapter createAdapter()
    {
        return new IcCardAdapter(this, recyclerView);
    }
    
    @Override
    protected Observable<List<TTLockICCard>> getApi(int pageIndex)
    {
        // The page index is shifted by one, so index 0 is requested from the server as page 1.
        return LockApiFactory.getApi().getIcCards(devId, pageIndex + 1);
    }
    
    
    //====================================
    //== 组件
    //====================================
    
    
    private class PendingCardDelete
    {
        /**
         * These hold the card to delete and its adapter position at the moment the delete was
         * confirmed.
         */
        TTLockICCard card;
        int index;
    
        PendingCardDelete(TTLockICCard card, int index)
        {
            this.card = card;
            this.index = index;
        }
    }
}
