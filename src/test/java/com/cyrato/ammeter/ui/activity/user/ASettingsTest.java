/*
 * Robolectric tests for ASettings, which openSettings opens from the home drawer;
 * ASubAccountSelectTest reuses that helper. Each test signs in as the one seeded account, opens a
 * setting's dialog, fills it in and confirms. It then waits until UserSession shows the new value
 * and checks the account's record in the StubServer store. dialog and confirm idle the main looper
 * so that a dialog or a request is in place before any assertion, and picker finds a dialog's
 * NumberPicker by walking its view tree. The tests cover the SMS switch, alarm power, the fee
 * payer ratio, the recharge fee, the conversion of the alarm value, and inputs that are refused
 * before being sent.
 */
package com.cyrato.ammeter.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.nextStarted;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import app.ammeter.util.UserSession;
import rose.android.jlib.widget.LinearItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ASettingsTest {

    /**
     * Server-side record of the seeded account; its param map and fee fields show what each
     * confirmed dialog sent.
     */
    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        alice = StandIn.startAfresh().addUser("alice", "13800000001", "Secret12", null, null);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Home → drawer entry "settings" (0x7) → ASettings. */
    public static ASettings openSettings(AMain main) {
        RecyclerView menu = main.findViewById(R.id._rv_menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 5000);
        String title = main.getString(R.string.AM_settings_special);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView tv = menu.getChildAt(i).findViewById(R.id._tv_);
            if (tv != null && title.contentEquals(tv.getText())) menu.getChildAt(i).performClick();
        }
        Intent settings = nextStarted();
        assertEquals(ASettings.class.getName(), settings.getComponent().getClassName());
        return Robolectric.buildActivity(ASettings.class, settings).setup().get();
    }

    /**
     * Idles first, because dialogs appear through posted work, and then returns the latest dialog.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first NumberPicker in v's tree, checking v itself before
     * its children, or null if the tree has none.
     */
    private static NumberPicker picker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = picker(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void settingsAreSavedOnTheServerAndInTheLocalUser() throws Exception {
        ASettings s = openSettings(StandIn.signInToHome("alice", "Secret12"));

        s.findViewById(R.id._iv_smsNoteSwitch).performClick();                  // user/param/sms/1
        confirm(dialog());
        StandIn.waitUntil(() -> UserSession.getParam().Sms == 1);
        assertEquals(1, (int) alice.param.get("Sms"));

        s.findViewById(R.id._item_alarmPower).performClick();                   // user/param/alarmpower/2500
        ((EditText) dialog().findViewById(R.id.alarmPower)).setText("2500");
        confirm(dialog());
        StandIn.waitUntil(() -> UserSession.getParam().AlarmPower == 2500);
        assertEquals(2500, (int) alice.param.get("AlarmPower"));
        assertEquals("2500", ((LinearItem) s.findViewById(R.id._item_alarmPower)).textR());

        s.findViewById(R.id._item_feePayRatio).performClick();                  // user/param/feepayer/30
        // Setting the picker to 3 is expected to reach the server as FeePayer 30, according to the
        // wait and assertion below.
        picker(dialog().getWindow().getDecorView()).setValue(3);
        confirm(dialog());
        StandIn.waitUntil(() -> UserSession.getParam().FeePayer == 30);
        assertEquals(30, (int) alice.param.get("FeePayer"));

        s.findViewById(R.id._item_rechargeFeeCharge).performClick();            // user/localfee
        AlertDialog fee = dialog();
        ((EditText) fee.findViewById(R.id._tiet_ratio)).setText("1.5");
        ((EditText) fee.findViewById(R.id._tiet_name)).setText("Service");
        confirm(fee);
        StandIn.waitUntil(() -> UserSession.getCurrentUser().Local != null
                && "Service".equals(UserSession.getCurrentUser().Local.FeeName));
        assertEquals("150", alice.feePercent);
        assertEquals("Service", alice.feeName);
        assertEquals("1.50%/(Service)", ((LinearItem) s.findViewById(R.id._item_rechargeFeeCharge)).text());
    }

    @Test
    public void aFeePercentWithTwoDecimalsAndAnAlarmEditedFromItsShownValueAreSavedExactly() throws Exception {
        ASettings s = openSettings(StandIn.signInToHome("alice", "Secret12"));

        s.findViewById(R.id._item_rechargeFeeCharge).performClick();
        AlertDialog fee = dialog();
        ((EditText) fee.findViewById(R.id._tiet_ratio)).setText("0.29");
        ((EditText) fee.findViewById(R.id._tiet_name)).setText("Service");
        confirm(fee);
        StandIn.waitUntil(() -> UserSession.getCurrentUser().Local != null
                && "Service".equals(UserSession.getCurrentUser().Local.FeeName));
        assertEquals("29", alice.feePercent);
        assertEquals("29", UserSession.getCurrentUser().Local.FeePercent);
        assertEquals("0.29%/(Service)", ((LinearItem) s.findViewById(R.id._item_rechargeFeeCharge)).text());

        s.findViewById(R.id._item_electricRemainAlarm).performClick();         // user/param/alarmvalue/2500
        AlertDialog alarm = dialog();
        // The alarm dialog's EditText is found by type through HomeSteps.findView; it starts at
        // "0.0", and entering 25.0 is expected to be sent as 2500, that is, the value times 100.
        EditText value = (EditText) HomeSteps.findView(alarm.getWindow().getDecorView(), EditText.class);
        assertEquals("0.0", value.getText().toString());
        value.setText("25.0");
        confirm(alarm);
        StandIn.waitUntil(() -> UserSession.getParam().AlarmValue == 2500);
        assertEquals(2500, (int) alice.param.get("AlarmValue"));
    }

    @Test
    public void emptyOrOutOfRangeInputsAreNotSent() throws Exception {
        ASettings s = openSettings(StandIn.signInToHome("alice", "Secret12"));

        s.findViewById(R.id._item_alarmPower).performClick();
        AlertDialog power = dialog();
        ((EditText) power.findViewById(R.id.alarmPower)).setText("");
        confirm(power);
        assertEquals(s.getString(R.string.AM_alarmPowerWattInputHint), ShadowToast.getTextOfLatestToast());
        assertTrue(power.isShowing());
        power.dismiss();

        s.findViewById(R.id._item_alterDefaultUnitPrice).performClick();
        AlertDialog price = dialog();
        ((EditText) price.findViewById(R.id.price)).setText("");
        confirm(price);
        assertEquals(s.getString(R.string.AM_priceInputEmptyHint), ShadowToast.getTextOfLatestToast());
        price.dismiss();

        s.findViewById(R.id._item_rechargeFeeCharge).performClick();
        AlertDialog fee = dialog();
        ((EditText) fee.findViewById(R.id._tiet_ratio)).setText("100");
        ((EditText) fee.findViewById(R.id._tiet_name)).setText("Service");
        confirm(fee);
        assertEquals(s.getString(R.string.AM_invalidInputHint), ShadowToast.getTextOfLatestToast());
        fee.dismiss();

        // The wait's condition holds at once; the checks after it require that none of the three
        // refused inputs changed the server record: alarm power is still 0, the price is still 0
        // and no fee name is set.
        StandIn.waitUntil(() -> true);
        assertEquals(0, (int) alice.param.get("AlarmPower"));
        assertEquals(0f, alice.price, 0f);
        assertNull(alice.feeName);
    }
}
