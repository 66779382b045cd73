/*
 * Builds spreadsheets of device lists with the jxl library: one header row, then one row per
 * device. Device lists come either from ApiClient queries or straight from the caller. The
 * server-backed entry points pass each fetched list to ExportTask, an AsyncTask that runs
 * writeDevices in the background and reports the result by toast. exportDeviceList instead runs
 * exportDevices on an RxJava io thread and shows a toast only on success. There are two sheet
 * layouts: meter devices with a last-report time, and lock devices with lock name and battery
 * percentage.
 */
package com.cyrato.ammeter.ui.activity.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyrato.ammeter.api.ApiClient;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.Expand4MeterPowerDto;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import ammeter.enums.DeviceType;

import app.format.DateFormatter;
import app.util.time.ToastHandler;

import com.alibaba.fastjson.JSON;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import java.io.File;
import java.util.List;

/**
 * The Disposable returned by every subscribe call below is discarded, so no export started here
 * can be cancelled through this class.
 */
@SuppressLint("CheckResult")
public class DeviceExporter {
    /**
     * Created lazily on the first getInstance call. The class keeps no per-instance state, so
     * every instance behaves alike.
     */
    private static DeviceExporter instance = null;

    public static DeviceExporter getInstance() {
        if (instance == null) {
            instance = new DeviceExporter();
        }
        return instance;
    }

