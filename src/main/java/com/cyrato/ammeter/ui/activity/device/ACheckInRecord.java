/*
 * Shows a device's check-in records in an embedded list page and exports them to a spreadsheet
 * file. Export runs as a chain. The page must report exportable data, storage permission is
 * requested, a folder is picked, the full path is confirmed in a dialog, and only then does the
 * page write the records. Permission results are handed to PermissionCenter so its pending
 * callback can go on with the chain.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.ui.fragment.FCheckInRecord;

import app.ui.TopBarActivity;

import app.helpers.PermissionCenter;

import app.util.ActivityNavigator;

import app.util.time.ToastHandler;

import rose.android.jlib.kit.log.Log4Android;

import app.format.DateFormatter;

import dialog.FolderPickerDialog;

/**
 * 功能描述 : 入住记录
 */
public class ACheckInRecord extends TopBarActivity {

    private Device device;
    private FCheckInRecord checkInFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_checkin_record);
        ButterKnife.bind(this);

        String devId = getIntent().getStringExtra("devid");
        device = DATABASE.DeviceDA().queryByUuid(devId);
        if (device == null){
            ActivityNavigator.finishActivity(this);
        }
        // Looking up the existing fragment first keeps a recreated activity from adding a second
        // copy to the container.
        checkInFragment = (FCheckInRecord) getSupportFragmentManager().findFragmentById(R.id._fra_container);
        if (checkInFragment == null) {
            checkInFragment = FCheckInRecord.newInstance(devId);
            getSupportFragmentManager().beginTransaction().add(R.id._fra_container,checkInFragment).commit();
        }
        topBar.right(this::onExportClicked);
    }

    private void onExportClicked(View view) {
        // With no exportable data, only a toast is shown and no permission is requested.
        if (checkInFragment != null && checkInFragment.hasExportableData()){
            PermissionCenter.getInstance().requestStorage(this,R.string.AM_permStorageDenied4Export,R.string.AM_permStorage4Export,this::showFolderPicker);
        }else{
            ToastHandler.getInstance().showToast("当前无可导出数据！");
        }
    }

    private void showFolderPicker() {
        FolderPickerDialog dialog = new FolderPickerDialog(this, 0);
        dialog.setOnFolderSelected(this::exportToFile);
        dialog.show();
    }

    private void exportToFile(String path) {
        Log4Android.sysout("file", path);
        // The name joins a fixed prefix, the device title and the current time text with
        // underscores and ends in ".xls". Each export time therefore gives a different name.
        String extFileName = "_电表入住记录_"+device.getTitle()+"_"+ DateFormatter.currentTimeText()+".xls";
        String filePath = path + "/" + extFileName;
        new AlertDialog.Builder(this)
                .setMessage("您正在导出入住记录，导出路径为\n"+filePath)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(R.string.AM_sure, (d, w) -> onExportConfirmed(filePath,d,w))
                .show();
    }

    /**
     * d and w are unused. The path is the same one shown in the confirm message.
     */
    private void onExportConfirmed(String path, DialogInterface d, int w) {
        if (checkInFragment != null){
            checkInFragment.exportRecords(path);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter.getInstance().onRequestPermissionsResult(this,requestCode, permissions, grantResults);
    }
}
