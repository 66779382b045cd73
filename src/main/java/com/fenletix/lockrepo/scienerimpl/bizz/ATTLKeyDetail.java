/*
 * Detail screen for one lock key passed in its intent as a serialized object, showing its name,
 * validity, user, sender, creation date and frozen state. The switch freezes or unfreezes the key
 * on the server. The top-bar right action saves a validity period picked in ATTLValidPeriod, and
 * the delete button removes the key record after confirmation. A picked period is kept as the
 * validity item's view tag between onActivityResult and editValidPeriod. Each successful change
 * sets RESULT_OK, which the opener tests with isResultOk for request code 4102.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Switch;

import app.api.ApiResponse;
import app.ui.base.BaseActivity;
import app.codes.UserStatus;
import app.codes.ValidityType;
import app.format.Layout;
import app.format.ResourceIds;
import app.format.ResourceIds2;

import com.fenletix.lib3rdparty.scienercomp.model.TTLockKey;

import device.LockApiFactory;

import java.util.Date;

import rose.android.jlib.widget.LinearItem;
import rose.android.jlib.widget.dialog.DDateTimeSelect;
import rose.android.jlib.widget.dialog.DialogPool;

/**
 * ttlock密码修改
 */
public class ATTLKeyDetail extends BaseActivity implements View.OnClickListener
{
    /**
     * 密码数据
     */
    private TTLockKey key;
    
    /**
     * 开关:启用/禁用 密码
     */
    private Switch statusSwitch;
    /**
     * 项:设置密码有效期
     */
    private LinearItem validPeriodItem;
    /**
     * 项:设置密码名
     */
    private LinearItem remarkItem;
    /**
     * 项:用户名
     */
    private LinearItem usernameItem;
    /**
     * 创建日期
     */
    private LinearItem dateItem;
    /**
     * 项:创建用户
     */
    private LinearItem senderItem;
    
    
    //====================================
    //== 环境
    //====================================
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // 绑定布局
        setContentView(Layout.activityKeyDetail);
        
        // If no key was passed in, the screen closes before any view is bound.
        key = (TTLockKey) getIntent().getSerializableExtra("keyData");
        if (key == null)
        {
            finish();
            return;
        }
        
        // 绑定组件
        remarkItem = (LinearItem) findViewById(ResourceIds.remarkItem);
        validPeriodItem = (LinearItem) findViewById(ResourceIds.validPeriodItem);
        usernameItem = (LinearItem) findViewById(ResourceIds.usernameItem);
        senderItem = (LinearItem) findViewById(ResourceIds.senderItem);
        dateItem = (LinearItem) findViewById(ResourceIds.dateItem);
        statusSwitch = (Switch) findViewById(ResourceIds.statusSwitch);
        
        
        // 设置事件
        
        validPeriodItem.setOnClickListener(this);
        findViewById(ResourceIds.renameItem).setOnClickListener(this);
        statusSwitch.setOnClickListener(this);
        findViewById(ResourceIds.deleteButton).setOnClickListener(this);
        // The right top-bar action saves the period, and it returns early while no period has been
        // picked.
        topBar.right(this::editValidPeriod);
    
        // 填充组件
        remarkItem.text(key.remarks);
        
        // The period item starts disabled, and only a key with a real start date makes it
        // clickable. A startDate of 0 shows the permanent label and a startDate of 1 shows the
        // one-time label.
        validPeriodItem.setEnabled(false);
        if (key.startDate == 0)
        {
            // 永久
            validPeriodItem.text(getString(ValidityType.Permanent.labelRes));
        }
        else if (key.startDate == 1)
        {
            // 一次性
            validPeriodItem.text(getString(ValidityType.OneTime.labelRes));
        }
        else
        {
            // 指定日期
            validPeriodItem.setEnabled(true);
            // startDate and endDate are formatted as millisecond timestamps to the minute, with
            // the start on the first line and the end on the second.
            validPeriodItem
                    .text(String.format("%1$s\n%2$s",
                                        DateFormat.format("yyyy-MM-dd HH:mm", key.startDate),
                                        DateFormat.format("yyyy-MM-dd HH:mm", key.endDate)
                    ));
        }
        
