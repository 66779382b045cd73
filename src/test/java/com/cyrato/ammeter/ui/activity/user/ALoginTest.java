/*
 * Robolectric tests for the login screen, reached through AWelcome's privacy dialog as on a first
 * start. setUp resets the app, starts StubServer and seeds one account whose name and phone are
 * the same string. The tests cover a sign-in that opens AMain and stores the server address, token
 * and password. They also cover a password containing '#' and '?', refusals for empty fields, an
 * unreachable server and a wrong password, and how the save-password box decides what later login
 * screens fill in.
 */
package com.cyrato.ammeter.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.AWelcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.AccountInfo;
import app.ammeter.util.UserSession;
import stubserver.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ALoginTest {

    /**
     * Address returned by StandIn.startServer; the first test expects AccountInfo to hold this
     * same address after the login is repeated on the server named by config/appserver.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        StandIn.resetApp();
        server = StandIn.startServer();
        StubServer.store().addUser("13800000001", "13800000001", "Secret12", null, null);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** A tap as the user makes it: later taps are taken once the main looper has run. */
    private static void click(ALogin a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First start: AWelcome, agree to the privacy terms, then the login screen it opens. */
    private ALogin openLogin() {
        // setup takes AWelcome to the resumed state, at which point it shows the privacy dialog
        // that is accepted on the next line.
        Robolectric.buildActivity(AWelcome.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = StandIn.nextStarted();
        assertEquals(ALogin.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(ALogin.class, login).setup().get();
    }

    private static void fill(ALogin a, String account, String password) {
        ((EditText) a.findViewById(R.id._actv_loginAccount)).setText(account);
        ((EditText) a.findViewById(R.id._et_password)).setText(password);
    }

    private static String text(ALogin a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signInOpensMainOnTheAccountsServer() throws Exception {
        ALogin a = openLogin();
        fill(a, "13800000001", "Secret12");
        ((CheckBox) a.findViewById(R.id._cb_savePassword)).setChecked(true);
        click(a, R.id._bt_login);
        // A one-element array lets the lambda keep the intent it polled, because nextStarted takes
        // the intent off the queue and a lambda cannot assign a local variable.
        Intent[] main = new Intent[1];
        StandIn.waitUntil(() -> (main[0] = StandIn.nextStarted()) != null);
        assertEquals(AMain.class.getName(), main[0].getComponent().getClassName());
        // After starting AMain, the login screen must finish itself.
        assertTrue(a.isFinishing());
        // config/appserver named the stand-in's own address; the login was repeated there
        assertEquals(server, AccountInfo.getServerAddr());
        // The token saved on the device must map to the seeded user in the server's session table,
        // which shows the login reached the server.
        assertEquals(StubServer.store().findUser("13800000001"), StubServer.store().sessionUser(AccountInfo.getToken()));
        assertEquals("Secret12", UserSession.getStoredUser().getPass());
    }

    @Test
    public void aPasswordWithSignsThatEndAPathSignsIn() throws Exception {
        // In a URL, '#' starts the fragment and '?' starts the query, so this password shows
        // whether the login request carries such characters intact; the session check below proves
        // that the server accepted it.
        StubServer.store().addUser("13800000002", "13800000002", "Se#cret?12", null, null);
        ALogin a = openLogin();
        fill(a, "13800000002", "Se#cret?12");
        click(a, R.id._bt_login);
        StandIn.waitUntil(() -> StandIn.nextStarted() != null);
        assertEquals(StubServer.store().findUser("13800000002"), StubServer.store().sessionUser(AccountInfo.getToken()));
    }

    @Test
    public void emptyFieldWrongPasswordOrNoServerStayOnLogin() throws Exception {
        ALogin a = openLogin();
        // Each empty field is refused locally with a toast naming the missing field, before any
        // request is made.
        fill(a, "", "Secret12");
        click(a, R.id._bt_login);
        assertEquals(a.getString(R.string.AM_loginAccountHint), ShadowToast.getTextOfLatestToast());
        fill(a, "13800000001", "");
        click(a, R.id._bt_login);
        assertEquals(a.getString(R.string.AM_passwordInputHint), ShadowToast.getTextOfLatestToast());

        // no server list, no login
        StubServer.stop();
        fill(a, "13800000001", "Secret12");
        click(a, R.id._bt_login);
        StandIn.waitUntil(() -> a.getString(R.string.AM_loginFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StandIn.nextStarted());

        StandIn.startServer();
        StubServer.store().addUser("13800000001", "13800000001", "Secret12", null, null);
        // The account exists but the password is wrong, so the server's error text appears as a
        // toast, nothing starts and no token is saved.
        fill(a, "13800000001", "Wrong123");
        click(a, R.id._bt_login);
        StandIn.waitUntil(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(StandIn.nextStarted());
        assertTrue(TextUtils.isEmpty(AccountInfo.getToken()));
    }

    /**
     * Signs in with the seeded account and the given save-password choice, then waits until an
     * activity has started, so the caller can build a fresh ALogin that sees what the sign-in
     * stored.
     */
    private void signIn(ALogin a, boolean savePassword) throws Exception {
        fill(a, "13800000001", "Secret12");
        ((CheckBox) a.findViewById(R.id._cb_savePassword)).setChecked(savePassword);
        click(a, R.id._bt_login);
        StandIn.waitUntil(() -> StandIn.nextStarted() != null);
    }

    @Test
    public void savePasswordDecidesWhatIsFilledIn() throws Exception {
        signIn(openLogin(), false);
        // A new ALogin built without an intent fills in the remembered account; because the
        // password was not saved, the password field stays empty and the box stays unchecked.
        ALogin a = Robolectric.buildActivity(ALogin.class).setup().get();
        assertEquals("13800000001", text(a, R.id._actv_loginAccount));
        assertEquals("", text(a, R.id._et_password));
        assertFalse(((CheckBox) a.findViewById(R.id._cb_savePassword)).isChecked());

        signIn(a, true);
        a = Robolectric.buildActivity(ALogin.class).setup().get();
        assertEquals("Secret12", text(a, R.id._et_password));
        // typing offers the accounts of the local user table and fills in the password of the
        // one typed in full; another text clears it
        AutoCompleteTextView account = a.findViewById(R.id._actv_loginAccount);
        // The field is focused first, as it would be while a user types, before its text is set.
        account.requestFocus();
        // Setting a prefix of the account clears the password at once; the suggestion list fills
        // later, so the test waits until it holds exactly the one stored account.
        account.setText("1380000000");
        assertEquals("", text(a, R.id._et_password));
        StandIn.waitUntil(() -> account.getAdapter().getCount() == 1);
        assertEquals("13800000001", account.getAdapter().getItem(0));
        // Typing the full account name again fills in its saved password.
        account.setText("13800000001");
        assertEquals("Secret12", text(a, R.id._et_password));
    }
}
