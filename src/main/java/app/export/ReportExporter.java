/*
 * Turns lists of report objects into spreadsheet files. Each public export method supplies an
 * ExportTemplate subclass that gives the column widths, the header texts and a per-row writer, and
 * passes it, with the list and the target path, to exportRowsToSheet. That method rejects a null
 * or empty list with a toast. Otherwise it shows a progress dialog, creates the workbook at the
 * path, has writeSheetHeader fill row 0 and the template fill rows 1 onward, and deletes the
 * partial file when a step after the workbook's creation throws. The resulting true or false flag
 * goes to onExportFinished, which closes the dialog and reports the outcome.
 */
package app.export;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.format.NumberKit;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;
import com.cyrato.ammeter.http.dto.ExternalSettlement;
import com.cyrato.ammeter.http.dto.RechargeRecordDTO;
import com.cyrato.ammeter.http.dto.RoomCheckInInfoDto;
import com.cyrato.ammeter.modle2.ArrearsDevice;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import app.util.time.DateUtil;

import f.a.h_2;
import f.a.k_2;

import i.o_2;
import i.u.d_2;
import i.u.i_2;
import i.u.l_2;
import i.u.m_2;
import i.u.n_2;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Report exporter: writes lists of typed data objects to a spreadsheet file,
 * a header row first and then one row per item.
 */
public class ReportExporter {

    /**
     * Both loops run over columnWidths.length, so the headers array must be at least that long or
     * an ArrayIndexOutOfBoundsException ends the export. Extra headers past the widths are never
     * written. All widths are set before any header cell is added at row 0.
     */
    private static void writeSheetHeader(l_2 sheet, i_2 headerStyle, int[] columnWidths, String[] headers) throws n_2 {
        for (int col = 0; col < columnWidths.length; col++) {
            sheet.b(col, columnWidths[col]);
        }
        for (int col = 0; col < columnWidths.length; col++) {
            sheet.a(new d_2(col, 0, headers[col], headerStyle));
        }
    }

    // -- Per-report column widths, headers and row writing --

    private static class ExportTemplate<D> {
        /**
         * One style instance per template, shared by the header cells (exportRowsToSheet passes it
         * to writeSheetHeader) and by every data cell that writeRow creates.
         */
        i_2 cellStyle = new i_2();
        /**
         * This is an instance field, so it keeps its value from one row to the next. The templates
         * that use it reset it to 0 at the start of writeRow; without that reset, row 2 would
         * start in the column where row 1 ended.
         */
        int columnIndex = 0;

        /**
         * A failure while setting up the style is only printed, so the template is still built and
         * the export goes on with the style as it stands.
         */
        ExportTemplate() {
            try {
                cellStyle.b(i.s.a.d);
            } catch (n_2 e) {
                e.printStackTrace();
            }
        }

        /**
         * The base versions throw a NullPointerException, so each subclass must override
         * getColumnWidths, getHeaders and writeRow before it is used.
         */
        int[] getColumnWidths() {
            throw null;
        }

        String[] getHeaders() {
            throw null;
        }

        /** Row indexes start from 1; row 0 holds the headers. */
        void writeRow(l_2 sheet, D data, int rowIndex) throws Exception {
            throw null;
        }
    }

    // -- Export skeleton: shows a progress dialog, writes the workbook, then closes the dialog and toasts the result;
    // with nothing to export only a toast is shown --

    private static <D> void exportRows(Context context, List<D> rows, String savePath, ExportTemplate<D> template) {
        exportRowsToSheet(context, rows, savePath, "index1", template);
    }

