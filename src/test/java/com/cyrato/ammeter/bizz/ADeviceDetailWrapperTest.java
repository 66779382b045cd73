/*
 * Tests the device detail screen, which hosts a page fragment chosen by device kind, against a
 * stub server. Devices are added to a seeded room, and their reported state is pushed through the
 * stub's report route. open signs in once, opens the room's device list, taps a device row and
 * waits until the page fragment has a view. Helpers find texts by prefix inside the page, pull the
 * page to read the device again, walk the control-panel menu and type into input dialogs. Each
 * test drives one flow and checks both what the page shows and the commands the stub recorded for
 * the device. The flows include power switching, recharge with a fee, check in and out, bookings,
 * room switching, and gateway and node settings.
 */
package com.cyrato.ammeter.bizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.metersop.ammeter.AmmeterDetailPage;
import com.cyrato.ammeter.bizz.metersop.ammeter.FEnergyMeterDetail;
import com.cyrato.ammeter.bizz.metersop.collector.FCollectorDetail;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.device.AAppointmentRecord;
import com.cyrato.ammeter.ui.activity.device.ACheckOut;
import com.cyrato.ammeter.ui.activity.device.ARecharge;
import com.cyrato.ammeter.ui.activity.device.ARechargeRecord;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.terminal.AConInfo;
import com.cyrato.ammeter.ui.activity.terminal.ANodeInfo;
import com.cyrato.ammeter.ui.activity.house.AHouseSelect;
import com.cyrato.ammeter.ui.activity.house.AHouseSwitch;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import detail.Ammeter3PhaseDetailPage;
import in.srain.cube.views.ptr.PtrFrameLayout;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;
import ui.device.water.WaterMeterDetailFragment;

/** A device's detail page (ADeviceDetailWrapper), opened from its house's device list. */
@RunWith(RobolectricTestRunner.class)
public class ADeviceDetailWrapperTest {

    /**
     * Room 101 of the test user; every device in these tests is added to it.
     */
    private Store.House room;
    /**
     * Base address of the stub server, read from a system property, for the direct HTTP call in
     * the firmware test.
     */
    private String url;
    /**
     * The room's device list, kept after the first open so that later opens within one test reuse
     * it instead of signing in again.
     */
    private ADeviceList list;

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        url = System.getProperty("ammeter.server");
        room = StandIn.addRoom101(s, "alice");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** A device of the room, with what its meter reported (JSON fields), through the control route. */
    private Store.Device device(int devType, String title, String reported) throws Exception {
        // The device is added to the stub store first so that the report can address it by its
        // uuid.
        Store.Device d = StubServer.store().addDevice("alice", room.uuid, devType, title);
        report(d, reported);
        return d;
    }

    private void report(Store.Device d, String json) throws Exception {
        // The stub route device/<uuid> takes the JSON as the meter's report; the page shows it on
        // its next read.
        StandIn.report("device/" + d.uuid, json);
    }

    /** Signs in and opens Room 101 (once), then taps the row of the device titled title. */
    private ADeviceDetailWrapper open(String title) throws Exception {
        // Only the first call signs in and walks the home tree; every later call taps a row in the
        // kept list.
        if (list == null) {
            AMain home = StandIn.signInToHome("alice", "secret12");
            RecyclerView tree = HomeSteps.homeTree(home).findViewById(R.id._rv_);
            HomeSteps.row(tree, "Guangdong").performClick();
            HomeSteps.row(tree, "Room 101").performClick();
            list = HomeSteps.openNext(ADeviceList.class);
        }
        rowStarting(list.findViewById(R.id._rv_), title).performClick();
        ADeviceDetailWrapper detail = HomeSteps.openNext(ADeviceDetailWrapper.class);
        // The page is a fragment added after the screen starts, so both the fragment and its view
        // are awaited before settling.
        StandIn.waitUntil(() -> page(detail) != null && page(detail).getView() != null);
        HomeSteps.settle();
        return detail;
    }

    /** Waits for the row of rv that shows a text starting with prefix. */
    static View rowStarting(RecyclerView rv, String prefix) throws Exception {
        View[] row = new View[1];
        HomeSteps.settle();
        StandIn.waitUntil(() -> {
            HomeSteps.hasRow(rv, "");
            // Every laid-out child is scanned; when several rows match, the last one found is
            // used.
            for (int i = 0; i < rv.getChildCount(); i++) if (textStarting(rv.getChildAt(i), prefix) != null) row[0] = rv.getChildAt(i);
            return row[0] != null;
        });
        return row[0];
    }

    static Fragment page(ADeviceDetailWrapper detail) {
        // The page fragment lives in the _fra_container slot; this returns null until it is added.
        return detail.getSupportFragmentManager().findFragmentById(R.id._fra_container);
    }

