/*
 * Turns lists of records into single-sheet spreadsheet files, showing a progress dialog during the
 * export and a toast with the result afterwards. Each public export method builds an anonymous
 * ExportSheet that supplies column widths, header labels and a per-item row writer, then hands it
 * to exportSheet or exportWithProgress. exportWithProgress writes the workbook off the main thread
 * through writeFile, which puts the header in row 0 and items from row 1, then returns to the main
 * thread to close the dialog. An ExportSheet instance carries the column counter and a centred
 * cell format that its row writer uses throughout one export.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;
import com.cyrato.ammeter.http.dto.ExternalSettlement;
import com.cyrato.ammeter.http.dto.RechargeRecordDTO;
import com.cyrato.ammeter.http.dto.RoomCheckInInfoDto;
import com.cyrato.ammeter.modle2.ArrearsDevice;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import java.io.File;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.format.DateFormatter;
import app.helpers.DisplayFormats;

/**
 * Exports report lists into a spreadsheet file, one row per item below a header row.
 */
public class ReportExporter {

    /**
     * Writes recharge detail records; the recharge-way text comes from the app's string array
     * resource, looked up once before any rows are written.
     */
    public static void exportRechargeDetails( Context context, String outputPath, List<RechargeDetailRecord> records) {
        final String[] wayArr = context.getResources().getStringArray(R.array.AM_rechargeWay);
        exportSheet(context, records, outputPath, new ExportSheet<RechargeDetailRecord>() {
            @Override
            int[] columnWidths () {
                return new int[]{30, 30, 30, 30, 30, 30, 30, 30, 30};
            }

            @Override
            public void writeRow ( WritableSheet ws, RechargeDetailRecord i, int row) throws WriteException {
                // column is an instance field that the previous row left advanced, so it must be
                // reset before the first cell of each row.
                this.column = 0;
                // The serial number is the sheet row itself: the header occupies row 0, so the
                // first item shows "1".
                ws.addCell(new Label(this.column++, row, "" + row, this.cellFormat));
                String t = DateFormatter.format(i.Addtime, "yyyy-MM-dd HH:mm:ss");
                ws.addCell(new Label(this.column++, row, t, this.cellFormat));
                // Rounds the amount to two places half-up (mode 4 is BigDecimal's half-up
                // constant), so a Money of 12.5 prints as "12.50".
                BigDecimal bg = new BigDecimal(i.Money).setScale(2, 4);
                ws.addCell(new Label(this.column++, row, "" + bg, this.cellFormat));
                // Out-of-range way codes give an empty cell rather than an index error, e.g. with
                // three names a code of 3 writes "".
                String way = i.Rechargeway < wayArr.length ? wayArr[i.Rechargeway] : "";
                ws.addCell(new Label(this.column++, row, way, this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.Devid == null ? "" : i.Devid, this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.Title, this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.Perpayid == null ? "" : i.Perpayid, this.cellFormat));
                String linkMan = i.Name == null ? "" : i.Name;
                String linkPhone = i.Phone == null ? "" : i.Phone;
                ws.addCell(new Label(this.column++, row, linkMan, this.cellFormat));
                ws.addCell(new Label(this.column++, row, linkPhone, this.cellFormat));
                ws.addCell(new Label(this.column, row, i.Cause == null ? "" : i.Cause, this.cellFormat));
            }

            @Override
            public String[] headers() {
                return new String[]{"序号", "充值时间", "充值金额（元）", "充值方式", "充值电表ID", "充值电表", "订单号", "充值人员", "联系电话", "充值原因"};
            }
        });
    }

