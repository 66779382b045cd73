/*
 * Starts house screens directly with intents instead of through menus, against a store seeded with
 * Room 101, its residual power, two grid bills and an ungrouped spare meter. start wraps an
 * activity launch that carries one serializable extra. house() builds a HouseDTO that carries only
 * the room's uuid. pay drives the payment form through to a saved record and keeps the store's
 * copy in paid. The tests sign in before opening any screen. They then check a saved payment and
 * its photo, a malformed unit price, and the bills, balance, router scan and device-move screens.
 */
package com.cyrato.ammeter.ui.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ANationalElecBalance;
import com.cyrato.ammeter.bizz.ATerminalInfoList;
import com.cyrato.ammeter.http.dto.HouseDTO;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import hx.image.gallery.AImgGallery;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/**
 * Screens that no menu opens yet, started directly: a house's payment records (APaymentRecord),
 * its grid bills and balance, a gateway's router scan, and moving ungrouped devices into a house.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class APaymentRecordTest {

    private Store.House room;
    private Store.Payment paid;
    private Store.Device spare;

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        room = StandIn.addRoom101(s, "alice");
        room.fields.put("Residualpower", 42);
        // Bills holds one ELECTRIC and one WATER entry, so each type tab in the bill test has
        // exactly one row.
        room.fields.put("Bills", List.of(Map.of("Type", "ELECTRIC", "Bill_key", "E-7", "Amount", "88"),
                Map.of("Type", "WATER", "Bill_key", "W-1", "Amount", "9")));
        spare = s.addDevice("alice", null, 64, "Spare meter");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private HouseDTO house() {
        // Only the uuid is set; the screens in these tests are given this bare DTO.
        HouseDTO h = new HouseDTO();
        h.setUuid(room.uuid);
        return h;
    }

    private static <T extends android.app.Activity> T start(Class<T> cls, String key, java.io.Serializable value) {
        // The extra's key depends on the screen: houseDto, hid or cid.
        return HomeSteps.open(new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value), cls);
    }

    /** Saves a payment with one photo through the app's own screen. */
    private void pay() throws Exception {
        APaymentRecord records = start(APaymentRecord.class, "houseDto", house());
        records.topBar._tv_tbRight.performClick();
        APaymentRecordInfo pay = HomeSteps.openNext(APaymentRecordInfo.class);
        ((TextView) pay.findViewById(R.id._et_payMoney)).setText("60");
        ((TextView) pay.findViewById(R.id._et_moneyRemainAfterPayment)).setText("15");
        ((TextView) pay.findViewById(R.id._et_currentCheckMeterReading)).setText("900");
        ((TextView) pay.findViewById(R.id._et_meterCheckWorker)).setText("Wang");
        // Attaches one photo through the helper from the alarm device test.
        com.cyrato.ammeter.bizz.AAlarmDeviceTest.pickPhoto(pay);
        pay.topBar._tv_tbRight.performClick();
        // Saving asks for confirmation, and the form finishes once the payment is stored.
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(pay::isFinishing);
        // The first payment, since the store held none before pay ran.
        paid = StubServer.store().payments().get(0);
    }

    @Test
    public void aSavedPaymentOpensFromTheListAndLosesItsPhoto() throws Exception {
        StandIn.signInToHome("alice", "secret12");
        pay();
        APaymentRecord records = start(APaymentRecord.class, "houseDto", house());
        HomeSteps.row(records._rv_, "Wang").performClick();
        APaymentRecordInfo info = HomeSteps.openNext(APaymentRecordInfo.class);
        // The reading comes back as a decimal: 900 entered shows as 900.0.
        assertEquals("900.0", ((TextView) info.findViewById(R.id._et_currentCheckMeterReading)).getText().toString());
        RecyclerView photos = info.findViewById(R.id._rv_imgs);
        HomeSteps.hasRow(photos, "");
        assertEquals(1, photos.getChildCount());
        // Tapping the photo opens the gallery; the delete icon on the same cell then removes the
        // photo from the stored payment and from the list.
        photos.getChildAt(0).performClick();
        HomeSteps.openNext(AImgGallery.class);
        photos.getChildAt(0).findViewById(R.id._iv_del).performClick();
        StandIn.waitUntil(() -> StubServer.store().payments().get(0).pics.isEmpty());
        StandIn.waitUntil(() -> photos.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aPriceOfOnlyADecimalPointAsksForTheFullRecord() throws Exception {
        StandIn.signInToHome("alice", "secret12");
        APaymentRecord records = start(APaymentRecord.class, "houseDto", house());
        records.topBar._tv_tbRight.performClick();
        APaymentRecordInfo pay = HomeSteps.openNext(APaymentRecordInfo.class);
        ((TextView) pay.findViewById(R.id._et_payMoney)).setText("60");
        ((TextView) pay.findViewById(R.id._et_moneyRemainAfterPayment)).setText("15");
        ((TextView) pay.findViewById(R.id._et_electricUnitPrice)).setText(".");
        ((TextView) pay.findViewById(R.id._et_currentCheckMeterReading)).setText("900");
        ((TextView) pay.findViewById(R.id._et_meterCheckWorker)).setText("Wang");
        pay.topBar._tv_tbRight.performClick();
        StandIn.waitUntil(() -> pay.getString(R.string.AM_fullRecordInfoInputHint).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.store().payments().isEmpty());
    }

    @Test
    public void gridBillsBalanceRouterScanAndMovingDevicesLoadFromTheStandIn() throws Exception {
        StandIn.signInToHome("alice", "secret12");
        pay();
        ANationalBill bills = start(ANationalBill.class, "houseDto", house());
        HomeSteps.row(bills._rv_, "Bill no.: E-7");
        // The bill list must finish its first load before the water tab is chosen.
        HomeSteps.loaded(bills.findViewById(R.id._p2rl_));
        bills.findViewById(R.id._tv_typeWater).performClick();
        // Only the WATER bill, W-1, shows under the water tab.
        HomeSteps.row(bills._rv_, "Bill no.: W-1");

        ANationalElecBalance balance = start(ANationalElecBalance.class, "hid", room.uuid);
        // The balance lists the payment saved by pay, shown by its worker.
        HomeSteps.row(balance._rv_, "Paid by: Wang");

        // Gives gateway C-9 one scanned MAC with the value 70; the screen shows that MAC in upper
        // case.
        StubServer.store().routerScans.put("C-9", Map.of("a4:5e:60:01:02:03", 70));
        ATerminalInfoList scan = start(ATerminalInfoList.class, "cid", "C-9");
        HomeSteps.row(scan._rv_, "MAC: A4:5E:60:01:02:03");

        AMoveUngroupDevice2House move = start(AMoveUngroupDevice2House.class, "hid", room.uuid);
        RecyclerView devices = move.findViewById(R.id._rv_);
        // Only the spare meter has no house, so one row is expected.
        StandIn.waitUntil(() -> devices.getAdapter().getItemCount() == 1);
        HomeSteps.hasRow(devices, "");
        // Selecting the row and then confirming through the top bar moves the meter, and the store
        // record's hid becomes the room's uuid.
        devices.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        move.topBar._tv_tbRight.performClick();
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(move::isFinishing);
        assertEquals(room.uuid, spare.hid);
    }
}
