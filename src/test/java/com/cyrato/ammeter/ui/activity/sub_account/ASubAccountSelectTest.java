/*
 * Robolectric tests that drive the sub-account picker from the home screen's drawer header and
 * check what a choice changes in the app session and in the StubServer store. setUp seeds a fresh
 * store with a main account and two sub-accounts under it, one of them marked for trusteeship.
 * Each test signs in to AMain and opens the picker with openSelect, which keeps the launch intent
 * so that backHome can return the picker's result code to that same request. The first test picks
 * a sub-account and checks that later settings and profile edits are applied to that sub-account
 * on the server. The second covers the own and trusteeship tabs, search filtering and switching
 * back to the main account.
 */
package com.cyrato.ammeter.ui.activity.sub_account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.nextStarted;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.user.ASettings;
import com.cyrato.ammeter.ui.activity.user.ASettingsTest;
import com.cyrato.ammeter.ui.activity.user.AUserInfo;

import account.AccountInfo;
import app.ammeter.util.AppPrefs;
import app.ammeter.util.UserSession;

import java.time.Duration;

import rose.android.jlib.widget.bar.TopBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ASubAccountSelectTest {

    /**
     * Server-side records of the seeded users, kept so the tests can compare their uuid, nick and
     * param fields with what the app shows and sends.
     */
    private Store.User alice, bob, carol;
    /**
     * Home activity of the current test; each test must set it before calling header or
     * openSelect, since both read its views.
     */
    private AMain main;
    /**
     * Intent that started the picker, saved by openSelect; backHome needs it to deliver the result
     * against the same request.
     */
    private Intent selectIntent;

    @Before
    public void setUp() throws Exception {
        Store store = StandIn.startAfresh();
        alice = store.addUser("alice", "13800000001", "Secret12", null, null);
        // The fifth argument is the parent uuid, which makes this user and the next one
        // sub-accounts of the main account; the nick values are what the picker rows display.
        bob = store.addUser("bob", "13800000002", "Secret12", null, alice.uuid);
        bob.nick = "Bob";
        carol = store.addUser("carol", "13800000003", "Secret12", null, alice.uuid);
        carol.nick = "Carol";
        carol.trusteeship = 1;   // MeterOwnership.TRUSTEESHIP
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Robolectric does not lay out views on its own, so the drawer list is measured and laid out
     * at a fixed size before getChildAt can return a bound row; child 0 is the drawer header.
     */
    private View header() {
        RecyclerView menu = main.findViewById(R.id._rv_menu);
        menu.measure(0, 0);
        menu.layout(0, 0, 600, 5000);
        return menu.getChildAt(0);
    }

    /** Home → drawer header's switch icon → ASubAccountSelect (request 1014), list loaded. */
    private ASubAccountSelect openSelect() throws Exception {
        // Tapping the switch icon must start ASubAccountSelect, and the intent is stored in
        // selectIntent before the screen is built from it.
        header().findViewById(R.id._iv_accountSwitch).performClick();
        selectIntent = nextStarted();
        assertEquals(ASubAccountSelect.class.getName(), selectIntent.getComponent().getClassName());
        ASubAccountSelect screen = Robolectric.buildActivity(ASubAccountSelect.class, selectIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the list loads 100 ms after start
        RecyclerView rv = screen.findViewById(R.id._rv_);
        // The wait is for more than one item because the main-account row is always present, so
        // only a second row shows that the sub-account list has arrived.
        StandIn.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        return screen;
    }

    /**
     * The list is laid out again on every call so that its children match the current tab, search
     * text and data; a height of 2000 is enough for every row in these tests.
     */
    private static RecyclerView rows(ASubAccountSelect screen) {
        RecyclerView rv = screen.findViewById(R.id._rv_);
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 2000);
        return rv;
    }

    private static String nickAt(ASubAccountSelect screen, int row) {
        return ((TextView) rows(screen).getChildAt(row).findViewById(R.id._tv_nickname)).getText().toString();
    }

    /** Brings the picker's result back to home, as the system does. */
    private void backHome(ASubAccountSelect screen) {
        // receiveResult passes the result to main as the system would, reusing selectIntent so the
        // request matches; no data is sent, so home must act on the result code alone, and idle
        // runs whatever work the result handler posts.
        shadowOf(main).receiveResult(selectIntent, shadowOf(screen).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedSubAccountBecomesTheCurrentOneForHomeAndServer() throws Exception {
        main = StandIn.signInToHome("alice", "Secret12");
        ASubAccountSelect screen = openSelect();
        assertEquals(2, rows(screen).getChildCount());          // the main account, then bob
        assertEquals("Bob", nickAt(screen, 1));
        // Row 1 is the sub-account checked just above; clicking it must finish the picker with
        // RESULT_OK.
        rows(screen).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        backHome(screen);

        // After the result is handled, the session's current user is the chosen sub-account, and
        // the header shows its nick in the phone field.
        assertEquals(bob.uuid, UserSession.getCurrentUser().getUuid());
        assertEquals("Bob", ((TextView) header().findViewById(R.id._tv_phone)).getText().toString());
        // settings now act for bob: the subuid header makes the server change his parameters
        ASettings settings = ASettingsTest.openSettings(main);
        // Toggling the SMS switch and confirming is expected to change only the sub-account's Sms
        // parameter on the server, while the main account's value stays 0.
        settings.findViewById(R.id._iv_smsNoteSwitch).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(() -> UserSession.getParam().Sms == 1);
        assertEquals(1, (int) bob.param.get("Sms"));
        assertEquals(0, (int) alice.param.get("Sms"));

        // his info, edited from the drawer header, is saved for him while alice stays signed in
        header().performClick();
        // Clicking the header starts AUserInfo, and its intent is taken from the started-activity
        // queue.
        AUserInfo info = Robolectric.buildActivity(AUserInfo.class, nextStarted()).setup().get();
        ((EditText) info.findViewById(R.id._et_nickname)).setText("Bobby");
        ((EditText) info.findViewById(R.id._et_email)).setText("bob@example.com");
        ((TopBar) info.findViewById(R.id._topb_))._tv_tbRight.performClick();
        StandIn.waitUntil(info::isFinishing);
        // The new nick is stored for the sub-account both on the server and in the session, while
        // AccountInfo still holds the signed-in main account's uuid.
        assertEquals("Bobby", bob.nick);
        assertEquals("Bobby", UserSession.getCurrentUser().getNick());
        assertEquals(alice.uuid, AccountInfo.getUuid());
    }

    @Test
    public void tabsSearchAndBackToTheMainAccount() throws Exception {
        main = StandIn.signInToHome("alice", "Secret12");
        ASubAccountSelect screen = openSelect();
        // Storing a sub-account directly puts the picker in the state left by an earlier choice,
        // so the test can later check that choosing the main account clears it.
        AppPrefs.setSubAccount(bob.uuid);                       // as picked earlier
        // The trusteeship tab lists the main-account row and then the sub-account marked in setUp.
        screen.findViewById(R.id._tv_accountTrusteeship).performClick();
        assertEquals(2, rows(screen).getChildCount());
        assertEquals("Carol", nickAt(screen, 1));
        screen.findViewById(R.id._tv_accountOwn).performClick();
        ((EditText) screen.findViewById(R.id._et_searchKey)).setText("car");
        assertEquals(1, rows(screen).getChildCount());          // only the main-account row is left
        ((EditText) screen.findViewById(R.id._et_searchKey)).setText("");
        // Clearing the search text restores the own tab's full list, which again shows the other
        // sub-account at row 1.
        assertEquals("Bob", nickAt(screen, 1));

        // Row 0 is the main account; choosing it resets the stored sub-account to an empty string
        // and makes the main account the current user.
        rows(screen).getChildAt(0).performClick();
        backHome(screen);
        assertEquals("", AppPrefs.getSubAccount());
        assertEquals(alice.uuid, UserSession.getCurrentUser().getUuid());
    }
}