    @SuppressLint({"DefaultLocale"})
    public static void exportArrears( Context context, String outputPath, List<ArrearsDevice> devices) {
        exportSheet(context, devices, outputPath, new ExportSheet<ArrearsDevice>() {
            @Override
            void writeRow(WritableSheet ws, ArrearsDevice i, int row) throws Exception {
                this.column = 0;
                ws.addCell(new Label(this.column++, row, String.valueOf(row), this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.getTitle(), this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.getDevid(), this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.getCcode(), this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.getPcode(), this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.getName(), this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.getPhone(), this.cellFormat));
                ws.addCell(new Label(this.column++, row, i.getStaydate(), this.cellFormat));
                ws.addCell(new Label(this.column++, row, String.valueOf(i.getExcess()), this.cellFormat));
                // String.format uses the default locale here, which the DefaultLocale suppression
                // on this method acknowledges.
                ws.addCell(new Label(this.column++, row, String.format("%1$.2f", Float.valueOf(i.getPrice())), this.cellFormat));
                double pr= i.getSurplus();
                double jf = i.getPrice();
                // The remaining-energy cell carries a "°" suffix, e.g. a surplus of 12.5 prints as
                // "12.50°".
                ws.addCell(new Label(this.column++, row, String.format("%1$.2f°", Double.valueOf(i.getSurplus())), this.cellFormat));
                // Remaining money is surplus times price, narrowed to float before formatting:
                // surplus 12.5 and price 0.6 give "7.50".
                ws.addCell(new Label(this.column++, row, String.format("%1$.2f", Float.valueOf((float) (pr * jf))), this.cellFormat));
                ws.addCell(new Label(this.column, row, i.getAddr(), this.cellFormat));
            }

            @Override
            public int[] columnWidths() {
                return new int[]{10, 20, 30, 20, 20, 20, 20, 30, 10, 10, 10, 10, 80};
            }

            @Override
            public String[] headers() {
                return new String[]{"序号", "设备名", "设备id", "CCode", "PCode", "租户", "租户电话", "入住时间", "透支额度", "单价", "剩余电量", "剩余金额", "设备地址"};
            }
        });
    }

