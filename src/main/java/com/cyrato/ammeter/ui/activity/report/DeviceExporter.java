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
import com.cyrato.ammeter.enums.DeviceType;

import app.util.time.DateUtil;
import app.util.time.ToastHandler;

import app.data.json.JsonUtil;

import f.a.u.h_2;

import i.o_2;
import i.u.d_2;
import i.u.i_2;
import i.u.j_2;
import i.u.l_2;
import i.u.m_2;

import java.io.File;
import java.util.List;

@SuppressLint("CheckResult")
public class DeviceExporter {
    private static DeviceExporter instance = null;

    public static DeviceExporter getInstance() {
        if (instance == null) {
            instance = new DeviceExporter();
        }
        return instance;
    }

    private static void writeDevices(String exportPath, List<Device> devices) {
        try {
            //创建工作薄
            m_2 workbook = o_2.a(new File(exportPath));
            //创建第一页
            l_2 sheet = workbook.a("index1", 0);
            //设置单元格宽度
            sheet.b(0, 30);
            sheet.b(1, 30);
            sheet.b(2, 30);
            sheet.b(3, 30);
            sheet.b(4, 30);
            sheet.b(5, 30);
            sheet.b(6, 30);
            sheet.b(7, 30);
            //指定字体和字号
            j_2 font = new j_2(j_2.a("Arial"), 10);
            //定义单元格格式
            i_2 cellFormat1 = new i_2(font);
            //设置水平对齐方式
            cellFormat1.b(i.s.a.d);
            //表头
            d_2 l1 = new d_2(0, 0, "设备id", cellFormat1);
            d_2 l2 = new d_2(1, 0, "ccode", cellFormat1);
            d_2 l3 = new d_2(2, 0, "pcode", cellFormat1);
            d_2 l4 = new d_2(3, 0, "设备名称", cellFormat1);
            d_2 l5 = new d_2(4, 0, "设备地址", cellFormat1);
            d_2 l6 = new d_2(5, 0, "最后上报时间", cellFormat1);
            sheet.a(l1);
            sheet.a(l2);
            sheet.a(l3);
            sheet.a(l4);
            sheet.a(l5);
            sheet.a(l6);

            int row = 1;
            for (Device device : devices) {
                d_2 label_uuid;
                d_2 label_ccode;
                d_2 label_pcode;
                d_2 label_title;
                d_2 label_addr;
                d_2 label_lasttime;

                label_uuid = new d_2(0, row, device.getUuid(), cellFormat1);
                label_ccode = new d_2(1, row, device.getCCode(), cellFormat1);
                label_pcode = new d_2(2, row, device.getPCode(), cellFormat1);
                label_title = new d_2(3, row, device.getTitle(), cellFormat1);
                label_addr = new d_2(4, row, device.getAddr(), cellFormat1);
                if (device.getExpand() != null) {
                    Expand4MeterPowerDto expand = JsonUtil.fromJson(device.getExpand().toString(), Expand4MeterPowerDto.class);
                    if (expand.LastTime != null) {
                        label_lasttime = new d_2(5, row, DateUtil.formatDateTime(expand.LastTime.getTime(), "yyyy/MM/dd HH:mm:ss"), cellFormat1);
                    } else {
                        label_lasttime = new d_2(5, row, "", cellFormat1);
                    }
                } else {
                    label_lasttime = new d_2(5, row, "", cellFormat1);
                }
                sheet.a(label_uuid);
                sheet.a(label_ccode);
                sheet.a(label_pcode);
                sheet.a(label_title);
                sheet.a(label_addr);
                sheet.a(label_lasttime);
                row++;
            }
            //写入文件并关闭工作薄
            workbook.c();
            workbook.b();


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("DefaultLocale")
    private static boolean exportDevices(String exportPath, List<Device> devices) {
        try {
            //创建工作薄
            m_2 workbook = o_2.a(new File(exportPath));
            //创建第一页
            l_2 sheet = workbook.a("index1", 0);
            //设置单元格宽度
            sheet.b(0, 30);
            sheet.b(1, 30);
            sheet.b(2, 30);
            sheet.b(3, 30);
            sheet.b(4, 30);
            sheet.b(5, 30);
            sheet.b(6, 30);
            //指定字体和字号
            j_2 font = new j_2(j_2.a("Arial"), 10);
            //定义单元格格式
            i_2 cellFormat1 = new i_2(font);
            //设置水平对齐方式
            cellFormat1.b(i.s.a.d);
            //表头
            d_2 l1 = new d_2(0, 0, "设备ID", cellFormat1);
            d_2 l2 = new d_2(1, 0, "设备编号", cellFormat1);
            d_2 l3 = new d_2(2, 0, "设备名称", cellFormat1);
            d_2 l4 = new d_2(3, 0, "设备地址", cellFormat1);
            d_2 l5 = new d_2(4, 0, "剩余电量", cellFormat1);
            sheet.a(l1);
            sheet.a(l2);
            sheet.a(l3);
            sheet.a(l4);
            sheet.a(l5);

            int row = 1;
            for (Device device : devices) {
                d_2 label_uuid;
                d_2 label_lockName;
                d_2 label_title;
                d_2 label_addr;
                d_2 label_energy;

                External4TTLock external = null;
                if (device.getExternal() instanceof External4TTLock) {
                    external = (External4TTLock) device.getExternal();
                }
                label_uuid = new d_2(0, row, device.getUuid(), cellFormat1);
                if (external != null) {
                    label_lockName = new d_2(1, row, external.lockName, cellFormat1);
                } else {
                    label_lockName = new d_2(1, row, "--", cellFormat1);
                }
                label_title = new d_2(2, row, device.getTitle(), cellFormat1);
                label_addr = new d_2(3, row, device.getAddr(), cellFormat1);
                if (external != null) {
                    label_energy = new d_2(4, row, String.format("%d%%", external.electricQuantity), cellFormat1);
                } else {
                    label_energy = new d_2(4, row, "--", cellFormat1);
                }
                sheet.a(label_uuid);
                sheet.a(label_lockName);
                sheet.a(label_title);
                sheet.a(label_addr);
                sheet.a(label_energy);
                row++;
            }
            //写入文件并关闭工作薄
            workbook.c();
            workbook.b();


        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    void exportDevicesFromServer(Context context, final String exportPath, int skip, int take, DeviceType type) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在从服务器获取数据...", true);

        ApiClient.getInstance()
                .queryDevicePage(skip, 0, take + 2, type)
                .b(dialog::dismiss)
                .b(devices -> {
                    new ExportTask(context, exportPath, devices).execute();
                });
    }

    void exportDevicesByType(Activity activity, final String exportPath, int virtual) {
        ApiClient.getInstance()
                .queryDevicesByType(virtual)
                .b(devices -> new ExportTask(activity, exportPath, devices).execute());
    }

    void exportDevicesPage(Context context, final String exportPath, int skip, int take) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在从服务器获取数据...", true);
        ApiClient.getInstance()
                .queryDevicePage(skip, 0, take + 2)
                .b(dialog::dismiss)
                .b(devices -> {
                    new ExportTask(context, exportPath, devices).execute();
                });
    }

    void exportAllDevices(Context context, final String exportPath) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在从服务器获取数据...", true);
        ApiClient.getInstance()
                .queryAllDevices()
                .b(dialog::dismiss)
                .b(devices -> {
                    new ExportTask(context, exportPath, devices).execute();
                });
    }

    void exportDeviceList(Context context, final String exportPath, List<Device> devices) {
        ProgressDialog dialog = ProgressDialog.show(context, "", "正在导出...", true);
        f.a.h_2.b("--")
                .b(dialog::dismiss)
                .a(f.a.y.b.b())
                .d(str -> exportDevices(exportPath, devices))
                .a(f.a.r.b.a.a())
                .b((h_2<Boolean>) result -> {
                    Toast.makeText(context, "导出文件成功!", Toast.LENGTH_SHORT).show();
                    return result;
                }).f();
    }

    @SuppressLint("StaticFieldLeak")
    private class ExportTask extends AsyncTask<Boolean, Integer, String> {
        private String path;
        private Context context;
        private List<Device> devices;
        ProgressDialog dialog;

        ExportTask(Context context, String path, List<Device> devices) {
            this.path = path;
            this.devices = devices;
            this.context = context;
        }

        @Override
        protected String doInBackground(Boolean... booleans) {
            publishProgress(0);
            DeviceExporter.writeDevices(path, devices);
            publishProgress(1);
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... i) {
            super.onProgressUpdate(i);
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
            ToastHandler.getInstance().showToast("导出文件成功");
        }
    }
}