    /**
     * Used only on failure paths. A null workbook means createWorkbook itself failed. Any
     * exception from close is swallowed so it cannot replace the error being handled.
     */
    static void closeQuietly(WritableWorkbook workbook) {
        if (workbook == null) {
            return;
        }
        try {
            workbook.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes the meter layout to exportPath. Any failure is printed, the workbook is closed
     * quietly, and the error is rethrown wrapped in a RuntimeException, which ExportTask catches
     * to detect failure.
     */
    private static void writeDevices(String exportPath, List<Device> devices) {
        WritableWorkbook workbook = null;
        try {
            //创建工作薄
            workbook = Workbook.createWorkbook(new File(exportPath));
            //创建第一页
            WritableSheet sheet = workbook.createSheet("index1", 0);
            //设置单元格宽度
            sheet.setColumnView(0, 30);
            // Eight columns are widened to 30 characters, but only columns 0 to 5 receive cells.
            sheet.setColumnView(1, 30);
            sheet.setColumnView(2, 30);
            sheet.setColumnView(3, 30);
            sheet.setColumnView(4, 30);
            sheet.setColumnView(5, 30);
            sheet.setColumnView(6, 30);
            sheet.setColumnView(7, 30);
            //指定字体和字号
            WritableFont font = new WritableFont(WritableFont.createFont("Arial"), 10);
            //定义单元格格式
            WritableCellFormat cellFormat1 = new WritableCellFormat(font);
            //设置水平对齐方式
            cellFormat1.setAlignment(Alignment.CENTRE);
            //表头
            Label l1 = new Label(0, 0, "设备id", cellFormat1);
            Label l2 = new Label(1, 0, "ccode", cellFormat1);
            Label l3 = new Label(2, 0, "pcode", cellFormat1);
            Label l4 = new Label(3, 0, "设备名称", cellFormat1);
            Label l5 = new Label(4, 0, "设备地址", cellFormat1);
            Label l6 = new Label(5, 0, "最后上报时间", cellFormat1);
            sheet.addCell(l1);
            sheet.addCell(l2);
            sheet.addCell(l3);
            sheet.addCell(l4);
            sheet.addCell(l5);
            sheet.addCell(l6);

            // Row 0 holds the header, so device rows start at 1. With three devices, data fills
            // rows 1 to 3.
            int row = 1;
            for (Device device : devices) {
                Label label_uuid;
                Label label_ccode;
                Label label_pcode;
                Label label_title;
                Label label_addr;
                Label label_lasttime;

                label_uuid = new Label(0, row, device.getUuid(), cellFormat1);
                label_ccode = new Label(1, row, device.getCCode(), cellFormat1);
                label_pcode = new Label(2, row, device.getPCode(), cellFormat1);
                label_title = new Label(3, row, device.getTitle(), cellFormat1);
                label_addr = new Label(4, row, device.getAddr(), cellFormat1);
                // The last-report cell is filled only when expand is an Expand4MeterPowerDto. Its
                // toString output is parsed by fastjson into a fresh Expand4MeterPowerDto before
                // LastTime is read. Any other expand value, or a null LastTime, leaves the cell as
                // an empty string.
                if (device.getExpand() instanceof Expand4MeterPowerDto) {
                    Expand4MeterPowerDto expand = JSON.parseObject(device.getExpand().toString(), Expand4MeterPowerDto.class);
                    if (expand.LastTime != null) {
                        // The pattern gives a four-digit year, month and day separated by slashes,
                        // followed by 24-hour time with seconds.
                        label_lasttime = new Label(5, row, DateFormatter.format(expand.LastTime.getTime(), "yyyy/MM/dd HH:mm:ss"), cellFormat1);
                    } else {
                        label_lasttime = new Label(5, row, "", cellFormat1);
                    }
                } else {
                    label_lasttime = new Label(5, row, "", cellFormat1);
                }
                sheet.addCell(label_uuid);
                sheet.addCell(label_ccode);
                sheet.addCell(label_pcode);
                sheet.addCell(label_title);
                sheet.addCell(label_addr);
                sheet.addCell(label_lasttime);
                row++;
            }
            //写入文件并关闭工作薄
            workbook.write();
            // write must run before close, because write is the call that puts the cells into the
            // file. If either call throws, the catch block calls close again through closeQuietly.
            workbook.close();


        } catch (Exception ex) {
            ex.printStackTrace();
            closeQuietly(workbook);
            throw new RuntimeException(ex);
        }
    }

    /**
     * Suppresses the lint warning for String.format without a Locale, used for the battery column.
     * Builds the lock layout the same way writeDevices does, but returns false on failure instead
     * of throwing.
     */
    @SuppressLint("DefaultLocale")
    private static boolean exportDevices(String exportPath, List<Device> devices) {
        WritableWorkbook workbook = null;
        try {
            //创建工作薄
            workbook = Workbook.createWorkbook(new File(exportPath));
            //创建第一页
            WritableSheet sheet = workbook.createSheet("index1", 0);
            //设置单元格宽度
            sheet.setColumnView(0, 30);
            sheet.setColumnView(1, 30);
            sheet.setColumnView(2, 30);
            sheet.setColumnView(3, 30);
            sheet.setColumnView(4, 30);
            sheet.setColumnView(5, 30);
            sheet.setColumnView(6, 30);
            //指定字体和字号
            WritableFont font = new WritableFont(WritableFont.createFont("Arial"), 10);
            //定义单元格格式
            WritableCellFormat cellFormat1 = new WritableCellFormat(font);
            //设置水平对齐方式
            cellFormat1.setAlignment(Alignment.CENTRE);
            //表头
            Label l1 = new Label(0, 0, "设备ID", cellFormat1);
            Label l2 = new Label(1, 0, "设备编号", cellFormat1);
            Label l3 = new Label(2, 0, "设备名称", cellFormat1);
            Label l4 = new Label(3, 0, "设备地址", cellFormat1);
            Label l5 = new Label(4, 0, "剩余电量", cellFormat1);
            sheet.addCell(l1);
            sheet.addCell(l2);
            sheet.addCell(l3);
            sheet.addCell(l4);
            sheet.addCell(l5);

            int row = 1;
            for (Device device : devices) {
                Label label_uuid;
                Label label_lockName;
                Label label_title;
                Label label_addr;
                Label label_energy;

                // Lock details exist only when external is an External4TTLock. Otherwise the lock
                // name and battery columns both show "--".
                External4TTLock external = null;
                if (device.getExternal() instanceof External4TTLock) {
                    external = (External4TTLock) device.getExternal();
                }
                label_uuid = new Label(0, row, device.getUuid(), cellFormat1);
                if (external != null) {
                    label_lockName = new Label(1, row, external.lockName, cellFormat1);
                } else {
                    label_lockName = new Label(1, row, "--", cellFormat1);
                }
                label_title = new Label(2, row, device.getTitle(), cellFormat1);
                label_addr = new Label(3, row, device.getAddr(), cellFormat1);
                if (external != null) {
                    // "%d%%" prints the integer followed by a literal percent sign, so an
                    // electricQuantity of 85 becomes "85%".
                    label_energy = new Label(4, row, String.format("%d%%", external.electricQuantity), cellFormat1);
                } else {
                    label_energy = new Label(4, row, "--", cellFormat1);
                }
                sheet.addCell(label_uuid);
                sheet.addCell(label_lockName);
                sheet.addCell(label_title);
                sheet.addCell(label_addr);
                sheet.addCell(label_energy);
                row++;
            }
            //写入文件并关闭工作薄
            workbook.write();
            workbook.close();


        } catch (Exception ex) {
            ex.printStackTrace();
            closeQuietly(workbook);
            return false;
        }
        // Reached only when write and close both completed without an exception.
        return true;
    }

    /**
     * Shows a non-cancelable-looking indeterminate dialog, then passes skip, 0 and take + 2 to
     * getOnlineNoDataHourPage. doFinally dismisses the dialog on both success and error. On
     * success, ExportTask writes the file behind its own dialog. Errors are only printed, so the
     * user sees no message.
     */
    void exportDevicesFromServer(Context context, final String exportPath, int skip, int take, DeviceType type) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在从服务器获取数据...", true);

        ApiClient.getInstance()
                .getOnlineNoDataHourPage(skip, 0, take + 2, type)
                .doFinally(dialog::dismiss)
                .subscribe(devices -> {
                    new ExportTask(context, exportPath, devices).execute();
                }, Throwable::printStackTrace);
    }

    /**
     * Unlike the other server-backed exports, this shows no fetch dialog, so nothing is displayed
     * until ExportTask starts.
     */
    void exportDevicesByType(Activity activity, final String exportPath, int virtual) {
        ApiClient.getInstance()
                .getDevicesByType(virtual)
                .subscribe(devices -> new ExportTask(activity, exportPath, devices).execute(), Throwable::printStackTrace);
    }

    /**
     * Same flow as exportDevicesFromServer, but the page comes from getOfflineHourPage with skip,
     * 0 and take + 2.
     */
    void exportDevicesPage(Context context, final String exportPath, int skip, int take) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在从服务器获取数据...", true);
        ApiClient.getInstance()
                .getOfflineHourPage(skip, 0, take + 2)
                .doFinally(dialog::dismiss)
                .subscribe(devices -> {
                    new ExportTask(context, exportPath, devices).execute();
                }, Throwable::printStackTrace);
    }