    /** The text of the first TextView in v whose text starts with prefix, or null. */
    static String textStarting(View v, String prefix) {
        // Depth first, with children in order: the first match stops the search, and a view that
        // matches is returned before its children are looked at.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textStarting(((ViewGroup) v).getChildAt(i), prefix);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Waits until the page shows a text starting with prefix and returns it whole. */
    static String shown(ADeviceDetailWrapper detail, String prefix) throws Exception {
        String[] t = new String[1];
        // The assignment inside the condition keeps the found text, so it need not be searched
        // again after the wait.
        StandIn.waitUntil(() -> (t[0] = textStarting(page(detail).getView(), prefix)) != null);
        return t[0];
    }

    public static void waitShown(ADeviceDetailWrapper detail, String text) throws Exception {
        StandIn.waitUntil(() -> HomeSteps.findText(page(detail).getView(), text) != null);
    }

    /** Pulls the page down: it reads the device again. */
    static void pull(ADeviceDetailWrapper detail) throws InterruptedException {
        HomeSteps.settle();
        PtrFrameLayout list = page(detail).getView().findViewById(R.id._p2rl_);
        HomeSteps.loaded(list);
        // autoRefresh starts the same read as a pull by hand, so the page asks the stub for the
        // device again.
        list.autoRefresh();
    }

    @Test
    public void eachKindOfDeviceShowsItsPageAndAPullReadsItAgain() throws Exception {
        // AllPower 120.5 is shown as 120.50°, and Value 1 shows the Power off text; after the
        // report of Value 0 the page shows Power on.
        Store.Device meter = device(64, "Meter 1", "{\"Status\":0,\"Value\":1,\"Expand\":{\"AllPower\":120.5,\"Voltage\":220}}");
        // The same devType 64 gives three pages: Param media 3 the three-phase page, gate 4105 the
        // heat page, and no Param the single meter page. devTypes 32768 and 65536 give the water
        // and collector pages.
        device(64, "Three phase", "{\"Param\":{\"media\":3},\"Expand\":{\"VoltageA\":221,\"VoltageB\":222,\"VoltageC\":223}}");
        device(64, "Heat meter", "{\"Param\":{\"gate\":4105},\"Expand\":{\"total_flow\":3.25}}");
        device(32768, "Water 1", "{\"Param\":{\"media\":4},\"Expand\":{\"AllPower\":8.5}}");
        device(65536, "Collector 1", "{}");

        ADeviceDetailWrapper detail = open("Meter 1");
        assertTrue(page(detail) instanceof AmmeterDetailPage);
        assertEquals("Meter 1", detail.topBar.title());
        assertEquals("Current reading: 120.50°", shown(detail, "Current reading: "));
        waitShown(detail, "Power off");
        // A new report changes nothing on screen until the pull reads the device again.
        report(meter, "{\"Value\":0,\"Expand\":{\"AllPower\":130}}");
        pull(detail);
        StandIn.waitUntil(() -> HomeSteps.findText(page(detail).getView(), "Current reading: 130.00°") != null);
        waitShown(detail, "Power on");

        // The first page is finished; the other pages are then opened one over another from the
        // kept list.
        detail.finish();
        ADeviceDetailWrapper threePhase = open("Three phase");
        assertTrue(page(threePhase) instanceof Ammeter3PhaseDetailPage);
        assertEquals("Phase A voltage: 221.00V", shown(threePhase, "Phase A voltage: "));
        ADeviceDetailWrapper heat = open("Heat meter");
        assertTrue(page(heat) instanceof FEnergyMeterDetail);
        assertEquals("Total flow: 3.25", shown(heat, "Total flow: "));
        ADeviceDetailWrapper water = open("Water 1");
        assertTrue(page(water) instanceof WaterMeterDetailFragment);
        assertEquals("Current reading: 8.5 m³", shown(water, "Current reading: "));
        ADeviceDetailWrapper collector = open("Collector 1");
        assertTrue(page(collector) instanceof FCollectorDetail);
        waitShown(collector, "Collector 1");
    }

    @Test
    public void anOldThreePhaseMeterThatHasReportedNothingYetIsListedAndOpens() throws Exception {
        Store.Device meter = device(64, "Old three phase", "{\"Param\":{\"media\":3},\"Expand\":null}");
        Store.Device phaseA = device(64, "Phase A", "{\"Param\":{\"media\":3},\"Expand\":{\"Voltage\":221}}");
        // The phase device's pcode is set to the meter's pcode plus A, linking phase A to the old
        // meter.
        phaseA.pcode = meter.pcode + "A";

        ADeviceDetailWrapper detail = open("Old three phase");
        assertTrue(page(detail) instanceof Ammeter3PhaseDetailPage);
        // With Expand null the total power shows --, while the voltage of 221 comes from the
        // linked phase device as 221.00V.
        assertEquals("Total power: --", shown(detail, "Total power: "));
        assertEquals("Phase A voltage: 221.00V", shown(detail, "Phase A voltage: "));
    }

    /** Saves the recharge fee "Card fee" at ratio percent from the page's menu, then opens the page's recharge. */
    static ARecharge rechargeWithCardFee(ADeviceDetailWrapper detail, String ratio) throws Exception {
        menu(detail, "Recharge fee");
        ARechargeFee rate = HomeSteps.openNext(ARechargeFee.class);
        ((TextView) rate.findViewById(R.id._tiet_name)).setText("Card fee");
        ((TextView) rate.findViewById(R.id._tiet_ratio)).setText(ratio);
        rate.findViewById(R.id._v_save).performClick();
        StandIn.waitUntil(rate::isFinishing);
        HomeSteps.returnTo(detail, rate);
        // The page's charge entry starts the recharge screen, which is expected to use the fee
        // just saved.
        page(detail).getView().findViewById(R.id._tv_charge).performClick();
        return HomeSteps.openNext(ARecharge.class);
    }

    /** Taps an entry of the page's control panel (action bar). */
    public static void menu(ADeviceDetailWrapper detail, String entry) throws Exception {
        HomeSteps.settle();
        // The control panel opens as a dialog from the action-bar item.
        shadowOf(detail).clickMenuItem(R.id._m_deviceControl);
        HomeSteps.settle();
        View v = HomeSteps.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        HomeSteps.settle();
    }

    /** Waits for the next alert after previous and returns it. */
    static AlertDialog nextAlert(Dialog previous) throws Exception {
        StandIn.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a new AlertDialog that is showing counts; with previous null, any showing alert
            // does.
            return d != previous && d instanceof AlertDialog && d.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void powerOffPayModeAuthorizationAndUnbindReachTheMeter() throws Exception {
        // Value 1 shows Power off; mode 0 is switched by the pay mode entry, and Cid T0001 becomes
        // the unbind argument.
        Store.Device meter = device(64, "Meter 1", "{\"Value\":1,\"Cid\":\"T0001\",\"Param\":{\"mode\":0}}");
        ADeviceDetailWrapper detail = open("Meter 1");
        waitShown(detail, "Power off");

        // Power off takes three dialogs: a confirmation, the reason input and a result to
        // acknowledge. The reason travels with the command.
        page(detail).getView().findViewById(R.id._tv_powerSwitch).performClick();
        AlertDialog sure = HomeSteps.lastAlert();
        HomeSteps.confirm(sure);
        AlertDialog reason = nextAlert(sure);
        ((EditText) reason.findViewById(R.id._et_reason)).setText("Unpaid rent");
        HomeSteps.confirm(reason);
        AlertDialog done = nextAlert(reason);
        HomeSteps.confirm(done);
        waitShown(detail, "Power on");
        // The stub records each command as its name, a space and its argument text, as in
        // "switchoff Unpaid rent".
        assertEquals(List.of("switchoff Unpaid rent"), StubServer.store().commandsOf(meter));

        menu(detail, "Pay mode switch");
        HomeSteps.confirm(HomeSteps.lastAlert());
        waitShown(detail, "Pay mode prepaid");

        menu(detail, "Switch authorizing");
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(() -> StubServer.store().commandsOf(meter).contains("authorize 1"));

        menu(detail, "Device unbind");
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(detail::isFinishing);
        // The commands pile up in order, ending with unbind carrying the gateway id from Cid.
        assertEquals(List.of("switchoff Unpaid rent", "paymode 1", "authorize 1", "unbind T0001"), StubServer.store().commandsOf(meter));
    }

    /** Types text into the one-line input dialog shown last (DInput) and confirms it. */
    static void input(String text) throws Exception {
        HomeSteps.settle();
        AlertDialog d = HomeSteps.lastAlert();
        ((EditText) HomeSteps.findView(d.getWindow().getDecorView(), EditText.class)).setText(text);
        HomeSteps.confirm(d);
    }

    static String text(ADeviceDetailWrapper detail, int id) {
        return ((TextView) page(detail).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void nameUnitPriceOverdraftAndReportTimeAreSavedAndShownAgain() throws Exception {
        device(64, "Meter 1", "{\"Balance\":10,\"Price\":1,\"Param\":{\"mode\":1}}");
        ADeviceDetailWrapper detail = open("Meter 1");
        View page = page(detail).getView();

        page.findViewById(R.id._iv_deviceName).performClick();
        // The rename uses the one-line input dialog.
        input("Kitchen meter");
        waitShown(detail, "Kitchen meter");

        page.findViewById(R.id._tv_unitPriceAlter).performClick();
        HomeSteps.settle();
        Dialog prices = ShadowDialog.getLatestDialog();
        ((EditText) prices.findViewById(R.id._et_unitPrice)).setText("1.2");
        ((EditText) prices.findViewById(R.id._et_serviceFee)).setText("0.3");
        prices.findViewById(R.id._bt_editConfirm).performClick();
        // After saving, the price and the service fee are shown together in one text.
        waitShown(detail, "1.2 yuan/kWh, Device service fee: 0.3");
        page.findViewById(R.id._tv_unitPriceAlter).performClick();   // opens again with the price set
        HomeSteps.settle();
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertEquals("1.2", ((EditText) reopened.findViewById(R.id._et_unitPrice)).getText().toString());
        reopened.dismiss();

        page.findViewById(R.id._tv_remainOverdraftLimitEdit).performClick();
        input("5");
        // The overdraft view shows two values split by a slash; setting the limit to 5 makes it
        // end in /5.00.
        StandIn.waitUntil(() -> text(detail, R.id._tv_remainOverdraftLimit).endsWith("/5.00"));

        page.findViewById(R.id._tv_reportTimeSetup).performClick();
        HomeSteps.settle();
        AlertDialog time = HomeSteps.lastAlert();
        ((EditText) time.findViewById(R.id.reportTime)).setText("30");
        HomeSteps.confirm(time);
        // The report time is shown as the number followed directly by the unit text.
        waitShown(detail, "30Unit minute");

        detail.finish();
        // Reopening from the list under the new name shows that each setting was saved in the
        // stub, not only on the page.
        HomeSteps.returnTo(list, detail);
        ADeviceDetailWrapper again = open("Kitchen meter");
        waitShown(again, "1.2 yuan/kWh, Device service fee: 0.3");
        assertEquals("30Unit minute", text(again, R.id._tv_reportTime));
        assertEquals("5.00/5.00", text(again, R.id._tv_remainOverdraftLimit));
    }

    static String toast() {
        // Settling first lets a posted toast show before it is read.
        HomeSteps.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aTenantChecksInIsShownAndChecksOutWithTheSettlement() throws Exception {
        // The balance of 20 and AllPower of 100 hold at check-in. The later report of 130 makes 30
        // used, which at price 1 the settlement shows as 30.00 yuan.
        Store.Device meter = device(64, "Meter 1", "{\"Balance\":20,\"Price\":1,\"Expand\":{\"AllPower\":100}}");
        ADeviceDetailWrapper detail = open("Meter 1");
        waitShown(detail, "Check in");
        page(detail).getView().findViewById(R.id._tv_roomCheckSwitch).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        HomeSteps.settle();
        Dialog checkIn = ShadowDialog.getLatestDialog();
        // The check-in dialog checks the name first, then the phone, each refusal with its own
        // toast.
        checkIn.findViewById(R.id._bt_ok).performClick();
        assertEquals("Name input hint", toast());
        ((EditText) checkIn.findViewById(R.id._et_name)).setText("Tom");
        checkIn.findViewById(R.id._bt_ok).performClick();
        assertEquals("Please enter the phone number", toast());
        ((EditText) checkIn.findViewById(R.id._et_phone)).setText("13900000002");
        checkIn.findViewById(R.id._bt_ok).performClick();
        waitShown(detail, "Tom(13900000002)");
        waitShown(detail, "Check out");

        report(meter, "{\"Expand\":{\"AllPower\":130}}");
        page(detail).getView().findViewById(R.id._tv_roomCheckSwitch).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        ACheckOut checkOut = HomeSteps.openNext(ACheckOut.class);
        // The money to settle is the balance of 20.
        StandIn.waitUntil(() -> "20.0 yuan".equals(((TextView) checkOut.findViewById(R.id._tv_checkoutTheMoney)).getText().toString()));
        assertTrue(HomeSteps.findText(checkOut.findViewById(R.id._item_totalCost), "30.00 yuan") != null);
        checkOut.findViewById(R.id._bt_checkOut).performClick();
        AlertDialog sure = HomeSteps.lastAlert();
        HomeSteps.confirm(sure);
        HomeSteps.confirm(nextAlert(sure));
        HomeSteps.returnTo(detail, checkOut);
        waitShown(detail, "Check in");
        assertEquals(View.GONE, page(detail).getView().findViewById(R.id._l_tenant).getVisibility());
        // Check-in carries name and phone, while check-out carries only the name.
        assertEquals(List.of("checkin Tom 13900000002", "checkout Tom"), StubServer.store().commandsOf(meter));
    }

    @Test
    public void twoBookingsOfTheMeterAreCancelledOneAfterTheOther() throws Exception {
        device(64, "Meter 1", "{\"Balance\":20,\"Price\":1}");
        ADeviceDetailWrapper detail = open("Meter 1");
        menu(detail, "Appointment record");
        AAppointmentRecord bookings = HomeSteps.openNext(AAppointmentRecord.class);
        RecyclerView rows = bookings.findViewById(R.id._rv_);
        for (String name : new String[]{"Tom", "Ann"}) {
            // Each pass waits for the list to load before adding, so the earlier booking's row is
            // already in place.
            HomeSteps.loaded(bookings.findViewById(R.id._p2rl_));
            bookings.topBar._iv_tbRight.performClick();
            HomeSteps.settle();
            Dialog checkIn = ShadowDialog.getLatestDialog();
            for (int date : new int[]{R.id._tv_checkInDate, R.id._tv_checkOutDate}) {   // a year later
                checkIn.findViewById(date).performClick();
                AlertDialog picker = HomeSteps.lastAlert();
                // The first NumberPicker found in the date picker is the one moved on.
                NumberPicker year = (NumberPicker) HomeSteps.findView(picker.getWindow().getDecorView(), NumberPicker.class);
                year.setValue(year.getValue() + 1);
                HomeSteps.confirm(picker);
            }
            ((EditText) checkIn.findViewById(R.id._et_name)).setText(name);
            ((EditText) checkIn.findViewById(R.id._et_phone)).setText("13900000002");
            checkIn.findViewById(R.id._bt_ok).performClick();
            // Rows label the tenant with a Chinese "tenant name:" prefix, and waiting for the row
            // confirms that the booking was saved.
            HomeSteps.row(rows, "租户姓名：" + name);
        }
        for (String name : new String[]{"Ann", "Tom"}) {   // newest first, so each is the top row
            HomeSteps.row(rows, "租户姓名：" + name).performLongClick();
            // The long-press menu entry for cancelling the booking.
            HomeSteps.chooseInMenu("取消预约");
            HomeSteps.confirm(HomeSteps.lastAlert());
            StandIn.waitUntil(() -> !HomeSteps.hasRow(rows, "租户姓名：" + name));
        }
    }

    @Test
    public void aRechargeWithItsFeeRaisesTheBalanceAndIsListed() throws Exception {
        // Price 2 and Surplus 10: recharging 50 takes the balance from 20 to 70 and the remaining
        // power from 10 to 10 + 50 / 2 = 35.
        device(64, "Meter 1", "{\"Balance\":20,\"Price\":2,\"External\":{\"stay\":true,\"name\":\"Tom\",\"phone\":\"13900000002\"},"
                + "\"Expand\":{\"Surplus\":10}}");
        ADeviceDetailWrapper detail = open("Meter 1");
        waitShown(detail, "Remaining power: 10.00°");
        // A ratio of 2 percent on 50 yuan is 1.0 yuan, shown in the confirmation with the fee's
        // name.
        ARecharge recharge = rechargeWithCardFee(detail, "2");
        ((EditText) recharge.findViewById(R.id._et_rechargeMoney)).setText("50");
        ((EditText) recharge.findViewById(R.id._et_rechargeRemark)).setText("May");
        recharge.findViewById(R.id._bt_recharge).performClick();
        AlertDialog sure = nextAlert(null);
        assertTrue(HomeSteps.findText(sure.getWindow().getDecorView(), "Recharge Meter 1 with 50.0 yuan (remark: May)?\nFee: 1.0 yuan (Card fee)") != null);
        HomeSteps.confirm(sure);
        StandIn.waitUntil(() -> ((TextView) recharge.findViewById(R.id._tv_remainMoney)).getText().toString().endsWith("70.00 yuan"));

        shadowOf(recharge).clickMenuItem(R.id._m_rechargeRecord);
        // The record screen is built by hand from the intent the recharge screen started.
        ActivityController<ARechargeRecord> records = Robolectric.buildActivity(ARechargeRecord.class, HomeSteps.nextStarted()).setup();
        // Record rows show the amount after a tab with a plus sign, and the fee with its name.
        HomeSteps.row(records.get().findViewById(R.id._rv_), "\t+50.00");
        assertTrue(HomeSteps.hasRow(records.get().findViewById(R.id._rv_), "1.0 yuan(Card fee)"));
        // Recreating the screen checks that the row is still there afterwards.
        records.recreate();   // turned: the records keep their row
        HomeSteps.row(records.get().findViewById(R.id._rv_), "\t+50.00");

        recharge.finish();
        HomeSteps.returnTo(detail, recharge);
        waitShown(detail, "Remaining power: 35.00°");
    }

    @Test
    public void aRechargeOfOnlyADecimalPointAsksForTheAmountAndCentsPreviewTheFeeOfTheWholeAmount() throws Exception {
        device(64, "Meter 1", "{\"Balance\":20,\"Price\":2,\"External\":{\"stay\":true,\"name\":\"Tom\",\"phone\":\"13900000002\"},"
                + "\"Expand\":{\"Surplus\":10}}");
        ADeviceDetailWrapper detail = open("Meter 1");
        waitShown(detail, "Remaining power: 10.00°");
        ARecharge recharge = rechargeWithCardFee(detail, "10");
        ((EditText) recharge.findViewById(R.id._et_rechargeMoney)).setText(".");
        recharge.findViewById(R.id._bt_recharge).performClick();
        assertEquals(recharge.getString(R.string.AM_rechargeMoneyNullHint), toast());
        ((EditText) recharge.findViewById(R.id._et_rechargeMoney)).setText("20.05");
        ((EditText) recharge.findViewById(R.id._et_rechargeRemark)).setText("May");
        recharge.findViewById(R.id._bt_recharge).performClick();
        // 20.05 yuan are 2005 cents, 10 % of them 200.5, so 2.01 yuan
        AlertDialog sure = nextAlert(null);
        assertTrue(HomeSteps.findText(sure.getWindow().getDecorView(), "Recharge Meter 1 with 20.05 yuan (remark: May)?\nFee: 2.01 yuan (Card fee)") != null);
    }

    @Test
    public void aCheckedInTenantMovesToAnotherMeterOfTheHouse() throws Exception {
        // Meter 1 holds a checked-in tenant through External.stay; Meter 2 is empty.
        Store.Device meter1 = device(64, "Meter 1", "{\"External\":{\"stay\":true,\"name\":\"Tom\",\"phone\":\"13900000002\"}}");
        Store.Device meter2 = device(64, "Meter 2", "{}");
        ADeviceDetailWrapper detail = open("Meter 1");
        waitShown(detail, "Tom(13900000002)");
        menu(detail, "House switch");
        AHouseSwitch swap = HomeSteps.openNext(AHouseSwitch.class);
        swap.findViewById(R.id._bt_switchConfirm).performClick();
        // Confirming before a target meter is chosen is refused.
        assertEquals("Choose the meter to switch to", toast());

        swap.findViewById(R.id._tv_theSwitchHouse).performClick();
        AHouseSelect select = HomeSteps.openNext(AHouseSelect.class);
        // Rows of the selection list carry a radio button; Meter 2 is ticked before the toolbar
        // confirms.
        rowStarting(select.findViewById(R.id._rv_), "Meter 2").findViewById(R.id._rb_select).performClick();
        select.topBar._tv_tbRight.performClick();
        HomeSteps.returnTo(swap, select);
        assertEquals("Meter 2", ((TextView) swap.findViewById(R.id._tv_theSwitchHouse)).getText().toString());
        ((EditText) swap.findViewById(R.id._et_switchWorkerNo)).setText("W07");
        swap.findViewById(R.id._bt_switchConfirm).performClick();
        StandIn.waitUntil(swap::isFinishing);
        HomeSteps.returnTo(detail, swap);
        waitShown(detail, "Check in");
        // The changeroom command carries the target's title and the worker number, and it ends in
        // a space.
        assertEquals(List.of("changeroom Meter 2 W07 "), StubServer.store().commandsOf(meter1));
        // The stay flag is now set in Meter 2's External in the stub, while Meter 1's page is back
        // to Check in.
        assertEquals(Boolean.TRUE, ((java.util.Map<?, ?>) meter2.fields.get("External")).get("stay"));
    }

    @Test
    public void aWaterMetersTypeBaseReadingAssociatedMeterAndValve() throws Exception {
        Store.Device water = device(32768, "Water 1", "{\"Param\":{\"media\":4}}");
        Store.Device meter = device(64, "Meter 1", "{}");
        ADeviceDetailWrapper detail = open("Water 1");
        waitShown(detail, "Water 1");

        menu(detail, "Watermeter type switch");
        AlertDialog types = HomeSteps.lastAlert();
        ((android.widget.NumberPicker) HomeSteps.findView(types.getWindow().getDecorView(), android.widget.NumberPicker.class)).setValue(1);
        HomeSteps.confirm(types);
        StandIn.waitUntil(() -> StubServer.store().commandsOf(water).contains("hotcoldwater 1"));

        menu(detail, "Meter panel reading record");
        // The typed reading goes out as the cumStart argument.
        input("123.5");
        StandIn.waitUntil(() -> StubServer.store().commandsOf(water).contains("cumStart 123.5"));

        menu(detail, "Associated meter");
        Dialog select = ShadowDialog.getLatestDialog();
        rowStarting((RecyclerView) HomeSteps.findView(select.getWindow().getDecorView(), RecyclerView.class), "Meter 1").performClick();
        select.findViewById(R.id._tv_confirm).performClick();
        // The associated meter is shown by its pcode; removing it sends unassociate with no
        // argument and hides the block.
        waitShown(detail, meter.pcode);
        page(detail).getView().findViewById(R.id._tv_associatedMeterDel).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(() -> page(detail).getView().findViewById(R.id._l_associatedMeter).getVisibility() == View.GONE);

        // Power off on the water page also takes three dialogs, and switchoff goes out with no
        // argument text.
        page(detail).getView().findViewById(R.id._tv_powerSwitch).performClick();
        AlertDialog first = HomeSteps.lastAlert();
        HomeSteps.confirm(first);
        AlertDialog second = nextAlert(first);
        HomeSteps.confirm(second);
        HomeSteps.confirm(nextAlert(second));
        assertEquals(List.of("hotcoldwater 1", "cumStart 123.5", "associate Meter 1", "unassociate ", "switchoff "),
                StubServer.store().commandsOf(water));
    }

    @Test
    public void aCollectorIsRenamedReadsItsTemperatureAndIsUnbound() throws Exception {
        // temp 2000 is shown as 20.0°C with its time, just as 2150 later shows as 21.5°C.
        Store.Device collector = device(65536, "Collector 1", "{\"Param\":{\"sensor_temp_addr\":1},\"Expand\":{\"temp\":2000,\"temp_time\":\"08:00\"}}");
        ADeviceDetailWrapper detail = open("Collector 1");
        waitShown(detail, "20.0°C (08:00)");

        page(detail).getView().findViewById(R.id._iv_deviceName).performClick();
        input("Hall collector");
        waitShown(detail, "Hall collector");

        report(collector, "{\"Expand\":{\"temp\":2150,\"temp_time\":\"09:00\"}}");
        // The refresh sends readtemp and then shows the newly reported temperature.
        page(detail).getView().findViewById(R.id._iv_tempRefresh).performClick();
        waitShown(detail, "21.5°C (09:00)");

        shadowOf(detail).clickMenuItem(R.id._m_collectorUnbind);
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(detail::isFinishing);
        // Here unbind carries the collector's own pcode, whereas the meter's unbind carried its
        // gateway's Cid.
        assertEquals(List.of("readtemp ", "unbind " + collector.pcode), StubServer.store().commandsOf(collector));
    }

    @Test
    public void theMetersGatewayShowsItsFieldsAndSyncsItsTime() throws Exception {
        device(64, "Meter 1", "{\"Cid\":\"T0001\",\"Local\":{\"icmark\":\"1\"}}");
        // The release is registered with the stub directly over HTTP, outside the app, before the
        // page opens.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url + "/stub/termfirmware/1909043202"))
                .POST(HttpRequest.BodyPublishers.noBody()).build(), HttpResponse.BodyHandlers.ofString());   // a newer release
        ADeviceDetailWrapper detail = open("Meter 1");
        AConInfo gateway = gateway(detail);
        // The gateway screen shows the id T0001 in lower case.
        assertEquals("t0001", ((TextView) gateway.findViewById(R.id._tv_cid)).getText().toString());
        assertEquals("C100", ((TextView) gateway.findViewById(R.id._tv_custCode)).getText().toString());

        gateway.findViewById(R.id._tv_syncServerTime).performClick();
        // Commands to the gateway are filed under its id; timesync has no argument.
        StandIn.waitUntil(() -> StubServer.store().commandsOf("T0001").equals(List.of("timesync ")));

        // the newer firmware release is marked and offered; once upgraded, the next visit offers none
        StandIn.waitUntil(() -> gateway.findViewById(R.id._tv_conUpgrade).getTag() != null);
        // The current version text gets a right-hand drawable as the mark.
        assertTrue(((TextView) gateway.findViewById(R.id._tv_currentConVersion)).getCompoundDrawables()[2] != null);
        gateway.findViewById(R.id._tv_conUpgrade).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(() -> StubServer.store().commandsOf("T0001").contains("upgrade 1909043202"));
        gateway.finish();
        HomeSteps.returnTo(detail, gateway);
        page(detail).getView().findViewById(R.id._tv_hostConGlimpse).performClick();
        AConInfo upgraded = HomeSteps.openNext(AConInfo.class);
        StandIn.waitUntil(() -> upgraded.findViewById(R.id._tv_conUpgrade).getTag() != null);
        assertTrue(text(upgraded, R.id._tv_currentConVersion).contains("1909043202"));
        // After the upgrade the tag is an empty list, so no release is offered.
        assertEquals(List.of(), upgraded.findViewById(R.id._tv_conUpgrade).getTag());
    }

    /** The gateway T0001 (Gateway A) in the field, opened from the meter's page. */
    private AConInfo gateway(ADeviceDetailWrapper detail) throws Exception {
        // The gateway's own report, with its user, name, customer code and version, is pushed
        // before its screen is opened.
        StandIn.report("terminal/T0001", "{\"UserId\":\"alice\",\"Name\":\"Gateway A\",\"CustCode\":\"C100\",\"Version\":1909043201}");
        waitShown(detail, "T0001");
        page(detail).getView().findViewById(R.id._tv_hostConGlimpse).performClick();
        AConInfo gateway = HomeSteps.openNext(AConInfo.class);
        StandIn.waitUntil(() -> "Gateway A".equals(text(gateway, R.id._tv_deviceName)));
        return gateway;
    }

    /**
     * The same text lookup on a screen rather than on the page fragment.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private ANodeInfo node(ADeviceDetailWrapper detail) throws Exception {
        page(detail).getView().findViewById(R.id._tv_hostNodeGlimpse).performClick();
        ANodeInfo node = HomeSteps.openNext(ANodeInfo.class);
        // The node screen names the node by the meter's title.
        StandIn.waitUntil(() -> "Meter 1".equals(text(node, R.id._tv_deviceName)));
        return node;
    }

    /** Taps entry, types the two values into the fields of the dialog it opens and confirms. */
    private static void fillIn(View entry, int field0, String value0, int field1, String value1) {
        entry.performClick();
        AlertDialog d = HomeSteps.lastAlert();
        ((EditText) d.findViewById(field0)).setText(value0);
        ((EditText) d.findViewById(field1)).setText(value1);
        HomeSteps.confirm(d);
    }

    @Test
    public void aNodesCtRatioAndItsGatewaysTimeSliceAndLoraSmsAreSentAndShownAfterReload() throws Exception {
        StubServer.store().findUser("alice").phone = "0123456789";
        // IsNode with Pid N0001 makes the meter a node under gateway T0001; t_r_coeff 100 is shown
        // as 1.0.
        device(64, "Meter 1", "{\"Cid\":\"T0001\",\"Pid\":\"N0001\",\"IsNode\":true,\"Param\":{\"t_r_coeff\":100}}");
        ADeviceDetailWrapper detail = open("Meter 1");
        ANodeInfo node = node(detail);
        assertEquals("T0001", text(node, R.id._tv_cid));
        assertEquals("1.0", text(node, R.id._tv_turnsRatioCoefficient));
        // Coefficients 5 and 2 give the ratio 2.5.
        fillIn(node.findViewById(R.id._l_turnsRatio), R.id._et_coefficient0, "5", R.id._et_coefficient1, "2");
        StandIn.waitUntil(() -> "2.5".equals(text(node, R.id._tv_turnsRatioCoefficient)));
        node.finish();
        HomeSteps.returnTo(detail, node);
        // A fresh node screen shows 2.5, so the ratio was saved and not only displayed.
        assertEquals("2.5", text(node(detail), R.id._tv_turnsRatioCoefficient));

        AConInfo gateway = gateway(detail);
        fillIn(gateway.findViewById(R.id._tv_sliceTime), R.id._et_sliceTime, "30", R.id._et_sliceTimeStart, "10");
        // Slice length and start are shown together in one text.
        StandIn.waitUntil(() -> "Slice 30 min, start 10".equals(text(gateway, R.id._tv_sliceTime)));
        gateway.finish();
        HomeSteps.returnTo(detail, gateway);
        page(detail).getView().findViewById(R.id._tv_hostConGlimpse).performClick();
        AConInfo again = HomeSteps.openNext(AConInfo.class);
        StandIn.waitUntil(() -> "Slice 30 min, start 10".equals(text(again, R.id._tv_sliceTime)));

        again.findViewById(R.id._tv_2GLoraSmsSet).performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        // One gateway command was already sent earlier in this test, so the SMS setting is
        // expected as the second, a message command.
        StandIn.waitUntil(() -> StubServer.store().commandsOf("T0001").size() == 2);
        assertTrue(StubServer.store().commandsOf("T0001").get(1).startsWith("message "));
    }
}
