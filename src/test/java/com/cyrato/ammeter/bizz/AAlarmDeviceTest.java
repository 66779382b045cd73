/*
 * Covers the alarm-meter list reached from the drawer and the payment record screen opened from an
 * alarm row, against a stub store seeded with three rooms. setUp gives two rooms a residual power
 * below their alarm power and one room a residual power above it, so the test expects only the
 * first two on the list. The test opens the payment screen from Room 101 and checks that
 * incomplete input and a zero unit price are refused. It saves a full record with a payment type
 * and a photo and checks the stored fields. It then checks that the next payment offers the saved
 * record as a supplement and that a search by meter number filters the list.
 */
package com.cyrato.ammeter.bizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.APaymentRecordInfo;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Drawer "alarm meters" (AAlarmDevice) and the payment record of an alarm (APaymentRecordInfo). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AAlarmDeviceTest {

    /**
     * Position of the alarm entry among the drawer menu's children; the tall screen qualifier on
     * the class keeps enough rows laid out for getChildAt to reach it.
     */
    private static final int ROW_ALARMS = 13;
    private Store.House room;

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        room = StandIn.addRoom101(s, "alice");
        // The meter number and the second code that the payment screen and the supplement hint
        // show.
        room.fields.put("Ammeterno", "N-88");
        room.fields.put("Ammeterinc", "C-1");
        // A residual power of 5 below the alarm power of 10 puts this room on the alarm list; Room
        // 103 (1 below 10) joins it, and Room 102 (50) stays off.
        room.fields.put("Residualpower", 5);
        room.fields.put("Alarmpower", 10);
        Store.House other = s.addHouse("alice", "4401060001", null, 2, "Room 103");
        other.fields.put("Ammeterno", "N-99");
        other.fields.put("Residualpower", 1);
        other.fields.put("Alarmpower", 10);
        Store.House fine = s.addHouse("alice", "4401060001", null, 2, "Room 102");
        fine.fields.put("Residualpower", 50);
        fine.fields.put("Alarmpower", 10);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** The system picker the screen started answers with one picture file. */
    public static void pickPhoto(Activity screen) throws Exception {
        // Tapping the add-image view opens a chooser dialog, and item 1 of its list starts the
        // system picker.
        screen.findViewById(R.id._iv_addImg).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);   // from the album
        // Idling the main looper runs the posted click, so the picker intent has been started
        // before nextStarted reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = HomeSteps.nextStarted();
        // A unique cache file name on each call keeps repeated picks from overwriting one another.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        // A small solid PNG gives the screen a real, decodable image file.
        Bitmap bmp = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker's answer to the screen as if a file had been chosen, then idles so
        // the screen handles the result.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static APaymentRecordInfo openPayment(AAlarmDevice alarms) throws Exception {
        // Each alarm row has its own handle button, which starts the payment screen for that
        // house.
        View row = HomeSteps.row(alarms.findViewById(R.id._rv_), "Room 101");
        row.findViewById(R.id._ib_alarmHandle).performClick();
        return HomeSteps.openNext(APaymentRecordInfo.class);
    }

    @Test
    public void anAlarmGetsAPaymentRecordWithAPhotoThatIsOfferedAgain() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        ((RecyclerView) home.findViewById(R.id._rv_menu)).getChildAt(ROW_ALARMS).performClick();
        AAlarmDevice alarms = HomeSteps.openNext(AAlarmDevice.class);
        RecyclerView list = alarms.findViewById(R.id._rv_);
        HomeSteps.row(list, "Room 101");
        assertTrue(HomeSteps.hasRow(list, "Unprocessed"));
        assertFalse(HomeSteps.hasRow(list, "Room 102"));

        APaymentRecordInfo pay = openPayment(alarms);
        assertEquals("N-88", ((TextView) pay.findViewById(R.id._tv_ammeterNo)).getText().toString());
        type(pay, R.id._et_moneyRemainAfterPayment, "30");
        type(pay, R.id._et_currentCheckMeterReading, "1234.5");
        type(pay, R.id._et_meterCheckWorker, "Li");
        pay.topBar._tv_tbRight.performClick();
        // Money left, reading and worker alone are not enough: the save is refused with the
        // full-input hint and no payment reaches the stub.
        StandIn.waitUntil(() -> pay.getString(R.string.AM_fullRecordInfoInputHint).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StubServer.store().payments().isEmpty());

        type(pay, R.id._et_payMoney, "100");
        // A unit price of 0 gets its own refusal, even with the amount filled in.
        type(pay, R.id._et_electricUnitPrice, "0");
        pay.topBar._tv_tbRight.performClick();
        StandIn.waitUntil(() -> pay.getString(R.string.AM_electricUnitPriceInputHint).equals(ShadowToast.getTextOfLatestToast()));
        type(pay, R.id._et_electricUnitPrice, "0.8");
        pay.findViewById(R.id._tv_paymentType).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) HomeSteps.findView(d.getWindow().getDecorView(), NumberPicker.class)).setValue(1);
        HomeSteps.confirm((AlertDialog) d);
        assertEquals("Arrears", ((TextView) pay.findViewById(R.id._tv_paymentType)).getText().toString());
        pickPhoto(pay);
        pay.topBar._tv_tbRight.performClick();
        // Saving asks for confirmation before the record is sent.
        HomeSteps.confirm(HomeSteps.lastAlert());
        StandIn.waitUntil(pay::isFinishing);

        Store.Payment saved = StubServer.store().payments().get(0);
        assertEquals(room.uuid, saved.hid);
        // The typed strings arrive as numbers, so they are compared as numbers, with a tolerance
        // of 0.01 for the decimals.
        assertEquals(100, ((Number) saved.fields.get("PayMoney")).intValue());
        assertEquals(1, ((Number) saved.fields.get("Paytype")).intValue());
        assertEquals(1234.5, ((Number) saved.fields.get("Chinespower")).doubleValue(), 0.01);
        assertEquals(1, saved.pics.size());
        assertEquals(0.8, ((Number) saved.fields.get("Price")).doubleValue(), 0.01);

        // the next payment of the house offers the saved one as the record it supplements
        APaymentRecordInfo next = openPayment(alarms);
        // The supplement choice opens as a fragment; the loop takes the list from the fragment
        // that has a view.
        next.findViewById(R.id._tv_paymentRecordSupplement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView offered = null;
        for (androidx.fragment.app.Fragment f : next.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) offered = f.getView().findViewById(R.id._rv_items);
        }
        // The expected row is the hint resource filled with the meter number, the second code, the
        // stored pay time and the amount written as 100.0.
        View choice = HomeSteps.row(offered, next.getString(R.string.AM_paymentRecordSupplimentHint, "N-88", "C-1",
                saved.fields.get("PayTime"), "100.0"));
        choice.performClick();
        offered.getRootView().findViewById(R.id._tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) next.findViewById(R.id._tv_paymentRecordSupplement)).getText().toString().contains("N-88"));

        // searching the alarms by meter number
        assertTrue(HomeSteps.hasRow(list, "Room 103"));
        EditText search = alarms.findViewById(R.id._et_searchKey);
        // Lower-case n-99 is expected to find the meter N-99, so the search does not depend on
        // case.
        search.setText("n-99");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.waitUntil(() -> !HomeSteps.hasRow(list, "Room 101"));
        assertTrue(HomeSteps.hasRow(list, "Room 103"));
    }
}