    /**
     * Fetches every device whose type matches the ammeter code, then hands the list to ExportTask.
     */
    void exportAllDevices(Context context, final String exportPath) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在从服务器获取数据...", true);
        ApiClient.getInstance()
                .getDevicesByType(DeviceType.AMMETER.code)
                .doFinally(dialog::dismiss)
                .subscribe(devices -> {
                    new ExportTask(context, exportPath, devices).execute();
                }, Throwable::printStackTrace);
    }

    /**
     * Exports a list the caller already holds, using the lock layout. The "--" item only starts
     * the chain. The file is written on the io scheduler, and the dialog and toast are handled
     * back on the main thread.
     */
    void exportDeviceList(Context context, final String exportPath, List<Device> devices) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在导出...", true);
        Observable.just("--")
                .observeOn(Schedulers.io())
                .map(str -> exportDevices(exportPath, devices))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(dialog::dismiss)
                .filter((Predicate<Boolean>) result -> {
                    // filter is used to show the success toast. A false result passes nothing on,
                    // so a failed export shows no message beyond the printed stack trace.
                    if (result) {
                        Toast.makeText(context, "导出文件成功!", Toast.LENGTH_SHORT).show();
                    }
                    return result;
                }).subscribe();
    }

    /**
     * As an inner class, the task holds both the Context and the enclosing DeviceExporter for as
     * long as it runs.
     */
    @SuppressLint("StaticFieldLeak")
    private class ExportTask extends AsyncTask<Boolean, Integer, String> {
        private String path;
        private Context context;
        private List<Device> devices;
        /**
         * Created by the progress-0 update and cancelled by the progress-1 update. Both updates
         * arrive in order on the main thread, so the dialog is set before it is cancelled.
         */
        ProgressDialog dialog;

        ExportTask(Context context, String path, List<Device> devices) {
            this.path = path;
            this.devices = devices;
            this.context = context;
        }

        /**
         * The Boolean arguments are ignored. An empty string means success and null means
         * writeDevices threw; onPostExecute relies on this convention.
         */
        @Override
        protected String doInBackground(Boolean... booleans) {
            publishProgress(0);
            String result = "";
            try {
                DeviceExporter.writeDevices(path, devices);
            } catch (RuntimeException ex) {
                result = null;
            }
            // Sent after both success and failure, so the export dialog always closes.
            publishProgress(1);
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... i) {
            super.onProgressUpdate(i);
            // 0 marks the start of writing and 1 marks the end. Any other value is ignored.
            switch (i[0]) {
                case 0:
                    dialog = ProgressDialog.show(context, "", "正在导出文件...", true);
                    break;
                case 1:
                    dialog.cancel();
                    break;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null result comes only from a caught RuntimeException in doInBackground.
            if (s == null) {
                ToastHandler.getInstance().showToast("导出文件失败");
                return;
            }
            ToastHandler.getInstance().showToast("导出文件成功");
        }
    }
}
