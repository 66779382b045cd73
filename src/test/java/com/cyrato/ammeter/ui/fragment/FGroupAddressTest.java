/*
 * Tests the home tab's address tree against a seeded stub server. setUp builds one area holding a
 * block with a room, two meters in the room, one device outside any house and one notice, and each
 * test signs in and reads the tree through HomeSteps. The first test walks down to the room,
 * checks the breadcrumb and checks the intent that opens its device list. The second checks that a
 * closed notice stays hidden across a refresh, and that the no-update warning opens its report and
 * can be dismissed.
 */
package com.cyrato.ammeter.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.GroupAddressData;
import com.cyrato.ammeter.ui.activity.AMain;
import com.cyrato.ammeter.ui.activity.house.ADeviceList;
import com.cyrato.ammeter.ui.activity.house.HomeSteps;
import com.cyrato.ammeter.ui.activity.report.ANoDataUpdateDeviceExport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adapter.LocationAdapter;
import stubserver.Store;
import stubserver.StubServer;
import testsupport.StandIn;

/** Home tab "own" (FGroupAddress): the address tree, its breadcrumb and the two banners. */
@RunWith(RobolectricTestRunner.class)
public class FGroupAddressTest {

    /**
     * Kept so the device-list intent's hid extra can be compared with the room's uuid.
     */
    private Store.House room;

    @Before
    public void setUp() throws Exception {
        Store s = StandIn.startWithAlice();
        s.addArea("4401060001", "Sunny Garden", "SG", 3);
        Store.House block = s.addHouse("alice", "4401060001", null, 0, "Block A");
        // The room's parent is the block, through block.code, which makes a two-level house path
        // under the area.
        room = s.addHouse("alice", "4401060001", block.code, 2, "Room 101");
        s.addDevice("alice", room.uuid, 64, "Meter 1").lastData = System.currentTimeMillis();
        s.addDevice("alice", room.uuid, 64, "Meter 2").status = 1;
        // With no house, this device is expected under the "Ungrouped devices" row rather than in
        // the tree.
        s.addDevice("alice", null, 64, "Spare meter");
        s.addNotice(2, "Rent day", "Pay by Friday", null);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Looks up the fragment among those AMain's manager holds, and fails the test if it is
     * missing.
     */
    private static FGroupAddress ownTab(AMain home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FGroupAddress) return (FGroupAddress) f;
        }
        throw new AssertionError("no FGroupAddress");
    }

    /**
     * Skips entry 0 of the navigator's data and keeps the title of every entry after it, for
     * example Guangdong through Block A once the tree is opened down to the block.
     */
    private static List<String> breadcrumb(View tree) {
        List<String> titles = new ArrayList<>();
        List<Object> data = ((LocationAdapter) ((RecyclerView) tree.findViewById(R.id._rv_addressNavigator)).getAdapter()).getData();
        for (int i = 1; i < data.size(); i++) titles.add(GroupAddressData.getTitle(data.get(i)));
        return titles;
    }

    @Test
    public void browsesFromProvinceDownToAHouseAndOpensItsDevices() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        View tree = HomeSteps.homeTree(home);
        RecyclerView list = tree.findViewById(R.id._rv_);
        // The area code places Sunny Garden under Guangdong, Guangzhou and Tianhe, as the
        // breadcrumb assertion below shows.
        View province = HomeSteps.row(list, "Guangdong");
        // The province counts the two meters in Room 101. The same counter reads 2/3 in the second
        // test once a third meter is added.
        assertTrue(HomeSteps.findText(province, "Devices: 1/2") != null);
        assertTrue(HomeSteps.hasRow(list, "Ungrouped devices"));
        assertEquals("Rent day:Pay by Friday", ((TextView) tree.findViewById(R.id._tv_latestSysNoti)).getText().toString());
        // the warning's count is asked for once the rows are in
        StandIn.waitUntil(() -> tree.findViewById(R.id._l_longTimeDevNoUpdateWarning).getVisibility() == View.VISIBLE);
        assertEquals("1 devices have sent no data for a long time",
                ((TextView) tree.findViewById(R.id._tv_longTimeDevNoUpdateWarning)).getText().toString());

        // levels with a single entry open together, down to the building holding the house
        province.performClick();
        HomeSteps.row(list, "Room 101");
        assertEquals(List.of("Guangdong", "Guangzhou", "Tianhe", "Sunny Garden", "Block A"), breadcrumb(tree));
        // Back climbs one level, to the list where Block A is a row.
        home.onBackPressed();
        HomeSteps.row(list, "Block A").performClick();
        HomeSteps.row(list, "Room 101").performClick();

        Intent open = HomeSteps.nextStarted();
        assertEquals(ADeviceList.class.getName(), open.getComponent().getClassName());
        // The device list receives the house through the extras hid and title.
        assertEquals(room.uuid, open.getStringExtra("hid"));
        assertEquals("Room 101", open.getStringExtra("title"));
    }

    @Test
    public void closedNoticeStaysClosedAndTheWarningOpensTheReport() throws Exception {
        AMain home = StandIn.signInToHome("alice", "secret12");
        View tree = HomeSteps.homeTree(home);
        HomeSteps.row(tree.findViewById(R.id._rv_), "Guangdong");
        tree.findViewById(R.id._iv_closeSysNoti).performClick();
        assertEquals(View.GONE, tree.findViewById(R.id._l_latestSysNoti).getVisibility());

        // The new notice and meter reach the server after sign-in, so only the refresh below can
        // bring them to the screen.
        StubServer.store().addNotice(2, "Water off", "Tuesday", null);
        StubServer.store().addDevice("alice", room.uuid, 64, "Meter 3");
        HomeSteps.settle();
        HomeSteps.loaded(tree.findViewById(R.id._p2rl_));
        // An explicit refresh makes the tab reload. The 2/3 count then proves the reload happened
        // before the notice is checked again.
        ownTab(home).refresh();
        StandIn.waitUntil(() -> HomeSteps.hasRow(tree.findViewById(R.id._rv_), "Devices: 2/3"));
        // The notice bar stays closed even though the server now has a newer notice.
        assertEquals(View.GONE, tree.findViewById(R.id._l_latestSysNoti).getVisibility());

        tree.findViewById(R.id._l_longTimeDevNoUpdateWarning).performClick();
        assertEquals(ANoDataUpdateDeviceExport.class.getName(), HomeSteps.nextStarted().getComponent().getClassName());
        // Lets the report's start finish before the close button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        tree.findViewById(R.id._iv_closeWarning).performClick();
        assertEquals(View.GONE, tree.findViewById(R.id._l_longTimeDevNoUpdateWarning).getVisibility());
        // The dismissal is also kept in a static field, which the test checks directly.
        assertFalse(FGroupAddress.showLongTimeWarning);
    }
}
