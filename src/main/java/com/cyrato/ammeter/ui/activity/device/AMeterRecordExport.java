/*
 * Shows a device's records in a fragment and exports them to an .xls file in a folder the user
 * picks. onCreate chooses either the hourly fragment or the daily record fragment from the intent
 * and keeps it as bridge, the source of the rows. Export runs as a chain: the top-bar button
 * checks bridge, asks for storage permission, opens a folder picker, builds a file path and asks
 * for confirmation. doExport then picks a ReportExporter call from showHourData, electricMode and
 * the meter kind. Permission results must be forwarded to PermissionCenter for that chain to go
 * on.
 */
package com.cyrato.ammeter.ui.activity.device;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;
import com.cyrato.ammeter.ui._interface_.IDeviceMeterWebViewJSBridge;
import com.cyrato.ammeter.ui.fragment.FMeterHourData;
import com.cyrato.ammeter.ui.fragment.FMeterRecord2;

import app.ui.TopBarActivity;

import java.util.List;

import app.util.ReportExporter;

import ammeter.enums.DeviceType;

import rose.android.jlib.kit.log.Log4Android;

import dialog.FolderPickerDialog;

import app.helpers.PermissionCenter;

import app.util.time.ToastHandler;

import app.format.DateFormatter;

import app.ammeter.util.MeterDeviceUtils;

public class AMeterRecordExport extends TopBarActivity {
	private String devId;
	private String title;

    /**
     * The fragment shown in the container, set in onCreate; while it is null nothing can be
     * exported.
     */
    private IDeviceMeterWebViewJSBridge bridge;

    /** 用电明细(true)/用水明细(false); 小时用电模式始终为用电 */
    private boolean electricMode = true;

    /** 是否为小时用电明细模式 */
    private boolean showHourData;

    /** 
     * 显示导出路径确认对话框
     * @param dirPath 目录路径
     */
    private void showExportConfirm(String dirPath) {
        String exportTypeName;
        if (showHourData) {
            exportTypeName = "小时用电明细";
        } else if (electricMode) {
            exportTypeName = "用电明细";
        } else {
            exportTypeName = "用水明细";
        }
        // The label is wrapped in underscores, so the file name starts with one. With title "M1"
        // in daily electric mode the name is "_用电明细_M1_<timestamp>.xls", joined to the chosen
        // folder with a slash.
        String exportType = "_" + exportTypeName + "_";
        String timestamp = DateFormatter.currentTimestamp();
        String fileName = exportType + title + "_" + timestamp + ".xls";
        String filePath = dirPath + "/" + fileName;
        
        // 构建确认消息
        String confirmMsg = "您正在导出" + exportType + ", 导出路径为:\n" + filePath;
        
        // Cancel only closes the dialog; confirm hands the built path to doExport.
        new AlertDialog.Builder(this)
            .setMessage(confirmMsg)
            .setNegativeButton(R.string.AM_cancel, null)
            .setPositiveButton(R.string.AM_confirm, (dialog, which) -> doExport(filePath, dialog, which))
            .show()
            ;
    }

    /**
     * 执行导出操作
     * @param filePath 导出路径
     */
    private void doExport(String filePath, DialogInterface dialog, int which) {
        if (bridge != null) {
            // Outside hour mode currentDate stays empty, and only the hour-mode branches below
            // pass it on.
            final List<AmmeterReportDTO> dataList = bridge.getRecordData();
            final String currentDate = bridge instanceof FMeterHourData ? 
                ((FMeterHourData) bridge).getSelectedTime() : "";
            // Electric mode splits by meter kind and by hourly versus daily data, which gives four
            // exporter calls. Water records go to exportReadings; this is only possible outside
            // hour mode, since electricMode stays true there.
            if (electricMode) {
                // The device is looked up again by id on every export, so
                // MeterDeviceUtils.isQcIcMeter can decide between the price reports and the daily
                // reports.
                final Device dev = DATABASE.DeviceDA().queryByUuid(devId);
                if (MeterDeviceUtils.isQcIcMeter(dev)) {
                    if (showHourData) {
                        ReportExporter.exportPriceReportNamed(this, filePath, dataList, currentDate);
                    } else {
                        ReportExporter.exportPriceReport(this, filePath, dataList);
                    }
                } else {
                    if (showHourData) {
                        ReportExporter.exportDailyReportNamed(this, filePath, dataList, currentDate);
                    } else {
                        ReportExporter.exportDailyReport(this, filePath, dataList);
                    }
                }
            } else {
                ReportExporter.exportReadings(this, filePath, dataList);
            }
        }
    }

    private void exportToFile(String dirPath) {
		Log4Android.sysout("file", dirPath);
        showExportConfirm(dirPath);
	}

    private void chooseExportPath() {
        // The picker reports the chosen folder to exportToFile, which leads on to the confirm
        // dialog.
        new FolderPickerDialog(this, 0)
				.setOnFolderSelected(this::exportToFile)
				.show();
    }
    
    private void onExportClick(View v) {
        // Storage permission is requested only when there is a fragment to read from, and
        // chooseExportPath runs as the callback once the permission is granted.
        if (bridge != null) {
            PermissionCenter.getInstance().requestStorage(this, R.string.AM_permStorageDenied4Export, R.string.AM_permStorage4Export, this::chooseExportPath);
        } else {
            ToastHandler.getInstance().showToast("当前无可导出数据！");
        }
    }

	public static void start(Activity activity, String uuid, String title) {
		Intent i=new Intent(activity, AMeterRecordExport.class);
		i.putExtra("devid", uuid);
		i.putExtra("title", title);
		activity.startActivity(i);
	}

	/**
	 * Opens hour mode for one date. The title comes from the stored device, or from a string
	 * resource when the id is not found.
	 */
	public static void startWithHourData(Activity activity, String uuid, String dateTime) {
        Intent i = new Intent(activity, AMeterRecordExport.class);
        i.putExtra("devid", uuid);
        Device dev = DATABASE.DeviceDA().queryByUuid(uuid);
        i.putExtra("title", dev == null ? activity.getString(R.string.AM_meter_data_by_day) : dev.getTitle());
        i.putExtra("showHourData", true);
        i.putExtra("showHourDataDate", dateTime);
        activity.startActivity(i);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_meter_data);

		devId = getIntent().getStringExtra("devid");
		title = getIntent().getStringExtra("title");

		topBar.title(title);
		topBar.text(R.string.AM_excelExport, v-> onExportClick(v));

        // This flag chooses the fragment. In hour mode electricMode keeps its default of true, so
        // exports there are always electricity reports.
        showHourData = getIntent().getBooleanExtra("showHourData", false);
        if(showHourData)
        {
            String showHourDataDate = getIntent().getStringExtra("showHourDataDate");

            FMeterHourData fMeterHourData = FMeterHourData.newInstance(devId, showHourDataDate);
            getSupportFragmentManager().beginTransaction().replace(R.id._fra_container, fMeterHourData).commit();
            bridge = fMeterHourData;

        }else{
            Device dev = DATABASE.DeviceDA().queryByUuid(devId);
            // A device that is missing, or that is not of the ammeter type, is treated as water.
            electricMode = dev != null && dev.getDevType() == DeviceType.AMMETER.code;
            FMeterRecord2 fMeterRecord = FMeterRecord2.newInstance(devId, electricMode);
            getSupportFragmentManager().beginTransaction().replace(R.id._fra_container, fMeterRecord).commit();
            bridge = fMeterRecord;
        }
    }
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets PermissionCenter run the callback handed to requestStorage once the user
        // answers.
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
