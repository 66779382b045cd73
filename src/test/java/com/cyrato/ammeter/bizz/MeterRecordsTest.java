/*
 * Walks a meter's detail page and the screens it opens against a stub server, checking what each
 * screen loads, saves and exports. Each test seeds one room and one meter, and feeds the meter's
 * readings, costs and other data through the stub's HTTP control route before the app signs in, so
 * the first load already sees them. openMeter is the shared path from sign-in to the detail page.
 * The small helpers drive the dialogs the app shows, and tests read the results back from views,
 * adapters, the stub store's device fields or written spreadsheets. tearDown stops the stub server
 * after every test.
 */
package com.cyrato.ammeter.bizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApFeeItem;
import com.cyrato.ammeter.bizz.metersop.AStepTariffConf;
import com.cyrato.ammeter.bizz.metersop.AStepTariffTemplate;
import com.cyrato.ammeter.bizz.metersop.AStepTariffTemplates;
import com.cyrato.ammeter.http.dto.OperateLogDto;
import com.cyrato.ammeter.http.dto.RoomCheckInInfoDto;
import com.cyrato.ammeter.modle2.AmmeterDemand;
import com.cyrato.ammeter.modle2.CostDto;
import com.cyrato.ammeter.modle2.FeeCollectionDto;
import com.cyrato.ammeter.modle2.FeeItemDto;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.device.ACheckInRecord;
import com.cyrato.ammeter.ui.activity.device.AMeterDetail;
import com.cyrato.ammeter.ui.activity.device.AOperateLog;
import com.cyrato.ammeter.ui.activity.device.ARecharge;
import com.cyrato.ammeter.ui.activity.device.AMeterUsage;
import com.cyrato.ammeter.ui.activity.house.AApportionChoose;
import com.cyrato.ammeter.ui.activity.device.AMeterRecord;
import com.cyrato.ammeter.ui.activity.device.AMeterRecordExport;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;
import com.cyrato.ammeter.ui.fragment.FMeterChartRecordBase;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** A meter's records, readings, usage and tariffs, from its detail page. */
@RunWith(RobolectricTestRunner.class)
public class MeterRecordsTest {

    /**
     * The meter under test. Tests read its fields map back to see what the app saved, and its uuid
     * forms the control route in report.
     */
    private Store.Device meter;
    private Store.House room;
    /**
     * Base address of the stub server, read from the system property "ammeter.server". It is used
     * only to post meter reports.
     */
    private String url;

    @Before
    public void setUp() throws Exception {
        // The room and meter are added to the store before any activity starts, so the device list
        // built after sign-in already holds "Meter 1".
        Store s = StandIn.startWithAlice();
        url = System.getProperty("ammeter.server");
        room = StandIn.addRoom101(s, "alice");
        meter = s.addDevice("alice", room.uuid, 64, "Meter 1");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** From the app's start: sign in, the house's device list, the meter's detail page. */
    private ADeviceDetailWrapper openMeter() throws Exception {
        // The tree rows are tapped in order, the province and then the room. The device list loads
        // asynchronously, so the wait comes before the tap on "Meter 1", and settle runs before
        // the page is returned so its first load has had a chance to finish.
        AMain home = StandIn.signInToHome("alice", "secret12");
        RecyclerView tree = HomeSteps.homeTree(home).findViewById(R.id._rv_);
        HomeSteps.row(tree, "Guangdong").performClick();
        HomeSteps.row(tree, "Room 101").performClick();
        ADeviceList list = HomeSteps.openNext(ADeviceList.class);
        RecyclerView devices = list.findViewById(R.id._rv_);
        StandIn.waitUntil(() -> rowOf(devices, "Meter 1") != null);
        rowOf(devices, "Meter 1").performClick();
        ADeviceDetailWrapper page = HomeSteps.openNext(ADeviceDetailWrapper.class);
        HomeSteps.settle();
        return page;
    }

    /** The row of the list showing a text that starts with prefix, or null. */
    private static android.view.View rowOf(RecyclerView rv, String prefix) {
        // The result of this call is discarded. Only the rows currently attached as children are
        // scanned, so a row scrolled out of the laid-out area is not found and null is returned.
        HomeSteps.hasRow(rv, "");
        for (int i = 0; i < rv.getChildCount(); i++)
            if (ADeviceDetailWrapperTest.textStarting(rv.getChildAt(i), prefix) != null) return rv.getChildAt(i);
        return null;
    }

    /** Taps an entry of the detail page's control panel (ADeviceDetailWrapperTest.menu). */
    private static void menu(ADeviceDetailWrapper page, String entry) throws Exception {
        // Delegates to the detail-page test's helper, so both test classes reach control-panel
        // entries the same way.
        ADeviceDetailWrapperTest.menu(page, entry);
    }

    /** Types into the last dialog's input (DInput) or its view of that id, and confirms. */
    private static void enter(int id, String text) {
        // Passing id 0 selects the first EditText found in the dialog. Any other id is looked up
        // directly in the dialog's decor view. The confirm comes after setText, so the dialog's
        // handler reads the new text.
        AlertDialog d = HomeSteps.lastAlert();
        android.view.View root = d.getWindow().getDecorView();
        ((TextView) (id == 0 ? HomeSteps.findView(root, android.widget.EditText.class) : root.findViewById(id))).setText(text);
        HomeSteps.confirm(d);
    }

    /** Picks the item at index on the wheel the last dialog (DItemBUConfirm) shows and confirms it. */
    private static void pick(int index) {
        // The index is the wheel's value, not its label, so callers pass the position of the
        // choice they want, for example 1 for the second cycle or usage.
        AlertDialog d = HomeSteps.lastAlert();
        ((NumberPicker) HomeSteps.findView(d.getWindow().getDecorView(), NumberPicker.class)).setValue(index);
        HomeSteps.confirm(d);
    }

    /** What a meter in the field reports, through the stand-in's control route. */
    private void report(String kind, String json) throws Exception {
        // POSTs the JSON body to /stub/meter/<kind>/<meter uuid>, where kind is report, expense,
        // demand or fee in these tests. Anything but HTTP 200 fails the test at once, before the
        // app could load stale data.
        HttpURLConnection c = (HttpURLConnection) new URL(url + "/stub/meter/" + kind + "/" + meter.uuid).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Returns the date daysBack days before today as yyyy-MM-dd. Calendar.add also rolls month and
     * year, so day(20) early in January falls in the previous December. day(0) is today.
     */
    private static String day(int daysBack) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysBack);
        return DateFormat.format("yyyy-MM-dd", c).toString();
    }