        usernameItem.text(key.username);
        senderItem.text(key.senderUsername);
        dateItem.text(DateFormat.format("yyyy-MM-dd HH:mm", key.date).toString());
        // The switch is checked when the key's status code counts as frozen, so checked means
        // frozen.
        statusSwitch.setChecked(UserStatus.isFrozenCode(key.keyStatus));
    }
    
    
    //====================================
    //== 事件
    //====================================
    
    
    public static void start(Activity from, TTLockKey key)
    {
        Intent it = new Intent(from, ATTLKeyDetail.class);
        it.putExtra("keyData", key);
        // This request code, 4102, is the one isResultOk matches.
        from.startActivityForResult(it, 4102);
    }
    
    /**
     * 返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that ATTLValidPeriod recognises as its own are handled. The picked period
        // is stored as the tag so editValidPeriod can send it later.
        if (ATTLValidPeriod.isPeriodResult(requestCode, resultCode, data))
        {
            // 拿时间段
            Date[] period = ATTLValidPeriod.getPeriodFromResult(data);
            // 存数据
            validPeriodItem.setTag(period);
            // Shown to the minute, as in onCreate.
            validPeriodItem
                    .text(String.format("%1$s\n%2$s",
                                        DateFormat.format("yyyy-MM-dd HH:mm", period[0]),
                                        DateFormat.format("yyyy-MM-dd HH:mm", period[1])
                    ));
        }
    }
    
    /**
     * 点击事件
     * validPeriodItem  设置密码有效期
     * renameItem 设置密码名
     * statusSwitch 启用锁密码
     * deleteButton 删除密码
     */
    @Override
    public void onClick(View exactView)
    {
        int id = exactView.getId();
        if (id == ResourceIds.validPeriodItem)
        {
            // 设置密码有效期
            ATTLValidPeriod.start(this,
                                  "yyyy-MM-dd HH:mm",
                                  DDateTimeSelect.MODE_EXCLUDE_SECOND,
                                  key.startDate,
                                  key.endDate
            );
        }
        else if (id == ResourceIds.renameItem)
        {
            // 不处理
        }
        else if (id == ResourceIds.statusSwitch)
        {
            // The switch has already toggled when the click arrives, so isChecked gives the newly
            // requested state. onStatusUpdated puts it back if the server rejects the change.
            boolean frozen = statusSwitch.isChecked();
            // 状态有更新
            API_REQUEST(
                    LockApiFactory.getApi()
                                  .setKeyFrozen(null, key.devid, key.keyId, frozen)
                                  .filter(rs -> onStatusUpdated(frozen, rs))
            );
        }
        else if (id == ResourceIds.deleteButton)
        {
            // 删除服务器的密码
            DialogPool.Confirm(this, getString(ResourceIds2.confirmDeleteKey, key.remarks),
                               (dialog, which) -> deleteKey(dialog, which)
            );
        }
    }
    
    
    //====================================
    //== 二级界面
    //====================================
    
    
    private boolean onStatusUpdated(boolean frozen, ApiResponse rs) throws Throwable
    {
        // A response code of 0 is treated as success. Any other code restores the switch to its
        // state before the click.
        if (rs.Code == 0)
        {
            setResult(RESULT_OK);
        }
        else
        {
            //这里状态要回去。
            statusSwitch.setChecked(!frozen);
        }
        // Returning true lets the response pass the filter in both cases.
        return true;
    }
    
    
    /**
     * 修改密码有效期
     */
    private void editValidPeriod(View anchorView)
    {
        // The tag is set only in onActivityResult, so without it no period was picked and there is
        // nothing to save.
        if (validPeriodItem.getTag() == null)
            return;
    
        // 取时间段
        Date[] period = (Date[]) validPeriodItem.getTag();
        // 请求修改
        API_REQUEST(
                LockApiFactory.getApi()
                              .updateKeyPeriod(this, key.devid, key.keyId, period[0], period[1])
                              .filter(this::onValidPeriodUpdated)
        );
    }
    
    /**
     * The result is set before finish so the opener receives RESULT_OK. Returning false drops the
     * item at the filter.
     */
    private boolean onValidPeriodUpdated(Object res) throws Throwable
    {
        setResult(RESULT_OK);
        finish();
        return false;
    }
    
    
    private void deleteKey(DialogInterface dialog, int which)
    {
        // 删除密码
        API_REQUEST(
                LockApiFactory.getApi()
                              .deleteKeyRecord(this, key.devid, key.keyId)
                              .filter(this::onKeyDeleted)
        );
    }
    
    /**
     * This is the same as onValidPeriodUpdated: set RESULT_OK, close the screen, and drop the
     * item.
     */
    private boolean onKeyDeleted(ApiResponse rs) throws Throwable
    {
        setResult(RESULT_OK);
        finish();
        return false;
    }

    /**
     * 判断是否更新结果返回value
     */
    public static boolean isResultOk(int request, int result)
    {
        // This is true only for this screen's code together with RESULT_OK. For example, (4102,
        // RESULT_OK) gives true, while (4101, RESULT_OK) or (4102, RESULT_CANCELED) gives false.
        return request == 4102 && result == Activity.RESULT_OK;
    }
}