    /**
     * Writes room check-in records as 16 columns, deriving the remaining money and energy from
     * recharge totals and consumption.
     */
    public static void exportRoomCheckIn( Context context, String outputFilePath, List<RoomCheckInInfoDto> devices) {
        exportSheet(context, devices, outputFilePath, new ExportSheet<RoomCheckInInfoDto>() {
            @Override
            void writeRow(WritableSheet ws,RoomCheckInInfoDto i, int row) throws Exception {
                ExternalSettlement externalSettlement;
                this.column = 0;
                // Only type 1 is labelled as checked in; every other value is written as vacant.
                boolean checkedIn = i.getType() == 1;
                ws.addCell(new Label(this.column++, row, "" + row, this.cellFormat));
                ws.addCell(new Label(this.column++, row, checkedIn ? "入住" : "空置", this.cellFormat));
                String start = DateFormatter.format(i.getAddtime(), "yyyy/MM/dd HH:mm:ss");
                ws.addCell(new Label(this.column++, row, start, this.cellFormat));
                String end = DateFormatter.format(i.getLasttime(), "yyyy/MM/dd HH:mm:ss");
                ws.addCell(new Label(this.column++, row, end, this.cellFormat));
                // Each energy value is rounded half-up to two places and suffixed with "°".
                ws.addCell(new Label(this.column++, row, new BigDecimal(i.getInitpower()).setScale(2, 4) + "°", this.cellFormat));
                ws.addCell(new Label(this.column++, row, new BigDecimal(i.getLastpower()).setScale(2, 4) + "°", this.cellFormat));
                ws.addCell(new Label(this.column++, row, new BigDecimal(i.getApportion()).setScale(2, 4) + "°", this.cellFormat));
                ws.addCell(new Label(this.column++, row, new BigDecimal(i.getAllpower()).setScale(2, 4) + "°", this.cellFormat));
                ws.addCell(new Label(this.column++, row, new BigDecimal(i.getAllpower()).setScale(2, 4) + "°", this.cellFormat));
                JSONObject expand = i.getExpand();
                // The expand JSON is re-parsed into ExternalSettlement, and its name and phone are
                // used only when at least one is non-empty; otherwise two blank cells keep the
                // later columns aligned.
                if (expand != null && (externalSettlement = JSON.parseObject(expand.toString(), ExternalSettlement.class)) != null && (!TextUtils.isEmpty(externalSettlement.getName()) || !TextUtils.isEmpty(externalSettlement.getPhone()))) {
                    ws.addCell(new Label(this.column++, row, externalSettlement.getName(), this.cellFormat));
                    ws.addCell(new Label(this.column++, row, externalSettlement.getPhone(), this.cellFormat));
                } else {
                    ws.addCell(new Label(this.column++, row, "", this.cellFormat));
                    ws.addCell(new Label(this.column++, row, "", this.cellFormat));
                }
                ws.addCell(new Label(this.column++, row, "" + new BigDecimal(i.getPrice()).setScale(2, 4), this.cellFormat));
                // Online recharge is the sum of the Alipay and WeChat amounts before rounding.
                ws.addCell(new Label(this.column++, row, "" + new BigDecimal(i.getRechargealipay() + i.getRechargewechat()).setScale(2, 4), this.cellFormat));
                ws.addCell(new Label(this.column++, row, "" + new BigDecimal(i.getRechargeline()).setScale(2, 4), this.cellFormat));
                // With a zero price the energy division cannot be done, so both remaining cells
                // get a text marker instead.
                if (i.getPrice() != 0.0f) {
                    // Remaining money is all recharges minus price times total usage: 30 + 20 + 50
                    // recharged, price 0.5 and 120 used gives 100 - 60 = 40.
                    float surplusMoney = (i.getRechargealipay() + i.getRechargewechat() + i.getRechargeline()) - (i.getPrice() * i.getAllpower());
                    ws.addCell(new Label(this.column++, row, "" + new BigDecimal(surplusMoney).setScale(2, 4), this.cellFormat));
                    // Remaining energy divides remaining money by price: 40 / 0.5 gives "80.00°".
                    // The early return skips the zero-price branch below.
                    ws.addCell(new Label(this.column++, row, new BigDecimal(surplusMoney / i.getPrice()).setScale(2, 4) + "°", this.cellFormat));
                    return;
                }
                ws.addCell(new Label(this.column++, row, "单价为0", this.cellFormat));
                ws.addCell(new Label(this.column++, row, "单价为0", this.cellFormat));
            }

            @Override
            public int[] columnWidths() {
                return new int[]{10, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30};
            }

            @Override
            public String[] headers() {
                return new String[]{"序号", "入住状态", "起始时间", "结束时间", "初始电量", "结束电量", "分摊电量", "累计用电", "计费电量", "入住人", "电话", "单价", "微信(支付宝)充值", "线下充值", "剩余金额", "剩余电量"};
            }
        });
    }



    /** Describes one sheet: its header, column widths and how each item is written as a row. */
    private static class ExportSheet<D> {
        /**
         * Next column index for the row being written; row writers that use it reset it to 0 at
         * the start of each row.
         */
        int column = 0;
        /**
         * Shared by the header and every data cell, so changing it affects the whole sheet.
         */
        WritableCellFormat cellFormat;

         /**
          * The three hooks below have no usable defaults: calling a version that isn't overridden
          * throws NullPointerException, so each anonymous sheet overrides all three.
          */
         void writeRow(WritableSheet worksheet, D d, int row) throws Exception {
            throw null;
        }
         int[] columnWidths() {
            throw null;
        }
         String[] headers() {
            throw null;
        }

