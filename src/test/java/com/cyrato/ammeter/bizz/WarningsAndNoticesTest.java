/*
 * Robolectric tests that sign in to the home screen against a stub server, open two drawer screens
 * and check what they list. setUp seeds three houses and two notices, and tearDown stops the
 * server. The first test checks which houses appear under the balance threshold and how editing
 * that threshold changes the list. The second test removes one notice and checks that the unread
 * dot and the home banner both change.
 */
package com.cyrato.ammeter.bizz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;
import com.cyrato.ammeter.ui.fragment.FGroupAddress;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Drawer "national-grid warnings" (ANationalElecWarning) and "system notifications" (ASysNoti). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WarningsAndNoticesTest {

    /**
     * Child positions in the drawer menu RecyclerView; getChildAt only reaches rows that are laid
     * out, which the tall h1000dp screen allows for.
     */
    private static final int ROW_NATIONAL_WARNING = 14, ROW_SYS_NOTI = 17;

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        // Balances are 12.5, 45 and none (Room 103), chosen to fall on either side of the
        // thresholds 20 and 50 used below.
        StandIn.addRoom101(s, "alice").fields.put("Balance", 12.5);
        s.addHouse("alice", "4401060001", null, 2, "Room 102").fields.put("Balance", 45);
        s.addHouse("alice", "4401060001", null, 2, "Room 103");
        // Rent day is added first and Water off second, so Water off is the one the banner shows
        // first.
        s.addNotice(2, "Rent day", "Pay by Friday", null);
        s.addNotice(2, "Water off", "Tuesday", null);
    }

    @After
    public void tearDown() {
        // Stops the stub server that setUp started.
        StubServer.stop();
    }

    private static RecyclerView menu(AMain home) {
        return home.findViewById(R.id._rv_menu);
    }

    private static boolean unreadDotShown(AMain home) {
        // Index 2 of getCompoundDrawables is the end drawable, so a non-null value there means the
        // dot is shown.
        return ((TextView) menu(home).getChildAt(ROW_SYS_NOTI).findViewById(R.id._tv_)).getCompoundDrawables()[2] != null;
    }

    private static int count(RecyclerView rv) {
        HomeSteps.hasRow(rv, "");
        return rv.getChildCount();
    }

    @Test
    public void gridWarningsListTheHousesBelowTheThreshold() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        menu(home).getChildAt(ROW_NATIONAL_WARNING).performClick();
        ANationalElecWarning warnings = HomeSteps.openNext(ANationalElecWarning.class);
        TextView value = warnings.findViewById(R.id._tiet_warnVal);
        // The field starts at 20, so only Room 101 (12.5) is listed; Room 102 (45) is above it.
        assertEquals("20", value.getText().toString());
        HomeSteps.row(warnings._rv_, "Bill address: GuangdongGuangzhouTianheSunny GardenRoom 101");
        assertEquals(1, count(warnings._rv_));

        value.setText("50");
        // The DONE editor action applies the new value 50, which brings Room 102 into the list,
        // giving two rows; Room 103 is in neither list.
        value.onEditorAction(EditorInfo.IME_ACTION_DONE);
        HomeSteps.row(warnings._rv_, "Bill address: GuangdongGuangzhouTianheSunny GardenRoom 102");
        assertEquals(2, count(warnings._rv_));
    }

    @Test
    public void removingANoticeClearsTheUnreadDotAndTheHomeBannerFollows() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        // Advances the main looper clock by 3 s so delayed home-screen work runs before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        StandIn.waitUntil(() -> unreadDotShown(home));
        View tree = HomeSteps.homeTree(home);
        TextView banner = tree.findViewById(R.id._tv_latestSysNoti);
        StandIn.waitUntil(() -> "Water off:Tuesday".equals(banner.getText().toString()));

        menu(home).getChildAt(ROW_SYS_NOTI).performClick();
        ASysNoti notices = HomeSteps.openNext(ASysNoti.class);
        View newest = HomeSteps.row(notices._rv_, "Water off");
        assertTrue(HomeSteps.hasRow(notices._rv_, "Rent day"));
        // Tapping the read view on the newest row removes that notice and shows the removal toast.
        newest.findViewById(R.id._v_read).performClick();
        StandIn.waitUntil(() -> !HomeSteps.hasRow(notices._rv_, "Water off"));
        assertEquals(notices.getString(R.string.AM_removeSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(HomeSteps.hasRow(notices._rv_, "Rent day"));

        notices.finish();
        HomeSteps.returnTo(home, notices);
        // The dot is checked on return to home because the drawer only refreshes after ASysNoti
        // finishes.
        StandIn.waitUntil(() -> !unreadDotShown(home));
        HomeSteps.loaded(tree.findViewById(R.id._p2rl_));
        // Refreshing each FGroupAddress makes the banner reload, so it falls back to the remaining
        // notice.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FGroupAddress) ((FGroupAddress) f).refresh();
        }
        StandIn.waitUntil(() -> "Rent day:Pay by Friday".equals(banner.getText().toString()));
        assertFalse(unreadDotShown(home));
    }
}
