/*
 * Exports device lists to Excel files with the jxl library. Five entry points fetch devices from
 * AmmeterApi and hand the list to a new ExportTask, which writes it with writeDeviceList on a
 * background thread and toasts the outcome. fetchBalanceAndExport instead takes a list it is given
 * and writes a lock battery sheet with fillBalanceSheet on the RxJava computation scheduler.
 * Progress dialogs cover the fetch phase and the write phase separately. Both writers create the
 * workbook at filePath and fill one sheet named index1 with a header row and one row per device;
 * on any exception they print it and return false.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import api.AmmeterApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;

import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;

import ammeter.enums.DeviceType;

import java.io.File;
import java.util.List;

import com.alibaba.fastjson.JSON;

import jxl.Workbook;

import app.format.DateFormatter;
import app.util.time.ToastHandler;

@SuppressLint("CheckResult")
public class DeviceReportExporter {
    /**
     * Created on the first getInstance call and then kept in this static field; it is never reset.
     */
    private static DeviceReportExporter instance;

    public static DeviceReportExporter getInstance() {
        if (instance == null) {
            instance = new DeviceReportExporter();
        }
        return instance;
    }

    /**
     * 表格导出
     */
    void fetchAllDevices(Context context, String filePath) {
        // The indeterminate spinner is shown while the request runs. doFinally dismisses it on
        // success, error or dispose, so it closes even when the fetch fails; a failure is only
        // printed.
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在从服务器获取数据...",
                true);
        AmmeterApi.currentInstance().getNegativeDevices()
                .doFinally(dialog::dismiss)
                .subscribe(devices -> startExport(context, filePath, devices), Throwable::printStackTrace);
    }

    void exportDevicesPaged(Context context, String filePath, int start, int limit,
                            DeviceType type) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在从服务器获取数据...",
                true);
        // Requests limit + 2 devices from offset start, with a fixed 0 as the second argument. For
        // example, start 0 and limit 20 request 22 devices.
        AmmeterApi.currentInstance().getOnlineNoDataDevices(start, 0, limit + 2, type)
                .doFinally(dialog::dismiss)
                .subscribe(devices -> startPagedExport(context, filePath, devices), Throwable::printStackTrace);
    }

    void exportDevicesByCategory(Activity activity, String filePath, int deviceType) {
        // No progress dialog is shown here, and errors are only printed; the Activity is passed to
        // ExportTask as its Context.
        AmmeterApi.currentInstance().queryDevicePageHead(deviceType)
                .subscribe(devices -> startTypedExportForActivity(activity, filePath, devices), Throwable::printStackTrace);
    }

    void fetchBalanceAndExport(Context context, String filePath, List<Device> devices) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在导出...", true);
        // Observable.just emits one placeholder value so that observeOn can move the write onto
        // the computation scheduler. The boolean result is then brought back to the main thread,
        // where the toast is shown. A failed write shows no toast, because showExportSuccess only
        // toasts on true.
        Observable.just("--")
                .observeOn(Schedulers.computation())
                .map(v -> writeBalanceSheet(filePath, devices, v))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(dialog::dismiss)
                .filter(result -> showExportSuccess(context, result))
                .subscribe();
    }

    void exportDevicesOfType(Activity activity, String filePath) {
        // Like exportDevicesByCategory, this shows no dialog. The number 1024 is passed to the
        // query unchanged.
        AmmeterApi.currentInstance().queryDeviceRangeHead(1024)
                .subscribe(devices -> startExportForActivity(activity, filePath, devices), Throwable::printStackTrace);
    }

    void exportDevicesRange(Context context, String filePath, int start, int limit) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在从服务器获取数据...",
                true);
        // Has the same shape as exportDevicesPaged but uses getOfflineDevices with no type. For
        // example, start 40 and limit 10 request 12 devices from offset 40.
        AmmeterApi.currentInstance().getOfflineDevices(start, 0, limit + 2)
                .doFinally(dialog::dismiss)
                .subscribe(devices -> startRangeExport(context, filePath, devices), Throwable::printStackTrace);
    }

    /**
     * Each start helper builds a fresh ExportTask, because an AsyncTask instance can run only
     * once. execute() passes no params, and doInBackground does not read any.
     */
    private void startExport(Context context, String filePath,
                             List<Device> devices) {
        new ExportTask(context, filePath, devices).execute();
    }

    private void startPagedExport(Context context, String filePath,
                                  List<Device> devices) {
        new ExportTask(context, filePath, devices).execute();
    }

    private void startTypedExportForActivity(Activity activity, String filePath,
                                             List<Device> devices) {
        new ExportTask(activity, filePath, devices).execute();
    }

    /**
     * Adapts fillBalanceSheet to the map step; the placeholder string from Observable.just is
     * ignored.
     */
    private static Boolean writeBalanceSheet(String filePath, List<Device> devices, String placeholder) {
        return fillBalanceSheet(filePath, devices);
    }

    /**
     * Shows the success toast when result is true, then passes result through unchanged.
     */
    private static boolean showExportSuccess(Context context, Boolean result) {
        if (result) {
            Toast.makeText(context, "导出文件成功!", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    private void startExportForActivity(Activity activity, String filePath,
                                        List<Device> devices) {
        new ExportTask(activity, filePath, devices).execute();
    }

    private void startRangeExport(Context context, String filePath,
                                  List<Device> devices) {
        new ExportTask(context, filePath, devices).execute();
    }

    /**
     * Writes sheet index1 with one header row and one row per device; an empty list gives headers
     * only. Any exception is printed, the workbook closed and false returned.
     */
    private static boolean writeDeviceList(String filePath, List<Device> devices) {
        // Declared outside try so the catch can close a workbook that was created but only partly
        // written.
        WritableWorkbook book = null;
        try {
            // 创建Excel工作簿
            book = Workbook.createWorkbook(new File(
                    filePath));
            // 创建Excel工作表
            WritableSheet sheet = book.createSheet("index1", 0);
            // 设置列宽
            sheet.setColumnView(0, 30);
            sheet.setColumnView(1, 30);
            sheet.setColumnView(2, 30);
            sheet.setColumnView(3, 30);
            sheet.setColumnView(4, 30);
            sheet.setColumnView(5, 30);
            sheet.setColumnView(6, 30);
            sheet.setColumnView(7, 30);
            // One centred 10-point Arial format is shared by every header and data cell.
            WritableFont font = new WritableFont(
                    WritableFont.createFont("Arial"), 10);
            WritableCellFormat cellFormat = new WritableCellFormat(font);
            cellFormat.setAlignment(Alignment.CENTRE);
            sheet.addCell(new Label(0, 0, "设备id", cellFormat));
            sheet.addCell(new Label(1, 0, "ccode", cellFormat));
            sheet.addCell(new Label(2, 0, "pcode", cellFormat));
            sheet.addCell(new Label(3, 0, "设备名称", cellFormat));
            sheet.addCell(new Label(4, 0, "设备地址", cellFormat));
            sheet.addCell(new Label(5, 0, "最后上报时间", cellFormat));

            // 填充表格
            int i = 1;
            // The row index i starts at 1, below the header, so device k (counting from 0) lands
            // on row k+1. A null list throws inside the try and ends in the catch, which returns
            // false.
            for (Device d : devices) {
                sheet.addCell(new Label(0, i, d.getUuid(), cellFormat));
                sheet.addCell(new Label(1, i, d.getCCode(), cellFormat));
                sheet.addCell(new Label(2, i, d.getPCode(), cellFormat));
                sheet.addCell(new Label(3, i, d.getTitle(), cellFormat));
                sheet.addCell(new Label(4, i, d.getAddr(), cellFormat));

                // The last report time comes from a meter's expand JSON. With no meter expand (a
                // lock or gateway has another kind), or no LastTime, the cell is written as an empty
                // string.
                if (d.getExpand() instanceof Expand4MeterPowerDto) {
                    // The expand object is not cast. It is turned into text with toString and
                    // parsed back by fastjson into a new Expand4MeterPowerDto.
                    Expand4MeterPowerDto exp = JSON.parseObject(
                            d.getExpand().toString(), Expand4MeterPowerDto.class);
                    if (exp.LastTime != null) {
                        // The time is written as year/month/day with 24-hour hours, minutes and
                        // seconds.
                        sheet.addCell(new Label(5, i, DateFormatter.format(
                                exp.LastTime.getTime(), "yyyy/MM/dd HH:mm:ss"),
                                cellFormat));
                    } else {
                        sheet.addCell(new Label(5, i, "", cellFormat));
                    }
                } else {
                    sheet.addCell(new Label(5, i, "", cellFormat));
                }
                i++;
            }

            // 写入文件流并关闭工作簿
            book.write();
            // write must run before close. This line closes the workbook on success; the catch
            // closes it on failure through DeviceExporter.closeQuietly.
            book.close();

        } catch (Exception e) {
            e.printStackTrace();
            DeviceExporter.closeQuietly(book);
            return false;
        }
        // Reached only when every cell and the write succeeded.
        return true;
    }

    /**
     * The suppression covers the String.format below, which uses the default locale.
     */
    @SuppressLint("DefaultLocale")
    private static boolean fillBalanceSheet(String filePath, List<Device> devices) {
        WritableWorkbook book = null;
        try {
            book = Workbook.createWorkbook(new File(filePath));
            WritableSheet sheet = book.createSheet("index1", 0);
            sheet.setColumnView(0, 30);
            sheet.setColumnView(1, 30);
            sheet.setColumnView(2, 30);
            sheet.setColumnView(3, 30);
            sheet.setColumnView(4, 30);
            sheet.setColumnView(5, 30);
            sheet.setColumnView(6, 30);

            WritableFont font = new WritableFont(WritableFont.createFont("Arial"), 10);
            WritableCellFormat cellFormat = new WritableCellFormat(font);
            cellFormat.setAlignment(Alignment.CENTRE);
            sheet.addCell(new Label(0, 0, "设备ID", cellFormat));
            sheet.addCell(new Label(1, 0, "设备编号", cellFormat));
            sheet.addCell(new Label(2, 0, "设备名称", cellFormat));
            sheet.addCell(new Label(3, 0, "设备地址", cellFormat));
            sheet.addCell(new Label(4, 0, "剩余电量", cellFormat));

            int i = 1;
            for (Device device : devices) {
                // Lock data comes from getExternal only when it is an External4TTLock. Any other
                // device keeps ttlock null and gets "--" in the number and battery columns.
                External4TTLock ttlock = null;
                if (device.getExternal() instanceof External4TTLock) {
                    ttlock = (External4TTLock) device.getExternal();
                }

                sheet.addCell(new Label(0, i, device.getUuid(), cellFormat));
                sheet.addCell(new Label(1, i, ttlock == null ? "--" : ttlock.lockName, cellFormat));
                sheet.addCell(new Label(2, i, device.getTitle(), cellFormat));
                sheet.addCell(new Label(3, i, device.getAddr(), cellFormat));
                // %d%% appends a literal percent sign, so an electricQuantity of 85 is written as
                // 85%.
                sheet.addCell(new Label(4, i, ttlock != null ? String.format("%d%%",
                        ttlock.electricQuantity) : "--", cellFormat));
                i++;
            }

            book.write();
            book.close();
            // Returns from inside try, unlike writeDeviceList; the outcome is the same.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            DeviceExporter.closeQuietly(book);
            return false;
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class ExportTask extends AsyncTask<Boolean, Integer, String> {

        private Context context;
        private String filePath;
        private List<Device> devices;
        /**
         * Assigned in onProgressUpdate on the main thread when progress 0 arrives.
         */
        ProgressDialog dialog;

        ExportTask(Context context, String filePath, List<Device> devices) {
            this.filePath = filePath;
            this.devices = devices;
            this.context = context;
        }

        @Override
        protected String doInBackground(Boolean... params) {
            // publishProgress(0) makes onProgressUpdate open the export dialog on the main thread
            // before the write, and publishProgress(1) cancels it afterwards. The order matters
            // because case 1 uses the dialog that case 0 created.
            publishProgress(0);
            boolean written = writeDeviceList(filePath, devices);
            publishProgress(1);
            // An empty string means success and null means failure; onPostExecute checks only for
            // null.
            return written ? "" : null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                ToastHandler.getInstance().showToast("导出文件失败");
                return;
            }
            ToastHandler.getInstance().showToast("导出文件成功");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Progress values other than 0 and 1 are ignored.
            switch (values[0]){
                case 0:
                    dialog = ProgressDialog.show(context, "", "正在导出文件...", true);
                    break;
                case 1:
                    dialog.cancel();
                    break;
            }


        }
    }
}
