/*
 * Screen that, for one lock found by the id in its devid extra, sends an upload-IC-card command
 * through the shared lock controller when its upload button is pressed. It adds a device listener
 * to the controller in onCreate and removes it in onDestroy, and start opens it for a result under
 * request code 4106.
 */
package com.fenletix.lockrepo.scienerimpl.bizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseActivity;
import app.format.DeviceStore;
import app.format.Layout;
import app.format.ResourceIds;
import app.lock.DeviceEvent;
import app.lock.DeviceListener;
import app.lock.LockController;

import com.fenletix.lib3rdparty.scienercomp.model.DeviceIntf;

@SuppressLint("DefaultLocale")
@Deprecated
public class ATTLICCardUpload extends BaseActivity
{
    /**
     * 设备事件监听
     */
    private final DeviceListener cardListener = new DeviceListener()
    {
    };
    /**
     * 设备
     */
    private DeviceIntf device;
    /**
     * 设备id
     */
    public String devId;

    
    //====================================
    //== 环境
    //====================================
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(Layout.activityCardUpload);
        
        devId = getIntent().getStringExtra("devid");
        // The lock is looked up in the client-side device store by the id from the intent. With no
        // match the screen closes before the click handler or the listener is set up.
        device = DeviceStore.getClientState().findByUuid(devId);
        if (device == null)
        {
            finish();
            return;
        }
        
        findViewById(ResourceIds.uploadButton).setOnClickListener(this::uploadCard);
        
        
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
        Intent it = new Intent(from, ATTLICCardUpload.class);
        it.putExtra("devid", devId);
        // The caller gets the result under 4106. ATTLICCards reloads its list on any RESULT_OK,
        // whatever the request code.
        from.startActivityForResult(it, 4106);
    }
    
    
    //====================================
    //== 二级界面
    //====================================
    
    
    private void uploadCard(View v)
    {
        // This only hands the command to the controller for the device resolved in onCreate. The
        // controller carries out the operation.
        LockController.getInstance(this).execute(device, DeviceEvent.UPLOAD_IC_CARD);
    }
}
