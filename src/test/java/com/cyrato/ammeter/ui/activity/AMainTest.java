/*
 * Tests the home screen after sign-in: its two tab fragments, the drawer rows and unread-notice
 * dot, back handling, logging out, and an expired session. The h1000dp qualifier makes the drawer
 * lay out every row through the logout row, so menuRow can reach rows by child index. settle steps
 * the drawer animation by hand, and fragment finds a fragment by class. The expiry tests check two
 * outcomes. With a saved password, a silent re-login keeps the user on the screen for a timed
 * refresh, a pull-to-refresh and a settings request. Without one, the app goes to the login
 * screen.
 */
package com.cyrato.ammeter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.StandIn.nextStarted;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.user.ALogin;
import com.cyrato.ammeter.ui.activity.user.ASettings;
import com.cyrato.ammeter.ui.activity.user.ASettingsTest;
import com.cyrato.ammeter.ui.fragment.FGroupAddress;
import com.cyrato.ammeter.ui.fragment.FGroupDeviceAuthorizedBy;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.AccountInfo;
import app.ammeter.util.AppPrefs;
import enums.SysNotiType;
import stubserver.StubServer;
import testsupport.StandIn;

/**
 * The home screen: its two tabs, the drawer, logging out and an expired session. The screen is tall
 * enough for the drawer to lay out all its rows (the unread mark goes on a laid-out row only).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AMainTest {

    /** Rows of adapter.MainMenuAdapter: the system notification entry and log out. */
    private static final int ROW_SYS_NOTI = 17, ROW_LOGOUT = 20;

    @Before
    public void setUp() throws Exception {
        // The nick set here is the text the drawer header row must show.
        StandIn.startWithAlice().findUser("alice").nick = "Alice";
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * A one-element array lets the polling lambda keep the intent it found, which is then
     * returned.
     */
    private static Intent waitForStart() throws InterruptedException {
        Intent[] next = new Intent[1];
        StandIn.waitUntil(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /** Signs in on ALogin, with "save password" as the user left it, and opens AMain. */
    private static AMain signIn(boolean savePassword) throws Exception {
        // The preference is set before signing in, because it decides whether an expired session
        // is renewed silently or sends the user to login.
        AppPrefs.setSavePassword(savePassword);
        return StandIn.signInToHome("alice", "secret12");
    }

    private static TextView menuRow(AMain main, int row) {
        RecyclerView menu = main.findViewById(R.id._rv_menu);
        // Row 0 is the drawer header, whose text sits in _tv_phone; other rows use _tv_.
        // getChildAt counts laid-out children only, so an index works only while the list starts
        // at its top.
        return menu.getChildAt(row).findViewById(row == 0 ? R.id._tv_phone : R.id._tv_);
    }

    /** The drawer's unread-notice dot (drawable right of the entry's title). */
    private static boolean unreadDotShown(AMain main) {
        // Index 2 of getCompoundDrawables is the right drawable, in the order left, top, right,
        // bottom.
        return menuRow(main, ROW_SYS_NOTI).getCompoundDrawables()[2] != null;
    }

    /** Runs the drawer's slide animation to its end (Robolectric draws no frames). */
    private static void settle(DrawerLayout drawer) {
        // 100 steps of 16 ms move the clock 1.6 seconds; computeScroll advances the drawer's
        // scroller on each step, as a drawn frame would.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private static <T extends Fragment> T fragment(AMain main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        // Fails the test when no fragment of that class is attached.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void opensWithTwoTabsAndTheDrawer() throws Exception {
        // This flash-screen notice supplies the latest-notice text and, later, the unread dot.
        StubServer.store().addNotice(SysNotiType.FLASHSCREEN.code, "Maintenance", "tonight", null);
        AMain main = signIn(true);
        FGroupAddress own = fragment(main, FGroupAddress.class);
        FGroupDeviceAuthorizedBy authorizedBy = fragment(main, FGroupDeviceAuthorizedBy.class);
        assertFalse(own.isHidden());
        assertTrue(authorizedBy.isHidden());
        // Tapping the second tab hides the first tab's fragment and shows the second; the idle
        // lets that transaction run.
        main.findViewById(R.id._tv_deviceAuthorizedBy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(own.isHidden());
        assertFalse(authorizedBy.isHidden());
        TextView latestNotice = own.requireView().findViewById(R.id._tv_latestSysNoti);
        // The latest notice is shown as title and content joined by a colon.
        StandIn.waitUntil(() -> "Maintenance:tonight".equals(latestNotice.getText().toString()));

        assertEquals("Alice", menuRow(main, 0).getText().toString());
        assertFalse(unreadDotShown(main));
        // The dot is not shown right after sign-in; it appears only after the main looper clock
        // moves 3000 ms ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        StandIn.waitUntil(() -> unreadDotShown(main));
        assertEquals(main.getString(R.string.AM_systemNotification), menuRow(main, ROW_SYS_NOTI).getText().toString());
    }

    @Test
    public void backClosesTheOpenDrawerOnly() throws Exception {
        AMain main = signIn(true);
        DrawerLayout drawer = main.findViewById(R.id._dl_menu);
        main.findViewById(R.id._iv_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it: the screen stays and no exit toast appears.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        assertNotEquals(main.getString(R.string.AM_clickAgainExit), ShadowToast.getTextOfLatestToast());
        // The next back, with the drawer shut, shows the press-again toast but still does not
        // finish the screen.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.AM_clickAgainExit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void logOutGoesToLogin() throws Exception {
        AMain main = signIn(true);
        assertEquals(main.getString(R.string.AM_logout), menuRow(main, ROW_LOGOUT).getText().toString());
        ((RecyclerView) main.findViewById(R.id._rv_menu)).getChildAt(ROW_LOGOUT).performClick();
        assertEquals(ALogin.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(TextUtils.isEmpty(AccountInfo.getToken()));
    }

    @Test
    public void expiredSessionLogsInAgainWithTheSavedPassword() throws Exception {
        // A notice is stored so the request made after the silent re-login has something to mark
        // as unread.
        StubServer.store().addNotice(2, "Maintenance", "tonight", null);
        AMain main = signIn(true);
        StubServer.store().expireSessions();
        // Moving the clock 3000 ms ahead sets off the request that meets the expired session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The dot appearing means the request succeeded after a re-login; the new token maps to a
        // live session and no screen was started.
        StandIn.waitUntil(() -> unreadDotShown(main));
        assertNotNull(StubServer.store().sessionUser(AccountInfo.getToken()));
        assertNull(nextStarted());

        // The old token is kept so the second re-login, set off by a pull-to-refresh, can be seen
        // as a changed token with a live session.
        String token = AccountInfo.getToken();   // and once more, on a pull of the home list
        StubServer.store().expireSessions();
        ((in.srain.cube.views.ptr.PtrFrameLayout) fragment(main, FGroupAddress.class).getView().findViewById(R.id._p2rl_)).autoRefresh();
        StandIn.waitUntil(() -> !token.equals(AccountInfo.getToken()) && StubServer.store().sessionUser(AccountInfo.getToken()) != null);
        assertNull(nextStarted());
    }

    @Test
    public void expiredSessionOnAnHttpEngineRequestLogsInAgain() throws Exception {
        ASettings settings = ASettingsTest.openSettings(signIn(true));
        StubServer.store().expireSessions();
        // The SMS switch in settings sends its request after its confirm dialog, and the expired
        // session there ends in the relogin-success toast.
        settings.findViewById(R.id._iv_smsNoteSwitch).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitUntil(() -> settings.getString(R.string.AM_reloginSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(StubServer.store().sessionUser(AccountInfo.getToken()));
        assertNull(nextStarted());
    }

    @Test
    public void expiredSessionWithoutSavedPasswordGoesToLogin() throws Exception {
        // Without a saved password the same expiry starts the login screen, and the dot never
        // appears because the request did not succeed.
        AMain main = signIn(false);
        StubServer.store().expireSessions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(ALogin.class.getName(), waitForStart().getComponent().getClassName());
        assertFalse(unreadDotShown(main));
    }
}
