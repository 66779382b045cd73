/*
 * Covers starting the app with a user that a real sign-in on the login screen has already saved;
 * setUp also marks the first launch as done. restart calls StandIn.resetApp and then builds and
 * sets up a new welcome screen. With a saved password, the welcome screen logs in silently and
 * shows a flash page in a web view with a countdown. It starts the home screen when the countdown
 * ends or is tapped. A failed silent login, a back press, or a user saved without a password lead
 * to the login screen instead.
 */
package com.cyrato.ammeter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.nextStarted;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.user.ALogin;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import account.AccountInfo;
import app.ammeter.util.TtLockSettings;
import enums.SysNotiType;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Start with a saved user: silent login, flash page with countdown, then AMain. */
@RunWith(RobolectricTestRunner.class)
public class AWelcomeSavedUserTest {

    private Store.User alice;

    @Before
    public void setUp() throws Exception {
        alice = StandIn.startWithAlice().findUser("alice");
        TtLockSettings.markFirstLaunchDone();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Signs in on ALogin as a user would (which saves the user). */
    private static void logInOnALogin(boolean savePassword) throws Exception {
        // With no user saved yet, the welcome screen starts the login screen; that started intent
        // is used to build ALogin.
        Robolectric.buildActivity(AWelcome.class).setup();
        ALogin login = Robolectric.buildActivity(ALogin.class, nextStarted()).setup().get();
        ((EditText) login.findViewById(R.id._actv_loginAccount)).setText("alice");
        ((EditText) login.findViewById(R.id._et_password)).setText("secret12");
        ((CheckBox) login.findViewById(R.id._cb_savePassword)).setChecked(savePassword);
        login.findViewById(R.id._bt_login).performClick();
        // A one-element array lets the polling lambda keep the started intent; it must be the home
        // screen.
        Intent[] main = new Intent[1];
        StandIn.waitUntil(() -> (main[0] = nextStarted()) != null);
        assertEquals(AMain.class.getName(), main[0].getComponent().getClassName());
    }

    /** Starts the app again, as a new process would. */
    private static AWelcome restart() throws Exception {
        StandIn.resetApp();
        return Robolectric.buildActivity(AWelcome.class).setup().get();
    }

    private static Intent waitForStart() throws InterruptedException {
        Intent[] next = new Intent[1];
        StandIn.waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void savedUserLogsInAndShowsFlashPageUntilCountdownEnds() throws Exception {
        // The notice's image name is passed to the flash page as the image parameter of its URL.
        StubServer.store().addNotice(SysNotiType.FLASHSCREEN.code, "Spring", "offer", "poster1.jpg");
        logInOnALogin(true);
        AWelcome welcome = restart();
        View countdown = welcome.findViewById(R.id._cpb_);
        StandIn.waitUntil(() -> countdown.getVisibility() == View.VISIBLE);
        String url = shadowOf((WebView) welcome.findViewById(R.id._wv_custom)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("flashscreen/index.html?image=poster1.jpg"));
        // The stub server's session for the stored token belongs to alice, which shows the silent
        // login ran.
        assertEquals(alice, StubServer.store().sessionUser(AccountInfo.getToken()));

        // Nothing has started at 7000 ms; by 8500 ms the home screen has started, so the countdown
        // ends between those two clock times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(AMain.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void tappingTheCountdownSkipsToMain() throws Exception {
        logInOnALogin(true);
        AWelcome welcome = restart();
        View countdown = welcome.findViewById(R.id._cpb_);
        StandIn.waitUntil(() -> countdown.getVisibility() == View.VISIBLE);
        String url = shadowOf((WebView) welcome.findViewById(R.id._wv_custom)).getLastLoadedUrl();
        // Without a flash notice the page is loaded with no image parameter.
        assertTrue(url, url.endsWith("flashscreen/index.html"));

        // Tapping the countdown starts the home screen at once; idling 9 seconds afterwards starts
        // nothing more, so the countdown does not start a second one.
        countdown.performClick();
        assertEquals(AMain.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertNull(nextStarted());
    }

    @Test
    public void failedSilentLoginGoesToLogin() throws Exception {
        logInOnALogin(true);
        // Changing the stored password makes the silent login fail, so the login screen starts
        // with the server's error toast and the countdown stays hidden.
        alice.pass = "changed99";
        AWelcome welcome = restart();
        assertEquals(ALogin.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.findViewById(R.id._cpb_).getVisibility() != View.VISIBLE);

        // the server cannot be reached
        StubServer.stop();
        welcome = restart();
        assertEquals(ALogin.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals(welcome.getString(R.string.HX_invalidHttpRequest), ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.findViewById(R.id._cpb_).getVisibility() != View.VISIBLE);
    }

    @Test
    public void backDuringTheSilentLoginOpensLoginOnce() throws Exception {
        logInOnALogin(true);
        AWelcome welcome = restart();
        // Back during the silent login starts the login screen, and only that one start is
        // recorded.
        welcome.onBackPressed();
        assertEquals(ALogin.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void savedUserWithoutPasswordGoesStraightToLogin() throws Exception {
        // A user saved without a password goes straight to login; 9 seconds of idling start
        // nothing else, and the countdown is never shown.
        logInOnALogin(false);
        AWelcome welcome = restart();
        assertEquals(ALogin.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertNull(nextStarted());
        assertTrue(welcome.findViewById(R.id._cpb_).getVisibility() != View.VISIBLE);
    }
}