    private static <D> void exportRowsToSheet(Context context, List<D> rows, String savePath,
                                              String sheetName, ExportTemplate<D> template) {
        // A null or empty list shows only a short toast: no dialog appears, no file is created and
        // onExportFinished is never called.
        if (rows == null || rows.isEmpty()) {
            Toast.makeText(context, R.string.AM_noData2Export, 0).show();
            return;
        }

        // The dialog is indeterminate (last argument true) and is dismissed only in
        // onExportFinished.
        ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getString(R.string.AM_dataExporting), true);
        h_2.b("__").b(f.a.y.b.b()).a((f.a.u.f_2<String, k_2<Boolean>>) arg -> {
            m_2 workbook = null;
            try {
                File outFile = new File(savePath);
                // If creating the workbook or the sheet throws, workbook is still null or was just
                // assigned. Only a non-null workbook leads to the close-and-delete branch below.
                workbook = o_2.a(outFile);
                l_2 sheet = workbook.a(sheetName, 0);
                writeSheetHeader(sheet, template.cellStyle, template.getColumnWidths(), template.getHeaders());
                // Post-increment gives the first item row 1, and for a three-item list the last
                // item row 3. Templates that print the index as a sequence number therefore show 1
                // to n.
                int rowIdx = 1;
                for (D item : rows) {
                    template.writeRow(sheet, item, rowIdx++);
                }
                // These calls run only after the header and every row were written. An exception
                // before them closes the workbook and deletes the partial file below.
                workbook.c();
                workbook.b();
            } catch (Exception e) {
                e.printStackTrace();
                // When the workbook object was never created, no file cleanup is attempted and
                // only the false flag is returned.
                if (workbook != null) {
                    try {
                        workbook.b();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                    // The delete runs even if the close above failed, so a half-written file is
                    // removed rather than left at savePath.
                    new File(savePath).delete();
                }
                // The failure is not rethrown. The caller receives false and shows the "export
                // failed" toast.
                return h_2.b(false);
            }
            return h_2.b(true);
        }).a(1000L, TimeUnit.MILLISECONDS)
          .a(f.a.r.b.a.a()).d(isSuccess -> onExportFinished(progressDialog, context, rows, isSuccess)).f();
    }

    /**
     * Cancels the dialog on both outcomes. On success, rows.size() fills the format argument of
     * the success string; for example, a 25-item list reports 25. The flag is returned unchanged.
     */
    private static Boolean onExportFinished(ProgressDialog dialog, Context context, List<?> rows, Boolean isSuccess) throws Exception {
        dialog.cancel();
        Toast.makeText(context,
                isSuccess ? context.getString(R.string.AM_dataExportSuccess, rows.size())
                : context.getString(R.string.AM_dataExportFailed), 0).show();
        return isSuccess;
    }

