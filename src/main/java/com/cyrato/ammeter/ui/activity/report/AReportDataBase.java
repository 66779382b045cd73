/*
 * Shared base for the report export screens. onCreate attaches a refreshing list fragment that
 * calls back into getAdapter and getApi, then a delayed initPage shows the title and first label
 * and calls loadData. Picking a label stores filterIndex and reloads. Export runs from the top bar
 * through a storage permission request, a folder picker and a confirm dialog to exportData, which
 * gets the path, filterIndex and deviceCount. Subclasses set title and filterConditions in
 * onCreate and supply loadData, exportData and getApi.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.PermissionCenter;

import app.ui.TopBarActivity;
import app.ui.adapter.ExportDeviceAdapter;

import app.util.NetworkUtil2;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;

import rose.android.jlib.components.FRefreshRv;
import rose.android.jlib.kit.log.Log4Android;
import rose.android.jlib.widget.dialog.PopItem;

import app.format.DateFormatter;

import dialog.FolderPickerDialog;

/**
 * Acts as the list fragment's callback, so getApi(page) in each subclass defines what the list
 * shows.
 */
public abstract class AReportDataBase extends TopBarActivity implements FRefreshRv.Callback<ExportDeviceAdapter, ExportDeviceAdapter.ExportDeviceHolder, Device> {
    @BindView(R.id._l_cond)
    View _l_cond;
    @BindView(R.id._tv_chooseFilterCondition)
    TextView _tv_chooseFilterCondition;
    @BindView(R.id._tv_deviceNo)
    TextView _tv_deviceNo;
    @BindView(R.id._tv_extraCond)
    TextView _tv_extraCond;
    protected ExportDeviceAdapter adapter;
    /**
     * Updated by showDeviceCount or by subclasses and handed to exportData; it stays 0 on screens
     * that never load a count.
     */
    protected int deviceCount = 0;
    /**
     * Placeholder 1 takes title and placeholder 2 the current time from DateFormatter.formatNow().
     */
    private String exportFileNameFormat = "_%1$s报表_%2$s.xls";
    private String exportMessageFormat = "您正在导出%1$s，导出路径为\n%2$s";
    protected FRefreshRv refreshRv;
    /**
     * Index into filterConditions and into the subclass's parallel value array; starts at the
     * first entry.
     */
    protected int filterIndex = 0;
    protected String title;
    /**
     * Null means the screen has no filter, and a click on the label then does nothing.
     */
    protected String[] filterConditions;

    @OnClick(R.id._tv_chooseFilterCondition)
    public void _tv_chooseFilterCondition() {
        if (this.filterConditions != null) {
            PopItem.builder().act(this).anchor(this._tv_chooseFilterCondition).texts(this.filterConditions).fillAfterSelect(true).create().callback(this::onFilterConditionSelected).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 202 with RESULT_OK refreshes the list; any other result is ignored.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            this.refreshRv.refresh();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.a_report_data_base);
        // The top bar's right action starts the export flow.
        this.topBar.right(this::onExportClick);
        this.refreshRv = FRefreshRv.newInstance(this);
        // replace puts the list fragment in the container, and the fragment then calls getAdapter
        // and getApi on this activity.
        this.getSupportFragmentManager().beginTransaction().replace(R.id._fra_container, this.refreshRv).commit();
        // Delayed because subclass onCreate code runs after super.onCreate returns; by the time
        // initPage runs, title and filterConditions have been set.
        this.topBar.postDelayed(this::initPage, 100L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Shows the folder picker whenever storage is granted after any permission result, without
        // checking which request it was.
        if (PermissionCenter.getInstance().isStorageGranted(this)) {
            this.showExportPathDialog();
        }
    }

    private void onExportConfirmed(String path, DialogInterface dialog, int which) {
        this.exportData(path, this.filterIndex, this.deviceCount);
    }

    private void onStoragePermissionGranted() {
        this.showExportPathDialog();
    }

    private void initPage() {
        if (this.filterConditions != null) {
            // filterIndex must be within the range of filterConditions here.
            this._tv_chooseFilterCondition.setText(this.filterConditions[this.filterIndex]);
        }

        this.topBar.title(this.title);
        this.loadData(this.filterIndex);
    }

    private void onExportClick(View v) {
        PermissionCenter.getInstance().requestStorage(this, R.string.AM_permStorageDenied4Export, R.string.AM_permStorage4Export, this::onStoragePermissionGranted);
    }

    private void onFilterConditionSelected(String title, Object iconResId, int position) {
        this.filterIndex = position;
        // The new index is kept even when offline, so a later reload or export uses it.
        if (NetworkUtil2.isNetworkAvailable()) {
            this.loadData(this.filterIndex);
        }
    }

    public void showExportPathDialog() {
        FolderPickerDialog dialog = new FolderPickerDialog(this, 0);
        dialog.setOnFolderSelected(this::confirmExportPath);
        dialog.show();
    }

    private void confirmExportPath(String path) {
        // The file path is the picked folder, a slash, and the format filled with title and the
        // current time.
        String filePath = path + "/" + String.format(this.exportFileNameFormat, this.title, DateFormatter.formatNow());
        Log4Android.i("export file path", filePath);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(String.format(this.exportMessageFormat, this.title, filePath));
        builder.setNegativeButton(R.string.AM_cancel, null);
        // The export starts only from the positive button; the negative button just closes the
        // dialog.
        builder.setPositiveButton(R.string.AM_sure, (dialog, which) -> this.onExportConfirmed(filePath, dialog, which));
        builder.show();
    }

    @Override
    public ExportDeviceAdapter getAdapter(RecyclerView rv) {
        // Kept in a field so subclasses can read the loaded rows, as ALowBatteryLockExport does
        // for export.
        this.adapter = new ExportDeviceAdapter(this, rv);
        return this.adapter;
    }

    protected abstract void loadData(int index);

    protected abstract void exportData(String path, int index, int deviceCount);

    protected void showDeviceCount(int count) {
        // Storing the count here keeps deviceCount in step with what the label shows.
        this.deviceCount = count;
        String prefixStr = this.getString(R.string.AM_device_no_);
        String countStr = prefixStr + String.valueOf(count);
        // For example, with a label prefix 5 characters long and a count of 42, the string is 7
        // characters and the spans below cover positions 5 to 7, the digits alone.
        int deviceCountLen = countStr.length();
        Spannable span = new SpannableString(countStr);
        // Enlarge and highlight only the number after the label
        span.setSpan(new RelativeSizeSpan(1.4F), prefixStr.length(), deviceCountLen, 18);
        span.setSpan(new ForegroundColorSpan(this.getResources().getColor(android.R.color.holo_red_light)), prefixStr.length(), deviceCountLen, 18);
        this._tv_deviceNo.setText(span);
    }
}
