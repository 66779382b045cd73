/*
 * Shows a device list fragment in a top-bar screen that callers open for a result, either with a
 * fixed request code or with their own extras and code. Results from screens it starts are handed
 * back to its own caller; when request 202 succeeds, they also get an "ischanged" flag and the
 * list is refreshed.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.ui.fragment.FDeviceList;

import app.ui.TopBarActivity;

import ammeter.enums.DeviceType;

/**
 * 未组群设备列表
 */
public class AUnGroupDevice extends TopBarActivity{

    /**
     * Uses request code 2012 and no extras, so the "devid" extra is absent and onCreate never
     * opens the detail screen on this path.
     */
    public static void launch(Activity act){
        act.startActivityForResult(new Intent(act, AUnGroupDevice.class), 2012);
    }

    public static void launchWithExtras(Activity act, Bundle extras, int requestCode){
        Intent intent = new Intent(act, AUnGroupDevice.class);
        intent.putExtras(extras);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Whatever result code arrives is passed on through setResult, so the caller sees the same
     * code along with the data, which may have gained the flag.
     */
    @Override
    protected void  onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode,data);
        if(requestCode==202&&resultCode==Activity.RESULT_OK){
            if (data==null)
                data=new Intent();
            data.putExtra("ischanged",true);
            if (deviceList!=null)
                deviceList.refresh();
        }
        else if(resultCode==1){
            deviceList.refresh();
        }
        setResult(resultCode,data);
    }

    private FDeviceList deviceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_ungroup_device);

        // A fresh start adds a new fragment; after recreation the fragment manager has already
        // restored it, so it is looked up by container id instead of being added a second time.
        if(savedInstanceState==null){
            deviceList=new FDeviceList();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id._fra_container,deviceList)
                    .commit();
        }else{
            deviceList=(FDeviceList)getSupportFragmentManager().findFragmentById(R.id._fra_container);
        }

        String id=getIntent().getStringExtra("devid");
        String deviceName=getIntent().getStringExtra("deviceName");
        getIntent().getIntExtra("deviceType", DeviceType.AMMETER.code);
        // With a non-empty device id the detail screen opens straight over the list on first
        // creation; without one only the list is shown.
        if(savedInstanceState==null&&!TextUtils.isEmpty(id)){
            ADeviceDetailWrapper.start(this,id,deviceName);
        }
    }
}