    /**
     * Uses the caller's sheetName, unlike the exportRows-based methods, which always name the
     * sheet "index1". It has five columns: date, initial, last and apportioned power, and the
     * day's consumption.
     */
    public static void exportBasicReport(Context context, String savePath, List<AmmeterReportDTO> list, String sheetName) {
        exportRowsToSheet(context, list, savePath, sheetName, new ExportTemplate<AmmeterReportDTO>() {
            @Override
            public int[] getColumnWidths() { return new int[]{20, 15, 15, 15, 15}; }

            @Override
            public String[] getHeaders() {
                return new String[]{"日期", "初始电量", "最后电量", "分摊电量", "当天耗电量"};
            }

            @Override
            public void writeRow(l_2 sheet, AmmeterReportDTO item, int index) throws n_2 {
                sheet.a(new d_2(0, index, item.getDate() + "", cellStyle));
            sheet.a(new d_2(1, index, NumberKit.toDecimal(item.initpower), cellStyle));
            sheet.a(new d_2(2, index, NumberKit.toDecimal(item.lastpower), cellStyle));
            sheet.a(new d_2(3, index, NumberKit.toDecimal(item.apportion), cellStyle));
            sheet.a(new d_2(4, index, NumberKit.toDecimal(item.allpower), cellStyle));
            }
        });
    }
    /**
     * Six columns: date, the four tariff periods (tip, peak, usually, valley) and the total. The
     * last write uses columnIndex without incrementing because nothing follows it.
     */
    public static void exportPeakValleyReport(Context context, String savePath, List<AmmeterReportDTO> list, String sheetName) {
        exportRowsToSheet(context, list, savePath, sheetName, new ExportTemplate<AmmeterReportDTO>() {
            @Override
            public int[] getColumnWidths() { return new int[]{20, 15, 15, 15, 15, 15}; }

            @Override
            public String[] getHeaders() {
                return new String[]{"日期", "尖", "峰", "平", "谷", "合计(度)"};
            }

            @Override
            public void writeRow(l_2 sheet, AmmeterReportDTO item, int index) throws n_2 {
                // A local counter, not the shared field, so no reset between rows is needed here.
                int columnIndex = 0;
                sheet.a(new d_2(columnIndex++, index, item.getDate() + "", cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.tip), cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.peak), cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.usually), cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.valley), cellStyle));
                sheet.a(new d_2(columnIndex, index, NumberKit.toDecimal(item.allpower), cellStyle));
            }
        });
    }

    /**
     * Same five columns and cell values as exportBasicReport, but the sheet name is the fixed
     * "index1".
     */
    public static void exportDailyPower(Context context, String savePath, List<AmmeterReportDTO> list) {
        exportRows(context, list, savePath, new ExportTemplate<AmmeterReportDTO>() {
            @Override
            public int[] getColumnWidths() { return new int[]{20, 15, 15, 15, 15}; }

            @Override
            public String[] getHeaders() {
                return new String[]{"日期", "初始电量", "最后电量", "分摊电量", "当天耗电量"};
            }

            @Override
            public void writeRow(l_2 sheet, AmmeterReportDTO item, int index) throws n_2 {
                sheet.a(new d_2(0, index, item.getDate() + "", cellStyle));
                sheet.a(new d_2(1, index, NumberKit.toDecimal(item.initpower), cellStyle));
                sheet.a(new d_2(2, index, NumberKit.toDecimal(item.lastpower), cellStyle));
                sheet.a(new d_2(3, index, NumberKit.toDecimal(item.apportion), cellStyle));
                sheet.a(new d_2(4, index, NumberKit.toDecimal(item.allpower), cellStyle));
            }
        });
    }

    /**
     * Same layout as exportPeakValleyReport, except that the total column reads Allmoney through
     * formatWithT instead of allpower through toDecimal.
     */
    public static void exportDailyMoney(Context context, String savePath, List<AmmeterReportDTO> list) {
        exportRows(context, list, savePath, new ExportTemplate<AmmeterReportDTO>() {
            @Override
            public int[] getColumnWidths() { return new int[]{20, 15, 15, 15, 15, 15}; }

            @Override
            public String[] getHeaders() {
                return new String[]{"日期", "尖", "峰", "平", "谷", "合计(元)"};
            }

            @Override
            public void writeRow(l_2 sheet, AmmeterReportDTO item, int index) throws n_2 {
                int columnIndex = 0;
                sheet.a(new d_2(columnIndex++, index, item.getDate() + "", cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.tip), cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.peak), cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.usually), cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.valley), cellStyle));
                sheet.a(new d_2(columnIndex, index, NumberKit.formatWithT(item.Allmoney), cellStyle));
            }
        });
    }

    /**
     * Four columns: the date, the initial and last readings, and the total, all formatted with
     * toDecimal.
     */
    public static void exportDailyReadings(Context context, String savePath, List<AmmeterReportDTO> list) {
        exportRows(context, list, savePath, new ExportTemplate<AmmeterReportDTO>() {
            @Override
            public int[] getColumnWidths() { return new int[]{20, 15, 15, 15}; }

            @Override
            public String[] getHeaders() {
                return new String[]{"日期", "初始读数", "最后读数", "合计(吨)"};
            }

            @Override
            public void writeRow(l_2 sheet, AmmeterReportDTO item, int index) throws n_2 {
                int columnIndex = 0;
                sheet.a(new d_2(columnIndex++, index, item.getDate() + "", cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.initpower), cellStyle));
                sheet.a(new d_2(columnIndex++, index, NumberKit.toDecimal(item.lastpower), cellStyle));
                sheet.a(new d_2(columnIndex, index, NumberKit.toDecimal(item.allpower), cellStyle));
            }
        });
    }

    /**
     * The suppression covers the String.format calls below, which use the default locale. The 13
     * widths, the 13 headers and the 13 cells written per row match one to one.
     */
    @SuppressLint("DefaultLocale")
    public static void exportArrears(Context context, String outPath, List<ArrearsDevice> list) {
        exportRows(context, list, outPath, new ExportTemplate<ArrearsDevice>() {
            @Override
            public int[] getColumnWidths() { return new int[]{10, 20, 30, 20, 20, 20, 20, 30, 10, 10, 10, 10, 80}; }

            @Override
            public String[] getHeaders() {
                return new String[]{"序号", "设备名", "设备id",  "CCode", "PCode", "租户", "租户电话", "入住时间", "透支额度", "单价", "剩余电量", "剩余金额", "设备地址"};
            }

            @Override
            public void writeRow(l_2 sheet, ArrearsDevice data, int index) throws n_2 {
                // Resets the shared columnIndex field so each row starts at column 0.
                columnIndex = 0;
                sheet.a(new d_2(columnIndex++, index, String.valueOf(index), cellStyle));
                sheet.a(new d_2(columnIndex++, index, data.getTitle(), cellStyle));
                sheet.a(new d_2(columnIndex++, index, data.getDevid(), cellStyle));
                sheet.a(new d_2(columnIndex++, index, data.getCcode(), cellStyle));
            sheet.a(new d_2(columnIndex++, index, data.getPcode(), cellStyle));
            sheet.a(new d_2(columnIndex++, index, data.getName(), cellStyle));
            sheet.a(new d_2(columnIndex++, index, data.getPhone(), cellStyle));
            sheet.a(new d_2(columnIndex++, index, data.getStaydate(), cellStyle));
            sheet.a(new d_2(columnIndex++, index, data.getExcess() + "", cellStyle));
            // Price is printed with two decimals, for example 0.6 becomes "0.60".
            sheet.a(new d_2(columnIndex++, index, String.format("%1$.2f", data.getPrice()), cellStyle));
            final float price = data.getPrice();
            final double surplus = data.getSurplus();
                // The remaining-power cell gets a degree sign appended. The next cell, the
                // remaining amount, is surplus times price computed in double and then cast to
                // float; for example, surplus 12.5 and price 0.6 give "7.50".
                sheet.a(new d_2(columnIndex++, index, String.format("%1$.2f°", data.getSurplus()), cellStyle));
            sheet.a(new d_2(columnIndex++, index, String.format("%1$.2f", (float) (surplus * (double) price)), cellStyle));
            sheet.a(new d_2(columnIndex, index, data.getAddr(), cellStyle));
            }
        });
    }

    /**
     * Each row writes exactly 16 cells, matching the 16 widths and the 16 headers. Column 0 is the
     * 1-based row index, and columns 7 and 8 both take getAllpower.
     */
    public static void exportRoomCheckIns(Context context, String baseFilePath, List<RoomCheckInInfoDto> list) {
        exportRows(context, list, baseFilePath, new ExportTemplate<RoomCheckInInfoDto>() {
            @Override
            public int[] getColumnWidths() { return new int[]{10, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30}; }

            @Override
            public String[] getHeaders() {
                return new String[]{"序号", "入住状态", "起始时间", "结束时间", "初始电量", "结束电量", "分摊电量", "累计用电", "计费电量", "入住人", "电话", "单价", "微信(支付宝)充值", "线下充值", "剩余金额", "剩余电量"};
            }

            @Override
            public void writeRow(l_2 sheet, RoomCheckInInfoDto data, int index) throws Exception {
                columnIndex = 0;
                // Type 1 prints the checked-in label and any other value prints the vacant label.
                final boolean isCheckInNormal = (data.getType() == 1);
                sheet.a(new d_2(columnIndex++, index, index + "", cellStyle));
                sheet.a(new d_2(columnIndex++, index, isCheckInNormal ? "入住" : "空置", cellStyle));

                // Both time cells go through DateUtil.normalizeDate with the slash pattern, while
                // the recharge exports use a dash pattern.
                String addtime = DateUtil.normalizeDate(data.getAddtime(), "yyyy/MM/dd HH:mm:ss");
                sheet.a(new d_2(columnIndex++, index, addtime, cellStyle));
                String lasttime = DateUtil.normalizeDate(data.getLasttime(), "yyyy/MM/dd HH:mm:ss");
                sheet.a(new d_2(columnIndex++, index, lasttime, cellStyle));

                // setScale(2, 4) rounds to two places with BigDecimal.ROUND_HALF_UP. The float is
                // widened exactly, so 0.125 becomes "0.13", and a degree sign is appended.
                sheet.a(new d_2(columnIndex++, index, new BigDecimal(data.getInitpower()).setScale(2, 4) + "°", cellStyle));
                sheet.a(new d_2(columnIndex++, index, new BigDecimal(data.getLastpower()).setScale(2, 4) + "°", cellStyle));
                sheet.a(new d_2(columnIndex++, index, new BigDecimal(data.getApportion()).setScale(2, 4) + "°", cellStyle));
                sheet.a(new d_2(columnIndex++, index, new BigDecimal(data.getAllpower()).setScale(2, 4) + "°", cellStyle));
                sheet.a(new d_2(columnIndex++, index, new BigDecimal(data.getAllpower()).setScale(2, 4) + "°", cellStyle));
                {
                    // Occupant name and phone come from the JSON "expand" data, when present
                    e.a.a.a expand = data.getExpand();
                    // Each branch writes exactly two cells, name and phone. This keeps the price
                    // in column 11 whether the expand data is missing, fails to yield an
                    // ExternalSettlement, or has both fields empty.
                    if (expand != null) {
                        ExternalSettlement extra = e.a.a.a.b(expand.toString(), ExternalSettlement.class);
                        // Both cells are written when either name or phone is non-empty, even if
                        // the other one is empty or null.
                        if (extra != null && (!TextUtils.isEmpty(extra.getName()) || !TextUtils.isEmpty(extra.getPhone()))) {
                            sheet.a(new d_2(columnIndex++, index, extra.getName(), cellStyle));
                            sheet.a(new d_2(columnIndex++, index, extra.getPhone(), cellStyle));
                        } else {
                            sheet.a(new d_2(columnIndex++, index, "", cellStyle));
                        sheet.a(new d_2(columnIndex++, index, "", cellStyle));
                    }
                    } else {
                        sheet.a(new d_2(columnIndex++, index, "", cellStyle));
                    sheet.a(new d_2(columnIndex++, index, "", cellStyle));
                }
                }
                sheet.a(new d_2(columnIndex++, index, "" + new BigDecimal(data.getPrice()).setScale(2, 4), cellStyle));
                // WeChat and Alipay top-ups are added as floats before rounding, so one cell shows
                // their sum. Offline top-ups get their own cell.
                sheet.a(new d_2(columnIndex++, index, "" + new BigDecimal(data.getRechargewechat() + data.getRechargealipay()).setScale(2, 4), cellStyle));
                sheet.a(new d_2(columnIndex++, index, "" + new BigDecimal(data.getRechargeline()).setScale(2, 4), cellStyle));
                // The zero check comes before the division below. A float division by zero gives
                // Infinity, and new BigDecimal(Infinity) would throw NumberFormatException and
                // fail the whole export.
                if (data.getPrice() != 0) {
                    // Balance is all top-ups minus price times total power. For example, 50 + 30 +
                    // 20 - 0.5 × 120 = 40, so the next cell shows 40 / 0.5 = "80.00°".
                    float balance = data.getRechargewechat() + data.getRechargealipay() + data.getRechargeline() - data.getPrice() * data.getAllpower();
                    sheet.a(new d_2(columnIndex++, index, new BigDecimal(balance).setScale(2, 4) + "", cellStyle));
                    sheet.a(new d_2(columnIndex++, index, new BigDecimal(balance / data.getPrice()).setScale(2, 4) + "°", cellStyle));
                } else {
                    // With a zero price, both balance cells hold the same marker text, which keeps
                    // the row at 16 cells.
                    sheet.a(new d_2(columnIndex++, index, "单价为0", cellStyle));
                sheet.a(new d_2(columnIndex++, index, "单价为0", cellStyle));
                }
            }
        });
    }

    public static void exportRechargeDetails(Context context, String savePath, List<RechargeDetailRecord> list) {
        // The recharge-way labels are read from resources once, before the export, and are
        // captured by the anonymous template for every row.
        final String[] rechargeWays = context.getResources().getStringArray(R.array.AM_rechargeWay);
        exportRows(context, list, savePath, new ExportTemplate<RechargeDetailRecord>() {
            @Override
            public int[] getColumnWidths() { return new int[]{30, 30, 30, 30, 30, 30, 30, 30, 30, 30}; }

            @Override
            public String[] getHeaders() {
                return new String[]{"序号", "充值时间", "充值金额（元）", "充值方式", "充值电表ID", "充值电表", "订单号", "充值人员", "联系电话", "充值原因"};
            }

            @Override
            public void writeRow(l_2 sheet, RechargeDetailRecord item, int index) throws n_2 {
                // The ten cells per row match the ten widths and headers. Columns 0 and 1 are the
                // sequence number and the time normalized with a dash pattern.
                columnIndex = 0;
                sheet.a(new d_2(columnIndex++, index, index + "", cellStyle));

                String time = DateUtil.normalizeDate(item.Addtime, "yyyy-MM-dd HH:mm:ss");
                sheet.a(new d_2(columnIndex++, index, time, cellStyle));

                // Money is rounded half-up to two places; for example, 12.5 becomes "12.50".
                BigDecimal money = new BigDecimal(item.Money).setScale(2, 4);
                sheet.a(new d_2(columnIndex++, index, money + "", cellStyle));

                // A way value at or beyond the array length gives an empty cell. With three
                // labels, way 2 picks the last label and way 3 prints "".
                String way = item.Rechargeway < rechargeWays.length ? rechargeWays[item.Rechargeway] : "";
            sheet.a(new d_2(columnIndex++, index, way, cellStyle));

                // Null device id, order number, name, phone and cause become empty strings. Title
                // is written as is.
                sheet.a(new d_2(columnIndex++, index, item.Devid != null ? item.Devid : "", cellStyle));
            sheet.a(new d_2(columnIndex++, index, item.Title, cellStyle));
            sheet.a(new d_2(columnIndex++, index, item.Perpayid != null ? item.Perpayid : "", cellStyle));

                String name = item.Name != null ? item.Name : "", phone = item.Phone != null ? item.Phone : "";
                sheet.a(new d_2(columnIndex++, index, name, cellStyle));
                sheet.a(new d_2(columnIndex++, index, phone, cellStyle));

                sheet.a(new d_2(columnIndex, index, item.Cause != null ? item.Cause : "", cellStyle));
            }
        });
    }

    /**
     * Same ten-column layout as exportRechargeDetails, but it reads through getters and takes the
     * way labels from the caller rather than from resources.
     */
    public static void exportRechargeRecords(Context context, String outPath, List<RechargeRecordDTO> list, String[] rechargeWays) {
        exportRows(context, list, outPath, new ExportTemplate<RechargeRecordDTO>() {
            @Override
            public int[] getColumnWidths() { return new int[]{30, 30, 30, 30, 30, 30, 30, 30, 30, 30}; }

            @Override
            public String[] getHeaders() {
                return new String[]{"序号", "充值时间", "充值金额（元）", "充值方式", "充值电表ID", "充值电表", "订单号", "充值人员", "联系电话", "充值原因"};
            }

            @Override
            public void writeRow(l_2 sheet, RechargeRecordDTO item, int index) throws Exception {
                columnIndex = 0;
                sheet.a(new d_2(columnIndex++, index, index + "", cellStyle));

                String time = DateUtil.normalizeDate(item.getAddtime(), "yyyy-MM-dd HH:mm:ss");
                sheet.a(new d_2(columnIndex++, index, time, cellStyle));

                BigDecimal money = new BigDecimal(item.getMoney()).setScale(2, 4);
                sheet.a(new d_2(columnIndex++, index, money + "", cellStyle));

                // The same upper-bound lookup as in exportRechargeDetails: a way value not below
                // rechargeWays.length gives an empty cell.
                String way = item.getRechargeway() < rechargeWays.length ? rechargeWays[item.getRechargeway()] : "";
            sheet.a(new d_2(columnIndex++, index, way, cellStyle));

                sheet.a(new d_2(columnIndex++, index, item.getDevid() != null ? item.getDevid() : "", cellStyle));
            sheet.a(new d_2(columnIndex++, index, item.getTitle(), cellStyle));
            sheet.a(new d_2(columnIndex++, index, item.getPerpayid() != null ? item.getPerpayid() : "", cellStyle));

                String name = item.getName() != null ? item.getName() : "", phone = item.getPhone() != null ? item.getPhone() : "";
                sheet.a(new d_2(columnIndex++, index, name, cellStyle));
                sheet.a(new d_2(columnIndex++, index, phone, cellStyle));

                // The cause is the last column, so columnIndex is used without incrementing. A
                // null cause is written as an empty string.
                sheet.a(new d_2(columnIndex, index, item.getCause() != null ? item.getCause() : "", cellStyle));
        }});
    }
}