    /** The records the readings page of the activity's fragment is given, once loaded. */
    private static JSONArray pageRecords(Activity a, int size) throws Exception {
        // A one-element array lets the lambda store the fragment it finds, since a lambda cannot
        // assign a local variable.
        FMeterChartRecordBase[] f = new FMeterChartRecordBase[1];
        StandIn.waitUntil(() -> {
            for (Fragment x : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
                if (x instanceof FMeterChartRecordBase) f[0] = (FMeterChartRecordBase) x;
            // The wait ends only when the fragment exists and holds exactly size records. An
            // earlier or partial load keeps it waiting, so callers pass the exact count they
            // expect, such as 0 for an empty range.
            return f[0] != null && f[0].getRecordData().size() == size;
        });
        // The records are re-read from the fragment's recordData() JSON text, so assertions see
        // the same field names the fragment exposes, such as date, allpower and uuid.
        return JSON.parseArray(f[0].recordData());
    }

    private static FMeterChartRecordBase chart(Activity a) {
        // Returns the first fragment of that type. Unlike pageRecords it does not wait, so callers
        // use it only after a page has loaded.
        for (Fragment x : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (x instanceof FMeterChartRecordBase) return (FMeterChartRecordBase) x;
        throw new AssertionError("no readings page");
    }

    @Test
    public void readingsOfARangeTheirHoursAndDetailAndAnEmptyRange() throws Exception {
        // Four reports: a full daily reading for yesterday, a daily reading 20 days back, and two
        // hourly readings of yesterday, at 07 and 20. The hourly ones carry the hour after a space
        // in Date.
        report("report", "{\"Date\":\"" + day(1) + "\",\"allpower\":12.5,\"tip\":2,\"peak\":3,\"usually\":4,\"valley\":3.5,\"initpower\":100,\"lastpower\":112.5}");
        report("report", "{\"Date\":\"" + day(20) + "\",\"allpower\":7}");
        report("report", "{\"Date\":\"" + day(1) + " 07\",\"allpower\":1.5}");
        report("report", "{\"Date\":\"" + day(1) + " 20\",\"allpower\":2}");
        ADeviceDetailWrapper page = openMeter();

        page.findViewById(R.id._tv_meterRecord).performClick();
        AMeterRecord week = HomeSteps.openNext(AMeterRecord.class);
        // the week: the day with a reading, then the days back to it filled in
        JSONArray days = pageRecords(week, 2);
        assertEquals(day(0), days.getJSONObject(0).getString("date"));
        assertEquals(day(1), days.getJSONObject(1).getString("date"));
        assertEquals(12.5, days.getJSONObject(1).getDoubleValue("allpower"), 0.001);
        // The summary is waited on separately from the rows, since the rows can be ready before
        // the summary text is.
        StandIn.waitUntil(() -> chart(week).statisticData().contains("\"allpower\":19.5"));

        week.topBar._tv_tbRight.performClick();
        AMeterRecordExport period = HomeSteps.openNext(AMeterRecordExport.class);
        assertEquals("Meter 1", period.topBar.title());
        // The period page covers day(0) back to day(20), which is 21 rows. Index 20 is the oldest,
        // the day with the 7 reading.
        JSONArray all = pageRecords(period, 21);
        assertEquals(7, all.getJSONObject(20).getDoubleValue("allpower"), 0.001);

        // a day's row opens its details, and its hours
        FMeterChartRecordBase periodPage = chart(period);
        // Index 1 is yesterday's row. Its uuid is fed to the page's click handler, where optType 2
        // opens the day's detail and optType 1 opens its hours.
        String uuid = all.getJSONObject(1).getString("uuid");
        periodPage.click("{\"uuid\":\"" + uuid + "\",\"optType\":2}");
        AMeterDetail detail = HomeSteps.openNext(AMeterDetail.class);
        assertEquals("Total elec\t12.50°", ((TextView) detail.findViewById(R.id._tv_totalElec)).getText().toString());
        periodPage.click("{\"uuid\":\"" + uuid + "\",\"optType\":1}");
        AMeterRecordExport hours = HomeSteps.openNext(AMeterRecordExport.class);
        JSONArray hourly = pageRecords(hours, 2);
        // Hours are listed latest first, 20 before 07, and the page shows only the hour part with
        // its leading space.
        assertEquals(" 20", hourly.getJSONObject(0).getString("date"));
        assertEquals(" 07", hourly.getJSONObject(1).getString("date"));

        // a range without readings
        ((TextView) period.findViewById(R.id._tv_dateStart)).setText("2001-01-01");
        ((TextView) period.findViewById(R.id._tv_dateEnd)).setText("2001-01-31");
        // A January 2001 range has no readings, so the query must leave the page with zero
        // records.
        period.findViewById(R.id._tv_query).performClick();
        assertEquals(0, pageRecords(period, 0).size());
    }

    @Test
    public void threeReadingsOfOneDayShowAsThatDayWithTheirSum() throws Exception {
        // Three daily readings on one date must merge into a single row whose allpower is their
        // sum: 1.5 + 2 + 3 = 6.5.
        report("report", "{\"Date\":\"" + day(1) + "\",\"allpower\":1.5}");
        report("report", "{\"Date\":\"" + day(1) + "\",\"allpower\":2}");
        report("report", "{\"Date\":\"" + day(1) + "\",\"allpower\":3}");
        ADeviceDetailWrapper page = openMeter();

        page.findViewById(R.id._tv_meterRecord).performClick();
        AMeterRecord week = HomeSteps.openNext(AMeterRecord.class);
        // Two rows again: today, filled in with no reading, and yesterday with the merged sum.
        JSONArray days = pageRecords(week, 2);
        assertEquals(day(1), days.getJSONObject(1).getString("date"));
        assertEquals(6.5, days.getJSONObject(1).getDoubleValue("allpower"), 0.001);
    }

    @Test
    public void theReadingsShownGoIntoASpreadsheetInThePickedFolder() throws Exception {
        // A reading two days back gives the export page three rows: day(0), day(1) and day(2).
        report("report", "{\"Date\":\"" + day(2) + "\",\"allpower\":3.25,\"initpower\":10,\"lastpower\":13.25}");
        openMeter().findViewById(R.id._tv_meterRecord).performClick();
        HomeSteps.openNext(AMeterRecord.class).topBar._tv_tbRight.performClick();
        AMeterRecordExport export = HomeSteps.openNext(AMeterRecordExport.class);
        pageRecords(export, 3);

        File file = exportToReports(export);
        assertTrue(file.getName(), file.getName().contains("_Meter 1_"));
        Sheet sheet = Workbook.getWorkbook(file).getSheet(0);
        // The sheet has one header row plus the three day rows, so 4 rows. Row 1 is today and row
        // 3 is day(2). Column 4 shows the power with a degree sign, as "3.25°".
        assertEquals(4, sheet.getRows());
        assertEquals(day(2), sheet.getCell(0, 3).getContents());
        assertEquals("3.25°", sheet.getCell(4, 3).getContents());
        assertEquals(day(0), sheet.getCell(0, 1).getContents());
    }

    @Test
    public void aDaysHoursGoIntoASpreadsheetWithTheirDay() throws Exception {
        report("report", "{\"Date\":\"" + day(1) + "\",\"allpower\":2}");
        report("report", "{\"Date\":\"" + day(1) + " 20\",\"allpower\":2}");
        openMeter().findViewById(R.id._tv_meterRecord).performClick();
        HomeSteps.openNext(AMeterRecord.class).topBar._tv_tbRight.performClick();
        AMeterRecordExport period = HomeSteps.openNext(AMeterRecordExport.class);
        // Index 1 is yesterday, the day that has the hourly reading at 20.
        String uuid = pageRecords(period, 2).getJSONObject(1).getString("uuid");
        chart(period).click("{\"uuid\":\"" + uuid + "\",\"optType\":1}");
        AMeterRecordExport hours = HomeSteps.openNext(AMeterRecordExport.class);
        assertEquals(" 20", pageRecords(hours, 1).getJSONObject(0).getString("date"));   // as the page reads them

        // The page shows " 20", but the sheet's first data cell joins the day and the hour, as
        // day(1) + " 20".
        assertEquals(day(1) + " 20", Workbook.getWorkbook(exportToReports(hours)).getSheet(0).getCell(0, 1).getContents());
    }

    /** Exports the page's records into a new folder "Reports" and returns the spreadsheet written. */
    private static File exportToReports(AMeterRecordExport export) throws Exception {
        // Storage permission is granted before the export is tapped. The folder must not exist
        // beforehand, because mkdirs returns false for a folder that is already there and the
        // assertion would fail.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "Reports");
        assertTrue(folder.mkdirs());
        export.topBar._tv_tbRight.performClick();
        android.widget.ListView folders = HomeSteps.lastAlert().getListView();
        // Scans the picker's adapter for the "Reports" entry. The loop has no bound of its own, so
        // the folder must appear in the list.
        int at = 0;
        while (!"Reports".equals(folders.getAdapter().getItem(at))) at++;
        folders.performItemClick(null, at, at);   // into the folder, then pick it
        // The first confirm picks the folder that was entered, and the second dismisses the notice
        // that names the target file.
        HomeSteps.confirm(HomeSteps.lastAlert());
        HomeSteps.confirm(HomeSteps.lastAlert());   // "exporting to <folder>/<file>.xls"
        File[] files = new File[1];
        // The file is written asynchronously, so the wait ends only when exactly one non-empty
        // .xls is in the folder and the latest dialog is no longer showing.
        StandIn.waitUntil(() -> {
            File[] xls = folder.listFiles((d, n) -> n.endsWith(".xls"));
            return xls != null && xls.length == 1 && (files[0] = xls[0]).length() > 0 && ShadowDialog.getLatestDialog() != null
                    && !ShadowDialog.getLatestDialog().isShowing();
        });
        return files[0];
    }

    @Test
    public void anIsolatedShareWithAMemberMeterIsSavedAndShownOnTheDetailPage() throws Exception {
        // A second meter in the same room is the one the isolated share can take as a member.
        Store.Device member = StubServer.store().addDevice("alice", room.uuid, 64, "Meter 2");
        ADeviceDetailWrapper page = openMeter();
        page.findViewById(R.id._tv_meterUsageSwitch).performClick();
        AMeterUsage usage = HomeSteps.openNext(AMeterUsage.class);
        usage.findViewById(R.id._tv_meterUsageSwitch).performClick();
        // Index 1 on the usage wheel selects the isolated shared area.
        pick(1);
        assertEquals("Isolated shared area", ((TextView) usage.findViewById(R.id._tv_meterUsage)).getText().toString());

        usage.findViewById(R.id._tv_addDevice).performClick();
        AApportionChoose choose = HomeSteps.openNext(AApportionChoose.class);
        RecyclerView devices = choose.findViewById(R.id._rv_);
        HomeSteps.row(devices, "Meter 2  [Pay mode postpaid]").performClick();
        // The meter being configured is not offered as its own member.
        assertTrue(!HomeSteps.hasRow(devices, "Meter 1  [Pay mode postpaid]"));
        choose.findViewById(R.id._bt_ok).performClick();
        HomeSteps.returnTo(usage, choose);
        usage.topBar._tv_tbRight.performClick();
        StandIn.waitUntil(usage::isFinishing);
        // Saving writes DevNo 0x02 and lists the member's uuid in External on the stored meter,
        // which the app then reads back on the detail page.
        assertEquals(0x02, ((Number) meter.fields.get("DevNo")).intValue());
        assertTrue(String.valueOf(meter.fields.get("External")).contains(member.uuid));

        HomeSteps.returnTo(page, usage);
        HomeSteps.settle();
        PtrFrameLayout list = page.findViewById(R.id._p2rl_);
        HomeSteps.loaded(list);
        // A pull-to-refresh after return makes the detail page reload, so it shows the member
        // meter and the new usage from the server.
        list.autoRefresh();
        RecyclerView shares = page.findViewById(R.id._rv_apportionDevice);
        HomeSteps.row(shares, "Meter 2  [Pay mode postpaid]");
        assertEquals("Isolated shared area", ((TextView) page.findViewById(R.id._tv_meterUsage)).getText().toString());
    }

    @Test
    public void aStepTariffTemplateIsMadeBoundWithItsYearlyStartShownAgainAndDeleted() throws Exception {
        // DevNo is set before the page opens so the control panel offers the step-tariff entry
        // when it loads.
        meter.fields.put("DevNo", 0x04);   // a total share meter has step tariffs
        ADeviceDetailWrapper page = openMeter();
        menu(page, "Step tariff");
        AStepTariffConf conf = HomeSteps.openNext(AStepTariffConf.class);
        HomeSteps.settle();
        TextView op = conf.findViewById(R.id._tv_stepTariffOp);
        // A meter with no bound template shows "--" in the tariff line.
        StandIn.waitUntil(() -> "Step tariff: --".equals(((TextView) conf.findViewById(R.id._tv_stepTariff)).getText().toString()));

        // a new template of two steps, in the template list
        conf.topBar._tv_tbRight.performClick();
        AStepTariffTemplates templates = HomeSteps.openNext(AStepTariffTemplates.class);
        templates.topBar._iv_tbRight.performClick();
        AStepTariffTemplate template = HomeSteps.openNext(AStepTariffTemplate.class);
        addStep(template, "0", "0.5");
        addStep(template, "200", "0.8");
        // Two steps are added without a name, so the submit is refused with a toast and the screen
        // stays open.
        template.findViewById(R.id._tv_submit).performClick();   // without a name: refused
        StandIn.waitUntil(() -> "title is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!template.isFinishing());
        ((TextView) template.findViewById(R.id._et_name)).setText("Home tariff");
        template.findViewById(R.id._tv_submit).performClick();
        StandIn.waitUntil(template::isFinishing);
        HomeSteps.returnTo(templates, template);
        // opened again from the list, it takes a third step
        HomeSteps.row(templates.findViewById(R.id._rv_), "Home tariff").performClick();
        AStepTariffTemplate edit = HomeSteps.openNext(AStepTariffTemplate.class);
        RecyclerView steps = edit.findViewById(R.id._rv_items);
        HomeSteps.settle();
        StandIn.waitUntil(() -> steps.getAdapter().getItemCount() == 2);
        addStep(edit, "400", "1.0");
        assertEquals(3, steps.getAdapter().getItemCount());
        // The edit screen is closed without submitting, and the test checks only the adapter's
        // count of three before it closes.
        edit.finish();
        HomeSteps.returnTo(templates, edit);
        templates.finish();

        // bound to the meter, with the yearly start
        op.performClick();
        AStepTariffTemplates pick = HomeSteps.openNext(AStepTariffTemplates.class);
        HomeSteps.row(pick.findViewById(R.id._rv_), "Home tariff").performClick();
        pick.topBar._tv_tbRight.performClick();
        StandIn.waitUntil(pick::isFinishing);
        HomeSteps.returnTo(conf, pick);
        HomeSteps.settle();
        StandIn.waitUntil(() -> "Unbind".equals(op.getText().toString()));
        conf.findViewById(R.id._tv_annualCumulativeElecSet).performClick();
        HomeSteps.settle();
        // Enters 1500 as the meter's yearly cumulative start in the input dialog that the set
        // button opens.
        enter(0, "1500");
        StandIn.waitUntil(() -> ((TextView) conf.findViewById(R.id._tv_annualCumulativeElec)).getText().toString().contains("1500"));

        conf.finish();
        menu(page, "Step tariff");
        AStepTariffConf again = HomeSteps.openNext(AStepTariffConf.class);
        HomeSteps.settle();
        // A fresh screen must load both the bound template's name and the 1500 kWh yearly start
        // from the server.
        StandIn.waitUntil(() -> "Step tariff: Home tariff".equals(((TextView) again.findViewById(R.id._tv_stepTariff)).getText().toString()));
        assertEquals("Annual cumulative power: 1500 kWh", ((TextView) again.findViewById(R.id._tv_annualCumulativeElec)).getText().toString());

        // unbound, then the template deleted from the list
        again.findViewById(R.id._tv_stepTariffOp).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(() -> "Bind".equals(((TextView) again.findViewById(R.id._tv_stepTariffOp)).getText().toString()));
        again.topBar._tv_tbRight.performClick();
        AStepTariffTemplates list = HomeSteps.openNext(AStepTariffTemplates.class);
        RecyclerView rows = list.findViewById(R.id._rv_);
        assertTrue(HomeSteps.row(rows, "Home tariff").performLongClick());
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    private static void addStep(AStepTariffTemplate template, String power, String price) {
        // Each step is entered in its own dialog and confirmed. The template screen's list grows
        // by one row for each confirmed step.
        template.findViewById(R.id._iv_addItem).performClick();
        AlertDialog item = HomeSteps.lastAlert();
        ((TextView) item.findViewById(R.id._et_power)).setText(power);
        ((TextView) item.findViewById(R.id._et_price)).setText(price);
        HomeSteps.confirm(item);
    }

    @Test
    public void aFeeItemAndTheRechargeFeeAreSavedListedAgainAndRemoved() throws Exception {
        ADeviceDetailWrapper page = openMeter();
        // a new configuration whose monthly and weekly items have no day lists them, is refused and not kept
        menu(page, "Device fee collect config");
        AFeeCollectConfig refused = HomeSteps.openNext(AFeeCollectConfig.class);
        // Cycle indexes 2 and 1 are the monthly and weekly items, added without a collection day.
        // The screen keeps both rows, but saving the configuration is refused with "CyclePeriod is
        // empty".
        for (int cycle : new int[] {2, 1}) {
            AFeeCollectItem noDay = newItem(refused, cycle);
            ((TextView) noDay.findViewById(R.id._et_feeCollectAmount)).setText("30");
            noDay.topBar._tv_tbRight.performClick();
            HomeSteps.returnTo(refused, noDay);
        }
        assertEquals(2, ((RecyclerView) refused.findViewById(R.id._rv_)).getChildCount());
        refused.topBar._tv_tbRight.performClick();
        StandIn.waitUntil(() -> "CyclePeriod is empty".equals(ShadowToast.getTextOfLatestToast()));
        refused.finish();

        menu(page, "Device fee collect config");
        AFeeCollectConfig config = HomeSteps.openNext(AFeeCollectConfig.class);
        // Cycle index 0 is the item that needs no day, so after its amount is set this
        // configuration can be created.
        AFeeCollectItem item = newItem(config, 0);
        assertEquals(android.view.View.VISIBLE, config.topBar._tv_tbRight.getVisibility());
        // Without an amount the item screen refuses to close.
        item.topBar._tv_tbRight.performClick();   // no amount yet: stays
        assertTrue(!item.isFinishing());
        ((TextView) item.findViewById(R.id._et_feeCollectAmount)).setText("30");
        item.topBar._tv_tbRight.performClick();
        HomeSteps.returnTo(config, item);
        config.topBar._tv_tbRight.performClick();
        StandIn.waitUntil(() -> HomeSteps.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Created") != null);

        config.finish();
        menu(page, "Device fee collect config");
        AFeeCollectConfig again = HomeSteps.openNext(AFeeCollectConfig.class);
        RecyclerView items = again.findViewById(R.id._rv_);
        HomeSteps.settle();
        // The wait covers both the adapter's count and a laid-out child row, because the long
        // press below needs the row view.
        StandIn.waitUntil(() -> items.getAdapter().getItemCount() == 1 && rowOf(items, "") != null);
        FeeItemDto saved = ((ApFeeItem) items.getAdapter()).getData().get(0);
        assertEquals("Fee collect property mgr", saved.Description);
        assertEquals(30f, saved.CollectAmount, 0.001);
        assertTrue(items.getChildAt(0).performLongClick());
        HomeSteps.chooseInMenu("Remove");
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(() -> items.getAdapter().getItemCount() == 0);

        // an item collected weekly is refused without its day
        ShadowToast.reset();
        AFeeCollectItem weekly = newItem(again, 1);
        ((TextView) weekly.findViewById(R.id._et_feeCollectAmount)).setText("30");
        weekly.topBar._tv_tbRight.performClick();
        StandIn.waitUntil(() -> "CyclePeriod is empty".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!weekly.isFinishing());
        weekly.finish();
        again.finish();

        menu(page, "Recharge fee");
        ARechargeFee fee = HomeSteps.openNext(ARechargeFee.class);
        ((TextView) fee.findViewById(R.id._tiet_name)).setText("Service");
        ((TextView) fee.findViewById(R.id._tiet_ratio)).setText("150");
        // A ratio of 150 is above the allowed 100, so the screen stays open. A ratio of 5 is then
        // accepted and read back as "5.0".
        fee.findViewById(R.id._v_save).performClick();   // above 100: refused here
        assertTrue(!fee.isFinishing());
        HomeSteps.settle();
        ((TextView) fee.findViewById(R.id._tiet_ratio)).setText("5");
        fee.findViewById(R.id._v_save).performClick();
        StandIn.waitUntil(fee::isFinishing);
        menu(page, "Recharge fee");
        ARechargeFee reopened = HomeSteps.openNext(ARechargeFee.class);
        assertEquals("Service", ((TextView) reopened.findViewById(R.id._tiet_name)).getText().toString());
        assertEquals("5.0", ((TextView) reopened.findViewById(R.id._tiet_ratio)).getText().toString());
    }

    @Test
    public void aNewFeeConfigKeepsTheDescriptionTypedAndOnceSavedIsSwitchedOnTheServer() throws Exception {
        ADeviceDetailWrapper page = openMeter();
        menu(page, "Device fee collect config");
        AFeeCollectConfig config = HomeSteps.openNext(AFeeCollectConfig.class);
        AFeeCollectItem item = newItem(config, 0);
        ((TextView) item.findViewById(R.id._et_feeCollectDesc)).setText("Lift fee");
        ((TextView) item.findViewById(R.id._et_feeCollectAmount)).setText("30");
        item.topBar._tv_tbRight.performClick();
        HomeSteps.returnTo(config, item);
        config.topBar._tv_tbRight.performClick();
        StandIn.waitUntil(() -> HomeSteps.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Created") != null);
        HomeSteps.settle();
        HomeSteps.loaded(config.findViewById(R.id._p2rl_));
        Switch enable = config.findViewById(R.id._st_enable);
        // A configuration is created switched off, and the switch is turned on with a tap after it
        // loads.
        assertTrue(!enable.isChecked());
        enable.performClick();

        // opened again, the configuration the server keeps is on and holds the item as typed
        config.finish();
        menu(page, "Device fee collect config");
        AFeeCollectConfig again = HomeSteps.openNext(AFeeCollectConfig.class);
        Switch shown = again.findViewById(R.id._st_enable);
        // The switch can be read before the server has saved the tap, so the loop refreshes the
        // screen until it shows the configuration switched on.
        StandIn.waitUntil(() -> {
            if (shown.isChecked()) return true;
            again.refresh();
            return false;
        });
        HomeSteps.loaded(again.findViewById(R.id._p2rl_));
        RecyclerView items = again.findViewById(R.id._rv_);
        StandIn.waitUntil(() -> items.getAdapter().getItemCount() == 1);
        assertEquals("Lift fee", ((ApFeeItem) items.getAdapter()).getData().get(0).Description);
    }

    /** Opens a new fee item from the loaded configuration and picks the first type and the cycle at index cycle. */
    private static AFeeCollectItem newItem(AFeeCollectConfig config, int cycle) throws Exception {
        // Taps made before the configuration has loaded are ignored, so the loop taps until an
        // activity start is queued. openNext then takes that queued activity.
        StandIn.waitUntil(() -> {   // taps before the configuration has loaded are ignored
            config.findViewById(R.id._v_addItem).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        AFeeCollectItem item = HomeSteps.openNext(AFeeCollectItem.class);
        item.findViewById(R.id._tv_feeCollectType).performClick();
        // Type index 0 is always taken. The cycle wheel then gets the caller's index.
        pick(0);
        item.findViewById(R.id._tv_feeCollectCycle).performClick();
        pick(cycle);
        return item;
    }

    /** The list's items once it holds n. */
    private static java.util.List<?> listed(Activity a, int n) throws Exception {
        RecyclerView rv = a.findViewById(R.id._rv_);
        HomeSteps.settle();
        // Waits for an adapter and for exactly n items, then reads its data list through the
        // adapter base class that every screen listed here uses.
        StandIn.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        return ((rose.android.jlib.widget.adapterview.recyclerview.ApBase<?, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void theMetersRecordsListWhatTheAppAndTheMeterDid() throws Exception {
        // Seeds a balance of 20 and a total power of 100. The check-in's start power is then 100,
        // and a recharge of 50 leaves 20 + 50 = 70.00.
        StubServer.store().report(meter, java.util.Map.of("Balance", 20, "Price", 1, "Expand", java.util.Map.of("AllPower", 100)));
        report("expense", "{\"Date\":\"" + day(3) + "\",\"Title\":\"Water\",\"Money\":12.5}");
        // An expense dated 2001 must not appear, since the cost list is expected to hold only the
        // "Water" item.
        report("expense", "{\"Date\":\"2001-01-01\",\"Title\":\"Old\",\"Money\":1}");
        // A demand is reported for the current month, the yyyy-MM part of today's date.
        report("demand", "{\"Date\":\"" + day(0).substring(0, 7) + "\",\"Demand\":6.5}");
        report("fee", "{\"Date\":\"" + day(1) + "\",\"Amount\":30,\"Description\":\"Property\"}");
        ADeviceDetailWrapper page = openMeter();
        ADeviceDetailWrapperTest.waitShown(page, "Check in");
        page.findViewById(R.id._tv_roomCheckSwitch).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        HomeSteps.settle();
        android.app.Dialog checkIn = ShadowDialog.getLatestDialog();
        ((TextView) checkIn.findViewById(R.id._et_name)).setText("Tom");
        ((TextView) checkIn.findViewById(R.id._et_phone)).setText("13900000002");
        checkIn.findViewById(R.id._bt_ok).performClick();
        ADeviceDetailWrapperTest.waitShown(page, "Check out");
        page.findViewById(R.id._tv_charge).performClick();
        ARecharge recharge = HomeSteps.openNext(ARecharge.class);
        ((TextView) recharge.findViewById(R.id._et_rechargeMoney)).setText("50");
        recharge.findViewById(R.id._bt_recharge).performClick();
        // nextAlert(null) takes the dialog the recharge shows after the request, and confirming it
        // lets the remaining balance reload.
        HomeSteps.confirm(ADeviceDetailWrapperTest.nextAlert(null));
        StandIn.waitUntil(() -> ((TextView) recharge.findViewById(R.id._tv_remainMoney)).getText().toString().endsWith("70.00 yuan"));
        recharge.finish();
        HomeSteps.returnTo(page, recharge);

        menu(page, "Check in record");
        ACheckInRecord checkIns = HomeSteps.openNext(ACheckInRecord.class);
        RoomCheckInInfoDto stay = (RoomCheckInInfoDto) listed(checkIns, 1).get(0);
        assertEquals(100f, stay.getInitpower(), 0.001);
        View row = ((RecyclerView) checkIns.findViewById(R.id._rv_)).getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id._tv_price)).getText().toString().startsWith(checkIns.getString(R.string.AM_unit_price_yuan_)));
        row.findViewById(R.id._tv_checkoutTipAppend).performClick();
        ADeviceDetailWrapperTest.input("Key returned");
        StandIn.waitUntil(() -> ((TextView) row.findViewById(R.id._tv_checkoutTip)).getText().toString().endsWith("Key returned"));
        row.performClick();
        // Tapping the stay opens the recharges made during it, which hold the single 50 recharge.
        RechargeDetailRecord paid = (RechargeDetailRecord) listed(HomeSteps.openNext(ARoomRechargeRecord.class), 1).get(0);
        assertEquals(50, paid.Money, 0.001);

        menu(page, "Device operation log");
        java.util.List<?> logs = listed(HomeSteps.openNext(AOperateLog.class), 2);
        // Logs are listed newest first, so the recharge comes before the check-in.
        assertEquals("recharge", ((OperateLogDto) logs.get(0)).getTitle());
        assertEquals("checkin", ((OperateLogDto) logs.get(1)).getTitle());
        menu(page, "Cost list");
        assertEquals("Water", ((CostDto) listed(HomeSteps.openNext(ACostList.class), 1).get(0)).Title);
        menu(page, "Ammeter demand record");
        assertEquals(6.5f, ((AmmeterDemand) listed(HomeSteps.openNext(AAmmeterDemandRecord.class), 1).get(0)).Demand, 0.001);
        menu(page, "Device fee collect detail");
        assertEquals(30f, ((FeeCollectionDto) listed(HomeSteps.openNext(AFeeCollectDetail.class), 1).get(0)).Amount, 0.001);
    }

    /** Sets the hour on the time picker (DDateTimeSelect) the last dialog shows, and confirms. */
    private static void hour(int h) {
        AlertDialog d = HomeSteps.lastAlert();
        ((NumberPicker) HomeSteps.findView(d.getWindow().getDecorView(), NumberPicker.class)).setValue(h);
        HomeSteps.confirm(d);
    }

    /** Adds the segment from to to hours of the rate rateButton on the price-rate screen. */
    private static void addSegment(AQiChengPriceRate rates, int from, int to, int rateButton) {
        // A segment is the start hour, the end hour and the checked rate button, added to the list
        // by the add button.
        rates.findViewById(R.id._tv_priceStartTime).performClick();
        hour(from);
        rates.findViewById(R.id._tv_priceEndTime).performClick();
        hour(to);
        ((android.widget.RadioButton) rates.findViewById(rateButton)).setChecked(true);
        rates.findViewById(R.id._bt_add).performClick();
    }

    @Test
    public void timeOfUseSegmentsAreSentToTheMeterReadBackAndShownAgain() throws Exception {
        // The icmark flag marks the meter as the kind the price-rate screen serves.
        StubServer.store().report(meter, java.util.Map.of("Local", java.util.Map.of("icmark", "1")));   // a QC meter
        ADeviceDetailWrapper page = openMeter();
        menu(page, "Price rate set");
        AQiChengPriceRate rates = HomeSteps.openNext(AQiChengPriceRate.class);
        addSegment(rates, 8, 22, R.id._rb_peak);
        HomeSteps.settle();
        // Tapping add again with the same 8 to 22 hours is refused with a toast and adds no row.
        rates.findViewById(R.id._bt_add).performClick();   // the same hours again: refused
        assertEquals("Time range invalid", ShadowToast.getTextOfLatestToast());
        HomeSteps.settle();
        // The 22 to 8 segment runs across midnight.
        addSegment(rates, 22, 8, R.id._rb_valley);
        RecyclerView segments = rates.findViewById(R.id._rv_priceTimeSegment);
        // The row count is kept so it can be compared after reopening and after reading the
        // segments back from the meter.
        int shown = segments.getAdapter().getItemCount();
        rates.topBar._tv_tbRight.performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        AlertDialog done = ADeviceDetailWrapperTest.nextAlert(null);
        HomeSteps.confirm(done);
        assertTrue(rates.isFinishing());
        // Reads the string the app stored under Local.timerate on the meter, and checks its length
        // and two substrings.
        String sent = String.valueOf(((java.util.Map<?, ?>) meter.fields.get("Local")).get("timerate"));
        assertEquals(84, sent.length());
        assertTrue(sent, sent.contains("020008") && sent.contains("040022"));

        HomeSteps.returnTo(page, rates);
        HomeSteps.settle();
        menu(page, "Price rate set");
        AQiChengPriceRate again = HomeSteps.openNext(AQiChengPriceRate.class);
        assertEquals(shown, ((RecyclerView) again.findViewById(R.id._rv_priceTimeSegment)).getAdapter().getItemCount());
        // The query asks the meter for its segments. That list must reach the same count as the
        // list the app sent.
        again.findViewById(R.id._bt_priceRateQuery).performClick();
        RecyclerView fromMeter = again.findViewById(R.id._rv_priceSegFromDev);
        StandIn.waitUntil(() -> fromMeter.getAdapter().getItemCount() == shown);
    }
}
