/*
 * Tests the older folder-style device list that AMain switches to from its version toggle. setUp
 * seeds two ungrouped devices and a group "North wing" that holds the meter and a subgroup "Floor
 * Two". It then signs in, waits for the new home tree and taps the toggle, which leaves a confirm
 * dialog showing. Each test first confirms or cancels that dialog, then reaches the fragment
 * through oldList. The tests cover browsing folders with the path bar and back, opening and
 * selecting rows, unbinding a meter from its detail page, and keeping the new home on cancel.
 */
package com.cyrato.ammeter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapper;
import com.cyrato.ammeter.bizz.ADeviceDetailWrapperTest;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** The old single-list home (FGroupDeviceListOld with GroupManager), switched to from AMain. */
@RunWith(RobolectricTestRunner.class)
public class FGroupDeviceListOldTest {

    private AMain home;
    /**
     * Held so a test can watch the group's device ids change on the server.
     */
    private Store.Group wing;

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        Store.User alice = s.findUser("alice");
        Store.Device meter = s.addDevice("alice", null, 64, "Meter 1");
        meter.fields.put("Cid", "T0001");
        s.addDevice("alice", null, 32768, "Water 1");
        // The second argument is the parent group, null here for a top-level group; Floor Two
        // passes wing.uuid so it nests inside.
        wing = s.addGroup(alice.uuid, null, "North wing", meter.uuid);
        s.addGroup(alice.uuid, wing.uuid, "Floor Two");
        home = StandIn.signInToHome("alice", "secret12");
        // Waiting for this row shows the new home has finished loading before the toggle is
        // tapped.
        HomeSteps.row(HomeSteps.homeTree(home).findViewById(R.id._rv_), "Ungrouped devices");
        // The tap only shows the confirm dialog, and each test decides whether to confirm or
        // cancel it.
        home.findViewById(R.id._tv_versionOldOrNew).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Returns null rather than failing, so the cancel test can assert that the fragment was never
     * added.
     */
    private FGroupDeviceListOld oldList() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FGroupDeviceListOld) return (FGroupDeviceListOld) f;
        }
        return null;
    }

    @Test
    public void switchesToTheGroupListOpensAGroupAndSwitchesBack() throws Exception {
        HomeSteps.confirm(HomeSteps.lastAlert());
        RecyclerView list = oldList().getView().findViewById(R.id._rv_);
        // At the top level, the meter is hidden inside North wing while the ungrouped water device
        // shows beside the group.
        HomeSteps.row(list, "North wing");
        assertTrue(HomeSteps.hasRow(list, "Water 1"));
        assertFalse(HomeSteps.hasRow(list, "Meter 1  [Pay mode postpaid]"));
        // After the switch, the toggle offers the way back.
        assertEquals("New version", ((TextView) home.findViewById(R.id._tv_versionOldOrNew)).getText().toString());

        HomeSteps.row(list, "North wing").performClick();
        HomeSteps.row(list, "Meter 1  [Pay mode postpaid]");
        assertFalse(HomeSteps.hasRow(list, "Water 1"));
        HomeSteps.row(list, "Floor Two").performClick();

        // the path bar names the folders from the root on; back climbs one level, a tap goes to it
        RecyclerView bar = oldList().getView().findViewById(R.id._rv_addressNavigator);
        HomeSteps.row(bar, "Floor Two");
        StringBuilder path = new StringBuilder();
        // Joins the visible path entries with '|', giving "Home page|North wing|Floor Two|" inside
        // Floor Two.
        for (int i = 0; i < bar.getChildCount(); i++) {
            path.append(((TextView) bar.getChildAt(i).findViewById(R.id._tv_locationInfo)).getText()).append('|');
        }
        assertEquals("Home page|North wing|Floor Two|", path.toString());
        // Back leaves Floor Two for North wing, where the meter is listed again.
        home.onBackPressed();
        HomeSteps.row(list, "Meter 1  [Pay mode postpaid]");
        // Tapping the root entry jumps straight to the top level, where the ungrouped device
        // shows.
        HomeSteps.row(bar, "Home page").performClick();
        HomeSteps.row(list, "Water 1");

        // Switching back shows the new tabs again without a confirm step, and the old list is no
        // longer visible.
        home.findViewById(R.id._tv_versionOldOrNew).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id._l_tabDeviceFras).getVisibility());
        assertFalse(oldList().isVisible());
    }

    @Test
    public void aTapOnADeviceOpensItsPageAndALongPressSelectsIt() throws Exception {
        HomeSteps.confirm(HomeSteps.lastAlert());
        RecyclerView list = oldList().getView().findViewById(R.id._rv_);
        HomeSteps.row(list, "Water 1").performClick();
        // A plain tap opens the device's detail page.
        assertEquals(ADeviceDetailWrapper.class.getName(), HomeSteps.nextStarted().getComponent().getClassName());

        assertEquals(View.GONE, oldList().getView().findViewById(R.id._tv_rename).getVisibility());
        // A long press enters selection with one row selected, and the rename action appears.
        HomeSteps.row(list, "Water 1").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, oldList().getView().findViewById(R.id._tv_rename).getVisibility());
        // a tap picks a second row, shown ticked: two rows are not renamed
        HomeSteps.row(list, "North wing").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, oldList().getView().findViewById(R.id._tv_rename).getVisibility());
        assertTrue(((adapter.GroupDeviceSelectAdapter) list.getAdapter()).selected(null, 0));
        // While rows are selected, back is handled by the list and returns true.
        assertTrue(oldList().handleBack());
    }

    @Test
    public void aMeterUnboundFromItsGatewayLeavesItsFolder() throws Exception {
        HomeSteps.confirm(HomeSteps.lastAlert());
        RecyclerView list = oldList().getView().findViewById(R.id._rv_);
        HomeSteps.row(list, "North wing").performClick();
        HomeSteps.row(list, "Meter 1  [Pay mode postpaid]").performClick();
        ADeviceDetailWrapper detail = HomeSteps.openNext(ADeviceDetailWrapper.class);
        // Waits until the detail page shows its actions before opening the menu.
        ADeviceDetailWrapperTest.waitShown(detail, "Check in");
        ADeviceDetailWrapperTest.menu(detail, "Device unbind");
        HomeSteps.confirm(HomeSteps.lastAlert());
        // The unbind is complete once the server's group no longer holds the meter's id.
        StandIn.waitUntil(() -> wing.devIds.isEmpty());
        // and the app takes the answer before the next test starts
        okhttp3.Dispatcher calls = http.HttpClients.getClient().dispatcher();
        // Waits until OkHttp has no running or queued calls and the main looper is idle, so no
        // reply arrives after tearDown stops the server.
        StandIn.waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void cancellingTheSwitchKeepsTheNewHome() {
        HomeSteps.lastAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling never adds the old list fragment.
        assertEquals(null, oldList());
        assertEquals(View.VISIBLE, home.findViewById(R.id._l_tabDeviceFras).getVisibility());
        // The toggle keeps its original label, so a later tap would offer the switch again.
        assertEquals("Old version", ((TextView) home.findViewById(R.id._tv_versionOldOrNew)).getText().toString());
    }
}