         /**
          * Builds the centred cell format; if setting the alignment fails, the trace is printed
          * and the format keeps its default alignment.
          */
         ExportSheet() {
            WritableCellFormat writableCellFormat = new WritableCellFormat();
            this.cellFormat = writableCellFormat;
            try {
                writableCellFormat.setAlignment(Alignment.CENTRE);
            } catch (WriteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry point for every export; context must allow showing a dialog and toasts, so this is
     * called from the main thread.
     */
    private static <D> void exportWithProgress( final Context context, List<D> dataList, final String outputPath, final String SheetName, ExportSheet<D> exportSheet) {
        // A null or empty list only shows a "no data" toast: no dialog appears and no file is
        // created.
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(context, R.string.AM_noData2Export, Toast.LENGTH_SHORT).show();
            return;
        }
        // Indeterminate progress dialog with an empty title; showExportResult cancels it once the
        // write finishes.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getString(R.string.AM_dataExporting), true);
        // The single dummy emission only starts the chain: the file is written on a computation
        // thread, the result is held for one second, then the dialog and toast are handled on the
        // main thread.
        Observable.just("__").subscribeOn( Schedulers.computation()).flatMap(obj -> writeFile(outputPath, SheetName, exportSheet, dataList, obj))
                .delay(1000L, TimeUnit.MILLISECONDS).observeOn( AndroidSchedulers.mainThread())
                .map(obj -> showExportResult(progressDialog, context, dataList, obj)).subscribe();
    }

    /**
     * Variant that always names the sheet "index1".
     */
    private static <D> void exportSheet( Context context, List<D> data, String outputFilePath, ExportSheet<D> sheetExporter) {
        exportWithProgress(context, data, outputFilePath, "index1", sheetExporter);
    }

    /**
     * Widths and header labels are applied independently, so only as many columns as the widths
     * array holds get a set width, whatever the header count.
     */
    private static void writeHeader(WritableSheet worksheet, WritableCellFormat headerCellFormat, int[] columnWidths, String[] headerNames) throws WriteException {
        for (int i = 0; i < columnWidths.length; i++) {
            worksheet.setColumnView(i, columnWidths[i]);
        }
        for (int i = 0; i < headerNames.length; i++) {
            worksheet.addCell(new Label(i, 0, headerNames[i], headerCellFormat));
        }
    }

    /**
     * Writes the whole workbook in one pass and turns any failure into a false emission instead of
     * an error, so the chain always reaches showExportResult. The string argument is the dummy
     * emission and is ignored.
     */
    private static <D> ObservableSource<Boolean> writeFile(String filePath, String sheetName, ExportSheet<D> sheetExporter, List<D> list, String any) throws Throwable {
        WritableWorkbook workbook = null;
        try {
            // Creating the workbook targets filePath directly, replacing any file already there.
            workbook = Workbook.createWorkbook(new File(filePath));
            WritableSheet sheet = workbook.createSheet(sheetName, 0);
            writeHeader(sheet, sheetExporter.cellFormat, sheetExporter.columnWidths(), sheetExporter.headers());
            Iterator<D> it = list.iterator();
            // Data rows start at 1 because writeHeader uses row 0.
            int rowIndex = 1;
            while (it.hasNext()) {
                sheetExporter.writeRow(sheet, it.next(), rowIndex);
                rowIndex++;
            }
            // Cells are only saved on write(); close() then releases the file.
            workbook.write();
            workbook.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Cleanup only runs when the workbook was created: the half-written file is closed and
            // deleted. If creation itself failed, nothing is deleted.
            if (workbook != null) {
                try {
                    workbook.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
                new File(filePath).delete();
            }
            return Observable.just(false);
        }
        return Observable.just(true);
    }


    /**
     * Runs on the main thread at the end of the export chain; it passes the result through
     * unchanged.
     */
    public static Boolean showExportResult(ProgressDialog progressDialog, Context context, List exportData, Boolean success) throws Throwable {
        progressDialog.cancel();
        // The success message is formatted with the number of exported items, e.g. 25 records fill
        // its placeholder with 25.
        Toast.makeText(context, success ? context.getString(R.string.AM_dataExportSuccess, exportData.size()) : context.getString(R.string.AM_dataExportFailed), Toast.LENGTH_SHORT).show();
        return success;
    }

    // ===================== 日报表导出 =====================

    public static void exportDailyReport(Context context, String outputPath, List<AmmeterReportDTO> data) {
        // Five fixed columns written by index, so this writer doesn't use the column counter.
        exportSheet(context, data, outputPath, new ExportSheet<AmmeterReportDTO>() {

            @Override
            int[] columnWidths() { return new int[]{20, 15, 15, 15, 15}; }

            @Override
            String[] headers() { return new String[]{"日期","初始电量","最后电量","分摊电量","当天耗电量"}; }

            @Override
            public void writeRow(WritableSheet sheet, AmmeterReportDTO item, int row) throws WriteException {
                // The date is concatenated onto an empty string, so a null date becomes the text
                // "null".
                sheet.addCell(new Label(0,row,""+item.getDate(),cellFormat));
                sheet.addCell(new Label(1,row,DisplayFormats.formatTemperatureOrDash(item.initpower),cellFormat));
                sheet.addCell(new Label(2,row,DisplayFormats.formatTemperatureOrDash(item.lastpower),cellFormat));
                sheet.addCell(new Label(3,row,DisplayFormats.formatTemperatureOrDash(item.apportion),cellFormat));
                sheet.addCell(new Label(4,row,DisplayFormats.formatTemperatureOrDash(item.allpower),cellFormat));
            }
        });
    }

    /**
     * Same layout as exportDailyReport but with a caller-chosen sheet name instead of "index1".
     */
    public static void exportDailyReportNamed(Context context, String outputPath, List<AmmeterReportDTO> data, String sheetName) {
        exportWithProgress(context, data, outputPath, sheetName, new ExportSheet<AmmeterReportDTO>() {

            @Override
            int[] columnWidths() { return new int[]{20, 15, 15, 15, 15}; }

            @Override
            String[] headers() { return new String[]{"日期","初始电量","最后电量","分摊电量","当天耗电量"}; }

            @Override
            public void writeRow(WritableSheet sheet, AmmeterReportDTO item, int row) throws WriteException {
                sheet.addCell(new Label(0,row,""+item.getDate(),cellFormat));
                sheet.addCell(new Label(1,row,DisplayFormats.formatTemperatureOrDash(item.initpower),cellFormat));
                sheet.addCell(new Label(2,row,DisplayFormats.formatTemperatureOrDash(item.lastpower),cellFormat));
                sheet.addCell(new Label(3,row,DisplayFormats.formatTemperatureOrDash(item.apportion),cellFormat));
                sheet.addCell(new Label(4,row,DisplayFormats.formatTemperatureOrDash(item.allpower),cellFormat));
            }
        });
    }

    // ===================== 峰谷平费报表导出 =====================

    public static void exportPriceReport(Context context, String outputPath, List<AmmeterReportDTO> data) {
        // Writes tip, peak, flat and valley values plus a total taken from Allmoney.
        exportSheet(context, data, outputPath, new ExportSheet<AmmeterReportDTO>() {

            @Override
            int[] columnWidths() { return new int[]{20, 15, 15, 15, 15, 15}; }

            @Override
            String[] headers() { return new String[]{"日期","尖","峰","平","谷","合计(元)"}; }

            @Override
            public void writeRow(WritableSheet sheet, AmmeterReportDTO item, int row) throws WriteException {
                column=0;
                sheet.addCell(new Label(column++,row,""+item.getDate(),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.tip),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.peak),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.usually),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.valley),cellFormat));
                // The total goes through formatNumber, unlike the four period columns before it.
                sheet.addCell(new Label(column,row,DisplayFormats.formatNumber(item.Allmoney),cellFormat));
            }
        });
    }

    /**
     * Same columns as exportPriceReport with a caller-chosen sheet name; its total column is
     * allpower rather than Allmoney.
     */
    public static void exportPriceReportNamed(Context context, String outputPath, List<AmmeterReportDTO> data, String sheetName) {
        exportWithProgress(context, data, outputPath, sheetName, new ExportSheet<AmmeterReportDTO>() {

            @Override
            int[] columnWidths() { return new int[]{20, 15, 15, 15, 15, 15}; }

            @Override
            String[] headers() { return new String[]{"日期","尖","峰","平","谷","合计(度)"}; }

            @Override
            public void writeRow(WritableSheet sheet, AmmeterReportDTO item, int row) throws WriteException {
                column=0;
                sheet.addCell(new Label(column++,row,""+item.getDate(),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.tip),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.peak),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.usually),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.valley),cellFormat));
                sheet.addCell(new Label(column,row,DisplayFormats.formatTemperatureOrDash(item.allpower),cellFormat));
            }
        });
    }

    // ===================== 充值记录导出 =====================
    public static void exportRechargeRecords(Context context, String outputPath, List<RechargeRecordDTO> records, String[] rechargeWayNames) {
        // Same layout as exportRechargeDetails, but the recharge-way names come from the caller
        // instead of resources.
        exportSheet(context, records, outputPath, new ExportSheet<RechargeRecordDTO>() {

            @Override
            int[] columnWidths() { return new int[]{30, 30, 30, 30, 30, 30, 30, 30, 30}; }

            @Override
            String[] headers() { return new String[]{"序号","充值时间","充值金额（元）","充值方式","充值电表ID","充值电表","订单号","充值人员","联系电话","充值原因"}; }

            @Override
            void writeRow(WritableSheet sheet, RechargeRecordDTO item, int row) throws Exception {
                column=0;
                sheet.addCell(new Label(column++,row,""+row,cellFormat));
                String time = DateFormatter.format(item.getAddtime(), "yyyy-MM-dd HH:mm:ss");
                sheet.addCell(new Label(column++,row,time,cellFormat));
                BigDecimal amount = new BigDecimal(item.getMoney()).setScale(2,4);
                sheet.addCell(new Label(column++,row,""+amount,cellFormat));
                // A code at or past the end of rechargeWayNames writes an empty cell.
                String way = item.getRechargeway()<rechargeWayNames.length ? rechargeWayNames[item.getRechargeway()] : "";
                sheet.addCell(new Label(column++,row,way,cellFormat));
                sheet.addCell(new Label(column++,row,item.getDevid()==null?"":item.getDevid(),cellFormat));
                sheet.addCell(new Label(column++,row,item.getTitle(),cellFormat));
                sheet.addCell(new Label(column++,row,item.getPerpayid()==null?"":item.getPerpayid(),cellFormat));
                String name = item.getName()==null?"":item.getName();
                String phone = item.getPhone()==null?"":item.getPhone();
                sheet.addCell(new Label(column++,row,name,cellFormat));
                sheet.addCell(new Label(column++,row,phone,cellFormat));
                sheet.addCell(new Label(column++,row,item.getCause()!=null?item.getCause():"",cellFormat));
            }
        });
    }

    // ===================== 读数记录导出 =====================

    public static void exportReadings(Context context, String outputPath, List<AmmeterReportDTO> data) {
        // Four-column reading export: date, first reading, last reading and total.
        exportSheet(context, data, outputPath, new ExportSheet<AmmeterReportDTO>() {
            @Override
            int[] columnWidths() { return new int[]{20, 15, 15, 15}; }

            @Override
            String[] headers() { return new String[]{"日期","初始读数","最后读数","合计(吨)"}; }

            @Override
            public void writeRow(WritableSheet sheet, AmmeterReportDTO item, int row) throws WriteException {
                column=0;
                sheet.addCell(new Label(column++,row,""+item.getDate(),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.initpower),cellFormat));
                sheet.addCell(new Label(column++,row,DisplayFormats.formatTemperatureOrDash(item.lastpower),cellFormat));
                sheet.addCell(new Label(column,row,DisplayFormats.formatTemperatureOrDash(item.allpower),cellFormat));
            }
        });
    }
}
