/*
 * Drives the device report screens under Robolectric against the stub server. setUp seeds a store
 * with alice's two rooms, meters and a lock, plus a device of bob's, and each test signs alice in
 * and opens a report, from the drawer or from the home's no-data banner. The helpers rows, pick
 * and exported wait out the main looper and the stub's answers, so each tap is followed by one of
 * them before its result is checked. Exports land in the external storage root, and each is
 * deleted after reading so the next export again finds exactly one file there.
 */
package com.cyrato.ammeter.ui.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.AArrearsDeviceExport;
import com.cyrato.ammeter.bizz.AArrearsNotPowerOffExport;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Drawer "device reports" (ADataExportEntry) and home's no-data banner: the reports, their export and rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ADataExportEntryTest {

    /**
     * Child index in the drawer's menu list that the first test taps; the test then asserts
     * ADataExportEntry was started, so a reordered drawer fails there.
     */
    private static final int ROW_REPORTS = 12;
    /**
     * Kept from setUp so a test can change the lock mid-test and compare the silent meter's uuid
     * with exported cells.
     */
    private Store.Device silent, lock;

    @Before
    public void setUp() throws Exception {
        // Each device below differs in house, lastData, status and fields; silent gets no lastData
        // here, while fresh and lock are stamped with the current time.
        Store s = StandIn.startWithAlice();
        Store.House room = StandIn.addRoom101(s, "alice");
        Store.House room2 = s.addHouse("alice", "4401060001", null, 2, "Room 102");
        silent = s.addDevice("alice", room.uuid, 64, "Silent meter");
        silent.fields.put("External", Map.of("Stay", true, "Name", "Bob"));
        silent.fields.put("Value", 1);
        Store.Device fresh = s.addDevice("alice", room2.uuid, 64, "Vacant meter");
        fresh.lastData = System.currentTimeMillis();
        // Bound to no house and last heard two hours ago with a negative Balance; the first test
        // expects it in the offline, power-off, negative-apportion and arrears reports.
        Store.Device gone = s.addDevice("alice", null, 64, "Owing meter");
        gone.status = 1;
        gone.lastData = System.currentTimeMillis() - 2 * 3600_000L;
        gone.fields.put("Balance", -12.5);
        gone.fields.put("Value", 0);
        lock = s.addDevice("alice", room.uuid, 513, "Front door");
        lock.lastData = System.currentTimeMillis();
        lock.fields.put("External", Map.of("adminPwd", "1", "electricQuantity", 15));
        // bob's device also has a negative Balance, so the arrears report's single row shows it is
        // left out of alice's lists.
        s.addDevice("bob", null, 64, "Not mine").fields.put("Balance", -1);
        s.addUser("bob", "13800000002", "secret12", null, null);
    }

    @After
    public void tearDown() {
        // Stops the stub server that StandIn started in setUp.
        StubServer.stop();
    }

    /**
     * Waits for the report's first load (it starts 100 ms after the screen) and its rows; a load
     * still on (its list ignores another refresh meanwhile) is waited out too.
     */
    private static List<String> rows(Activity report, int expected) throws Exception {
        // Lets 2 s pass first so the report's delayed first load has begun before the wait checks
        // isRefreshing; otherwise the empty list could satisfy a wait for zero rows.
        HomeSteps.settle();
        RecyclerView rv = report.findViewById(R.id._rv_);
        PtrFrameLayout loading = report.findViewById(R.id._p2rl_);
        List<String> titles = new ArrayList<>();
        // Retries until no load is on and the laid-out list has exactly expected children; titles
        // is refilled on each try, so the returned list matches the last layout.
        StandIn.waitUntil(() -> {
            if (loading.isRefreshing()) return false;
            // A fixed 480 by 4000 px measure and layout pass makes the RecyclerView create the row
            // views that are read below.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
            titles.clear();
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Rows come in two layouts: the name is read from _tv_deviceName when present,
                // else from _tv_deviceNameAddress.
                TextView t = rv.getChildAt(i).findViewById(R.id._tv_deviceName);
                titles.add((t != null ? t : (TextView) rv.getChildAt(i).findViewById(R.id._tv_deviceNameAddress)).getText().toString());
            }
            return titles.size() == expected;
        });
        return titles;
    }

    /** Taps the entry of the popup list (PopItem) shown last. */
    static void pick(String text) {
        // Calls the click listener of the latest popup directly for every item whose title equals
        // text; if none match, nothing happens and nothing is asserted.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (text.equals(item.getTitle().toString())) shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
        }
    }

    /** Picks this folder in the folder picker, confirms, and reads the sheet written there. */
    private static Sheet exported(String toast) throws Exception {
        // The first confirm accepts the folder picker, the second the alert that follows it; they
        // are taken in the order the dialogs open.
        HomeSteps.confirm((AlertDialog) ShadowDialog.getLatestDialog());
        HomeSteps.confirm(HomeSteps.lastAlert());
        // The folder chosen in the picker is the external storage root, so the sheet is looked for
        // there.
        File dir = Environment.getExternalStorageDirectory();
        File[] xls = new File[1];
        // Waits until exactly one non-empty .xls exists and the latest toast equals toast, so a
        // half-written file or a leftover export does not pass.
        StandIn.waitUntil(() -> {
            File[] files = dir.listFiles((d, n) -> n.endsWith(".xls"));
            return files != null && files.length == 1 && (xls[0] = files[0]).length() > 0
                    && toast.equals(ShadowToast.getTextOfLatestToast());
        });
        // Reads sheet 0 with jxl, then deletes the file so a later export in the same test again
        // finds exactly one.
        Sheet sheet = Workbook.getWorkbook(xls[0]).getSheet(0);
        xls[0].delete();
        return sheet;
    }

    /**
     * Text of the report's device count label; the tests check only how it ends.
     */
    private static String count(Activity report) {
        return ((TextView) report.findViewById(R.id._tv_deviceNo)).getText().toString();
    }

    @Test
    public void eachReportListsTheStoredDevicesThatMatch() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        ((RecyclerView) home.findViewById(R.id._rv_menu)).getChildAt(ROW_REPORTS).performClick();
        ADataExportEntry entry = HomeSteps.openNext(ADataExportEntry.class);

        // LinkedHashMap keeps insertion order, so expected[i] lines up with each button; null
        // means the report must show no row.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(R.id._tv_offlineDevice, AOfflineDeviceExport.class);
        screens.put(R.id._tv_poweroffDevice, APowerOffDeviceExport.class);
        screens.put(R.id._tv_vacantRoom, AVacantRoomExport.class);
        screens.put(R.id._tv_apportionNegativeDevice, AApportionNegativeDeviceExport.class);
        screens.put(R.id._tv_lowElectricityLocks, ALowBatteryLockExport.class);
        screens.put(R.id._tv_arrearsDevice, AArrearsDeviceExport.class);
        screens.put(R.id._tv_arrearsNotPowerOffDevice, AArrearsNotPowerOffExport.class);
        String[] expected = {"Owing meter", "Owing meter", "Vacant meter", "Owing meter", "Front door", "Owing meter", null};
        int i = 0;
        // Each pass taps a report button on the entry screen, opens the report it started and
        // waits for its single row or for none.
        for (Map.Entry<Integer, Class<? extends Activity>> e : screens.entrySet()) {
            entry.findViewById(e.getKey()).performClick();
            Activity report = HomeSteps.openNext(e.getValue());
            String want = expected[i++];
            List<String> shown = rows(report, want == null ? 0 : 1);
            // contains rather than equals, since the title view read by rows may hold more than
            // the device name.
            if (want != null) assertTrue(e.getValue().getSimpleName() + " shows " + shown, shown.get(0).contains(want));
            if (report instanceof AOfflineDeviceExport) {   // offline 2 hours: not over 24 hours
                lock.status = 1;   // the lock has gone offline too, and is exported beside the meter
                lock.lastData -= 2 * 3600_000L;
                lock.fields.put("Expand", Map.of("lockId", 7));
                // The export writes to external storage, so that permission is granted before the
                // top bar's right action is tapped.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                ((AOfflineDeviceExport) report).topBar._tv_tbRight.performClick();
                // Three rows: a header, the owing meter and the lock that was just made offline.
                assertEquals(3, exported("导出文件成功").getRows());
                // Both offline devices are only two hours old, so the over-24-hours filter leaves
                // no rows.
                report.findViewById(R.id._tv_chooseFilterCondition).performClick();
                pick("Offline for over 24 hours");
                rows(report, 0);
            } else if (report instanceof AArrearsDeviceExport && want != null) {
                ((AArrearsDeviceExport) report).topBar._tv_tbRight.performClick();
                // The success toast is formatted with the exported count, 1; the sheet holds a
                // header and that one row, with the name in column 1.
                Sheet sheet = exported(report.getString(R.string.AM_dataExportSuccess, 1));
                assertEquals(2, sheet.getRows());
                assertEquals("Owing meter", sheet.getCell(1, 1).getContents());
            } else if (want == null) {   // the arrears still powered: none, and nothing to export
                ((AArrearsDeviceExport) report).topBar._tv_tbRight.performClick();
                // The arrears-not-powered-off report lists nothing, so export shows only the
                // no-data toast and writes no file.
                assertEquals(report.getString(R.string.AM_noneData2Export), ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void homeBannerLeadsToTheNoDataReportWhichExportsAndOpensARow() throws Exception {
        // Signs alice in, then waits for the home tree's Guangdong row before looking for the
        // banner.
        AMain home = StandIn.signInToHome("alice", "secret12");
        View tree = HomeSteps.homeTree(home);
        HomeSteps.row(tree.findViewById(R.id._rv_), "Guangdong");
        // the banner's count is asked for once the rows are in
        StandIn.waitUntil(() -> tree.findViewById(R.id._l_longTimeDevNoUpdateWarning).getVisibility() == View.VISIBLE);
        // The banner counts one device, and the report opened from it shows that device as Silent
        // meter.
        assertEquals("1 devices have sent no data for a long time",
                ((TextView) tree.findViewById(R.id._tv_longTimeDevNoUpdateWarning)).getText().toString());
        tree.findViewById(R.id._l_longTimeDevNoUpdateWarning).performClick();
        ANoDataUpdateDeviceExport report = HomeSteps.openNext(ANoDataUpdateDeviceExport.class);
        assertTrue(rows(report, 1).get(0).contains("Silent meter"));
        // The count label can be filled after the rows, so it has its own wait.
        StandIn.waitUntil(() -> count(report).endsWith("1"));

        // type "lock" is not offered; the water meter type finds none
        report.findViewById(R.id._tv_extraCond).performClick();
        // The water meter filter empties both list and count; choosing ammeters again brings the
        // silent meter back.
        pick(report.getString(R.string.AM_deviceTypeWaterMeter));
        rows(report, 0);
        StandIn.waitUntil(() -> count(report).endsWith("0"));
        report.findViewById(R.id._tv_extraCond).performClick();
        pick(report.getString(R.string.AM_deviceTypeAmmeter));
        rows(report, 1);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        report.topBar._tv_tbRight.performClick();
        // Header plus one row: column 0 holds the device uuid and column 3 its title.
        Sheet sheet = exported("导出文件成功");
        assertEquals(2, sheet.getRows());
        assertEquals(silent.uuid, sheet.getCell(0, 1).getContents());
        assertEquals("Silent meter", sheet.getCell(3, 1).getContents());

        ((RecyclerView) report.findViewById(R.id._rv_)).getChildAt(0).performClick();
        // Tapping the first row starts ADeviceDetailWrapper with the device uuid in the devid
        // extra; the start is waited for, as it need not come at once.
        Intent[] detail = new Intent[1];
        StandIn.waitUntil(() -> (detail[0] = HomeSteps.nextStarted()) != null);
        assertEquals(ADeviceDetailWrapper.class.getName(), detail[0].getComponent().getClassName());
        assertEquals(silent.uuid, detail[0].getStringExtra("devid"));
    }
}
