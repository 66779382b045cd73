/*
 * Lists the recharge details for the "uuid" extra in a refresh-only list and exports them to an
 * .xls file. The base list class loads rows through createAdapter and getApi. Export first asks
 * for storage permission, then checks that the list is non-empty. It then lets the user pick a
 * folder, confirms the full path, and writes the adapter's rows through ReportExporter.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhRechargeDetailRecord;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import app.ui.adapter.RechargeDetailRecordAdapter;

import api.AmmeterApi;

import app.helpers.PermissionCenter;

import app.format.DateFormatter;
import app.util.ReportExporter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import rose.android.jlib.kit.log.Log4Android;

import dialog.FolderPickerDialog;

public class ARechargeRecordExport extends ABaseRefreshRv<RechargeDetailRecord, VhRechargeDetailRecord, RechargeDetailRecordAdapter> {

    private String uuid;

    @Override
    protected RechargeDetailRecordAdapter createAdapter() {
        return new RechargeDetailRecordAdapter(this, _rv_);
    }

    @Override
    protected Observable<List<RechargeDetailRecord>> getApi(int page) {
        return AmmeterApi.currentInstance().queryRechargeDetails(uuid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uuid = getIntent().getStringExtra("uuid");

        topBar.title(R.string.AM_withdrawReferRechargeRecord);
        topBar.text(getString(R.string.AM_excelExport));
        topBar.right(view -> onExportClick(view));
        //禁止上拉加载
        _p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCenter.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        // Export can start here, after the permission answer, when storage is granted. It can also
        // start from the requestStorage callback.
        if (PermissionCenter.getInstance().isStorageGranted(this)) {
            exportRecords();
        }
    }

    private void onExportClick(View view) {
        PermissionCenter.getInstance().requestStorage(this, R.string.AM_permStorageDenied4Export, R.string.AM_permStorage4Export,()->{
                onPermissionGranted();
        } );
    }

    private void onPermissionGranted() {
        exportRecords();
    }

    private void exportRecords() {
        // Takes the list as it is when the export starts. map is used only to open the folder
        // picker and passes the same list on.
        Observable.just(adapter.getData())
                .filter(this::hasDataToExport)
                .map(this::showStoragePathDialog)
                .subscribe();
    }

    private boolean hasDataToExport(List<?> list) throws Throwable {
        boolean hasData = !list.isEmpty();
        if (!hasData) {
            // An empty list stops the chain here, so no folder picker appears.
            Toast.makeText(this, R.string.AM_noneData2Export, Toast.LENGTH_SHORT).show();
        }
        return hasData;
    }

    private List<?> showStoragePathDialog(List<?> list) throws Throwable {
        new FolderPickerDialog(this, 0)
                .setOnFolderSelected(folder -> showExportConfirm(folder))
                .show();
        return list;
    }

    private void showExportConfirm(String dir2save) {
        // The path is the picked folder plus a fixed prefix, DateFormatter.timestamp() and ".xls".
        // Exports made at different times get different names.
        final String filePath = dir2save + "/_充值明细_" + DateFormatter.timestamp() + ".xls";
        new AlertDialog.Builder(this)
                .setMessage("您正在导出充值明细，导出路径为:\n" + filePath)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(R.string.AM_sure, (a, b) -> exportToFile(filePath, a, b))
                .show();
    }

    private void exportToFile(final String filePath, DialogInterface dialog, int which) {
        Log4Android.sysout(this, "导出:" + filePath);
        // Writes adapter.getData() as it stands when the user confirms, which can differ from the
        // list checked earlier if a refresh came in meanwhile.
        ReportExporter.exportRechargeDetails(this, filePath, adapter.getData());
    }

    public static void start(Activity context, String uuid) {
        Intent intent = new Intent(context, ARechargeRecordExport.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }
}
