/*
 * Lists meters in arrears from the ammeter API in a refreshable list and exports the loaded rows
 * to an .xls file. The export works on the rows currently in the adapter. A null or empty list
 * shows a toast and stops. Otherwise a folder picker opens, choosing a folder shows a confirmation
 * with the full file name, and the confirm button writes the report. A returning activity with
 * request code 0xCA and RESULT_OK reloads the list. Subclasses replace the title and the query.
 */
package com.cyrato.ammeter.bizz;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhArrearsDevice;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.ArrearsDevice;

import app.ui.adapter.ArrearsDeviceAdapter;

import api.AmmeterApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import app.util.ReportExporter;

import rose.android.jlib.kit.log.Log4Android;

import dialog.FolderPickerDialog;

import app.format.DateFormatter;

public class AArrearsDeviceExport
extends ABaseRefreshRv<ArrearsDevice, VhArrearsDevice, ArrearsDeviceAdapter> {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar.title(R.string.AM_arrears_device);
        topBar.text(getString(R.string.AM_excelExport));
        topBar.right(this::onExportClick);

        // 设置下方向
        _p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);
    }

    @Override protected void onActivityResult(int req, int res, Intent it) {
        super.onActivityResult(req, res, it);
        // Both conditions must hold; a cancelled result or another request code leaves the list as
        // it is.
        if (req == 0xCA && res == RESULT_OK) {
            refresh();

        }
    }

    @Override protected Observable<List<ArrearsDevice>> getApi(int pageIndex) {
        return AmmeterApi.currentInstance().queryArrearsDevices();
    }

    @Override protected ArrearsDeviceAdapter createAdapter() {
        return new ArrearsDeviceAdapter(this, _rv_);
    }

    private void onExportClick(View v) {
        doExport();
    }

    @SuppressLint("CheckResult")
    private void doExport() {
        // The chain runs synchronously when subscribed. filter stops it when there is no data, and
        // map only opens the picker; the rest continues from dialog callbacks.
        Observable.just(((ArrearsDeviceAdapter) adapter).getData())
        .filter(this::hasExportData)
        .map(this::chooseExportPath)
        .subscribe();
    }

    private boolean hasExportData(List datas) throws Throwable {
        // ok is true when there is nothing to export. The method returns its negation, so filter
        // lets only non-empty lists through.
        boolean ok = null == datas || datas.isEmpty();
        if (ok) Toast.makeText(this, R.string.AM_noneData2Export, Toast.LENGTH_SHORT).show();
        return !ok;
    }

    private List chooseExportPath(List datas) throws Throwable {
        new FolderPickerDialog(this, 0)
                .setOnFolderSelected(path -> showExportConfirm(datas, path))
                .show();
        return datas;
    }

    private void showExportConfirm(final List datas, String path) {
        // Example: folder "/sdcard/Download" and title "X" give
        // "/sdcard/Download/_X报表_<timestamp>.xls". The title is read when the dialog opens, so a
        // subclass's title is used.
        final String filename = path + "/_" + topBar.title() + "报表_" + DateFormatter.timestamp() + ".xls";
        new AlertDialog.Builder(this)
                .setMessage("您正在导出[" + topBar.title() + "]，导出路径为\n" + filename)
                .setNegativeButton(R.string.AM_cancel, null)
                .setPositiveButton(R.string.AM_sure, (dlg, which) -> exportExcel(filename, datas, dlg, which))
                .show();
    }

    private void exportExcel(String filename, List datas, DialogInterface dlg, int which) {
        Log4Android.sysout(this, "导出:" + filename);

        // Writes the rows captured when export was clicked, not rows from any later refresh.
        ReportExporter.exportArrears(this, filename, datas);
    }

}
